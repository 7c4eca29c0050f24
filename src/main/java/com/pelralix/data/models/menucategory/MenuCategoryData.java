package com.pelralix.data.models.menucategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A menu category an asset is mapped to (an entry of AssetDetailsData's "menuCategory"). It
 * travels inside AssetDetailsData parcels, so it is Parcelable.
 */
public class MenuCategoryData implements Parcelable {

    @SerializedName("menuCategoryId")
    @Expose
    private String menuCategoryId;
    @SerializedName("menuCategoryName")
    @Expose
    private String menuCategoryName;

    public MenuCategoryData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected MenuCategoryData(Parcel in) {
        menuCategoryId = in.readString();
        menuCategoryName = in.readString();
    }

    public static final Creator<MenuCategoryData> CREATOR = new Creator<MenuCategoryData>() {
        @Override
        public MenuCategoryData createFromParcel(Parcel in) {
            return new MenuCategoryData(in);
        }

        @Override
        public MenuCategoryData[] newArray(int size) {
            return new MenuCategoryData[size];
        }
    };

    public String getMenuCategoryId() {
        return menuCategoryId;
    }

    public String getMenuCategoryName() {
        return menuCategoryName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(menuCategoryId);
        parcel.writeString(menuCategoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
