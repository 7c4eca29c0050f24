/*
 * Holds one entry of a suggested-video list as delivered in JSON, and lets that entry travel
 * between Android components. Gson fills the annotated fields by their serialized key names. The
 * getters and setters expose each field one to one, with no checks and no conversion. The
 * Parcel-taking constructor and writeToParcel copy the state into and out of a Parcel, and they
 * form one contract: the constructor must read every value in exactly the order writeToParcel
 * wrote it, with the same null markers, or every later value is read from the wrong position.
 * CREATOR is the entry point the platform uses to rebuild single instances and arrays.
 */
package com.pelralix.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelralix.data.models.asset.PrimaryNavigationData;
import com.pelralix.data.models.assetgroup.AssetGroupData;
import com.pelralix.data.models.cast.CastCharacterData;
import com.pelralix.data.models.genre.GenreData;
import com.pelralix.data.models.menucategory.MenuCategoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no no-argument constructor, so Gson cannot call a constructor when deserializing and
 * allocates the instance directly. The explicit null initializers below are skipped in that case,
 * which changes nothing because null is also the field default. Any key missing from the JSON
 * therefore leaves its field null, or 0 for the two primitive ints.
 */
public class SuggestedvideoListModel implements Parcelable {
    /**
     * Holds nested GenreData objects from the genre array, and is null when the key is absent. It
     * is parceled as a typed list right after the block of strings, so a null list comes back as
     * null and an empty list comes back empty.
     */
    @Expose
    @SerializedName("genre")
    private ArrayList<GenreData> genre = null;
    /**
     * The element type is Object, so Gson builds generic values for each element: a JSON object
     * becomes a map, a number becomes a Double and text becomes a String. Neither writeToParcel
     * nor the Parcel constructor touches this field, so a copy rebuilt from a Parcel has it null.
     */
    @Expose
    @SerializedName("assetGroupClassification")
    private List<Object> assetGroupClassification = null;
    /**
     * Uses the same Object element typing and the same parcel behaviour as
     * assetGroupClassification. Elements arrive as generic maps, numbers or strings, and the list
     * is not part of the parceled state.
     */
    @Expose
    @SerializedName("certification")
    private List<Object> certification = null;
    /**
     * Parceled near the end of writeToParcel, after all nullable counts. Each element is rebuilt
     * through PrimaryNavigationData's own CREATOR.
     */
    @Expose
    @SerializedName("primaryNavigation")
    private ArrayList<PrimaryNavigationData> primaryNavigation = null;
    @Expose
    @SerializedName("menuCategory")
    private ArrayList<MenuCategoryData> menuCategory = null;
    /**
     * Declared as List, but the Parcel constructor fills it with createTypedArrayList. After a
     * round trip it is therefore an ArrayList, or null if null was written.
     */
    @Expose
    @SerializedName("assetGroup")
    private List<AssetGroupData> assetGroup = null;
    /**
     * Like the two Object lists, this list is left out of the parceled state. It is populated only
     * on instances that came straight from Gson or were given a value through setCharacter.
     */
    @Expose
    @SerializedName("character")
    private List<CastCharacterData> character = null;

