/*
 * Holds the app's fixed strings: REST endpoint addresses, each built from one host and a version
 * segment, plus key names for shared preferences, intent data and deep linking. Every member is a
 * static final field, so callers read the values straight from the class and never create an
 * instance. String fields built only from literals and other constants are compile-time constants,
 * so Java copies their values into the code that uses them. After editing a value, recompile every
 * class that reads it, or that class keeps the old string.
 */
package com.pelralix.util;

public class Const {
	public static final String PRIVACY_POLICY="https://web.videoservice.example/footer/privacy";
	public static final String TERMS_CONDITIONS="https://web.videoservice.example/footer/terms";
	/**
	 * Base address for the API; only members of this class can read it, and the endpoint fields
	 * below are built by joining it with APPEND and a path.
	 */
	private static final String HOST = "https://api.videoservice.example/";
	private static final String APPEND = "v1/";
	/**
	 * The bare versioned root, for callers that add their own path.
	 */
	public static final String HUNGAMA_HOST = HOST + APPEND;
	public static final String CHECK_USER = HOST + APPEND + "checkuser";
	public static final int age = 21;
	public static final String LOGIN_USER = HOST + APPEND + "login";
	public static final String REGISTER_USER_EMAIL = HOST + APPEND + "register";
	public static final String REGISTER_USER_SOCIAL = HOST + APPEND + "socialauth";
	public static final String FORGOT_PASSWORD = HOST + APPEND + "forgotpassword";
	public static final String CHANGE_PASSWORD = HOST + APPEND + "changepassword";
	public static final String UPDATE_PASSWORD = HOST + APPEND + "updatepassword";
	/**
	 * FAVOURITES and ADD_FAVORITE are equal strings, so changing one path does not change the
	 * other.
	 */
	public static final String FAVOURITES = HOST + APPEND + "assetfavourite";
	public static final String SUBSCRIPTION_PLANS = HOST + APPEND + "subscription";
	/**
	 * MAKE_ORDER holds this same address; change both together if the order path moves.
	 */
	public static final String ORDERS = HOST + APPEND + "order";
	public static final String ADD_FAVORITE = HOST + APPEND + "assetfavourite";
	public static final String REMOVE_FAVORITE = HOST + APPEND + "assetfavourite/delete";
	public static final String ADD_BOOKMARK = HOST + APPEND + "bookmark";
	/**
	 * The literal {user_id} segment makes this a template: the address cannot be used until that
	 * segment is replaced with a real id.
	 */
	public static final String PROFILE = HOST + APPEND + "profile/{user_id}";
	public static final String UPDATE_PROFILE_PICTURE = HOST + APPEND + "profile/uploadfile/{user_id}";
	public static final String REMOVE_PROFILE_PICTURE = HOST + APPEND + "profile/remove/picture";
	public static final String UPDATE_PROFILE = HOST + APPEND + "profile/update";
	public static final String MAKE_ORDER = HOST + APPEND + "order";
	public static final String MAKE_FREE_ORDER = HOST + APPEND + "add_free_usage_order";
	/**
	 * The fields from here to OPEN_SEASON_CATEGORY_PATH are plain key names, not addresses, and
	 * are not joined with HOST.
	 */
	public static final String IS_DEEP = "is_deep";
	public static final String DEEP_LINKING_TYPE = "deep_linking_type";
	public static final String DEEP_LINKING_PATH = "deep_linking_path";
	public static final String DEEP_LINKING_ID = "deep_linking_id";
	public static final String OPEN_ASSET_PATH = "open_assest_path";
	public static final String OPEN_SEASON_PATH = "open_season_path";
	public static final String OPEN_SEASON_CATEGORY_PATH = "open_season_path";
	/**
	 * The endpoint fields resume here, again as HOST + APPEND + path.
	 */
	public static final String PRINT_INVOICE = HOST + APPEND + "downloadinvoice";
	public static final String CHECK_PLAN_VALIDITY = HOST + APPEND + "checkplanvalidity";
	/**
	 * Shared preferences file name
	 */
	public static final String PREFS_FILENAME = "PelraLix";
	/*
	 * Shared preference to save user details
	 */
	public static final String USER_ID = "user_id";
	/**
	 * Further key names for stored user details, each held in the file named by PREFS_FILENAME.
	 */
	public static final String USER_NAME = "user_name";
	public static final String KEY = "key";
	public static final String PROFILE_IMAGE = "profile_image";
	public static final String USER_GENDER = "user_gender";
	public static final String USER_ABOUT = "user_about";
	public static final String USER_FIRST_NAME = "user_first_name";
	public static final String USER_LAST_NAME = "user_last_name";
	public static final String USER_FULL_NAME = "user_full_name";
	public static final String USER_DOB = "user_dob";
	public static final String USER_CATEGORY = "user_category";
	public static final String EMAIL = "email";
	public static final String LOGIN_ACCOUNT = "login_account";
	public static final String LOGIN_ACCESS = "login_access";
	public static final String LOGIN_MEDIUM = "login_medium";
	public static final String USAGE_TYPE = "usage_type";
	public static final String VERIFICATON = "verification";
	public static final String EXPIRATION_TIME = "expiration_time";
	public static final String IS_ACTIVE_PLAN = "is_active_plan";
	/*
	* Shared Preference to save geo data
	* */
	public static final String SELECTED_LANGUAGE_CODE="selected_language_code";
	public static final String SELECTED_LANGUAGE="selected_language";
	public static final String API_NOT_CALLED_FROM = "api_not_called_from";
	public static final String IS_API_NOT_CALLED = "is_api_not_called";

