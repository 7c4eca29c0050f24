package com.pelralix.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One selectable app language. The id and code are stored in prefs when the row is picked; the
 * name is what the row shows.
 */
public class LanguagesInnerData {

    @SerializedName("languageId")
    @Expose
    private Integer languageId;
    @SerializedName("languageName")
    @Expose
    private String languageName;
    @SerializedName("languageCode")
    @Expose
    private String languageCode;

    public Integer getLanguageId() {
        return languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
