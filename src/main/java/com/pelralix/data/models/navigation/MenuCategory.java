package com.pelralix.data.models.navigation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An age category inside a top section. It travels as part of a Serializable extra
 * ("menu_list", "nav_list"), so it is Serializable.
 */
public class MenuCategory implements Serializable {

    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("filePath")
    @Expose
    private String filePath;

    public String getPath() {
        return path;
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

    public String getFilePath() {
        return filePath;
    }
}
