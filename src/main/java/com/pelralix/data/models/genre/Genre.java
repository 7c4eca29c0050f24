package com.pelralix.data.models.genre;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of SuggestedVideosData's "genre" list. No field of it is read, so none is mapped; it
 * is Parcelable only because SuggestedVideosData parcels the list.
 */
public class Genre implements Parcelable {

    public Genre() {
    }

    protected Genre(Parcel in) {
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
