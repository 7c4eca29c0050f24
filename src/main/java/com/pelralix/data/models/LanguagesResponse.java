package com.pelralix.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /v1/geo. The language list sits one level down, under data.data.
 */
public class LanguagesResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /**
     * The "data" object of the reply; its own "data" key holds the languages.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private List<LanguagesInnerData> data = null;

        public List<LanguagesInnerData> getData() {
            return data;
        }
    }
}
