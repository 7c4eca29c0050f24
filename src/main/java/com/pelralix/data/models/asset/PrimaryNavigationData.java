package com.pelralix.data.models.asset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A primary navigation (for example kids or parents) an asset is mapped to. It travels inside
 * AssetDetailsData parcels, so it is Parcelable too.
 */
public class PrimaryNavigationData implements Parcelable {

    @SerializedName("primaryNavigationId")
    @Expose
    private String primaryNavigationId;
    @SerializedName("primaryNavigationName")
    @Expose
    private String primaryNavigationName;

    public PrimaryNavigationData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected PrimaryNavigationData(Parcel in) {
        primaryNavigationId = in.readString();
        primaryNavigationName = in.readString();
    }

    public static final Creator<PrimaryNavigationData> CREATOR = new Creator<PrimaryNavigationData>() {
        @Override
        public PrimaryNavigationData createFromParcel(Parcel in) {
            return new PrimaryNavigationData(in);
        }

        @Override
        public PrimaryNavigationData[] newArray(int size) {
            return new PrimaryNavigationData[size];
        }
    };

    public String getPrimaryNavigationId() {
        return primaryNavigationId;
    }

    public String getPrimaryNavigationName() {
        return primaryNavigationName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(primaryNavigationId);
        parcel.writeString(primaryNavigationName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
