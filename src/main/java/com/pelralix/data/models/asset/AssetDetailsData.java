/*
 * Holds the full detail record for one media asset as Gson fills it from JSON, and lets Android
 * pass that record between components as a Parcel. Each annotated field takes the JSON key named
 * in its @SerializedName, and the plain getters and setters read and replace fields with no checks
 * or conversion. writeToParcel and the Parcel constructor must stay in lockstep, because the
 * constructor reads back exactly the values writeToParcel emits, in the same order, and CREATOR is
 * how the platform reaches that constructor. Nullable Integer counts travel behind a one-byte
 * presence flag, nested lists travel as typed lists of their own Parcelable elements, and five
 * fields are left out of the parcel entirely.
 */
package com.pelralix.data.models.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelralix.data.models.assetgroup.AssetGroupData;
import com.pelralix.data.models.cast.CastCharacterData;
import com.pelralix.data.models.genre.GenreData;
import com.pelralix.data.models.menucategory.MenuCategoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * The only constructor is the protected Parcel one, so code outside this package and its
 * subclasses cannot call new on this class directly; it gets instances from JSON deserialization
 * or from CREATOR when a parcel is read.
 */
public class AssetDetailsData implements Parcelable {

    /**
     * Neither this id nor assetCategoryId below is written by writeToParcel or read by the Parcel
     * constructor, so an instance rebuilt from a parcel has both set to null, whatever the sending
     * instance held.
     */
    @SerializedName("asset_group_id")
    @Expose
    private String assetGroupId;
    @SerializedName("asset_category_id")
    @Expose
    private String assetCategoryId;

    /**
     * Kept as a primitive int rather than Integer, so a missing JSON key leaves it at 0, and the
     * parcel carries it with a plain writeInt and no presence byte; it is the second-to-last value
     * written and read.
     */
    @SerializedName("casUserWatchAsset")
    @Expose
    private int casUserWatchAsset;

    /**
     * Also a primitive int, returned as the raw number by isPremium() rather than as a boolean; it
     * is the very last value in the parcel, right after casUserWatchAsset.
     */
    @SerializedName("isPremium")
    @Expose
    private int isPremium;

    public float audioBufferProgress = 0;
    public float audioProgress = 0;
    /**
     * No getters or setters exist for these four fields, so other code reads and writes them
     * directly; both int fields start at 0 until something assigns them.
     */
    public int audioProgressSec = 0;
    public int audioProgressTotalSec = 0;

