package com.pelralix.data.models.assetgroup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An asset group (a season) or one of its asset categories. A group lists its categories under
 * "assetCategory" with the same shape, and /v1/assetcategory returns a category as this type as
 * well. It travels inside AssetDetailsData parcels, so it is Parcelable.
 */
public class AssetGroupData implements Parcelable {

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
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("horizontalFilePath")
    @Expose
    private String horizontalFilePath;
    /**
     * Raw int flags as in AssetDetailsData: 1 means premium, and 1 means the user may watch. A
     * missing key reads as 0.
     */
    @SerializedName("isPremium")
    @Expose
    private int isPremium;
    @SerializedName("casUserWatchAsset")
    @Expose
    private int casUserWatchAsset;
    @SerializedName("assetCategory")
    @Expose
    private List<AssetGroupData> assetCategory = null;

    public AssetGroupData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AssetGroupData(Parcel in) {
        path = in.readString();
        type = in.readString();
        title = in.readString();
        label = in.readString();
        description = in.readString();
        horizontalFilePath = in.readString();
        isPremium = in.readInt();
        casUserWatchAsset = in.readInt();
        assetCategory = in.createTypedArrayList(AssetGroupData.CREATOR);
    }

    public static final Creator<AssetGroupData> CREATOR = new Creator<AssetGroupData>() {
        @Override
        public AssetGroupData createFromParcel(Parcel in) {
            return new AssetGroupData(in);
        }

        @Override
        public AssetGroupData[] newArray(int size) {
            return new AssetGroupData[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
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

    public String getHorizontalFilePath() {
        return horizontalFilePath;
    }

    public int isPremium() {
        return isPremium;
    }

    public int isCasUserWatchAsset() {
        return casUserWatchAsset;
    }

    public List<AssetGroupData> getAssetCategory() {
        return assetCategory;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeString(type);
        parcel.writeString(title);
        parcel.writeString(label);
        parcel.writeString(description);
        parcel.writeString(horizontalFilePath);
        parcel.writeInt(isPremium);
        parcel.writeInt(casUserWatchAsset);
        parcel.writeTypedList(assetCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
