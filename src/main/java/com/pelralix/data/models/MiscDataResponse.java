package com.pelralix.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /misc/data: a list of app settings as key/value pairs, for example
 * offline_download_expiration or app_force_update.
 */
public class MiscDataResponse {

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
     * One setting. Both values are plain strings, "true" included.
     */
    public static class Data {

        @SerializedName("variableKey")
        @Expose
        private String variableKey;
        @SerializedName("variableValue")
        @Expose
        private String variableValue;

        public String getVariableKey() {
            return variableKey;
        }

        public String getVariableValue() {
            return variableValue;
        }
    }
}
