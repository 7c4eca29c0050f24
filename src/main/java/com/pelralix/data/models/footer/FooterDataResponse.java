package com.pelralix.data.models.footer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /v1/footerlink/{id}: one footer page with its HTML description, as the first
 * entry of data.
 */
public class FooterDataResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<FooterLinksInnerData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<FooterLinksInnerData> getData() {
        return data;
    }
}