    @SerializedName("playlistAssetMasterId")
    @Expose
    private String playlistAssetMasterId;
    /**
     * Boxed so a JSON null or an absent key stays null rather than 0; in the parcel it sits after
     * totalRating, not where it is declared, and it uses the same flag-byte scheme as the other
     * nullable counts.
     */
    @SerializedName("userTotalRating")
    @Expose
    private Integer userTotalRating;

    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("pageCategoryId")
    @Expose
    private String pageCategoryId;
    @SerializedName("castFirstName")
    @Expose
    private String castFirstName;
    @SerializedName("castLastName")
    @Expose
    private String castLastName;
    @SerializedName("shortDescription")
    @Expose
    private String shortDescription;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("verticalFileName")
    @Expose
    private String verticalFileName;
    @SerializedName("verticalFilePath")
    @Expose
    private String verticalFilePath;
    @SerializedName("horizontalFileName")
    @Expose
    private String horizontalFileName;
    @SerializedName("horizontalFilePath")
    @Expose
    private String horizontalFilePath;
    @SerializedName("uploadVerticalImage")
    @Expose
    private String uploadVerticalImage;
    @SerializedName("uploadHorizontalImage")
    @Expose
    private String uploadHorizontalImage;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("isActive")
    @Expose
    private String isActive;
    @SerializedName("adlmId")
    @Expose
    private String adlmId;
    @SerializedName("deviceName")
    @Expose
    private String deviceName;
    @SerializedName("vodOrLivePosterImageFileName")
    @Expose
    private String vodOrLivePosterImageFileName;
    @SerializedName("vodOrLivePosterImageFilePath")
    @Expose
    private String vodOrLivePosterImageFilePath;
    @SerializedName("vodClosedCaptionFileName")
    @Expose
    private String vodClosedCaptionFileName;
    @SerializedName("vodClosedCaptionFilePath")
    @Expose
    private String vodClosedCaptionFilePath;
    @SerializedName("langaugeId")
    @Expose
    private String langaugeId;
    @SerializedName("langaugeName")
    @Expose
    private String langaugeName;
    @SerializedName("langaugeCode")
    @Expose
    private String langaugeCode;
    @SerializedName("dtypeId")
    @Expose
    private String dtypeId;
    @SerializedName("langId")
    @Expose
    private String langId;
    @SerializedName("exclusionText")
    @Expose
    private String exclusionText;
    @SerializedName("sameForAllZone")
    @Expose
    private String sameForAllZone;
    @SerializedName("sameForAllProductType")
    @Expose
    private String sameForAllProductType;
    @SerializedName("displayIndexing")
    @Expose
    private String displayIndexing;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("airStartDate")
    @Expose
    private String airStartDate;
    @SerializedName("airEndDate")
    @Expose
    private String airEndDate;
    @SerializedName("airStartTimezone")
    @Expose
    private String airStartTimezone;
    @SerializedName("airEndTimezone")
    @Expose
    private String airEndTimezone;
    @SerializedName("offlineDownload")
    @Expose
    private String offlineDownload;
    @SerializedName("mapTrailerVideo")
    @Expose
    private String mapTrailerVideo;
    @SerializedName("seoTitle")
    @Expose
    private String seoTitle;
    @SerializedName("seoKeyword")
    @Expose
    private String seoKeyword;
    @SerializedName("seoDescription")
    @Expose
    private String seoDescription;
    @SerializedName("contentType")
    @Expose
    private String contentType;
    @SerializedName("ingestionType")
    @Expose
    private String ingestionType;
    @SerializedName("assetType")
    @Expose
    private String assetType;
    @SerializedName("vodOrLivePosterImage")
    @Expose
    private String vodOrLivePosterImage;
    @SerializedName("vodAssetTitle")
    @Expose
    private String vodAssetTitle;
    @SerializedName("vodClosedCaption")
    @Expose
    private String vodClosedCaption;
    @SerializedName("vodIsDrm")
    @Expose
    private String vodIsDrm;
    @SerializedName("vodAssetDesc")
    @Expose
    private String vodAssetDesc;
    @SerializedName("vodOrLiveAdServer")
    @Expose
    private String vodOrLiveAdServer;
    @SerializedName("vodPreRollAds")
    @Expose
    private String vodPreRollAds;

    @SerializedName("csaidMidRollAds")
    @Expose
    private String csaidMidRollAds;
    @SerializedName("csaiMidRollDuration")
    @Expose
    private String csaiMidRollDuration;

    @SerializedName("csaiPreRollAds")
    @Expose
    private String csaiPreRollAds;
    @SerializedName("csaiPostRollAds")
    @Expose
    private String csaiPostRollAds;

