package com.pelralix.data.models.footer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of GET /v1/footerlink: the footer pages (about us, terms, privacy, help), under
 * data.data.
 */
public class FooterLinksResponse {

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
     * The "data" object of the reply; its own "data" key holds the links.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private ArrayList<FooterLinksInnerData> data = null;

        public ArrayList<FooterLinksInnerData> getData() {
            return data;
        }
    }
}