	/**
	 * Key names again, grouped with the user and geo keys above rather than with the endpoints.
	 */
	public static final String PHONE_NUMBER = "phone_number";
	public static final String APP_FORCE_UPDATE = "app_force_update";
	public static final String PLAY_VIDEO_POS = "play_pos";
	public static final String TIME = "time";
	public static final String FCM_ID = "fcm_id";

	public static final String GET_CHANNEL_SCHEDULE = HOST + APPEND + "asset/channel/schedule";
	public static final String GET_SUGGESTED_VIDEOS = HOST + APPEND + "asset/suggested";
	public static final String GET_RELATED_VIDEOS = HOST + APPEND + "asset/related";
	public static final String GENRE = HOST + APPEND + "genre";
	public static final String GENRE_VIDEOS = HOST + APPEND + "genrevideos";
	/**
	 * ADD_WATCHLIST resolves to this same address, and GEO to the same address as GET_LANGUAGES
	 * just below.
	 */
	public static final String HISTORY = HOST + APPEND + "watchlist";
	public static final String GET_LANGUAGES = HOST + APPEND + "geo";
	public static final String GEO = HOST + APPEND + "geo";

	/**
	 * TOKEN and GUEST_TOKEN are key names; GET_GUEST_TOKEN and GET_USER_TOKEN are the endpoints
	 * that issue each kind of token.
	 */
	public static final String TOKEN = "token";
	public static final String GUEST_TOKEN = "guest_token";
	public static final String GET_GUEST_TOKEN = HOST + APPEND + "token/guest";
	public static final String GET_USER_TOKEN = HOST + APPEND + "token/user";
	public static final String GET_CAST_CREW = HOST + APPEND + "cast";

	public static final String PAGE_CATEGORIES = HOST + APPEND + "pagecategory";
	public static final String ASSET_CATEGORY = HOST + APPEND + "assetcategory";
	public static final String ASSET_GROUP = HOST + APPEND + "assetgroup";
	public static final String ASSET_GROUP_LISTING = HOST + APPEND + "listing";

	public static final String SEARCH = HOST + APPEND + "search";
	/**
	 * Same address as SEARCH, so the two differ only in how callers use them.
	 */
	public static final String ADD_TO_RECENT_SEARCH = HOST + APPEND + "search";

	/**
	 * Kept as a String rather than an int, so it can go into text request fields without
	 * conversion.
	 */
	public static final String DEVICE_TYPE = "2";

	/**
	 * As with PROFILE, the literal {asset_id} segment has to be replaced before the address can be
	 * used.
	 */
	public static final String ASSET = HOST + APPEND + "asset/{asset_id}";
	public static final String ASSET_ID = "asset_id";
	public static final String ASSET_TYPE = "asset_Type";
	public static final String PRIMARY_NAVIGATION = HOST + APPEND + "primary_navigation";
	public static final String NAVIGATION = HOST + APPEND + "navigation";
	public static final String MENU_CATEGORY = HOST + APPEND + "menu_category";
	public static final String PAGE_CATEGORY_LIST = HOST + APPEND + "pagecategory/list";
	public static final String PAGE_CATEGORY_LISTING = HOST + APPEND + "pagecategory/listing";
	public static final String GET_CAROUSAL = HOST + APPEND + "carousel";
	public static final String CONTACT_US = HOST + APPEND + "contact";
	public static final String FOOTER_LINKS = HOST + APPEND + "footerlink";
	public static final String FOOTER_DATA = HOST + APPEND + "footerlink/{footer_link_id}";
	/**
	 * Unlike its neighbours, this one is built from HOST alone and leaves out the v1/ segment.
	 */
	public static final String MISC_DATA = HOST + "misc/data";
	public static final String SEND_OTP = HOST + APPEND + "sendOTP";
	public static final String VERIFY_OTP = HOST + APPEND + "verifyotp";
	public static final String CHECK_CURRENT_VERSION = HOST + APPEND + "checkcurrentversion";
	public static final String ADD_WATCHLIST = HOST + APPEND + "watchlist";
	public static final String REMOVE_WATCHLIST = HOST + APPEND + "watchlist/deactivate";
	public static final String APP_STATUS = "appstatus";

	/**
	 * Download files come from this separate host rather than from HOST.
	 */
	public static final String DOWNLOAD_BASE_URL = "http://media.videoservice.example/";
	/**
	 * File names for the low, medium and high download qualities; they are kept apart from
	 * DOWNLOAD_BASE_URL.
	 */
	public static final String DOWNLOAD_LOW_FILE_NAME = "240.mp4";
	public static final String DOWNLOAD_MEDIUM_FILE_NAME = "360.mp4";
	public static final String DOWNLOAD_HIGH_FILE_NAME = "480.mp4";
	public static final String DNT = "dnt";
	private static final String FOOTER = "https://web.videoservice.example/footer/";

}
