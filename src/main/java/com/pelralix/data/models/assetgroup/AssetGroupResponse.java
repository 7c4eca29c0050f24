package com.pelralix.data.models.assetgroup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /v1/assetgroup (a season group) and GET /v1/assetcategory (one category of it).
 * Callers read the first entry of data.
 */
public class AssetGroupResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<AssetGroupData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<AssetGroupData> getData() {
        return data;
    }
}
