package com.pelralix.data.models.cast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /v1/cast: the cast and crew of an asset, under data.data.
 */
public class CastResponse {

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
     * The "data" object of the reply; its own "data" key holds the people.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private List<CastInnerData> data = null;

        public List<CastInnerData> getData() {
            return data;
        }
    }
}
