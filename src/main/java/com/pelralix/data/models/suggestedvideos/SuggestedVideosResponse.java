/*
 * Wraps a status flag, an optional title and a list of video entries, and parcels all three so the
 * whole reply can move between Android components. Only status and data carry Gson annotations.
 * Title is set by callers or restored from a parcel. The Parcel constructor reads status, Title
 * and data in the same order that writeToParcel writes them.
 */
package com.pelralix.data.models.suggestedvideos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SuggestedVideosResponse implements Parcelable
{

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private ArrayList<SuggestedVideosData> data = null;
    /**
     * Title has no JSON key annotation, unlike the other two fields, and is kept only through the
     * setter and the parcel.
     */
    private String Title;

    public SuggestedVideosResponse() {
    }

    protected SuggestedVideosResponse(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        Title = in.readString();
        // Each entry is rebuilt with SuggestedVideosData.CREATOR; a list written as null comes
        // back null.
        data = in.createTypedArrayList(SuggestedVideosData.CREATOR);
    }

    public static final Creator<SuggestedVideosResponse> CREATOR = new Creator<SuggestedVideosResponse>() {
        @Override
        public SuggestedVideosResponse createFromParcel(Parcel in) {
            return new SuggestedVideosResponse(in);
        }

        @Override
        public SuggestedVideosResponse[] newArray(int size) {
            return new SuggestedVideosResponse[size];
        }
    };

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public ArrayList<SuggestedVideosData> getData() {
        return data;
    }

    public void setData(ArrayList<SuggestedVideosData> data) {
        this.data = data;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(status);
        parcel.writeString(Title);
        // The typed list goes last here and is read last in the constructor; moving either call
        // alone would misalign the stream.
        parcel.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
