package com.pelralix.data.models.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" object of OrderResponse and Order. A placed order fills finalObject; the order list
 * fills data.
 */
public class OrderData {

    @SerializedName("finalObject")
    @Expose
    private OrderInnerData finalObject;
    @SerializedName("data")
    @Expose
    private List<OrderInnerData> data = null;

    public OrderInnerData getFinalObject() {
        return finalObject;
    }

    public List<OrderInnerData> getData() {
        return data;
    }
}
