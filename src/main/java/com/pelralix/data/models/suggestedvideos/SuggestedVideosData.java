/*
 * Holds one video entry from a JSON reply and lets it pass between Android components as a
 * Parcelable. The annotations map each field to a JSON key for Gson, and the getters and setters
 * read and replace those fields directly. writeToParcel and the Parcel constructor form a pair
 * that must visit the eighteen fields in the same order, using matching write and read calls.
 * CREATOR exposes that constructor to the platform. The genre, orientation and license lists are
 * flattened through their element types' own CREATORs, so those classes must also write and read
 * in matching order.
 */
package com.pelralix.data.models.suggestedvideos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelralix.data.models.common.Orientation;
import com.pelralix.data.models.genre.Genre;
import com.pelralix.data.models.subscriptionplans.SubscriptionPlanData;

import java.util.List;

public class SuggestedVideosData implements Parcelable
{

    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("alias")
    @Expose
    private String alias;
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * The JSON key air_date lands in a field named created, so getCreated and setCreated work with
     * the air date string.
     */
    @SerializedName("air_date")
    @Expose
    private String created;
    /**
     * The counts and rating are boxed Integers, so a key missing from the JSON leaves them null
     * rather than 0; callers that unbox must check for null first.
     */
    @SerializedName("average_rating")
    @Expose
    private Integer averageRating;
    @SerializedName("likes_count")
    @Expose
    private Integer likesCount;
    @SerializedName("watched_count")
    @Expose
    private Integer watchedCount;
    /**
     * Lists start null and stay null when the key is absent, so an empty list and a missing one
     * are distinct states.
     */
    @SerializedName("genre")
    @Expose
    private List<Genre> genre = null;
    @SerializedName("device")
    @Expose
    private String device;
    @SerializedName("same_for_all_orientation")
    @Expose
    private Boolean sameForAllOrientation;
    @SerializedName("orientation")
    @Expose
    private List<Orientation> orientation = null;
    @SerializedName("order_by")
    @Expose
    private String orderBy;
    @SerializedName("sorting")
    @Expose
    private String sorting;
    @SerializedName("display_indexing")
    @Expose
    private String displayIndexing;
    @SerializedName("license_config")
    @Expose
    private List<SubscriptionPlanData> licenseConfig = null;
    @SerializedName("user_can_see_asset")
    @Expose
    private Boolean userCanSeeAsset;
    @SerializedName("asset_is_premium")
    @Expose
    private Boolean assetIsPremium;

    public SuggestedVideosData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. If two string reads were
     * swapped, for example, path would receive type's value and the reverse, with no error raised.
     */
    protected SuggestedVideosData(Parcel in) {
        path = in.readString();
        type = in.readString();
        alias = in.readString();
        duration = in.readString();
        created = in.readString();
        // readValue reads back the type tag that writeValue stored, so a null written for
        // averageRating comes back as null; the cast then yields a null Integer.
        this.averageRating = (Integer)in.readValue(Integer.class.getClassLoader());
        this.likesCount = (Integer)in.readValue(Integer.class.getClassLoader());
        this.watchedCount = (Integer)in.readValue(Integer.class.getClassLoader());
        // Rebuilds the list through Genre.CREATOR. A null list was written as a -1 size marker,
        // and createTypedArrayList returns null for it.
        genre = in.createTypedArrayList(Genre.CREATOR);
        device = in.readString();
        sameForAllOrientation = (Boolean) in.readValue(Boolean.class.getClassLoader());
        orientation = in.createTypedArrayList(Orientation.CREATOR);
        orderBy = in.readString();
        sorting = in.readString();
        displayIndexing = in.readString();
        licenseConfig = in.createTypedArrayList(SubscriptionPlanData.CREATOR);
        userCanSeeAsset = (Boolean) in.readValue(Boolean.class.getClassLoader());
        assetIsPremium = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Integer getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(Integer averageRating) {
        this.averageRating = averageRating;
    }

    public Integer getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }

    public Integer getWatchedCount() {
        return watchedCount;
    }

    public void setWatchedCount(Integer watchedCount) {
        this.watchedCount = watchedCount;
    }

    /**
     * Returns the field's own list instance, so changes a caller makes to it change this object
     * too.
     */
    public List<Genre> getGenre() {
        return genre;
    }

    public void setGenre(List<Genre> genre) {
        this.genre = genre;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Boolean getSameForAllOrientation() {
        return sameForAllOrientation;
    }

    public void setSameForAllOrientation(Boolean sameForAllOrientation) {
        this.sameForAllOrientation = sameForAllOrientation;
    }

    public List<Orientation> getOrientation() {
        return orientation;
    }

    public void setOrientation(List<Orientation> orientation) {
        this.orientation = orientation;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public String getDisplayIndexing() {
        return displayIndexing;
    }

    public void setDisplayIndexing(String displayIndexing) {
        this.displayIndexing = displayIndexing;
    }

    public List<SubscriptionPlanData> getLicenseConfig() {
        return licenseConfig;
    }

    public void setLicenseConfig(List<SubscriptionPlanData> licenseConfig) {
        this.licenseConfig = licenseConfig;
    }

    public Boolean getUserCanSeeAsset() {
        return userCanSeeAsset;
    }

    public void setUserCanSeeAsset(Boolean userCanSeeAsset) {
        this.userCanSeeAsset = userCanSeeAsset;
    }

    public Boolean getAssetIsPremium() {
        return assetIsPremium;
    }

    public void setAssetIsPremium(Boolean assetIsPremium) {
        this.assetIsPremium = assetIsPremium;
    }

    /**
     * The flags argument is ignored. Any field added here needs a matching read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeString(type);
        parcel.writeString(alias);
        parcel.writeString(duration);
        parcel.writeString(created);
        // writeValue is used for boxed types because it tags the value's type, which lets null
        // survive the round trip; writeInt would fail on a null Integer.
        parcel.writeValue(averageRating);
        parcel.writeValue(likesCount);
        parcel.writeValue(watchedCount);
        // writeTypedList writes the element count, or -1 for a null list, and then each element
        // through its own writeToParcel.
        parcel.writeTypedList(genre);
        parcel.writeString(device);
        parcel.writeValue(sameForAllOrientation);
        parcel.writeTypedList(orientation);
        parcel.writeString(orderBy);
        parcel.writeString(sorting);
        parcel.writeString(displayIndexing);
        parcel.writeTypedList(licenseConfig);
        parcel.writeValue(userCanSeeAsset);
        parcel.writeValue(assetIsPremium);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this factory by the exact public static field name CREATOR when it
     * unparcels the class, including inside the lists of other objects.
     */
    public static final Creator<SuggestedVideosData> CREATOR = new Creator<SuggestedVideosData>() {
        @Override
        public SuggestedVideosData createFromParcel(Parcel in) {
            return new SuggestedVideosData(in);
        }

        @Override
        public SuggestedVideosData[] newArray(int size) {
            return new SuggestedVideosData[size];
        }
    };

}
