package com.pelralix.data.models.pagecategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelralix.data.models.asset.AssetDetailsData;

import java.util.ArrayList;

/**
 * One row of a page: a category with its label, the path and type that fetch its assets, the
 * card orientation ("horizontal" or "vertical") and, when the server inlines them, the assets.
 * AssetDetails also builds rows itself for suggested and related videos.
 */
public class PageCategoryData {

    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("displayType")
    @Expose
    private String displayType;
    @SerializedName("data")
    @Expose
    private ArrayList<AssetDetailsData> data = null;

    public PageCategoryData() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDisplayType() {
        return displayType;
    }

    public ArrayList<AssetDetailsData> getData() {
        return data;
    }

    public void setData(ArrayList<AssetDetailsData> data) {
        this.data = data;
    }
}
