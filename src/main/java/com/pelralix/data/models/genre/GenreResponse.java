package com.pelralix.data.models.genre;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /v1/genre: all genres, under data.data.
 */
public class GenreResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /**
     * The "data" object of the reply; its own "data" key holds the genres.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private List<GenreData> data = null;

        public List<GenreData> getData() {
            return data;
        }
    }
}
