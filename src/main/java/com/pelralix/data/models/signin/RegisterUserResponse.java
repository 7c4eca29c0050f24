package com.pelralix.data.models.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST /v1/register. The first entry of data holds the new user's id and token and,
 * when an OTP was sent to a mobile number, its session id.
 */
public class RegisterUserResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<SendOTPData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<SendOTPData> getData() {
        return data;
    }
}
