package com.pelralix.data.models.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An entry of the sendOTP and register replies. sessionId identifies the OTP sent to a mobile
 * number; register also fills userId and token.
 */
public class SendOTPData {

    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("token")
    @Expose
    private String token;

    public String getSessionId() {
        return sessionId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