    /**
     * This is the first value written by writeToParcel and the first read by the Parcel
     * constructor. The string fields that follow are parceled in declaration order up to
     * bookmarkDuration, and both methods must keep that shared order.
     */
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("playlistAssetMasterId")
    private String playlistAssetMasterId;
    @Expose
    @SerializedName("pageCategoryId")
    private String pageCategoryId;
    @Expose
    @SerializedName("castFirstName")
    private String castFirstName;
    @Expose
    @SerializedName("castLastName")
    private String castLastName;
    @Expose
    @SerializedName("shortDescription")
    private String shortDescription;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("verticalFileName")
    private String verticalFileName;
    @Expose
    @SerializedName("verticalFilePath")
    private String verticalFilePath;
    @Expose
    @SerializedName("horizontalFileName")
    private String horizontalFileName;
    @Expose
    @SerializedName("horizontalFilePath")
    private String horizontalFilePath;
    @Expose
    @SerializedName("uploadVerticalImage")
    private String uploadVerticalImage;
    @Expose
    @SerializedName("uploadHorizontalImage")
    private String uploadHorizontalImage;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Kept as a String even though the key reads like a flag. Gson's string handling turns a JSON
     * true into "true" and a JSON 1 into "1", so callers must compare against the exact text form
     * the server sends.
     */
    @Expose
    @SerializedName("isActive")
    private String isActive;
    @Expose
    @SerializedName("adlmId")
    private String adlmId;
    @Expose
    @SerializedName("deviceName")
    private String deviceName;
    @Expose
    @SerializedName("vodOrLivePosterImageFileName")
    private String vodOrLivePosterImageFileName;
    @Expose
    @SerializedName("vodOrLivePosterImageFilePath")
    private String vodOrLivePosterImageFilePath;
    @Expose
    @SerializedName("vodClosedCaptionFileName")
    private String vodClosedCaptionFileName;
    @Expose
    @SerializedName("vodClosedCaptionFilePath")
    private String vodClosedCaptionFilePath;
    @Expose
    @SerializedName("langaugeId")
    private String langaugeId;
    @Expose
    @SerializedName("langaugeName")
    private String langaugeName;
    @Expose
    @SerializedName("langaugeCode")
    private String langaugeCode;
    @Expose
    @SerializedName("dtypeId")
    private String dtypeId;
    @Expose
    @SerializedName("langId")
    private String langId;
    @Expose
    @SerializedName("exclusionText")
    private String exclusionText;
    @Expose
    @SerializedName("sameForAllZone")
    private String sameForAllZone;
    @Expose
    @SerializedName("sameForAllProductType")
    private String sameForAllProductType;
    @Expose
    @SerializedName("displayIndexing")
    private String displayIndexing;
    @Expose
    @SerializedName("label")
    private String label;
    /**
     * Stored as the raw text from the JSON. Nothing here parses it or combines it with
     * airStartTimezone, so any date handling is left to the caller.
     */
    @Expose
    @SerializedName("airStartDate")
    private String airStartDate;
    @Expose
    @SerializedName("airEndDate")
    private String airEndDate;
    @Expose
    @SerializedName("airStartTimezone")
    private String airStartTimezone;
    @Expose
    @SerializedName("airEndTimezone")
    private String airEndTimezone;
    @Expose
    @SerializedName("offlineDownload")
    private String offlineDownload;
    @Expose
    @SerializedName("mapTrailerVideo")
    private String mapTrailerVideo;
    @Expose
    @SerializedName("seoTitle")
    private String seoTitle;
    @Expose
    @SerializedName("seoKeyword")
    private String seoKeyword;
    @Expose
    @SerializedName("seoDescription")
    private String seoDescription;
    @Expose
    @SerializedName("contentType")
    private String contentType;
    @Expose
    @SerializedName("ingestionType")
    private String ingestionType;
    @Expose
    @SerializedName("assetType")
    private String assetType;
    @Expose
    @SerializedName("vodOrLivePosterImage")
    private String vodOrLivePosterImage;
    @Expose
    @SerializedName("vodAssetTitle")
    private String vodAssetTitle;
    @Expose
    @SerializedName("vodClosedCaption")
    private String vodClosedCaption;
    /**
     * A flag-like value kept as text, like isActive. JSON booleans and numbers arrive here as
     * their string forms.
     */
    @Expose
    @SerializedName("vodIsDrm")
    private String vodIsDrm;
    @Expose
    @SerializedName("vodAssetDesc")
    private String vodAssetDesc;
    @Expose
    @SerializedName("vodOrLiveAdServer")
    private String vodOrLiveAdServer;
    @Expose
    @SerializedName("vodPreRollAds")
    private String vodPreRollAds;
    @Expose
    @SerializedName("csaidMidRollAds")
    private String csaidMidRollAds;
    @Expose
    @SerializedName("csaiMidRollDuration")
    private String csaiMidRollDuration;
    @Expose
    @SerializedName("csaiPreRollAds")
    private String csaiPreRollAds;
    @Expose
    @SerializedName("csaiPostRollAds")
    private String csaiPostRollAds;
    @Expose
    @SerializedName("vodPostRollAds")
    private String vodPostRollAds;
    @Expose
    @SerializedName("copyrightText")
    private String copyrightText;
    @Expose
    @SerializedName("liveType")
    private String liveType;
    @Expose
    @SerializedName("liveVirtualChannelId")
    private String liveVirtualChannelId;
    @Expose
    @SerializedName("liveEventId")
    private String liveEventId;
    @Expose
    @SerializedName("epgUrl")
    private String epgUrl;
    @Expose
    @SerializedName("hlsUrl")
    private String hlsUrl;
    @Expose
    @SerializedName("lyrics")
    private String lyrics;
    /**
     * Text, not a number: a JSON number such as 90 arrives as "90", and a missing key leaves null.
     * Any arithmetic needs a defensive parse first.
     */
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("bookmarkDuration")
    private String bookmarkDuration;
    /**
     * Boxed so that a missing key stays null instead of becoming 0. In the Parcel it is preceded
     * by a presence byte, and it sits between genre and playbackUrl rather than with the other
     * counts.
     */
    @Expose
    @SerializedName("certificationMappedCount")
    private Integer certificationMappedCount;
    @Expose
    @SerializedName("playbackUrl")
    private String playbackUrl;
    @Expose
    @SerializedName("csaiAdServer")
    private String csaiAdServer;
    /**
     * This is the first of the consecutive nullable counts parceled after csaiAdServer. Each one
     * is written as a 0 byte when null, or as a 1 byte followed by the int.
     */
    @Expose
    @SerializedName("ratingCount")
    private Integer ratingCount;
    @Expose
    @SerializedName("totalRating")
    private Integer totalRating;
    @Expose
    @SerializedName("userTotalRating")
    private Integer userTotalRating;
    @Expose
    @SerializedName("likeCount")
    private Integer likeCount;
    /**
     * A numeric flag held as a boxed Integer. If the server sends a JSON boolean or non-numeric
     * text here, Gson aborts deserialization with a JsonSyntaxException instead of storing text,
     * unlike the String flags.
     */
    @Expose
    @SerializedName("isUserLikes")
    private Integer isUserLikes;
    @Expose
    @SerializedName("watchedCount")
    private Integer watchedCount;
    @Expose
    @SerializedName("isUserWatched")
    private Integer isUserWatched;
    @Expose
    @SerializedName("primaryNavigationMappedCount")
    private Integer primaryNavigationMappedCount;
    @Expose
    @SerializedName("menuCategoryMappedCount")
    private Integer menuCategoryMappedCount;
    @Expose
    @SerializedName("genreMappedCount")
    private Integer genreMappedCount;
    @Expose
    @SerializedName("assetGroupMappedCount")
    private Integer assetGroupMappedCount;
    /**
     * Because the field is an Integer, a fractional JSON value such as 3.5 is not rounded. Gson's
     * int reading rejects it and deserialization fails with a JsonSyntaxException. This is the
     * last nullable count written to the Parcel.
     */
    @Expose
    @SerializedName("averageRating")
    private Integer averageRating;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    /**
     * A primitive int, so a missing key reads as 0 and cannot be told apart from an explicit 0. It
     * is parceled with a bare writeInt and no presence byte, unlike the boxed counts.
     */
    @Expose
    @SerializedName("casUserWatchAsset")
    private int casUserWatchAsset;
    /**
     * Also a primitive, written as the very last value of the Parcel. A JSON null for this key
     * leaves it at 0, because Gson does not assign null to primitive fields.
     */
    @Expose
    @SerializedName("isPremium")
    private int isPremium;

