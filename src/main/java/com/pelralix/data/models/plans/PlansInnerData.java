package com.pelralix.data.models.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subscription plan. path is the plan's id, sent back as subscriptionId when ordering.
 * subscriptionType is "free", "tvod" (a rental) or another paid kind; rate is the price in
 * rupees as a numeric string.
 */
public class PlansInnerData {

    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("subscriptionType")
    @Expose
    private String subscriptionType;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("validityDays")
    @Expose
    private Integer validityDays;
    @SerializedName("totalDeviceSupported")
    @Expose
    private Integer totalDeviceSupported;

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public String getRate() {
        return rate;
    }

    public Integer getValidityDays() {
        return validityDays;
    }

    public Integer getTotalDeviceSupported() {
        return totalDeviceSupported;
    }
}
