package com.pelralix.data.models.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of SuggestedVideosData's "orientation" list. No field of it is read, so none is
 * mapped; it is Parcelable only because SuggestedVideosData parcels the list.
 */
public class Orientation implements Parcelable {

    public Orientation() {
    }

    protected Orientation(Parcel in) {
    }

    public static final Creator<Orientation> CREATOR = new Creator<Orientation>() {
        @Override
        public Orientation createFromParcel(Parcel in) {
            return new Orientation(in);
        }

        @Override
        public Orientation[] newArray(int size) {
            return new Orientation[size];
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
