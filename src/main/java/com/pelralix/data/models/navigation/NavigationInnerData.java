package com.pelralix.data.models.navigation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One top section, kids or parents, with its age categories. The list of sections travels
 * between screens as a Serializable extra ("nav_list"), so this and MenuCategory are
 * Serializable.
 */
public class NavigationInnerData implements Serializable {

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
    /**
     * An ArrayList, because it is put in a bundle as "menu_list" and read back as
     * ArrayList&lt;MenuCategory&gt;.
     */
    @SerializedName("menuCategory")
    @Expose
    private ArrayList<MenuCategory> menuCategory = null;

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

    public ArrayList<MenuCategory> getMenuCategory() {
        return menuCategory;
    }
}
