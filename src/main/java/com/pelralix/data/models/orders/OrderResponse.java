package com.pelralix.data.models.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the order endpoints: a new order (free or paid) comes back as data.finalObject, and
 * the order list as data.data.
 */
public class OrderResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private OrderData data;

    public Boolean getSuccess() {
        return success;
    }

    public OrderData getData() {
        return data;
    }
}
