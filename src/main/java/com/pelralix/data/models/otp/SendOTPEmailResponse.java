package com.pelralix.data.models.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelralix.data.models.signin.SendOTPData;

import java.util.List;

/**
 * Reply of POST /v1/sendOTP. For a mobile number the first entry of data carries the OTP session
 * id. The JSON key "success" fills status, and "message" fills msg.
 */
public class SendOTPEmailResponse {

    @SerializedName("success")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<SendOTPData> data = null;

    public Boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<SendOTPData> getData() {
        return data;
    }
}
