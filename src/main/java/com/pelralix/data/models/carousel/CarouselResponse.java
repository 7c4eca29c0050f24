/*
 * Gson fills the success flag and the slide list from the reply's keys, and the getters return
 * them as they were read.
 */
package com.pelralix.data.models.carousel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /v1/carousel: the banner slides of a page.
 */
public class CarouselResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Stays null when the reply has no "data" key, so callers must check before looping over the
     * slides.
     */
    @SerializedName("data")
    @Expose
    private List<CarouselData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<CarouselData> getData() {
        return data;
    }
}