    @SerializedName("vodPostRollAds")
    @Expose
    private String vodPostRollAds;
    @SerializedName("copyrightText")
    @Expose
    private String copyrightText;
    @SerializedName("liveType")
    @Expose
    private String liveType;
    @SerializedName("liveVirtualChannelId")
    @Expose
    private String liveVirtualChannelId;
    @SerializedName("liveEventId")
    @Expose
    private String liveEventId;
    @SerializedName("epgUrl")
    @Expose
    private String epgUrl;
    @SerializedName("hlsUrl")
    @Expose
    private String hlsUrl;
    @SerializedName("lyrics")
    @Expose
    private String lyrics;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("bookmarkDuration")
    @Expose
    private String bookmarkDuration;
    /**
     * Starts null and stays null when the JSON lacks the key; in the parcel it is the first typed
     * list, written right after bookmarkDuration and rebuilt with GenreData.CREATOR, so each
     * element has to be Parcelable itself.
     */
    @SerializedName("genre")
    @Expose
    private ArrayList<GenreData> genre = null;
    /**
     * Elements are typed only as Object, so Gson fills them with its default mapping for arbitrary
     * JSON: maps, lists, strings, doubles or booleans. This list and certification below are not
     * part of the parcel and are null on any instance built by the Parcel constructor.
     */
    @SerializedName("assetGroupClassification")
    @Expose
    private List<Object> assetGroupClassification = null;
    /**
     * The first nullable count in the parcel, written between the genre list and playbackUrl
     * rather than beside the other mapped counts.
     */
    @SerializedName("certificationMappedCount")
    @Expose
    private Integer certificationMappedCount;
    @SerializedName("certification")
    @Expose
    private List<Object> certification = null;
    @SerializedName("playbackUrl")
    @Expose
    private String playbackUrl;
    @SerializedName("csaiAdServer")
    @Expose
    private String csaiAdServer;
    @SerializedName("ratingCount")
    @Expose
    private Integer ratingCount;
    @SerializedName("totalRating")
    @Expose
    private Integer totalRating;
    @SerializedName("likeCount")
    @Expose
    private Integer likeCount;
    @SerializedName("isUserLikes")
    @Expose
    private Integer isUserLikes;
    @SerializedName("watchedCount")
    @Expose
    private Integer watchedCount;
    @SerializedName("isUserWatched")
    @Expose
    private Integer isUserWatched;
    @SerializedName("primaryNavigationMappedCount")
    @Expose
    private Integer primaryNavigationMappedCount;
    @SerializedName("menuCategoryMappedCount")
    @Expose
    private Integer menuCategoryMappedCount;
    @SerializedName("genreMappedCount")
    @Expose
    private Integer genreMappedCount;
    @SerializedName("assetGroupMappedCount")
    @Expose
    private Integer assetGroupMappedCount;
    @SerializedName("averageRating")
    @Expose
    private Integer averageRating;
    /**
     * Written and read as the first of the three trailing typed lists, after averageRating and
     * before menuCategory and assetGroup.
     */
    @SerializedName("primaryNavigation")
    @Expose
    private ArrayList<PrimaryNavigationData> primaryNavigation = null;
    @SerializedName("menuCategory")
    @Expose
    private ArrayList<MenuCategoryData> menuCategory = null;
    /**
     * Declared as a List, but the Parcel constructor always assigns the ArrayList that
     * createTypedArrayList returns, or null.
     */
    @SerializedName("assetGroup")
    @Expose
    private List<AssetGroupData> assetGroup = null;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * Not written to the parcel, so after a round trip through CREATOR this is null even when the
     * sender had cast entries.
     */
    @SerializedName("character")
    @Expose
    private List<CastCharacterData> character = null;

    /**
     * Reads every parcelled field in exactly the order writeToParcel wrote it. A Parcel stores no
     * field names, so one read that is missing, extra or out of place shifts every later value
     * onto the wrong field. Fields that never enter the stream (assetGroupId, assetCategoryId,
     * assetGroupClassification, certification, character) keep their null starting values.
     */
    protected AssetDetailsData(Parcel in) {
        // The two floats and then the two ints come first here because writeToParcel writes the
        // audio fields before anything else.
        audioBufferProgress = in.readFloat();
        audioProgress = in.readFloat();
        audioProgressSec = in.readInt();
        audioProgressTotalSec = in.readInt();
        // path is read before playlistAssetMasterId to match writeToParcel, although the fields
        // are declared the other way round.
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
        // Returns null when the writer passed a null list, because Parcel then records a length of
        // -1; otherwise it builds a new ArrayList, one element per GenreData.CREATOR call.
        genre = in.createTypedArrayList(GenreData.CREATOR);
        // Each nullable Integer arrives as a flag byte followed, only when the flag is non-zero,
        // by the int. For example a count of 12 comes as byte 1 then int 12, and null as byte 0
        // alone, so the int read is skipped in the null case to keep later values aligned.
        if (in.readByte() == 0) {
            certificationMappedCount = null;
        } else {
            certificationMappedCount = in.readInt();
        }
        // These two strings sit between certificationMappedCount and ratingCount in the stream,
        // matching where writeToParcel places them.
        playbackUrl = in.readString();
        csaiAdServer = in.readString();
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
        // userTotalRating is read here, after totalRating, because that is where writeToParcel
        // puts it.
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
        // Each list comes back as a new ArrayList built from its element type's CREATOR, or null
        // if the sender's list was null, so the receiver never shares the sender's list object.
        primaryNavigation = in.createTypedArrayList(PrimaryNavigationData.CREATOR);
        menuCategory = in.createTypedArrayList(MenuCategoryData.CREATOR);
        assetGroup = in.createTypedArrayList(AssetGroupData.CREATOR);
        firstName = in.readString();
        lastName = in.readString();

        // Plain ints with no flag byte, read last; writeToParcel must keep writing them in this
        // order and as the final two values.
        casUserWatchAsset = in.readInt();
        isPremium = in.readInt();

    }

