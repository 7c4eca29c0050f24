package com.pelralix.data.models.pagecategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the page category endpoints: the rows of a page, each a PageCategoryData.
 */
public class PageCategoryResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private ArrayList<PageCategoryData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<PageCategoryData> getData() {
        return data;
    }
}
