package com.pelralix.data.models.cast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One person of the cast or crew. The first entry of castCharacterData tells the role, for
 * example director or star cast.
 */
public class CastInnerData {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("castCharacterData")
    @Expose
    private List<CastCharacterData> castCharacterData = null;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<CastCharacterData> getCastCharacterData() {
        return castCharacterData;
    }
}
