/*
 * Carries the server's answer to a password update, a success flag and a message, and parcels
 * both. Gson fills them from the success and message keys. writeToParcel writes status and then
 * msg, and the Parcel constructor reads them back in that same order.
 */
package com.pelralix.data.models.updatepassword;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePasswordResponse implements Parcelable
{

    /**
     * The JSON key is success, but the field and its accessors are named status.
     */
    @SerializedName("success")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String msg;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue keeps a null status as null; the message string follows and must be read
        // second.
        parcel.writeValue(status);
        parcel.writeString(msg);
    }

    public UpdatePasswordResponse() {
    }

    protected UpdatePasswordResponse(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        msg = in.readString();
    }

    public static final Creator<UpdatePasswordResponse> CREATOR = new Creator<UpdatePasswordResponse>() {
        @Override
        public UpdatePasswordResponse createFromParcel(Parcel in) {
            return new UpdatePasswordResponse(in);
        }

        @Override
        public UpdatePasswordResponse[] newArray(int size) {
            return new UpdatePasswordResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
