package com.pelralix.data.models.asset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the listing endpoints that return assets directly under "data": asset details,
 * page category lists, season category listings, channel listings and watch history.
 */
public class AssetDetailResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private ArrayList<AssetDetailsData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<AssetDetailsData> getData() {
        return data;
    }
}
