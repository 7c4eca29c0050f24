package com.pelralix.data.models.subscriptionplans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of SuggestedVideosData's "license_config" list. No field of it is read, so none is
 * mapped; it is Parcelable only because SuggestedVideosData parcels the list.
 */
public class SubscriptionPlanData implements Parcelable {

    public SubscriptionPlanData() {
    }

    protected SubscriptionPlanData(Parcel in) {
    }

    public static final Creator<SubscriptionPlanData> CREATOR = new Creator<SubscriptionPlanData>() {
        @Override
        public SubscriptionPlanData createFromParcel(Parcel in) {
            return new SubscriptionPlanData(in);
        }

        @Override
        public SubscriptionPlanData[] newArray(int size) {
            return new SubscriptionPlanData[size];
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