    /**
     * Android looks up this static field by its name to rebuild instances, as when one is read
     * from an Intent extra or a Bundle; createFromParcel hands the parcel at its current position
     * to the constructor, which consumes the values writeToParcel produced.
     */
    public static final Creator<AssetDetailsData> CREATOR = new Creator<AssetDetailsData>() {
        @Override
        public AssetDetailsData createFromParcel(Parcel in) {
            return new AssetDetailsData(in);
        }

        @Override
        public AssetDetailsData[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Parcel uses it when it
            // reads arrays of this type.
            return new AssetDetailsData[size];
        }
    };

    /**
     * Set only by JSON parsing or setAssetGroupId; this value does not travel through the parcel.
     */
    public String getAssetGroupId() {
        return assetGroupId;
    }

    public void setAssetGroupId(String assetGroupId) {
        this.assetGroupId = assetGroupId;
    }

    public String getAssetCategoryId() {
        return assetCategoryId;
    }

    public void setAssetCategoryId(String assetCategoryId) {
        this.assetCategoryId = assetCategoryId;
    }

    /**
     * Despite the is prefix this returns an int, so callers compare it with a number; it is 0 when
     * the JSON had no such key.
     */
    public int isCasUserWatchAsset() {
        return casUserWatchAsset;
    }

    public void setCasUserWatchAsset(int casUserWatchAsset) {
        this.casUserWatchAsset = casUserWatchAsset;
    }

    /**
     * Shares its name with the field it returns, which Java allows because methods and fields are
     * looked up separately; setPremium below writes that same field.
     */
    public int isPremium() {
        return isPremium;
    }

    public void setPremium(int premium) {
        isPremium = premium;
    }

    public String getPlaylistAssetMasterId() {
        return playlistAssetMasterId;
    }

    public void setPlaylistAssetMasterId(String playlistAssetMasterId) {
        this.playlistAssetMasterId = playlistAssetMasterId;
    }

    /**
     * Returns the boxed value as stored, so unboxing it into an int when the JSON held no value
     * throws NullPointerException.
     */
    public Integer getUserTotalRating() {
        return userTotalRating;
    }

