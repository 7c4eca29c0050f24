package com.pelralix.data.models.asset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the endpoints that wrap their assets one level down, under data.data: suggested and
 * related videos, favourites, search and recent searches.
 */
public class AssetResponse {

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
     * The "data" object of the reply; its own "data" key holds the assets.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private ArrayList<AssetDetailsData> data = null;

        public ArrayList<AssetDetailsData> getData() {
            return data;
        }
    }
}
