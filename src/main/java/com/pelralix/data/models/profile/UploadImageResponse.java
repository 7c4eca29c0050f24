package com.pelralix.data.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the profile picture upload: the stored file's URL and id, under data.
 */
public class UploadImageResponse {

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
     * The "data" object of the reply.
     */
    public static class Data {

        @SerializedName("path")
        @Expose
        private String path;
        @SerializedName("fileId")
        @Expose
        private String fileId;

        public String getPath() {
            return path;
        }

        public String getFileId() {
            return fileId;
        }
    }
}