    /**
     * Returns the stored value as is. It is null whenever the key was missing from the JSON or a
     * null string was parceled.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPlaylistAssetMasterId() {
        return playlistAssetMasterId;
    }

    public void setPlaylistAssetMasterId(String playlistAssetMasterId) {
        this.playlistAssetMasterId = playlistAssetMasterId;
    }

    public String getPageCategoryId() {
        return pageCategoryId;
    }

    public void setPageCategoryId(String pageCategoryId) {
        this.pageCategoryId = pageCategoryId;
    }

    public String getCastFirstName() {
        return castFirstName;
    }

    public void setCastFirstName(String castFirstName) {
        this.castFirstName = castFirstName;
    }

    public String getCastLastName() {
        return castLastName;
    }

    public void setCastLastName(String castLastName) {
        this.castLastName = castLastName;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVerticalFileName() {
        return verticalFileName;
    }

    public void setVerticalFileName(String verticalFileName) {
        this.verticalFileName = verticalFileName;
    }

    public String getVerticalFilePath() {
        return verticalFilePath;
    }

    public void setVerticalFilePath(String verticalFilePath) {
        this.verticalFilePath = verticalFilePath;
    }

    public String getHorizontalFileName() {
        return horizontalFileName;
    }

    public void setHorizontalFileName(String horizontalFileName) {
        this.horizontalFileName = horizontalFileName;
    }

    public String getHorizontalFilePath() {
        return horizontalFilePath;
    }

    public void setHorizontalFilePath(String horizontalFilePath) {
        this.horizontalFilePath = horizontalFilePath;
    }

    public String getUploadVerticalImage() {
        return uploadVerticalImage;
    }

    public void setUploadVerticalImage(String uploadVerticalImage) {
        this.uploadVerticalImage = uploadVerticalImage;
    }

    public String getUploadHorizontalImage() {
        return uploadHorizontalImage;
    }

    public void setUploadHorizontalImage(String uploadHorizontalImage) {
        this.uploadHorizontalImage = uploadHorizontalImage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns text rather than a boolean; see the field for how JSON values map onto it.
     */
    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getAdlmId() {
        return adlmId;
    }