    public void setUserTotalRating(Integer userTotalRating) {
        this.userTotalRating = userTotalRating;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    /**
     * The four csai accessors use a lowercase letter after get and set, unlike most of the class,
     * so callers must spell them exactly as declared.
     */
    public String getcsaidMidRollAds() {
        return csaidMidRollAds;
    }

    public void setcsaidMidRollAds(String csaidMidRollAds) {
        this.csaidMidRollAds = csaidMidRollAds;
    }

    public String getcsaiMidRollDuration() {
        return csaiMidRollDuration;
    }

    public void setcsaiMidRollDuration(String csaiMidRollDuration) {
        this.csaiMidRollDuration = csaiMidRollDuration;
    }

    public String getcsaiPreRollAds() {
        return csaiPreRollAds;
    }

    public void setcsaiPreRollAds(String csaiPreRollAds) {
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
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object; the result is null when the JSON had no genre key.
     */
    public ArrayList<GenreData> getGenre() {
        return genre;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show up here and are written by writeToParcel.
     */
    public void setGenre(ArrayList<GenreData> genre) {
        this.genre = genre;
    }

    /**
     * Callers have to cast each element; with Gson's default handling of Object, JSON numbers
     * arrive as Double and JSON objects as maps.
     */
    public List<Object> getAssetGroupClassification() {
        return assetGroupClassification;
    }

    public void setAssetGroupClassification(List<Object> assetGroupClassification) {
        this.assetGroupClassification = assetGroupClassification;
    }

    /**
     * May return null, both for JSON without the key and after a parcel round trip when the sender
     * held null.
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
     * ratingCount, totalRating, averageRating and userTotalRating are stored separately as
     * received; nothing in this class derives one from the others or keeps them consistent.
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

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * A nullable Integer rather than a boolean, so a check such as getIsUserLikes() == 1 throws
     * NullPointerException when the value is null.
     */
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

    /**
     * Unlike isCasUserWatchAsset, which returns a primitive int defaulting to 0, this watch flag
     * can be null and has to be null-checked before unboxing.
     */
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

    public Integer getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(Integer averageRating) {
        this.averageRating = averageRating;
    }

    /**
     * On an instance built from a parcel, this is a fresh ArrayList filled through
     * PrimaryNavigationData.CREATOR, not the list object the sending instance held.
     */
    public ArrayList<PrimaryNavigationData> getPrimaryNavigation() {
        return primaryNavigation;
    }

    public void setPrimaryNavigation(ArrayList<PrimaryNavigationData> primaryNavigation) {
        this.primaryNavigation = primaryNavigation;
    }

    public ArrayList<MenuCategoryData> getMenuCategory() {
        return menuCategory;
    }

    public void setMenuCategory(ArrayList<MenuCategoryData> menuCategory) {
        this.menuCategory = menuCategory;
    }

    /**
     * Typed as List, but after unparceling it is always an ArrayList or null, since that is what
     * createTypedArrayList returns.
     */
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
     * Only JSON parsing or setCharacter fills this; an instance rebuilt through CREATOR has it
     * null.
     */
    public List<CastCharacterData> getCharacter() {
        return character;
    }

    public void setCharacter(List<CastCharacterData> character) {
        this.character = character;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The four audio values go first, as two floats and then two ints, matching the first four
        // reads in the constructor.
        dest.writeFloat(audioBufferProgress);
        dest.writeFloat(audioProgress);
        dest.writeInt(audioProgressSec);
        dest.writeInt(audioProgressTotalSec);
        // playbackUrl and csaiAdServer are not in this run of strings; they are written after the
        // genre list and certificationMappedCount.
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
        // writeTypedList records -1 for a null list and otherwise the size followed by each
        // element's own writeToParcel output, which the constructor mirrors with
        // createTypedArrayList.
        dest.writeTypedList(genre);
        // Writes flag byte 0 for null, or byte 1 followed by the int value, which is the pattern
        // the constructor checks with readByte before deciding whether to read an int.
        if (certificationMappedCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(certificationMappedCount);
        }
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
        // userTotalRating follows totalRating here; the constructor reads it at the same point.
        if (userTotalRating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userTotalRating);
        }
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
        // Written after all the nullable counts and before firstName and lastName;
        // assetGroupClassification, certification and character get no write at all.
        dest.writeTypedList(primaryNavigation);
        dest.writeTypedList(menuCategory);
        dest.writeTypedList(assetGroup);
        dest.writeString(firstName);
        dest.writeString(lastName);
        // Written unconditionally as plain ints; being primitives, they cannot be null and need no
        // flag byte.
        dest.writeInt(casUserWatchAsset);
        dest.writeInt(isPremium);

    }

    public Bitmap getCover(Context context) {
        return null;
    }
}
