package com.pelralix.data.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of adding or removing a favourite: a message and the asset's new like count.
 */
public class AddRemoveFavouriteResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * The "data" object of the reply.
     */
    public static class Data {

        @SerializedName("likesCount")
        @Expose
        private Integer likesCount;

        public Integer getLikesCount() {
            return likesCount;
        }
    }
}
