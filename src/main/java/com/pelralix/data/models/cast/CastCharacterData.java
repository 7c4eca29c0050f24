package com.pelralix.data.models.cast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A role a cast member plays. It is never parcelled, so it needs no Parcelable.
 */
public class CastCharacterData {

    @SerializedName("professionType")
    @Expose
    private String professionType;

    public String getProfessionType() {
        return professionType;
    }
}
