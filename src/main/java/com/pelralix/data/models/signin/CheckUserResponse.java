package com.pelralix.data.models.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A plain success flag and message. Used for the user check (success means the account exists),
 * profile updates, picture removal, contact messages and password changes.
 */
public class CheckUserResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
