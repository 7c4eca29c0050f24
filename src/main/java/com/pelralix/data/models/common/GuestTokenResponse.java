package com.pelralix.data.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the guest token request. Here "data" is the token string itself, a JWT. The JSON key
 * "success" fills status.
 */
public class GuestTokenResponse {

    @SerializedName("success")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private String data;

    public Boolean getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
