package com.pelralix.data.models.genre;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A genre: an entry of the genre listing, and of an asset's "genre" list. It travels inside
 * AssetDetailsData parcels, so it is Parcelable.
 */
public class GenreData implements Parcelable {

    @SerializedName("genreId")
    @Expose
    private String genreId;
    @SerializedName("genreName")
    @Expose
    private String genreName;
    /**
     * The string "1" when the genre is shown in the genre listing.
     */
    @SerializedName("isVisible")
    @Expose
    private String isVisible;

    public GenreData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected GenreData(Parcel in) {
        genreId = in.readString();
        genreName = in.readString();
        isVisible = in.readString();
    }

    public static final Creator<GenreData> CREATOR = new Creator<GenreData>() {
        @Override
        public GenreData createFromParcel(Parcel in) {
            return new GenreData(in);
        }

        @Override
        public GenreData[] newArray(int size) {
            return new GenreData[size];
        }
    };

    public String getGenreId() {
        return genreId;
    }

    public String getGenreName() {
        return genreName;
    }

    public String getIsVisible() {
        return isVisible;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(genreId);
        parcel.writeString(genreName);
        parcel.writeString(isVisible);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
