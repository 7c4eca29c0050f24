package com.pelralix.data.models.planvalidity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /v1/checkplanvalidity: the state of the user's plan, as the first entry of data.
 */
public class PlanValidityResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One entry of "data". usageType is for example "Free" or "Paid"; subscriptionId is the path
     * of the plan in use.
     */
    public static class Data {

        @SerializedName("isActivePlan")
        @Expose
        private Boolean isActivePlan;
        @SerializedName("usageType")
        @Expose
        private String usageType;
        @SerializedName("subscriptionId")
        @Expose
        private String subscriptionId;

        public Boolean getIsActivePlan() {
            return isActivePlan;
        }

        public String getUsageType() {
            return usageType;
        }

        public String getSubscriptionId() {
            return subscriptionId;
        }
    }
}
