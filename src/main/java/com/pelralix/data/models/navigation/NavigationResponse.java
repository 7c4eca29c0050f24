package com.pelralix.data.models.navigation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of GET /v1/navigation: the top sections (kids and parents), under data.data.
 */
public class NavigationResponse {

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
     * The "data" object of the reply; its own "data" key holds the sections.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private ArrayList<NavigationInnerData> data = null;

        public ArrayList<NavigationInnerData> getData() {
            return data;
        }
    }
}
