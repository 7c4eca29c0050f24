package com.pelralix.data.models.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /v1/subscription: the subscription plans, under data.data.
 */
public class PlansResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /**
     * The "data" object of the reply; its own "data" key holds the plans.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private List<PlansInnerData> data = null;

        public List<PlansInnerData> getData() {
            return data;
        }
    }
}
