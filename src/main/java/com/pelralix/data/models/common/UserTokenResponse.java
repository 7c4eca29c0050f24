package com.pelralix.data.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the signed-in user's token refresh. Unlike the guest reply, the token sits in an
 * object, under data.token. The JSON key "success" fills status.
 */
public class UserTokenResponse {

    @SerializedName("success")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * The "data" object of the reply.
     */
    public static class Data {

        @SerializedName("token")
        @Expose
        private String token;

        public String getToken() {
            return token;
        }
    }
}
