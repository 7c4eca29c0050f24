/*
 * Holds one order as Gson reads it: each field is filled from the JSON key named in its
 * annotation, and each getter returns that field as it is, with no parsing of the date, rate or
 * status strings.
 */
package com.pelralix.data.models.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order. Dates are "yyyy-MM-dd'T'HH:mm:ss" strings. status is "active" on a just placed
 * order and "1" for an active one in the order list.
 */
public class OrderInnerData {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("modified")
    @Expose
    private String modified;
    @SerializedName("assetTitlePPV")
    @Expose
    private String assetTitlePPV;
    /**
     * Kept as the raw JSON string, so any price arithmetic has to parse it first.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    /**
     * A boxed Integer, so it stays null when the key is missing or null, and unboxing it then
     * throws a NullPointerException.
     */
    @SerializedName("validityDays")
    @Expose
    private Integer validityDays;
    @SerializedName("packageStartDate")
    @Expose
    private String packageStartDate;
    @SerializedName("packageEndDate")
    @Expose
    private String packageEndDate;
    @SerializedName("paymentMethod")
    @Expose
    private String paymentMethod;

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getModified() {
        return modified;
    }

    public String getAssetTitlePPV() {
        return assetTitlePPV;
    }

    public String getRate() {
        return rate;
    }

    public Integer getValidityDays() {
        return validityDays;
    }

    public String getPackageStartDate() {
        return packageStartDate;
    }

    public String getPackageEndDate() {
        return packageEndDate;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }
}
