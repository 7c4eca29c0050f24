package com.pelralix.data.models.genre;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelralix.data.models.asset.AssetDetailsData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /v1/genrevideos. data is a list of groups; the caller shows the assets of the
 * first one.
 */
public class GenreAssetsResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One entry of "data"; its own "data" key holds the assets.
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
