package com.pelralix.data.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of adding to or removing from the watch list. As in UpdatePasswordResponse, the JSON
 * key "success" fills status, and "message" fills msg.
 */
public class AddWatchlistResponse {

    @SerializedName("success")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String msg;

    public Boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
