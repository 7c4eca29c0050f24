package com.pelralix.data.models.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST /v1/verifyotp. On success the first entry of data holds the signed-in user's id
 * and token. The JSON key "success" fills status, and "message" fills msg.
 */
public class VerifyOTPResponse {

    @SerializedName("success")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<VerifyOTPData> data = null;

    public Boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<VerifyOTPData> getData() {
        return data;
    }
}
