package com.pelralix.data.models.carousel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One carousel slide. type is "asset" or "asset_group"; path, assetGroupId and assetCategoryId
 * tell the adapter which screen to open. The two ids use the snake_case keys of AssetDetailsData.
 */
public class CarouselData {

    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("filePath")
    @Expose
    private String filePath;
    @SerializedName("asset_group_id")
    @Expose
    private String assetGroupId;
    @SerializedName("asset_category_id")
    @Expose
    private String assetCategoryId;
    /**
     * Raw int flags: 1 means premium, 0 means the user may not watch. A missing key reads as 0.
     */
    @SerializedName("isPremium")
    @Expose
    private int isPremium;
    @SerializedName("canUserWatchAsset")
    @Expose
    private int canUserWatchAsset;

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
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

    public String getAssetGroupId() {
        return assetGroupId;
    }

    public String getAssetCategoryId() {
        return assetCategoryId;
    }

    public int isPremium() {
        return isPremium;
    }

    public int canUserWatchAsset() {
        return canUserWatchAsset;
    }
}
