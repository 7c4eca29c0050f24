package com.pelralix.data.models.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST /v1/login. On success the first entry of data holds the user's id and token.
 */
public class LoginUserResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    public Boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One entry of "data": the signed-in user.
     */
    public static class Data {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("token")
        @Expose
        private String token;

        public Integer getId() {
            return id;
        }

        public String getToken() {
            return token;
        }
    }
}