    public void setAdlmId(String adlmId) {
        this.adlmId = adlmId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getVodOrLivePosterImageFileName() {
        return vodOrLivePosterImageFileName;
    }

    public void setVodOrLivePosterImageFileName(String vodOrLivePosterImageFileName) {
        this.vodOrLivePosterImageFileName = vodOrLivePosterImageFileName;
    }

    public String getVodOrLivePosterImageFilePath() {
        return vodOrLivePosterImageFilePath;
    }

    public void setVodOrLivePosterImageFilePath(String vodOrLivePosterImageFilePath) {
        this.vodOrLivePosterImageFilePath = vodOrLivePosterImageFilePath;
    }

    public String getVodClosedCaptionFileName() {
        return vodClosedCaptionFileName;
    }

    public void setVodClosedCaptionFileName(String vodClosedCaptionFileName) {
        this.vodClosedCaptionFileName = vodClosedCaptionFileName;
    }

    public String getVodClosedCaptionFilePath() {
        return vodClosedCaptionFilePath;
    }

    public void setVodClosedCaptionFilePath(String vodClosedCaptionFilePath) {
        this.vodClosedCaptionFilePath = vodClosedCaptionFilePath;
    }

    public String getLangaugeId() {
        return langaugeId;
    }

    public void setLangaugeId(String langaugeId) {
        this.langaugeId = langaugeId;
    }

    public String getLangaugeName() {
        return langaugeName;
    }

    public void setLangaugeName(String langaugeName) {
        this.langaugeName = langaugeName;
    }

    public String getLangaugeCode() {
        return langaugeCode;
    }

    public void setLangaugeCode(String langaugeCode) {
        this.langaugeCode = langaugeCode;
    }

    public String getDtypeId() {
        return dtypeId;
    }

    public void setDtypeId(String dtypeId) {
        this.dtypeId = dtypeId;
    }

    public String getLangId() {
        return langId;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public String getExclusionText() {
        return exclusionText;
    }

    public void setExclusionText(String exclusionText) {
        this.exclusionText = exclusionText;
    }

    public String getSameForAllZone() {
        return sameForAllZone;
    }

    public void setSameForAllZone(String sameForAllZone) {
        this.sameForAllZone = sameForAllZone;
    }

    public String getSameForAllProductType() {
        return sameForAllProductType;
    }

    public void setSameForAllProductType(String sameForAllProductType) {
        this.sameForAllProductType = sameForAllProductType;
    }

    public String getDisplayIndexing() {
        return displayIndexing;
    }

    public void setDisplayIndexing(String displayIndexing) {
        this.displayIndexing = displayIndexing;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAirStartDate() {
        return airStartDate;
    }

    public void setAirStartDate(String airStartDate) {
        this.airStartDate = airStartDate;
    }

    public String getAirEndDate() {
        return airEndDate;
    }

    public void setAirEndDate(String airEndDate) {
        this.airEndDate = airEndDate;
    }

    public String getAirStartTimezone() {
        return airStartTimezone;
    }

    public void setAirStartTimezone(String airStartTimezone) {
        this.airStartTimezone = airStartTimezone;
    }

    public String getAirEndTimezone() {
        return airEndTimezone;
    }

    public void setAirEndTimezone(String airEndTimezone) {
        this.airEndTimezone = airEndTimezone;
    }

    public String getOfflineDownload() {
        return offlineDownload;
    }

    public void setOfflineDownload(String offlineDownload) {
        this.offlineDownload = offlineDownload;
    }

    public String getMapTrailerVideo() {
        return mapTrailerVideo;
    }

    public void setMapTrailerVideo(String mapTrailerVideo) {
        this.mapTrailerVideo = mapTrailerVideo;
    }

    public String getSeoTitle() {
        return seoTitle;
    }

    public void setSeoTitle(String seoTitle) {
        this.seoTitle = seoTitle;
    }

    public String getSeoKeyword() {
        return seoKeyword;
    }

    public void setSeoKeyword(String seoKeyword) {
        this.seoKeyword = seoKeyword;
    }

    public String getSeoDescription() {
        return seoDescription;
    }

    public void setSeoDescription(String seoDescription) {
        this.seoDescription = seoDescription;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getIngestionType() {
        return ingestionType;
    }

    public void setIngestionType(String ingestionType) {
        this.ingestionType = ingestionType;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getVodOrLivePosterImage() {
        return vodOrLivePosterImage;
    }

    public void setVodOrLivePosterImage(String vodOrLivePosterImage) {
        this.vodOrLivePosterImage = vodOrLivePosterImage;
    }

    public String getVodAssetTitle() {
        return vodAssetTitle;
    }

    public void setVodAssetTitle(String vodAssetTitle) {
        this.vodAssetTitle = vodAssetTitle;
    }

    public String getVodClosedCaption() {
        return vodClosedCaption;
    }

    public void setVodClosedCaption(String vodClosedCaption) {
        this.vodClosedCaption = vodClosedCaption;
    }

    public String getVodIsDrm() {
        return vodIsDrm;
    }

    public void setVodIsDrm(String vodIsDrm) {
        this.vodIsDrm = vodIsDrm;
    }

    public String getVodAssetDesc() {
        return vodAssetDesc;
    }

    public void setVodAssetDesc(String vodAssetDesc) {
        this.vodAssetDesc = vodAssetDesc;
    }

    public String getVodOrLiveAdServer() {
        return vodOrLiveAdServer;
    }

    public void setVodOrLiveAdServer(String vodOrLiveAdServer) {
        this.vodOrLiveAdServer = vodOrLiveAdServer;
    }

    public String getVodPreRollAds() {
        return vodPreRollAds;
    }

    public void setVodPreRollAds(String vodPreRollAds) {
        this.vodPreRollAds = vodPreRollAds;
    }

    public String getCsaidMidRollAds() {
        return csaidMidRollAds;
    }

    public void setCsaidMidRollAds(String csaidMidRollAds) {
        this.csaidMidRollAds = csaidMidRollAds;
    }

    public String getCsaiMidRollDuration() {
        return csaiMidRollDuration;
    }

    public void setCsaiMidRollDuration(String csaiMidRollDuration) {
        this.csaiMidRollDuration = csaiMidRollDuration;
    }

    public String getCsaiPreRollAds() {
        return csaiPreRollAds;
    }

    public void setCsaiPreRollAds(String csaiPreRollAds) {
        this.csaiPreRollAds = csaiPreRollAds;
    }

    public String getCsaiPostRollAds() {
        return csaiPostRollAds;
    }

    public void setCsaiPostRollAds(String csaiPostRollAds) {
        this.csaiPostRollAds = csaiPostRollAds;
    }

    public String getVodPostRollAds() {
        return vodPostRollAds;
    }

    public void setVodPostRollAds(String vodPostRollAds) {
        this.vodPostRollAds = vodPostRollAds;
    }

    public String getCopyrightText() {
        return copyrightText;
    }

    public void setCopyrightText(String copyrightText) {
        this.copyrightText = copyrightText;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getLiveVirtualChannelId() {
        return liveVirtualChannelId;
    }

    public void setLiveVirtualChannelId(String liveVirtualChannelId) {
        this.liveVirtualChannelId = liveVirtualChannelId;
    }

    public String getLiveEventId() {
        return liveEventId;
    }

    public void setLiveEventId(String liveEventId) {
        this.liveEventId = liveEventId;
    }

    public String getEpgUrl() {
        return epgUrl;
    }

    public void setEpgUrl(String epgUrl) {
        this.epgUrl = epgUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    /**
     * Returns the unparsed duration text, which may be null.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBookmarkDuration() {
        return bookmarkDuration;
    }

    public void setBookmarkDuration(String bookmarkDuration) {
        this.bookmarkDuration = bookmarkDuration;
    }

    /**
     * Returns the list held by this object, not a copy. Adding or removing elements through it
     * changes this model and what a later writeToParcel sends.
     */
    public ArrayList<GenreData> getGenre() {
        return genre;
    }

    /**
     * Keeps the caller's list by reference. Null is accepted and is parceled as a null list.
     */
    public void setGenre(ArrayList<GenreData> genre) {
        this.genre = genre;
    }

    /**
     * Elements are whatever Gson produced for Object, so callers must check each element's runtime
     * type before casting. The result is null on instances rebuilt from a Parcel.
     */
    public List<Object> getAssetGroupClassification() {
        return assetGroupClassification;
    }

    public void setAssetGroupClassification(List<Object> assetGroupClassification) {
        this.assetGroupClassification = assetGroupClassification;
    }

    /**
     * May return null. Assigning the result straight to an int unboxes it and throws
     * NullPointerException when the key was absent.
     */
    public Integer getCertificationMappedCount() {
        return certificationMappedCount;
    }

    public void setCertificationMappedCount(Integer certificationMappedCount) {
        this.certificationMappedCount = certificationMappedCount;
    }

    public List<Object> getCertification() {
        return certification;
    }

    public void setCertification(List<Object> certification) {
        this.certification = certification;
    }

    /**
     * Returned exactly as received; nothing in this class checks that it is non-empty or a
     * well-formed URL.
     */
    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public String getCsaiAdServer() {
        return csaiAdServer;
    }

    public void setCsaiAdServer(String csaiAdServer) {
        this.csaiAdServer = csaiAdServer;
    }

    /**
     * Nullable like the other boxed counts, so unbox it only after a null check.
     */
    public Integer getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    public Integer getTotalRating() {
        return totalRating;
    }

    public void setTotalRating(Integer totalRating) {
        this.totalRating = totalRating;
    }

    public Integer getUserTotalRating() {
        return userTotalRating;
    }

    public void setUserTotalRating(Integer userTotalRating) {
        this.userTotalRating = userTotalRating;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getIsUserLikes() {
        return isUserLikes;
    }

    public void setIsUserLikes(Integer isUserLikes) {
        this.isUserLikes = isUserLikes;
    }

    public Integer getWatchedCount() {
        return watchedCount;
    }

    public void setWatchedCount(Integer watchedCount) {
        this.watchedCount = watchedCount;
    }

    public Integer getIsUserWatched() {
        return isUserWatched;
    }

    public void setIsUserWatched(Integer isUserWatched) {
        this.isUserWatched = isUserWatched;
    }

    public Integer getPrimaryNavigationMappedCount() {
        return primaryNavigationMappedCount;
    }

    public void setPrimaryNavigationMappedCount(Integer primaryNavigationMappedCount) {
        this.primaryNavigationMappedCount = primaryNavigationMappedCount;
    }

    public Integer getMenuCategoryMappedCount() {
        return menuCategoryMappedCount;
    }

    public void setMenuCategoryMappedCount(Integer menuCategoryMappedCount) {
        this.menuCategoryMappedCount = menuCategoryMappedCount;
    }

    public Integer getGenreMappedCount() {
        return genreMappedCount;
    }

    public void setGenreMappedCount(Integer genreMappedCount) {
        this.genreMappedCount = genreMappedCount;
    }

    public Integer getAssetGroupMappedCount() {
        return assetGroupMappedCount;
    }

    public void setAssetGroupMappedCount(Integer assetGroupMappedCount) {
        this.assetGroupMappedCount = assetGroupMappedCount;
    }

    /**
     * Always a whole number or null, since the field is an Integer.
     */
    public Integer getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(Integer averageRating) {
        this.averageRating = averageRating;
    }

    public ArrayList<PrimaryNavigationData> getPrimaryNavigation() {
        return primaryNavigation;
    }

    public void setPrimaryNavigation(ArrayList<PrimaryNavigationData> primaryNavigation) {
        this.primaryNavigation = primaryNavigation;
    }

    /**
     * Returns the live list reference, so changes made by callers are visible to this model and to
     * its next parceling.
     */
    public ArrayList<MenuCategoryData> getMenuCategory() {
        return menuCategory;
    }

    public void setMenuCategory(ArrayList<MenuCategoryData> menuCategory) {
        this.menuCategory = menuCategory;
    }

    public List<AssetGroupData> getAssetGroup() {
        return assetGroup;
    }

    public void setAssetGroup(List<AssetGroupData> assetGroup) {
        this.assetGroup = assetGroup;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Never null: 0 covers both an explicit 0 and a missing key.
     */
    public int getCasUserWatchAsset() {
        return casUserWatchAsset;
    }

    public void setCasUserWatchAsset(int casUserWatchAsset) {
        this.casUserWatchAsset = casUserWatchAsset;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(int isPremium) {
        this.isPremium = isPremium;
    }

    /**
     * Null on instances rebuilt from a Parcel, even if the original instance had cast data,
     * because this list is not parceled.
     */
    public List<CastCharacterData> getCharacter() {
        return character;
    }

    /**
     * A value set here is lost if the object is then passed through a Parcel.
     */
    public void setCharacter(List<CastCharacterData> character) {
        this.character = character;
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. Each read consumes the next
     * value in the stream, so the sequence here mirrors writeToParcel line for line. Inserting,
     * removing or reordering a field on only one side shifts every later read onto the wrong data.
     * The constructor is protected, so the platform reaches it through CREATOR.
     */
    protected SuggestedvideoListModel(Parcel in) {
        // readString gives back null for a string that was written as null, so null text fields
        // survive the round trip unchanged.
        path = in.readString();
        playlistAssetMasterId = in.readString();
        pageCategoryId = in.readString();
        castFirstName = in.readString();
        castLastName = in.readString();
        shortDescription = in.readString();
        description = in.readString();
        verticalFileName = in.readString();
        verticalFilePath = in.readString();
        horizontalFileName = in.readString();
        horizontalFilePath = in.readString();
        uploadVerticalImage = in.readString();
        uploadHorizontalImage = in.readString();
        type = in.readString();
        title = in.readString();
        isActive = in.readString();
        adlmId = in.readString();
        deviceName = in.readString();
        vodOrLivePosterImageFileName = in.readString();
        vodOrLivePosterImageFilePath = in.readString();
        vodClosedCaptionFileName = in.readString();
        vodClosedCaptionFilePath = in.readString();
        langaugeId = in.readString();
        langaugeName = in.readString();
        langaugeCode = in.readString();
        dtypeId = in.readString();
        langId = in.readString();
        exclusionText = in.readString();
        sameForAllZone = in.readString();
        sameForAllProductType = in.readString();
        displayIndexing = in.readString();
        label = in.readString();
        airStartDate = in.readString();
        airEndDate = in.readString();
        airStartTimezone = in.readString();
        airEndTimezone = in.readString();
        offlineDownload = in.readString();
        mapTrailerVideo = in.readString();
        seoTitle = in.readString();
        seoKeyword = in.readString();
        seoDescription = in.readString();
        contentType = in.readString();
        ingestionType = in.readString();
        assetType = in.readString();
        vodOrLivePosterImage = in.readString();
        vodAssetTitle = in.readString();
        vodClosedCaption = in.readString();
        vodIsDrm = in.readString();
        vodAssetDesc = in.readString();
        vodOrLiveAdServer = in.readString();
        vodPreRollAds = in.readString();
        csaidMidRollAds = in.readString();
        csaiMidRollDuration = in.readString();
        csaiPreRollAds = in.readString();
        csaiPostRollAds = in.readString();
        vodPostRollAds = in.readString();
        copyrightText = in.readString();
        liveType = in.readString();
        liveVirtualChannelId = in.readString();
        liveEventId = in.readString();
        epgUrl = in.readString();
        hlsUrl = in.readString();
        lyrics = in.readString();
        duration = in.readString();
        bookmarkDuration = in.readString();
        // This read must come right after bookmarkDuration to match writeTypedList(genre). A
        // stored count of -1 yields null and a count of 0 yields an empty list.
        genre = in.createTypedArrayList(GenreData.CREATOR);
        // Presence byte: 0 means the sender had null and no int follows, so readInt is skipped.
        // Any other value means an int follows. For example, null was written as just 0, while 7
        // was written as 1 then 7.
        if (in.readByte() == 0) {
            certificationMappedCount = null;
        } else {
            certificationMappedCount = in.readInt();
        }
        // playbackUrl and csaiAdServer sit between the first count and the rest because
        // writeToParcel writes them there. Moving these reads without moving the matching writes
        // breaks alignment for everything after them.
        playbackUrl = in.readString();
        csaiAdServer = in.readString();
        // From here, each nullable count repeats the byte-then-optional-int pattern, in the exact
        // order ratingCount through averageRating that writeToParcel uses.
        if (in.readByte() == 0) {
            ratingCount = null;
        } else {
            ratingCount = in.readInt();
        }
        if (in.readByte() == 0) {
            totalRating = null;
        } else {
            totalRating = in.readInt();
        }
        if (in.readByte() == 0) {
            userTotalRating = null;
        } else {
            userTotalRating = in.readInt();
        }
        if (in.readByte() == 0) {
            likeCount = null;
        } else {
            likeCount = in.readInt();
        }
        if (in.readByte() == 0) {
            isUserLikes = null;
        } else {
            isUserLikes = in.readInt();
        }
        if (in.readByte() == 0) {
            watchedCount = null;
        } else {
            watchedCount = in.readInt();
        }
        if (in.readByte() == 0) {
            isUserWatched = null;
        } else {
            isUserWatched = in.readInt();
        }
        if (in.readByte() == 0) {
            primaryNavigationMappedCount = null;
        } else {
            primaryNavigationMappedCount = in.readInt();
        }
        if (in.readByte() == 0) {
            menuCategoryMappedCount = null;
        } else {
            menuCategoryMappedCount = in.readInt();
        }
        if (in.readByte() == 0) {
            genreMappedCount = null;
        } else {
            genreMappedCount = in.readInt();
        }
        if (in.readByte() == 0) {
            assetGroupMappedCount = null;
        } else {
            assetGroupMappedCount = in.readInt();
        }
        if (in.readByte() == 0) {
            averageRating = null;
        } else {
            averageRating = in.readInt();
        }
        // The three nested lists are read with each element type's CREATOR, after all counts,
        // matching the three writeTypedList calls in the same order.
        primaryNavigation = in.createTypedArrayList(PrimaryNavigationData.CREATOR);
        menuCategory = in.createTypedArrayList(MenuCategoryData.CREATOR);
        assetGroup = in.createTypedArrayList(AssetGroupData.CREATOR);
        firstName = in.readString();
        lastName = in.readString();
        // The two primitives come last and have no presence byte, so they are read
        // unconditionally.
        casUserWatchAsset = in.readInt();
        isPremium = in.readInt();
    }

    /**
     * Flattens the state into the Parcel: strings first, then genre, then the counts with their
     * presence bytes, then the remaining lists and the two primitives. flags is never read, so the
     * output is the same for every flags value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and writes a marker that readString later turns back into null.
        dest.writeString(path);
        dest.writeString(playlistAssetMasterId);
        dest.writeString(pageCategoryId);
        dest.writeString(castFirstName);
        dest.writeString(castLastName);
        dest.writeString(shortDescription);
        dest.writeString(description);
        dest.writeString(verticalFileName);
        dest.writeString(verticalFilePath);
        dest.writeString(horizontalFileName);
        dest.writeString(horizontalFilePath);
        dest.writeString(uploadVerticalImage);
        dest.writeString(uploadHorizontalImage);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(isActive);
        dest.writeString(adlmId);
        dest.writeString(deviceName);
        dest.writeString(vodOrLivePosterImageFileName);
        dest.writeString(vodOrLivePosterImageFilePath);
        dest.writeString(vodClosedCaptionFileName);
        dest.writeString(vodClosedCaptionFilePath);
        dest.writeString(langaugeId);
        dest.writeString(langaugeName);
        dest.writeString(langaugeCode);
        dest.writeString(dtypeId);
        dest.writeString(langId);
        dest.writeString(exclusionText);
        dest.writeString(sameForAllZone);
        dest.writeString(sameForAllProductType);
        dest.writeString(displayIndexing);
        dest.writeString(label);
        dest.writeString(airStartDate);
        dest.writeString(airEndDate);
        dest.writeString(airStartTimezone);
        dest.writeString(airEndTimezone);
        dest.writeString(offlineDownload);
        dest.writeString(mapTrailerVideo);
        dest.writeString(seoTitle);
        dest.writeString(seoKeyword);
        dest.writeString(seoDescription);
        dest.writeString(contentType);
        dest.writeString(ingestionType);
        dest.writeString(assetType);
        dest.writeString(vodOrLivePosterImage);
        dest.writeString(vodAssetTitle);
        dest.writeString(vodClosedCaption);
        dest.writeString(vodIsDrm);
        dest.writeString(vodAssetDesc);
        dest.writeString(vodOrLiveAdServer);
        dest.writeString(vodPreRollAds);
        dest.writeString(csaidMidRollAds);
        dest.writeString(csaiMidRollDuration);
        dest.writeString(csaiPreRollAds);
        dest.writeString(csaiPostRollAds);
        dest.writeString(vodPostRollAds);
        dest.writeString(copyrightText);
        dest.writeString(liveType);
        dest.writeString(liveVirtualChannelId);
        dest.writeString(liveEventId);
        dest.writeString(epgUrl);
        dest.writeString(hlsUrl);
        dest.writeString(lyrics);
        dest.writeString(duration);
        dest.writeString(bookmarkDuration);
        // writeTypedList writes the element count followed by each element's own writeToParcel
        // output, or -1 for a null list. Each element class must keep its own read and write
        // sequences paired as well.
        dest.writeTypedList(genre);
        // Writing the byte before the value lets the reader tell null apart from 0, which a bare
        // writeInt could not.
        if (certificationMappedCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(certificationMappedCount);
        }
        // Must stay between certificationMappedCount and ratingCount, because that is where the
        // constructor reads these two strings.
        dest.writeString(playbackUrl);
        dest.writeString(csaiAdServer);
        if (ratingCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ratingCount);
        }
        if (totalRating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRating);
        }
        if (userTotalRating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userTotalRating);
        }
        // Example: with likeCount 12 the stream gets byte 1 then int 12; with likeCount null it
        // gets only byte 0, and the next bytes belong to isUserLikes.
        if (likeCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(likeCount);
        }
        if (isUserLikes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isUserLikes);
        }
        if (watchedCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(watchedCount);
        }
        if (isUserWatched == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isUserWatched);
        }
        if (primaryNavigationMappedCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(primaryNavigationMappedCount);
        }
        if (menuCategoryMappedCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(menuCategoryMappedCount);
        }
        if (genreMappedCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(genreMappedCount);
        }
        if (assetGroupMappedCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(assetGroupMappedCount);
        }
        if (averageRating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(averageRating);
        }
        // Written after averageRating and in this list order, which is the order the constructor
        // rebuilds them.
        dest.writeTypedList(primaryNavigation);
        dest.writeTypedList(menuCategory);
        dest.writeTypedList(assetGroup);
        dest.writeString(firstName);
        dest.writeString(lastName);
        // No presence byte is needed because these fields are primitives and cannot be null.
        dest.writeInt(casUserWatchAsset);
        dest.writeInt(isPremium);
    }

    /**
     * Returns 0 to report that the parceled data holds no file descriptors; writeToParcel writes
     * only strings, ints, bytes and typed lists.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android Parcel machinery looks up this public static field by name to rebuild the type,
     * including when instances are nested inside typed lists.
     */
    public static final Creator<SuggestedvideoListModel> CREATOR = new Creator<SuggestedvideoListModel>() {
        @Override
        public SuggestedvideoListModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which expects the stream positioned at the
            // first value writeToParcel wrote.
            return new SuggestedvideoListModel(in);
        }

        @Override
        public SuggestedvideoListModel[] newArray(int size) {
            // Returns an array of the requested size whose slots start as null; it is used when a
            // Parcel carries an array of these models.
            return new SuggestedvideoListModel[size];
        }
    };
}
