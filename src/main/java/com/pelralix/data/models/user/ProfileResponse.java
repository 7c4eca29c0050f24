/*
 * Gson fills each field from the JSON key named in its @SerializedName, and the classes offer only
 * getters, so their values come only from the parsed reply. A caller checks the success flag, then
 * reads the first entry of the data list.
 */
package com.pelralix.data.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /v1/profile/{user_id}: the user's profile, as the first entry of data.
 */
public class ProfileResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Stays null when the reply has no "data" key and may be empty, so check both before taking
     * the first entry.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    /**
     * A Boolean, not a boolean: it is null when the reply omits "success", and unboxing it then
     * throws.
     */
    public Boolean getSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One entry of "data". picture is the image URL; dateOfBirth is the text the profile form
     * shows.
     */
    public static class Data {

        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("emailId")
        @Expose
        private String emailId;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        /**
         * Kept as the server's text; nothing here parses it as a date.
         */
        @SerializedName("dateOfBirth")
        @Expose
        private String dateOfBirth;
        @SerializedName("sex")
        @Expose
        private String sex;
        @SerializedName("about")
        @Expose
        private String about;
        @SerializedName("picture")
        @Expose
        private String picture;

        public String getFirstName() {
            return firstName;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public String getSex() {
            return sex;
        }

        public String getAbout() {
            return about;
        }

        public String getPicture() {
            return picture;
        }
    }
}
