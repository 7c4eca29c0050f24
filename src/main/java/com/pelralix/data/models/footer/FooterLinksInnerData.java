package com.pelralix.data.models.footer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One footer page. The list of links travels between screens as a Serializable extra
 * ("footer_list"), so this is Serializable. GET /v1/footerlink/{id} returns the same item with
 * its description filled in.
 */
public class FooterLinksInnerData implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("description")
    @Expose
    private String description;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }
}
