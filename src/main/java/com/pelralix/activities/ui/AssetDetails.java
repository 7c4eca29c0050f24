/*
 * Shows one video asset's detail page: getAssetDetails loads it by the path extra and fills
 * poster, text and counts, while getCastCrews fills directors and cast at the same time. The first
 * response chains getRelatedVideos into getSuggestedVideos, which build the listing in that order,
 * and play stays unclickable until one of those callbacks runs. Click handlers read the fields
 * these callbacks set. Play gates premium assets on login state and on the is_active_plan
 * preference that checkPlanValidity writes. onResume re-checks the plan and re-fetches the asset
 * through getOfflineDownload, and onActivityResult folds the player's result into the watch count
 * and bookmark.
 */
package com.pelralix.activities.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.adapter.LinearPageCategoriesAdapter;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.asset.AssetDetailResponse;
import com.pelralix.data.models.asset.AssetDetailsData;
import com.pelralix.data.models.asset.AssetResponse;
import com.pelralix.data.models.asset.PrimaryNavigationData;
import com.pelralix.data.models.cast.CastInnerData;
import com.pelralix.data.models.cast.CastResponse;
import com.pelralix.data.models.footer.FooterLinksInnerData;
import com.pelralix.data.models.footer.FooterLinksResponse;
import com.pelralix.data.models.genre.GenreData;
import com.pelralix.data.models.menucategory.MenuCategoryData;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.pagecategory.PageCategoryData;
import com.pelralix.data.models.planvalidity.PlanValidityResponse;
import com.pelralix.data.models.user.AddRemoveFavouriteResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.BlurPopupWindow;
import com.pelralix.util.Const;
import com.pelralix.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.inapp.MoEInAppHelper;
import com.razorpay.Checkout;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects to be started with an extras bundle carrying "path" (the asset id used in every request)
 * and "nav_list". init reads nav_list through getExtras() without a null check, so starting it
 * with no extras throws. An optional "infant" extra sets the header label before the asset loads.
 */
public class AssetDetails extends AppCompatActivity {

    /**
     * Taken from the application in onCreate and used only in onResume, which sends one screen
     * view each time the screen comes to the front.
     */
    Tracker mTracker;
    /**
     * Its background alpha follows the scroll position through the listener registered in init, so
     * the header fades in as content scrolls under it.
     */
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.video_foreground)
    ImageView videoForeground;
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.video_container)
    ConstraintLayout videoContainer;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ic_menu)
    ImageView icMenu;
    @BindView(R.id.view_infant)
    TextView viewInfant;
    /**
     * Receives the vertical gradient background built in init. The gradient's end point is read
     * from this view's height at the moment the shader is resized.
     */
    @BindView(R.id.overflow)
    ImageView overflow;
    /**
     * Covers the asset request and the favourite toggle. On a successful asset load it stays
     * visible until getSuggestedVideos hides it, so the spinner spans the whole load chain.
     */
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.listing_loader)
    ContentLoadingProgressBar listingLoader;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.play_video)
    ImageView playVideo;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.video_views_count)
    TextView videoCount;
    @BindView(R.id.video_download)
    ImageView videoDownload;
    @BindView(R.id.watch_trailer)
    Button watchTrailer;
    @BindView(R.id.video_favorite)
    ImageView videoFavorite;
    @BindView(R.id.video_favorite_count)
    TextView videoFavoriteCount;
    @BindView(R.id.video_favorite_container)
    LinearLayout videoFavoriteContainer;
    @BindView(R.id.video_watch)
    ImageView videoWatch;
    @BindView(R.id.video_watch_count)
    TextView videoWatchCount;
    @BindView(R.id.video_watch_container)
    LinearLayout videoWatchContainer;
    @BindView(R.id.video_duration)
    TextView videoDuration;
    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.details)
    TextView details;
    @BindView(R.id.title)
    TextView title;
    /**
     * Filled only by getSuggestedVideos, which gives it one LinearPageCategoriesAdapter over
     * videosData. A new adapter and layout manager are set on each path that shows it.
     */
    @BindView(R.id.listing)
    RecyclerView listing;
    @BindView(R.id.video_download_cancel_container)
    LinearLayout videoDownloadCancelContainer;
    @BindView(R.id.director_input)
    TextView directorInput;
    @BindView(R.id.cast_input)
    TextView castInput;
    @BindView(R.id.download_status)
    TextView downloadStatus;
    @BindView(R.id.download_cancel)
    ImageView downloadCancel;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.video_download_container)
    LinearLayout videoDownloadContainer;
    @BindView(R.id.asset_genre)
    TextView assetGenre;
    @BindView(R.id.asset_date)
    TextView assetDate;
    @BindView(R.id.genre_divider)
    View genreDivider;
    @BindView(R.id.cast_crew_container)
    LinearLayout castCrewContainer;
    @BindView(R.id.details_container)
    LinearLayout detailsContainer;
    @BindView(R.id.movie_details_container)
    LinearLayout movieDetailsContainer;
    @BindView(R.id.cast)
    LinearLayout cast;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.director)
    LinearLayout director;
    @BindView(R.id.genre_date_container)
    LinearLayout genreDateContainer;
    /**
     * Set from the asset response. Its ids go into the related and suggested requests, and the
     * first entry's name labels the header when the asset has no menu category.
     */
    private ArrayList<PrimaryNavigationData> primaryNavigation;
    private ArrayList<GenreData> genre;
    /**
     * Holds the trailer URL, or "" when the asset has none. setPlayTrailer calls equals on it, so
     * it must be set by an asset response before that handler runs.
     */
    private String trailerUrl;
    /**
     * assetType starts as "" and is then replaced by the server value, which may be null.
     * setPlayVideo checks for null before comparing it with "trailer".
     */
    private String video_details, assetType = "";
    /**
     * Header label and audience value passed on to the player, search and the listing adapter. It
     * comes from the intent and may be null.
     */
    private String infant;
    /**
     * playbackUrl is the asset stream. posterUrl is the image shown in the header, and the player
     * receives it. Both are refreshed on every asset response, including the one fetched from
     * onResume.
     */
    private String playbackUrl, posterUrl;
    /**
     * Bookmark passed to the player as a string. It starts from the server's bookmark value and is
     * replaced by the position the player returns through onActivityResult.
     */
    private String playbackPosition;
    /**
     * True once this user has watched the asset. onActivityResult uses it so a single screen visit
     * raises the displayed watch count by at most one.
     */
    private boolean isWatched;
    /**
     * Compared case-insensitively with the yes_check string to decide whether an age-consent popup
     * comes before playback. Each asset response resets it to "".
     */
    private String isContentRating;
    /**
     * Set true when the asset type is "premium" or isPremium() is 1. Nothing shown here sets it
     * back to false, so once true it stays true for this screen.
     */
    private boolean isPremiumAsset;
    /**
     * True when the stored or freshly checked usage type is "free" in any case. It picks the
     * wording of the plan dialog built in checkPlanValidity.
     */
    private boolean isFree;
    /**
     * Navigation entries handed on to the menu, search, player and listing adapter, so those
     * screens can show the same navigation.
     */
    private ArrayList<NavigationInnerData> navList;
    /**
     * Menu categories of the asset. The first one's name labels the header, and every id is sent
     * with the related and suggested requests.
     */
    private ArrayList<MenuCategoryData> menuCategory = new ArrayList<>();
    /**
     * Sections for the listing. getRelatedVideos adds the related section first and
     * getSuggestedVideos then adds its own, so the adapter always shows related above suggested.
     */
    private final ArrayList<PageCategoryData> videosData = new ArrayList<>();
    /**
     * Null until the first successful asset response. The share, menu, favourite sign-in and play
     * handlers call methods on it, so they rely on that response having arrived.
     */
    AssetDetailsData assetData;
    int downloadId = 0;
    /**
     * Download sizes in whole megabytes, filled asynchronously by probeDownloadSizes. They stay 0
     * when offline download is off, when the user is a guest, or before a probe finishes.
     */
    double highVideoQualitySize = 0, mediumVideoQualitySize = 0, lowVideoQualitySize = 0;
    /**
     * Full download URLs for the three qualities, built from path in the asset callbacks. They are
     * "" whenever downloads are not offered.
     */
    String highUrlFile = "", mediumUrlFile = "", lowUrlFile = "", mDownloadUrl;
    private String path = "", copyrightText = "";
    /**
     * Set true whenever the full video is launched for a result. getAssetDetails skips
     * getRelatedVideos while it is true, so the listing is not rebuilt on top of the existing
     * sections.
     */
    private boolean refreshScreen = false;
    private int isPremium;
    /**
     * Stored preference minutes converted to milliseconds at each asset response.
     */
    long expiration_time;
    /**
     * Related videos without the current asset, refilled by getRelatedVideos. Each player launch
     * passes this list as "suggested_videos".
     */
    ArrayList<AssetDetailsData> relatedVideoList = new ArrayList<>();
    /**
     * Last footer links received. They are also pushed into AppUtil.Footerdata, which is what
     * showMenu actually reads.
     */
    ArrayList<FooterLinksInnerData> footerLinksData;

    @OnClick(R.id.video_watch_container)
    void setVideoWatchContainer() {
        // Shares a plain-text message through the system chooser, built from the asset title and a
        // share link that carries path as its id.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The title is lower-cased and each space becomes a hyphen, so "My Show" becomes
        // "my-show". A newline then separates it from the link. A null title from the server would
        // throw here.
        sendIntent.putExtra(Intent.EXTRA_TEXT, assetData.getTitle().toLowerCase().
                replace(" ", "-") + "\nhttps://share.example/sharemeta.php?id=" + path);
        sendIntent.setType("text/plain");
        // A null chooser title lets the system use its default heading.
        startActivity(Intent.createChooser(sendIntent, null));
    }

    @OnClick(R.id.ic_menu)
    void showMenu() {
        // Stores the current asset path before opening the custom menu, so menu actions can tell
        // which asset was open. The cached footer links are handed over as they stand.
        Prefs.getPrefInstance().setValue(AssetDetails.this, "open_assest_path", assetData.getPath());
        AppUtil.showCustomMenu(AssetDetails.this, icMenu, navList, AppUtil.Footerdata.getFooterData(), infant);
    }

    @OnClick(R.id.back)
    void setBack() {
        // Only finishes the activity. Unlike onBackPressed, it does not change
        // AppUtil.activityCount.
        finish();
    }


    @OnClick(R.id.play_video)
    void setPlayVideo() {
        // Blocks repeat taps while a popup or launch is in progress. Each branch below turns
        // clickability back on when its popup button is pressed or the player is started directly.
        playVideo.setClickable(false);
        // A trailer asset skips premium, login and plan checks entirely. It plays playbackUrl with
        // an empty path and position, so no bookmark is sent or returned.
        if (assetType != null && assetType.toLowerCase().equals("trailer".toLowerCase())) {
            // An empty playbackUrl leads to the source-error popup instead of the player. A null
            // value would throw here.
            if (!playbackUrl.equals("")) {
                // The age-consent popup appears only when isContentRating matches yes_check. Since
                // each asset response sets it to "", this branch depends on some later assignment.
                if (isContentRating.toLowerCase().equals(getResources().getString(R.string.yes_check).toLowerCase())) {
                    View layout = LayoutInflater.from(AssetDetails.this).
                            inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                    // The popup blurs the screen behind it with a dark tint at alpha 180 of 255,
                    // about 71 percent. It cannot be dismissed by back or by touching outside, so
                    // only its two buttons close it, and each of them restores play clickability.
                    BlurPopupWindow builder = new BlurPopupWindow.Builder<>(this)
                            .setContentView(layout)
                            .setGravity(Gravity.CENTER)
                            .setScaleRatio(0.2f)
                            .setBlurRadius(10)
                            .setAnimationDuration(100)
                            .setTintColor(Color.argb(180, 0, 0, 0))
                            .setDismissOnClickBack(false)
                            .setDismissOnTouchBackground(false)
                            .build();
                    // The popup is shown first and its texts are filled right after, on the same
                    // layout instance it displays.
                    builder.show();
                    ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.age_consent));
                    (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    ((Button) (layout.findViewById(R.id.dialog_cancel))).setText(getResources().getString(R.string.no));
                    ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.yes));

                    (layout.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                        // Cancel only closes the popup. No analytics event is sent and nothing is
                        // launched.
                        playVideo.setClickable(true);
                        builder.dismiss();
                    });

                    (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                        // Consent given: the popup closes, an "attended_movie" event is recorded
                        // with the trailer's label, and then the player opens.
                        playVideo.setClickable(true);
                        builder.dismiss();
                        Properties attendMovie = new Properties();
                        attendMovie.addAttribute("attended_trailer_title", assetData.getLabel());
                        MoEHelper.getInstance(getApplicationContext()).trackEvent("attended_movie", attendMovie);
                        // Started with startActivity rather than for a result, so onActivityResult
                        // never sees trailer playback and the watch count is unaffected.
                        startActivity(new Intent(AssetDetails.this, VideoPlayer.class)
                                .putExtra("infant", infant).putExtra("path", "")
                                .putExtra("playback_url", trailerUrl)
                                .putExtra("playback_position", "")
                                .putExtra("poster_url", posterUrl)
                                .putExtra("copyRightText", copyrightText));
                    });
                } else {
                    // Without consent gating, clickability returns at once because no popup is
                    // open.
                    playVideo.setClickable(true);
                    Properties attendMovie = new Properties();
                    attendMovie.addAttribute("attended_trailer_title", assetData.getLabel());
                    MoEHelper.getInstance(getApplicationContext()).trackEvent("attended_movie", attendMovie);
                    startActivity(new Intent(AssetDetails.this, VideoPlayer.class)
                            .putExtra("infant", infant).putExtra("path", "")
                            .putExtra("playback_url", playbackUrl)
                            .putExtra("playback_position", "")
                            .putExtra("poster_url", posterUrl)
                            .putExtra("copyRightText", copyrightText));
                }
            } else {
                // Source-error popup for an empty playback URL. It has a single OK button that
                // closes it and makes play clickable again.
                View layout = LayoutInflater.from(AssetDetails.this).
                        inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                BlurPopupWindow builder = new BlurPopupWindow.Builder<>(this)
                        .setContentView(layout)
                        .setGravity(Gravity.CENTER)
                        .setScaleRatio(0.2f)
                        .setBlurRadius(10)
                        .setAnimationDuration(100)
                        .setTintColor(Color.argb(180, 0, 0, 0))
                        .setDismissOnClickBack(false)
                        .setDismissOnTouchBackground(false)
                        .build();
                // Showing a popup on a destroyed activity would fail, so show is skipped then. The
                // texts are still set on the detached layout.
                if (!isDestroyed()) {
                    builder.show();
                }
                ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.video_source_error));
                (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                // The cancel button is hidden, leaving OK as the only way out.
                layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.ok));

                (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                    playVideo.setClickable(true);
                    builder.dismiss();
                });
            }
        } else {
            // Non-premium assets play immediately with no login or plan check.
            if (!isPremiumAsset) {
                playVideo.setClickable(true);
                Properties attendMovie = new Properties();
                // The attribute key is "attended_movie_title" here, while the trailer paths use
                // "attended_trailer_title" under the same event name.
                attendMovie.addAttribute("attended_movie_title", assetData.getLabel());
                MoEHelper.getInstance(getApplicationContext()).trackEvent("attended_movie", attendMovie);
                // Marks that the player was opened from this screen. getAssetDetails reads this
                // flag before fetching related videos.
                refreshScreen = true;
                Bundle bundle = new Bundle();
                // nav_list travels as a Serializable ArrayList and suggested_videos as a
                // Parcelable list, so the player can show the related items without another
                // request.
                bundle.putSerializable("nav_list", navList);
                bundle.putParcelableArrayList("suggested_videos", relatedVideoList);
                // Request code 1010 is the one onActivityResult matches in order to read back the
                // watch flag and playback position.
                startActivityForResult(new Intent(AssetDetails.this, VideoPlayer.class)
                                .putExtra("infant", infant).putExtra("path", path)
                                .putExtra("playback_url", playbackUrl)
                                .putExtra("playback_position", playbackPosition)
                                .putExtra("poster_url", posterUrl)
                                .putExtra("title", assetData.getLabel())
                                .putExtras(bundle)
                                .putExtra("copyRightText", copyrightText)
                        , 1010);
            } else {
                // The stored login_access value equals the skip_text string when the user chose to
                // skip login. Such guests go to the sign-in prompt further down instead.
                if (!Prefs.getPrefInstance().getValue(AssetDetails.this, "login_access", "").equals(getResources().getString(R.string.skip_text))) {
                    // isPremiumAsset is always true inside this else branch, so only the plan flag
                    // decides. Any stored value other than the exact string "true", including a
                    // missing one, counts as no active plan.
                    if (isPremiumAsset && !Prefs.getPrefInstance().getValue(AssetDetails.this, "is_active_plan", "").equals("true")) {
                        // The subscribe popup appears after 1000 ms. Until the user presses one of
                        // its buttons, play stays unclickable.
                        new Handler().postDelayed(() -> {
                            View layout = LayoutInflater.from(AssetDetails.this).
                                    inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                            BlurPopupWindow builder = new BlurPopupWindow.Builder<>(this)
                                    .setContentView(layout)
                                    .setGravity(Gravity.CENTER)
                                    .setScaleRatio(0.2f)
                                    .setBlurRadius(10)
                                    .setAnimationDuration(100)
                                    .setTintColor(Color.argb(180, 0, 0, 0))
                                    .setDismissOnClickBack(false)
                                    .setDismissOnTouchBackground(false)
                                    .build();
                            builder.show();
                            ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.subscribe_to_continue));
                            (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            layout.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
                            ((Button) (layout.findViewById(R.id.dialog_cancel))).setText(getResources().getString(R.string.cancel));
                            ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.subscribe));
                            (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                                playVideo.setClickable(true);
                                builder.dismiss();
                                // Saves the asset path before leaving, so the plan flow can know
                                // which asset was open.
                                Prefs.getPrefInstance().setValue(AssetDetails.this, "open_assest_path", assetData.getPath());
                                // The "assetdetail" access value tells PlanSelection where it was
                                // opened from.
                                startActivity(new Intent(AssetDetails.this, PlanSelection.class).putExtra("access", "assetdetail"));
                            });
                            (layout.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                                playVideo.setClickable(true);
                                builder.dismiss();
                            });
                        }, 1000);
                    } else {
                        // The logged-in user has an active plan at this point, so the checks from
                        // here on match the free-asset path: empty URL, then optional consent,
                        // then the player.
                        if (!playbackUrl.equals("")) {
                            // Same consent rule as the trailer branch. Here the launch passes the
                            // real path and bookmark and expects a result.
                            if (isContentRating.toLowerCase().equals(getResources().getString(R.string.yes_check).toLowerCase())) {
                                View layout = LayoutInflater.from(AssetDetails.this).
                                        inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                                BlurPopupWindow builder = new BlurPopupWindow.Builder<>(this)
                                        .setContentView(layout)
                                        .setGravity(Gravity.CENTER)
                                        .setScaleRatio(0.2f)
                                        .setBlurRadius(10)
                                        .setAnimationDuration(100)
                                        .setTintColor(Color.argb(180, 0, 0, 0))
                                        .setDismissOnClickBack(false)
                                        .setDismissOnTouchBackground(false)
                                        .build();
                                builder.show();
                                ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.age_consent));
                                (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                ((Button) (layout.findViewById(R.id.dialog_cancel))).setText(getResources().getString(R.string.no));
                                ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.yes));

                                (layout.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                                    playVideo.setClickable(true);
                                    builder.dismiss();
                                });

                                (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                                    playVideo.setClickable(true);
                                    builder.dismiss();
                                    Properties attendMovie = new Properties();
                                    attendMovie.addAttribute("attended_movie_title", assetData.getLabel());
                                    MoEHelper.getInstance(getApplicationContext()).trackEvent("attended_movie", attendMovie);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("nav_list", navList);
                                    bundle.putParcelableArrayList("suggested_videos", relatedVideoList);
                                    // Set before launching, matching the non-premium path, so
                                    // returning from the player never triggers another
                                    // related-videos fetch.
                                    refreshScreen = true;
                                    startActivityForResult(new Intent(AssetDetails.this, VideoPlayer.class).putExtras(bundle)
                                                    .putExtra("infant", infant).putExtra("title", assetData.getLabel())
                                                    .putExtra("path", path)
                                                    .putExtra("playback_url", playbackUrl)
                                                    .putExtra("playback_position", playbackPosition)
                                                    .putExtra("poster_url", posterUrl)
                                                    .putExtra("copyRightText", copyrightText)
                                            , 1010);

                                });
                            } else {
                                // No consent needed, so play becomes clickable again at once and
                                // the player launches with request code 1010.
                                playVideo.setClickable(true);
                                Properties attendMovie = new Properties();
                                attendMovie.addAttribute("attended_movie_title", assetData.getLabel());
                                MoEHelper.getInstance(getApplicationContext()).trackEvent("attended_movie", attendMovie);
                                refreshScreen = true;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("nav_list", navList);
                                bundle.putParcelableArrayList("suggested_videos", relatedVideoList);
                                startActivityForResult(new Intent(AssetDetails.this, VideoPlayer.class).putExtras(bundle)
                                                .putExtra("infant", infant).putExtra("title", assetData.getLabel())
                                                .putExtra("path", path)
                                                .putExtra("playback_url", playbackUrl)
                                                .putExtra("playback_position", playbackPosition)
                                                .putExtra("poster_url", posterUrl)
                                                .putExtra("copyRightText", copyrightText)
                                        , 1010);
                            }
                        } else {
                            // Source-error popup for a premium asset with no playback URL. It
                            // behaves like the one in the trailer branch.
                            View layout = LayoutInflater.from(AssetDetails.this).
                                    inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                            BlurPopupWindow builder = new BlurPopupWindow.Builder<>(this)
                                    .setContentView(layout)
                                    .setGravity(Gravity.CENTER)
                                    .setScaleRatio(0.2f)
                                    .setBlurRadius(10)
                                    .setAnimationDuration(100)
                                    .setTintColor(Color.argb(180, 0, 0, 0))
                                    .setDismissOnClickBack(false)
                                    .setDismissOnTouchBackground(false)
                                    .build();
                            // Guarded for the same reason as the trailer error popup: showing on a
                            // destroyed activity is skipped.
                            if (!isDestroyed()) {
                                builder.show();
                            }
                            ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.video_source_error));
                            (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.ok));

                            (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                                playVideo.setClickable(true);
                                builder.dismiss();
                            });
                        }
                    }
                } else {
                    // Guest users see a sign-in prompt after 1000 ms. Play stays unclickable until
                    // they press one of its buttons.
                    new Handler().postDelayed(() -> {
                        View layout = LayoutInflater.from(AssetDetails.this).
                                inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                        BlurPopupWindow builder = new BlurPopupWindow.Builder<>(this)
                                .setContentView(layout)
                                .setGravity(Gravity.CENTER)
                                .setScaleRatio(0.2f)
                                .setBlurRadius(10)
                                .setAnimationDuration(100)
                                .setTintColor(Color.argb(180, 0, 0, 0))
                                .setDismissOnClickBack(false)
                                .setDismissOnTouchBackground(false)
                                .build();
                        builder.show();
                        ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.login_to_continue));
                        (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        layout.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
                        ((Button) (layout.findViewById(R.id.dialog_cancel))).setText(getResources().getString(R.string.cancel));
                        ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.sign_in));
                        (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                            playVideo.setClickable(true);
                            builder.dismiss();
                            // Sign-in clears the stored profile keys one by one but keeps
                            // login_access and login_account, unlike the 401 sign-out paths, which
                            // also remove those two.
                            Prefs.getPrefInstance().remove(AssetDetails.this, "token");
                            Prefs.getPrefInstance().remove(AssetDetails.this, "user_name");
                            Prefs.getPrefInstance().remove(AssetDetails.this, "user_full_name");
                            Prefs.getPrefInstance().remove(AssetDetails.this, "email");
                            Prefs.getPrefInstance().remove(AssetDetails.this, "user_about");
                            Prefs.getPrefInstance().remove(AssetDetails.this, "user_gender");
                            Prefs.getPrefInstance().remove(AssetDetails.this, "phone_number");
                            Prefs.getPrefInstance().remove(AssetDetails.this, "profile_image");
                            Prefs.getPrefInstance().remove(AssetDetails.this, "user_dob");
                            Prefs.getPrefInstance().remove(AssetDetails.this, "user_id");
                            // Keeps the asset id and path in preferences across the trip to Login,
                            // so the asset can be found again after sign-in.
                            Prefs.getPrefInstance().setValue(AssetDetails.this, "asset_id", path);
                            Prefs.getPrefInstance().setValue(AssetDetails.this, "open_assest_path", assetData.getPath());
                            // Login opens on top of this screen without clearing the task, so this
                            // activity stays on the back stack.
                            startActivity(new Intent(AssetDetails.this, Login.class));
                        });
                        (layout.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                            playVideo.setClickable(true);
                            builder.dismiss();
                        });
                    }, 1000);
                }
            }
        }
    }

    /**
     * Trailer button handler. It never changes play clickability. It always passes an empty path
     * and position and starts the player without a result, so the watch count is unaffected.
     */
    @OnClick(R.id.watch_trailer)
    void setPlayTrailer() {
        // trailerUrl is "" when the asset has no mapped trailer, which leads to the source-error
        // popup below.
        if (!trailerUrl.equals("")) {
            if (isContentRating.toLowerCase().equals(getResources().getString(R.string.yes_check).toLowerCase())) {
                View layout = LayoutInflater.from(AssetDetails.this).
                        inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                BlurPopupWindow builder = new BlurPopupWindow.Builder<>(this)
                        .setContentView(layout)
                        .setGravity(Gravity.CENTER)
                        .setScaleRatio(0.2f)
                        .setBlurRadius(10)
                        .setAnimationDuration(100)
                        .setTintColor(Color.argb(180, 0, 0, 0))
                        .setDismissOnClickBack(false)
                        .setDismissOnTouchBackground(false)
                        .build();
                builder.show();
                ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.age_consent));
                (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                ((Button) (layout.findViewById(R.id.dialog_cancel))).setText(getResources().getString(R.string.no));
                ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.yes));

                (layout.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> builder.dismiss());

                (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                    // Consent given. This launch also passes the title, nav list and related
                    // videos, unlike the trailer branch of setPlayVideo.
                    builder.dismiss();
                    Properties attendMovie = new Properties();
                    attendMovie.addAttribute("attended_trailer_title", assetData.getLabel());
                    MoEHelper.getInstance(getApplicationContext()).trackEvent("attended_movie", attendMovie);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("nav_list", navList);
                    bundle.putParcelableArrayList("suggested_videos", relatedVideoList);
                    startActivity(new Intent(AssetDetails.this, VideoPlayer.class)
                            .putExtra("infant", infant).putExtra("title", assetData.getLabel()).putExtras(bundle)
                            .putExtra("path", "")
                            .putExtra("playback_url", trailerUrl)
                            .putExtra("playback_position", "")
                            .putExtra("poster_url", posterUrl)
                            .putExtra("copyRightText", copyrightText));
                });
            } else {
                // No consent needed. An analytics event is recorded first, then the player starts.
                Properties attendMovie = new Properties();
                attendMovie.addAttribute("attended_trailer_title", assetData.getLabel());
                MoEHelper.getInstance(getApplicationContext()).trackEvent("attended_movie", attendMovie);
                Bundle bundle = new Bundle();
                bundle.putSerializable("nav_list", navList);
                bundle.putParcelableArrayList("suggested_videos", relatedVideoList);
                startActivity(new Intent(AssetDetails.this, VideoPlayer.class)
                        .putExtra("infant", infant).putExtras(bundle).putExtra("title", assetData.getLabel())
                        .putExtra("path", "")
                        .putExtra("playback_url", trailerUrl)
                        .putExtra("playback_position", "")
                        .putExtra("poster_url", posterUrl)
                        .putExtra("copyRightText", copyrightText));
            }
        } else {
            // Shown when the asset has no trailer URL. It has a single OK button that only closes
            // it.
            View layout = LayoutInflater.from(AssetDetails.this).
                    inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
            BlurPopupWindow builder = new BlurPopupWindow.Builder<>(this)
                    .setContentView(layout)
                    .setGravity(Gravity.CENTER)
                    .setScaleRatio(0.2f)
                    .setBlurRadius(10)
                    .setAnimationDuration(100)
                    .setTintColor(Color.argb(180, 0, 0, 0))
                    .setDismissOnClickBack(false)
                    .setDismissOnTouchBackground(false)
                    .build();
            // Skips showing on a destroyed activity.
            if (!isDestroyed()) {
                builder.show();
            }
            ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.video_source_error));
            (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.ok));

            (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> builder.dismiss());
        }
    }

    @OnClick(R.id.search)
    void setSearch() {
        // Search receives the same nav list and audience label that this screen was given.
        Bundle bundle = new Bundle();
        bundle.putSerializable("nav_list", navList);
        startActivity(new Intent(getApplicationContext(), Search.class).putExtras(bundle)
                .putExtra("infant", infant));
    }

    @OnClick(R.id.home)
    void showHome() {
        // Home navigation is left entirely to AppUtil.callHome.
        AppUtil.callHome(AssetDetails.this);
    }

    @OnClick(R.id.video_favorite_container)
    void setVideoFavorite() {
        // Guests cannot like assets. They get the delayed sign-in prompt in the else branch
        // instead.
        if (!Prefs.getPrefInstance().getValue(AssetDetails.this, "login_access", "").equals(getResources().getString(R.string.skip_text))) {
            if (AppUtil.isInternetAvailable(AssetDetails.this)) {
                loader.setVisibility(View.VISIBLE);
                // The body carries language (default "1"), asset id and user id. A JSONException
                // is only logged, so the request still goes out with whatever keys were added.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("langId", Prefs.getPrefInstance().getValue(AssetDetails.this, "selected_language", "1"));
                    jsonObject.put("assetId", path);
                    jsonObject.put("userId", Prefs.getPrefInstance().getValue(AssetDetails.this, "user_id", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String parameters = jsonObject.toString();
                RequestBody requestBody = RequestBody.create(parameters, MediaType.parse("application/json"));
                Call<AddRemoveFavouriteResponse> call;
                // The heart's current selected state decides the call. A selected heart sends a
                // remove request, an unselected one sends an add request.
                if (videoFavorite.isSelected()) {
                    call = APIUtils.getAPIService().remove_video_favorite(requestBody);
                } else {
                    call = APIUtils.getAPIService().add_video_favorite(requestBody);
                }
                call.enqueue(new Callback<AddRemoveFavouriteResponse>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(@NonNull Call<AddRemoveFavouriteResponse> call, @NonNull Response<AddRemoveFavouriteResponse> response) {
                        // Hidden first on every response, so no branch below leaves the spinner
                        // running.
                        loader.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getSuccess()) {
                                if (response.body().getData() != null) {
                                    // The local selection is flipped only after the server
                                    // confirms. The like count shown comes from the server rather
                                    // than from adding or subtracting one locally.
                                    videoFavorite.setSelected(!videoFavorite.isSelected());
                                    videoFavoriteCount.setText(String.valueOf(response.body().getData().getLikesCount()));
                                    AppUtil.show_Snackbar(AssetDetails.this, scrollView, response.body().getMessage(), false);
                                } else {
                                    AppUtil.show_Snackbar(AssetDetails.this, scrollView, getString(R.string.something_went_wrong), true);
                                }
                            } else {
                                AppUtil.show_Snackbar(AssetDetails.this, scrollView, getString(R.string.something_went_wrong), true);
                            }
                        } else {
                            // HTTP 401 leads to a forced sign-out dialog after 1000 ms. Any other
                            // failure only shows a snackbar.
                            if (response.code() == 401) {
                                loader.setVisibility(View.GONE);
                                new Handler().postDelayed(() -> {
                                    View layout = LayoutInflater.from(AssetDetails.this).
                                            inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                                    // A non-cancelable dialog, so back cannot close it. Its only
                                    // button signs the user out.
                                    new AlertDialog.Builder(AssetDetails.this).setCancelable(false).setView(layout).show();
                                    ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                                    (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                    ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.sign_out));
                                    (layout.findViewById(R.id.dialog_ok)).setOnClickListener(v -> {
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "token");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_name");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_full_name");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "email");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_about");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_gender");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "phone_number");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "profile_image");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_dob");
                                        // The 401 path also removes login_access and
                                        // login_account, so the next launch treats the user as
                                        // fully signed out rather than as a guest.
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "login_access");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "login_account");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_id");
                                        // setFlags overwrites the flag that addFlags set just
                                        // before it. The intent ends up with NEW_TASK and
                                        // CLEAR_TASK, which clear the whole task before Login
                                        // starts.
                                        startActivity(new Intent(AssetDetails.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        finish();
                                    });
                                }, 1000);
                            } else {
                                AppUtil.show_Snackbar(AssetDetails.this, scrollView, getString(R.string.something_went_wrong), true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AddRemoveFavouriteResponse> call, @NonNull Throwable t) {
                        // A network failure leaves the heart and count unchanged.
                        t.printStackTrace();
                        loader.setVisibility(View.GONE);
                        AppUtil.show_Snackbar(AssetDetails.this, scrollView, getString(R.string.something_went_wrong), true);
                    }
                });
            } else {
                // Offline: nothing is sent and the heart stays as it was.
                loader.setVisibility(View.GONE);
                AppUtil.show_Snackbar(AssetDetails.this, scrollView, getString(R.string.no_internet_connection), false);
            }
        } else {
            // Guest path. The sign-in popup appears after 1000 ms and mirrors the one in
            // setPlayVideo, except that cancel here only closes the popup.
            loader.setVisibility(View.GONE);
            new Handler().postDelayed(() -> {
                View layout = LayoutInflater.from(AssetDetails.this).
                        inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                BlurPopupWindow builder = new BlurPopupWindow.Builder<>(this)
                        .setContentView(layout)
                        .setGravity(Gravity.CENTER)
                        .setScaleRatio(0.2f)
                        .setBlurRadius(10)
                        .setAnimationDuration(100)
                        .setTintColor(Color.argb(180, 0, 0, 0))
                        .setDismissOnClickBack(false)
                        .setDismissOnTouchBackground(false)
                        .build();
                builder.show();
                ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.login_to_continue));
                (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                layout.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
                ((Button) (layout.findViewById(R.id.dialog_cancel))).setText(getResources().getString(R.string.cancel));
                ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.sign_in));
                (layout.findViewById(R.id.dialog_ok)).setOnClickListener(v -> {
                    Prefs.getPrefInstance().remove(AssetDetails.this, "token");
                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_name");
                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_full_name");
                    Prefs.getPrefInstance().remove(AssetDetails.this, "email");
                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_about");
                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_gender");
                    Prefs.getPrefInstance().remove(AssetDetails.this, "phone_number");
                    Prefs.getPrefInstance().remove(AssetDetails.this, "profile_image");
                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_dob");
                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_id");
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "asset_id", path);
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "open_assest_path", assetData.getPath());
                    startActivity(new Intent(AssetDetails.this, Login.class));
                });
                (layout.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> builder.dismiss());
            }, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. The plan check and the footer fetch start first, then the stale
        // asset-path keys are cleared, and only then does init bind the views and start the asset
        // request.
        super.onCreate(savedInstanceState);
        // AppUtil.setLanguage picks the layout resource for the selected language, and that result
        // is what gets inflated.
        setContentView(AppUtil.setLanguage(AssetDetails.this, R.layout.activity_asset_details));
        ButterKnife.bind(this);
        mTracker = PelraLix.getDefaultTracker();
        // Starts from the cached usage_type so isFree has a value before checkPlanValidity
        // answers.
        isFree = Prefs.getPrefInstance().getValue(AssetDetails.this, "usage_type", "").toLowerCase().equals("free".toLowerCase());
        checkPlanValidity();
        // Footer links are fetched only when the shared cache is empty, so later screens reuse
        // what one screen already loaded.
        if (AppUtil.Footerdata.getFooterData().size() == 0) {
            getFooterDetails();
        }
        // Removes leftovers from an earlier sign-in or plan trip, so old values cannot point at
        // another asset.
        Prefs.getPrefInstance().remove(AssetDetails.this, "asset_id");
        Prefs.getPrefInstance().remove(AssetDetails.this, "asset_Type");
        Prefs.getPrefInstance().remove(AssetDetails.this, "open_assest_path");
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the full-video launches (request 1010) that end with RESULT_OK are read.
        // Trailer launches are started without a result.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                // A missing isAddedToWatchlist extra counts as true. The count then rises once and
                // isWatched blocks any later increment on this screen.
                if (!isWatched && data.getBooleanExtra("isAddedToWatchlist", true)) {
                    isWatched = true;
                    // Increments the displayed number itself, for example "12" becomes "13",
                    // without asking the server. The next onResume refresh replaces it with the
                    // server value.
                    int watchCount = Integer.parseInt(videoWatchCount.getText().toString()) + 1;
                    videoWatchCount.setText(String.valueOf(watchCount));
                }
                // The player's position arrives as a double and is stored as its string form. For
                // example 95.5 becomes "95.5", and a missing extra gives "0.0". That string is
                // what the next launch sends as playback_position.
                playbackPosition = String.valueOf(data.getDoubleExtra("playback_position", 0));
            }
        }
    }

    private void checkPlanValidity() {
        // Guests have no plan, so nothing is checked for them.
        if (!Prefs.getPrefInstance().getValue(AssetDetails.this, "login_access", "").equals(getResources().getString(R.string.skip_text))) {
            // Offline, the check is skipped silently. The cached is_active_plan stays as it was.
            if (AppUtil.isInternetAvailable(AssetDetails.this)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("langId", Prefs.getPrefInstance().getValue(AssetDetails.this, "selected_language", "1"));
                    jsonObject.put("userId", Prefs.getPrefInstance().getValue(AssetDetails.this, "user_id", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String parameters = jsonObject.toString();
                // The JSON is passed to the service as a string rather than as a request body.
                APIUtils.getAPIService().check_plan_validity(parameters).enqueue(new Callback<PlanValidityResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PlanValidityResponse> call, @NonNull Response<PlanValidityResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getSuccess()) {
                                if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                    // Writes the plan state to preferences. setPlayVideo later
                                    // gates premium playback on the is_active_plan string, and
                                    // onCreate seeds isFree from usage_type.
                                    Prefs.getPrefInstance().setValue(AssetDetails.this, "is_active_plan", response.body().getData().get(0).getIsActivePlan().toString());
                                    Prefs.getPrefInstance().setValue(AssetDetails.this, "usage_type", response.body().getData().get(0).getUsageType().toString());
                                    // Refreshes isFree from the same response so the dialog text
                                    // below matches it.
                                    isFree = response.body().getData().get(0).getUsageType().toLowerCase().equals("free".toLowerCase());
                                    // This branch runs when the server reports isActivePlan as
                                    // true. It preloads Checkout and prepares the plan dialog
                                    // layout.
                                    if (response.body().getData().get(0).getIsActivePlan()) {
                                        Checkout.preload(AssetDetails.this);
                                        View layout = LayoutInflater.from(AssetDetails.this).
                                                inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.plan_dialog), null);
                                        // A free user sees trial-expired wording. A paying user
                                        // sees subscription-expired wording.
                                        if (isFree) {
                                            ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.free_trial_expired));
                                            ((TextView) layout.findViewById(R.id.dialog_text_desc)).setText(getResources().getString(R.string.upgrade_now));
                                        } else {
                                            ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.subscription_plan_expired));
                                            ((TextView) layout.findViewById(R.id.dialog_text_desc)).setText(getResources().getString(R.string.subscribe_now));
                                        }
                                        (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                        ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.go_to_plans));
                                        ((Button) (layout.findViewById(R.id.dialog_cancel))).setText(getResources().getString(R.string.sign_out));

                                        (layout.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> {
                                            // Sign-out first asks for confirmation on a second
                                            // layout. Its yes button clears the same profile keys
                                            // as the 401 path.
                                            View layout1 = LayoutInflater.from(AssetDetails.this).
                                                    inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                                            ((TextView) layout1.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.sign_out_text));
                                            ((Button) (layout1.findViewById(R.id.dialog_cancel))).setText(getResources().getString(R.string.cancel));
                                            ((Button) (layout1.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.yes));

                                            (layout1.findViewById(R.id.dialog_ok)).setOnClickListener(v1 -> {
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "token");
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "user_name");
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "user_full_name");
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "email");
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "user_about");
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "user_gender");
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "phone_number");
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "profile_image");
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "user_dob");
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "login_access");
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "login_account");
                                                Prefs.getPrefInstance().remove(AssetDetails.this, "user_id");
                                                startActivity(new Intent(AssetDetails.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                finish();
                                            });
                                        });

                                        (layout.findViewById(R.id.dialog_ok)).setOnClickListener(v -> {
                                            // Opens PlanSelection with "plans" as the access value
                                            // in a fresh task and finishes this screen.
                                            startActivity(new Intent(AssetDetails.this, PlanSelection.class).putExtra("access", "plans").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            finish();
                                        });
                                    }
                                }
                            }
                        } else {
                            // 401 leads to the forced sign-out dialog after 1000 ms, like the
                            // other callbacks.
                            if (response.code() == 401) {
                                new Handler().postDelayed(() -> {
                                    View layout = LayoutInflater.from(AssetDetails.this).
                                            inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                                    new AlertDialog.Builder(AssetDetails.this).setCancelable(false).setView(layout).show();
                                    ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                                    (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                    ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.sign_out));
                                    (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "token");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_name");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_full_name");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "email");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_about");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_gender");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "phone_number");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "profile_image");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_dob");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "login_access");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "login_account");
                                        Prefs.getPrefInstance().remove(AssetDetails.this, "user_id");
                                        startActivity(new Intent(AssetDetails.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        finish();
                                    });
                                }, 1000);
                            } else {
                                // Other non-2xx responses only set is_api_not_called to "true".
                                // api_not_called_from is left as it was.
                                Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "true");
                            }
                        }
                    }

                    // Transport failures are ignored, leaving the cached plan flags in place.
                    @Override
                    public void onFailure(@NonNull Call<PlanValidityResponse> call, @NonNull Throwable t) {
                    }
                });
            }
        }
    }

    private void setStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtil.setWindowFlag(AssetDetails.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.BLACK);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void init() {
        // The status bar styling is left to AppUtil.setStatusBar.
        AppUtil.setStatusBar(false, 1, AssetDetails.this);
        Prefs.getPrefInstance().remove(AssetDetails.this, "open_assest_path");
        // Hidden here. The asset callbacks also set it GONE whether or not a trailer URL exists.
        watchTrailer.setVisibility(View.GONE);

        // Video foreground (gradient view)
        ShapeDrawable.ShaderFactory videoForegroundShader = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0, videoForeground.getHeight(), new int[]{
                        Color.BLACK, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, Color.BLACK
                }, new float[]{
                        0, 0.45f, 0.5f, 0.55f, 1
                }, Shader.TileMode.REPEAT);
            }
        };

        PaintDrawable foreground_drawable = new PaintDrawable();
        foreground_drawable.setShape(new RectShape());
        foreground_drawable.setShaderFactory(videoForegroundShader);

        // Overflow gradient
        ShapeDrawable.ShaderFactory headerShader = new ShapeDrawable.ShaderFactory() {
            // Recomputed whenever the drawable is resized. The gradient runs from the top to
            // overflow's current height and passes through black, two dark colours and gray, at 0,
            // 45, 55 and 100 percent of that height.
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0, overflow.getHeight(), new int[]{
                        Color.BLACK, getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.black_overlay_dark), getResources().getColor(R.color.colorGray)
                }, new float[]{
                        0, 0.45f, 0.55f, 1
                }, Shader.TileMode.REPEAT);
            }
        };
        PaintDrawable header_drawable = new PaintDrawable();
        header_drawable.setShape(new RectShape());
        header_drawable.setShaderFactory(headerShader);
        // Attaches the gradient to the overflow view so the header area has a shaded backdrop.
        overflow.setBackground(header_drawable);

        // path becomes the asset id for every request on this screen. Nothing checks it for null.
        path = getIntent().getStringExtra("path");
        infant = getIntent().getStringExtra("infant");
        // The intent label wins when present. "parent" or "parents" in any case picks ic_menu, and
        // every other label picks menu_icon. The asset response can later override both the label
        // and the icon.
        if (infant != null && !infant.equals("")) {
            if (infant.equalsIgnoreCase("parents") || infant.equalsIgnoreCase("parent")) {
                viewInfant.setText(infant);
                setMenuImage(icMenu, R.drawable.ic_menu);
            } else {
                viewInfant.setText(infant);
                setMenuImage(icMenu, R.drawable.menu_icon);
            }
        } else {
            // With no intent label, the stored user_category decides. Only the exact lower-cased
            // "parents" shows the fixed "Parents" label; other values are shown as stored.
            if (Prefs.getPrefInstance().getValue(AssetDetails.this, "user_category", "").toLowerCase().equals("parents")) {
                viewInfant.setText("Parents");
                setMenuImage(icMenu, R.drawable.ic_menu);
            } else {
                viewInfant.setText(Prefs.getPrefInstance().getValue(AssetDetails.this, "user_category", ""));
                setMenuImage(icMenu, R.drawable.menu_icon);
            }
        }
        // Content, empty-state text and listing stay hidden until the asset response decides which
        // of them to show.
        title.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        listingLoader.setVisibility(View.GONE);
        listing.setVisibility(View.GONE);
        loader.setIndeterminate(true);
        listingLoader.setIndeterminate(true);
        // An unchecked cast of the Serializable extra. A different type stored under "nav_list"
        // would throw ClassCastException here.
        navList = (ArrayList<NavigationInnerData>) getIntent().getExtras().getSerializable("nav_list");
        // On API 21 and up, both the colour filter and the tint list are set, so the spinner
        // colour holds either way. Older versions get only the colour filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loader.getIndeterminateDrawable().setColorFilter(getResources()
                    .getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
            listingLoader.getIndeterminateDrawable().setColorFilter(getResources()
                    .getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            loader.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.blue)));
            listingLoader.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            loader.setIndeterminateTintMode(PorterDuff.Mode.SRC_IN);
            listingLoader.setIndeterminateTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            loader.getIndeterminateDrawable().setColorFilter(getResources()
                    .getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
            listingLoader.getIndeterminateDrawable().setColorFilter(getResources()
                    .getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
        // Fades the header from transparent to opaque colorPrimaryDark as the content scrolls.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                () -> {
                    if (scrollView.getScrollY() <= 400) {
                        int red = Color.red(getResources().getColor(R.color.colorPrimaryDark));
                        int green = Color.green(getResources().getColor(R.color.colorPrimaryDark));
                        int blue = Color.blue(getResources().getColor(R.color.colorPrimaryDark));
                        int alpha = 0;
                        // Alpha is scrollY divided by 1.5, capped at 255. For example scrollY 300
                        // gives 200, and alpha reaches 255 at about 383. Beyond 400 the else
                        // branch keeps it fully opaque.
                        if (scrollView.getScrollY() / 1.5 <= 255) {
                            alpha = (int) (scrollView.getScrollY() / 1.5);
                        } else {
                            alpha = 255;
                        }
                        header.setBackgroundColor(Color.argb(alpha, red, green, blue));
                    } else {
                        int red = Color.red(getResources().getColor(R.color.colorPrimaryDark));
                        int green = Color.green(getResources().getColor(R.color.colorPrimaryDark));
                        int blue = Color.blue(getResources().getColor(R.color.colorPrimaryDark));
                        // Past 400 px the header is fully opaque.
                        header.setBackgroundColor(Color.argb(255, red, green, blue));
                    }
                }
        );

        // Play stays disabled until getRelatedVideos or getSuggestedVideos gets a response. Those
        // run only after an asset response, so the fields setPlayVideo reads are filled by then.
        playVideo.setClickable(false);
        // Starts the load chain: asset details, with cast in parallel, then related videos, then
        // suggested videos.
        getAssetDetails();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and finishes this activity. The counter and deep-link
        // checks follow.
        super.onBackPressed();
        // AppUtil.activityCount is shared by screens. It drops by one per back press here, and a
        // value below zero is read as the end of the app's own stack.
        AppUtil.activityCount--;
        // Only a deep-link launch (non-empty is_deep) that has run out of screens reopens
        // KidsParentsActivity. The deep-link keys are cleared first so it is not handled again.
        if (AppUtil.activityCount < 0 && !TextUtils.isEmpty(Prefs.getPrefInstance().getValue(AssetDetails.this, "is_deep", ""))) {
            Prefs.getPrefInstance().remove(AssetDetails.this, "is_deep");
            Prefs.getPrefInstance().remove(AssetDetails.this, "deep_linking_id");
            Prefs.getPrefInstance().remove(AssetDetails.this, "deep_linking_type");
            Intent addIntent = new Intent(AssetDetails.this, KidsParentsActivity.class);
            addIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(addIntent);
            finish();
        }
    }

    /**
     * Loads the asset for path and fills the whole detail view. It is the only method that starts
     * the related and suggested chain.
     */
    private void getAssetDetails() {
        if (AppUtil.isInternetAvailable(AssetDetails.this)) {
            // Cast and crew are requested at the same moment and fill their own rows independently
            // of this response.
            getCastCrews();
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                // The body carries device type, user id and language. On JSONException the loader
                // is hidden but the request is still sent.
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(AssetDetails.this, "user_id", ""));
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(AssetDetails.this, "selected_language", "1"));
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            String parameters = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(parameters, MediaType.parse("application/json"));
            // path goes into the request URL and the JSON goes as a string parameter.
            APIUtils.getAPIService().get_asset_details(path, parameters).enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetDetailResponse> call, @NonNull Response<AssetDetailResponse> response) {
                    // Any response, successful or not, resets the not-called flags in preferences.
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "");
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Only the first data entry is used. The rest of the list is
                                // ignored.
                                assetData = response.body().getData().get(0);
                                listingLoader.setVisibility(View.GONE);
                                primaryNavigation = response.body().getData().get(0).getPrimaryNavigation();
                                genre = assetData.getGenre();
                                menuCategory = assetData.getMenuCategory();
                                // A menu category name beats the primary navigation name for the
                                // header label. Both use the same "parent"/"parents" icon rule as
                                // init.
                                if (menuCategory != null && menuCategory.size() != 0) {
                                    viewInfant.setText(menuCategory.get(0).getMenuCategoryName());
                                    if (menuCategory.get(0).getMenuCategoryName().toLowerCase().equalsIgnoreCase("parents") ||
                                            menuCategory.get(0).getMenuCategoryName().toLowerCase().equalsIgnoreCase("parent")) {
                                        setMenuImage(icMenu, R.drawable.ic_menu);
                                    } else {
                                        setMenuImage(icMenu, R.drawable.menu_icon);
                                    }
                                } else {
                                    if (primaryNavigation != null && primaryNavigation.size() > 0) {
                                        viewInfant.setText(primaryNavigation.get(0).getPrimaryNavigationName());
                                        if (primaryNavigation.get(0).getPrimaryNavigationName().toLowerCase().equalsIgnoreCase("parents") ||
                                                primaryNavigation.get(0).getPrimaryNavigationName().toLowerCase().equalsIgnoreCase("parent")) {
                                            setMenuImage(icMenu, R.drawable.ic_menu);
                                        } else {
                                            setMenuImage(icMenu, R.drawable.menu_icon);
                                        }
                                    }
                                }
                                // Shows the watched count in videoCount. The same count also goes
                                // into videoWatchCount further down.
                                videoCount.setText("" + response.body().getData().get(0).getWatchedCount());
                                // Related videos are fetched only while refreshScreen is false,
                                // which holds on the first load since no player has been opened
                                // yet.
                                if (!refreshScreen) {
                                    getRelatedVideos();
                                }
                                // Downloads are offered only when offlineDownload is "1" and the
                                // user is not a guest. Otherwise the URLs are "" and the sizes 0.
                                if (response.body().getData().get(0).getOfflineDownload() != null && response.body().getData().get(0).getOfflineDownload().toLowerCase()
                                        .equals("1")) {
                                    if (!Prefs.getPrefInstance().getValue(AssetDetails.this, "login_access", "")
                                            .equals(getResources().getString(R.string.skip_text))) {
                                        // The three quality URLs are built from path plus the
                                        // slash string and file names ending in 480.mp4, 360.mp4
                                        // and 240.mp4.
                                        highUrlFile = "http://downloads.example/" + path +
                                                getResources().getString(R.string.slash) + "480.mp4";
                                        mediumUrlFile = "http://downloads.example/" + path +
                                                getResources().getString(R.string.slash) + "360.mp4";
                                        lowUrlFile = "http://downloads.example/" + path +
                                                getResources().getString(R.string.slash) + "240.mp4";
                                        // Starts the three size probes in the background. Their
                                        // values arrive later and are not shown on screen here.
                                        probeDownloadSizes();
                                        divider.setVisibility(View.VISIBLE);
                                    } else {
                                        // A guest on a downloadable asset gets the same cleared
                                        // values as a non-downloadable asset.
                                        highUrlFile = "";
                                        mediumUrlFile = "";
                                        lowUrlFile = "";
                                        highVideoQualitySize = 0;
                                        mediumVideoQualitySize = 0;
                                        lowVideoQualitySize = 0;
                                        divider.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    highUrlFile = "";
                                    mediumUrlFile = "";
                                    lowUrlFile = "";
                                    highVideoQualitySize = 0;
                                    mediumVideoQualitySize = 0;
                                    lowVideoQualitySize = 0;
                                    divider.setVisibility(View.VISIBLE);
                                }

                                // Stores the trailer URL, or "" when there is none. The button is
                                // kept hidden in both cases.
                                if (response.body().getData().get(0).getMapTrailerVideo() != null && !response.body().getData().get(0).getMapTrailerVideo().equals("")) {
                                    trailerUrl = response.body().getData().get(0).getMapTrailerVideo();
                                    watchTrailer.setVisibility(View.GONE);
                                } else {
                                    trailerUrl = "";
                                    watchTrailer.setVisibility(View.GONE);
                                }
                                if (response.body().getData().get(0).getCopyrightText() != null && !response.body().getData().get(0).getCopyrightText().equals("")) {
                                    copyrightText = response.body().getData().get(0).getCopyrightText();
                                } else {
                                    copyrightText = "";
                                }
                                // The stored value is in minutes, and 60000L keeps the product in
                                // long arithmetic. The default 525600 minutes becomes
                                // 31,536,000,000 ms. A non-numeric stored value would throw
                                // NumberFormatException.
                                expiration_time = Long.parseLong(Prefs.getPrefInstance().getValue(AssetDetails.this, "expiration_time", "525600")) * 60000L;
                                // Watched flag and highlighted watch icon come from the same
                                // server field, 1 meaning watched.
                                isWatched = assetData.getIsUserWatched() == 1;
                                // Cleared on every load, so the consent comparison in the click
                                // handlers sees an empty string.
                                isContentRating = "";
                                // The server bookmark becomes the starting playback position for
                                // the next launch.
                                playbackPosition = assetData.getBookmarkDuration();
                                // Genre names are joined with ", ", so ["Drama","Comedy"] becomes
                                // "Drama, Comedy". setText runs on every pass, but only the last
                                // call, with the full text, is what remains.
                                if (genre != null && !genre.isEmpty()) {
                                    SpannableStringBuilder actorsName = new SpannableStringBuilder("");
                                    for (int i = 0; i < genre.size(); i++) {
                                        actorsName.append(genre.get(i).getGenreName());
                                        if (i != genre.size() - 1) {
                                            actorsName.append(", ");
                                        }
                                        assetGenre.setMovementMethod(LinkMovementMethod.getInstance());
                                        assetGenre.setText(actorsName, TextView.BufferType.SPANNABLE);
                                    }
                                    // Shows only the four-digit year of an air date in
                                    // yyyy-MM-dd'T'HH:mm:ss form. An unparseable or missing date
                                    // hides the date and the divider, and the genre stays visible.
                                    if (assetData.getAirStartDate() != null && !assetData.getAirStartDate().equals("")) {
                                        try {
                                            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                                                    .parse(assetData.getAirStartDate());
                                            if (date != null) {
                                                assetDate.setText(new SimpleDateFormat("yyyy", Locale.ENGLISH)
                                                        .format(date.getTime()));
                                            } else {
                                                // parse returns null only in rare cases. It is
                                                // handled the same way as a failed parse.
                                                assetDate.setVisibility(View.GONE);
                                                genreDivider.setVisibility(View.GONE);
                                            }
                                        } catch (ParseException e) {
                                            assetDate.setVisibility(View.GONE);
                                            genreDivider.setVisibility(View.GONE);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        assetDate.setVisibility(View.GONE);
                                        genreDivider.setVisibility(View.GONE);
                                    }
                                } else {
                                    // With no genres, the genre text and divider are hidden
                                    // whatever happens to the date.
                                    if (assetData.getAirStartDate() != null && !assetData.getAirStartDate().equals("")) {
                                        try {
                                            // A value equal to this all-zero timestamp is skipped.
                                            // The date view then keeps its layout text and stays
                                            // visible.
                                            if (!assetData.getAirStartDate().equals("0000-00-00 00:00:00")) {
                                                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                                                        .parse(assetData.getAirStartDate());
                                                if (date != null) {
                                                    assetDate.setText(new SimpleDateFormat("yyyy", Locale.ENGLISH)
                                                            .format(date.getTime()));
                                                } else {
                                                    assetDate.setVisibility(View.GONE);
                                                    genreDivider.setVisibility(View.GONE);
                                                }
                                            }
                                        } catch (ParseException e) {
                                            assetDate.setVisibility(View.GONE);
                                            genreDivider.setVisibility(View.GONE);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // No genres and no date: the whole genre/date row is
                                        // hidden.
                                        assetDate.setVisibility(View.GONE);
                                        genreDateContainer.setVisibility(View.GONE);
                                    }
                                    assetGenre.setVisibility(View.GONE);
                                    genreDivider.setVisibility(View.GONE);
                                }
                                // The heart starts selected when the server's isUserLikes is 1.
                                // setVideoFavorite uses that selection to choose between add and
                                // remove.
                                videoFavorite.setSelected(assetData.getIsUserLikes() == 1);
                                videoWatch.setSelected(assetData.getIsUserWatched() == 1);
                                videoFavoriteCount.setText(String.valueOf(assetData.getLikeCount()));
                                videoWatchCount.setText(String.valueOf(assetData.getWatchedCount()));
                                // The duration text depends on its colon count. An empty or
                                // missing value shows "00:00" followed by the Hrs string.
                                if (assetData.getDuration() != null && !assetData.getDuration().equals("")) {
                                    // Exactly two colons means an H:M:S value. Any other count
                                    // falls through to the minutes-and-seconds branch.
                                    if (StringUtils.countMatches(assetData.getDuration(), ":") == 2) {
                                        String strings[] = assetData.getDuration().split(":");
                                        try {
                                            Date date = new SimpleDateFormat("HH:mm:ss", Locale.US)
                                                    .parse(assetData.getDuration());
                                            if (date != null) {
                                                String runTime;
                                                // A zero hour part shows minutes and seconds with
                                                // the Min string, so "00:45:10" becomes "45:10 Min".
                                                // Otherwise hours and minutes are shown with Hrs, so
                                                // "02:05:00" becomes "02:05 Hrs" and the seconds are
                                                // dropped.
                                                if (strings != null && strings.length == 3 && (strings[0].equals("0") || strings[0].equals("00"))) {
                                                    runTime = new SimpleDateFormat("mm:ss", Locale.US)
                                                            .format(date) + " " + getResources().getString(R.string.Min);
                                                } else {
                                                    runTime = new SimpleDateFormat("HH:mm", Locale.US)
                                                            .format(date) + " " + getResources().getString(R.string.Hrs);
                                                }
                                                videoDuration.setText(runTime);
                                            } else {
                                                // parse seldom returns null. That case and a
                                                // ParseException both fall back to "00:00" with the
                                                // Hrs string.
                                                String runTime = "00:00" + " " + getResources().getString(R.string.Hrs);
                                                videoDuration.setText(runTime);
                                            }
                                        } catch (ParseException e) {
                                            String runTime = "00:00" + " " + getResources().getString(R.string.Hrs);
                                            videoDuration.setText(runTime);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            // With one colon the value is read as minutes and
                                            // seconds, and shown as whole minutes and seconds, so
                                            // "75:20" is displayed as "75:20" followed by the Min
                                            // string. A value with no colon at all throws
                                            // ParseException and falls back to "00:00" followed by
                                            // the Hrs string.
                                            SimpleDateFormat minuteFormat = new SimpleDateFormat("mm:ss", Locale.US);
                                            minuteFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            Date date = minuteFormat.parse(assetData.getDuration());
                                            if (date != null) {
                                                String runTime;
                                                runTime = String.format(Locale.US, "%02d:%02d", date.getTime() / 60000L, date.getTime() / 1000L % 60)
                                                        + " " + getResources().getString(R.string.Min);
                                                videoDuration.setText(runTime);
                                            } else {
                                                String runTime = "00:00" + " " + getResources().getString(R.string.Hrs);
                                                videoDuration.setText(runTime);
                                            }
                                        } catch (ParseException e) {
                                            String runTime = "00:00" + " " + getResources().getString(R.string.Hrs);
                                            videoDuration.setText(runTime);
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    String runTime = "00:00" + " " + getResources().getString(R.string.Hrs);
                                    videoDuration.setText(runTime);
                                }
                                videoTitle.setText(assetData.getLabel());
                                // The description is read as HTML and shown as plain trimmed text,
                                // so "<p>Hi</p>" becomes "Hi". An empty or missing description
                                // hides its whole container.
                                if (assetData.getDescription() != null && !assetData.getDescription().equals("")) {
                                    video_details = assetData.getDescription();
                                    video_details = video_details;
                                    String textViewString = HtmlCompat.fromHtml(video_details, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
                                    details.setText(textViewString.trim());
                                } else {
                                    video_details = "";
                                    detailsContainer.setVisibility(View.GONE);
                                }

                                // Both values are refreshed from this response, and setPlayVideo
                                // branches on them.
                                playbackUrl = assetData.getPlaybackUrl();
                                assetType = assetData.getAssetType();
                                // Either signal makes the asset premium. The flag is only ever set
                                // to true here.
                                if ((assetData.getAssetType() != null && assetData.getAssetType().toLowerCase().equals("premium")) || assetData.isPremium() == 1) {
                                    isPremiumAsset = true;
                                }
                                // The horizontal image wins over the vertical one, and a
                                // placeholder is used when neither exists. In the placeholder case
                                // posterUrl keeps any earlier value.
                                if (assetData.getHorizontalFilePath() != null && !assetData.getHorizontalFilePath().isEmpty()) {
                                    posterUrl = assetData.getHorizontalFilePath();
                                    // Loading through the application context means the request is
                                    // not tied to this activity's lifecycle.
                                    // DiskCacheStrategy.DATA caches the original downloaded bytes.
                                    Glide.with(PelraLix.applicationContext)
                                            .load(assetData.getHorizontalFilePath())
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .into(videoImage);
                                } else if (assetData.getVerticalFilePath() != null && !assetData.getVerticalFilePath().isEmpty()) {
                                    posterUrl = assetData.getVerticalFilePath();
                                    Glide.with(PelraLix.applicationContext)
                                            .load(assetData.getVerticalFilePath())
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .into(videoImage);
                                } else {
                                    videoImage.setImageResource(R.drawable.placeholder_horizontal);
                                }
                                // Content becomes visible here, but the loader keeps spinning
                                // until getSuggestedVideos hides it at the end of the chain.
                                scrollView.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.GONE);
                            } else {
                                // Success with no data shows the empty state. The related and cast
                                // flows are not stopped.
                                loader.setVisibility(View.GONE);
                                scrollView.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            loader.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 401 leads to the forced sign-out dialog after 1000 ms. The loader is not
                        // hidden on this path.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View layout = LayoutInflater.from(AssetDetails.this).
                                        inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(AssetDetails.this).setCancelable(false).setView(layout).show();
                                ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                                (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.sign_out));
                                (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "token");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_name");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "email");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_about");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_gender");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "phone_number");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "profile_image");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_dob");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "login_access");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "login_account");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_id");
                                    startActivity(new Intent(AssetDetails.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000);
                        } else {
                            // Any other HTTP error shows the empty state plus a blocking dialog
                            // whose OK button closes the screen.
                            loader.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            View layout = LayoutInflater.from(AssetDetails.this).
                                    inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                            new AlertDialog.Builder(AssetDetails.this).setCancelable(false).setView(layout).show();
                            ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                            (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.ok));

                            (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> finish());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetDetailResponse> call, @NonNull Throwable t) {
                    // Only I/O failures are recorded as not called from "asset". Other throwables,
                    // such as parse errors, leave the flags untouched.
                    if (t instanceof IOException) {
                        Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "asset");
                    }
                    loader.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    t.printStackTrace();
                    // Every failure ends in a blocking dialog whose OK button finishes the
                    // activity.
                    View layout = LayoutInflater.from(AssetDetails.this).
                            inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                    new AlertDialog.Builder(AssetDetails.this).setCancelable(false).setView(layout).show();
                    ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                    (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                    ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.ok));

                    (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> finish());
                }
            });
        } else {
            // Offline: shows the empty state, records the "asset" source and shows a blocking
            // dialog that closes the screen.
            loader.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "asset");
            final View dialog_view = LayoutInflater.from(AssetDetails.this).
                    inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
            // The dialog is shown first and its texts are set 100 ms later through a Handler, on
            // the same inflated view.
            new AlertDialog.Builder(AssetDetails.this).setCancelable(false).setView(dialog_view).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
                    (dialog_view.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                    ((Button) (dialog_view.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.ok));

                    (dialog_view.findViewById(R.id.dialog_ok)).setOnClickListener(view -> finish());
                }
            }, 100);
        }
    }

    /**
     * Probes the three download sizes one after another off the UI thread; each lands when its
     * getSize task ends. The Integer byte count is divided in integer arithmetic and only then
     * widened to double. The result is therefore whole megabytes rounded down: 157,286,400 bytes
     * gives 150.0, and 900,000 bytes gives 0.0. A length of 0 or -1 from getSize also ends up as
     * 0.0.
     */
    private void probeDownloadSizes() {
        // Each probe is a new anonymous task because an AsyncTask instance can be executed only
        // once. The three can finish in any order.
        new getSize() {
            @Override
            protected void onPostExecute(Integer size) {
                highVideoQualitySize = size / (1024 * 1024);
            }
        }.execute(highUrlFile);
        new getSize() {
            @Override
            protected void onPostExecute(Integer size) {
                mediumVideoQualitySize = size / (1024 * 1024);
            }
        }.execute(mediumUrlFile);
        new getSize() {
            @Override
            protected void onPostExecute(Integer size) {
                lowVideoQualitySize = size / (1024 * 1024);
            }
        }.execute(lowUrlFile);
    }

    // Reads the content length of the file at the given URL
    static class getSize extends AsyncTask<String, Void, Integer> {

        /**
         * Holds the last length read. doInBackground returns it after a successful connect.
         */
        int contentLength;

        @Override
        protected Integer doInBackground(String... params) {
            URL mURL;
            try {
                // An empty or malformed URL throws MalformedURLException, a subclass of
                // IOException, so such input returns 0 instead of failing.
                mURL = new URL(params[0]);

                URLConnection mURLConnection;

                mURLConnection = mURL.openConnection();
                mURLConnection.connect();
                // URLConnection reports -1 when the server sends no length or the length is larger
                // than an int can hold.
                contentLength = mURLConnection.getContentLength();

            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
            return contentLength;
        }
    }

    /**
     * Repeats the asset request from onResume to refresh what can change while the screen is
     * hidden. That covers download URLs, trailer, counts, watched and like state, bookmark,
     * playback URL and poster. Header labels, texts and the listing are left alone.
     */
    private void getOfflineDownload() {
        if (AppUtil.isInternetAvailable(AssetDetails.this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(AssetDetails.this, "user_id", ""));
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(AssetDetails.this, "selected_language", "1"));
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            String parameters = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(parameters, MediaType.parse("application/json"));
            // Same endpoint and body as getAssetDetails, so on first launch init and onResume both
            // send this request.
            APIUtils.getAPIService().get_asset_details(path, parameters).enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetDetailResponse> call, @NonNull Response<AssetDetailResponse> response) {
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "");
                    // Non-success bodies and empty data are ignored silently, keeping the values
                    // already on screen.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                if (response.body().getData().get(0).getOfflineDownload() != null && response.body().getData().get(0).getOfflineDownload().toLowerCase()
                                        .equals("1")) {
                                    if (!Prefs.getPrefInstance().getValue(AssetDetails.this, "login_access", "")
                                            .equals(getResources().getString(R.string.skip_text))) {
                                        highUrlFile = "http://downloads.example/" + path +
                                                getResources().getString(R.string.slash) + "480.mp4";
                                        mediumUrlFile = "http://downloads.example/" + path +
                                                getResources().getString(R.string.slash) + "360.mp4";
                                        lowUrlFile = "http://downloads.example/" + path +
                                                getResources().getString(R.string.slash) + "240.mp4";
                                        probeDownloadSizes();
                                        divider.setVisibility(View.VISIBLE);
                                    } else {
                                        highUrlFile = "";
                                        mediumUrlFile = "";
                                        lowUrlFile = "";
                                        highVideoQualitySize = 0;
                                        mediumVideoQualitySize = 0;
                                        lowVideoQualitySize = 0;
                                        divider.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    highUrlFile = "";
                                    mediumUrlFile = "";
                                    lowUrlFile = "";
                                    highVideoQualitySize = 0;
                                    mediumVideoQualitySize = 0;
                                    lowVideoQualitySize = 0;
                                    divider.setVisibility(View.VISIBLE);
                                }
                                if (response.body().getData().get(0).getMapTrailerVideo() != null && !response.body().getData().get(0).getMapTrailerVideo().equals("")) {
                                    trailerUrl = response.body().getData().get(0).getMapTrailerVideo();
                                    watchTrailer.setVisibility(View.GONE);
                                } else {
                                    trailerUrl = "";
                                    watchTrailer.setVisibility(View.GONE);
                                }
                                // assetData is replaced after the download and trailer fields
                                // above have been read straight from the response.
                                primaryNavigation = response.body().getData().get(0).getPrimaryNavigation();
                                assetData = response.body().getData().get(0);
                                expiration_time = Long.parseLong(Prefs.getPrefInstance().getValue(AssetDetails.this, "expiration_time", "525600")) * 60000L;
                                isWatched = assetData.getIsUserWatched() == 1;
                                isContentRating = "";
                                playbackPosition = assetData.getBookmarkDuration();
                                // Watch state, like state and counts are replaced with server
                                // values, overriding the local increment made in onActivityResult.
                                videoFavorite.setSelected(assetData.getIsUserLikes() == 1);
                                videoWatch.setSelected(assetData.getIsUserWatched() == 1);
                                videoFavoriteCount.setText(String.valueOf(assetData.getLikeCount()));
                                videoWatchCount.setText(String.valueOf(assetData.getWatchedCount()));
                                playbackUrl = assetData.getPlaybackUrl();
                                if (assetData.getHorizontalFilePath() != null && !assetData.getHorizontalFilePath().isEmpty()) {
                                    posterUrl = assetData.getHorizontalFilePath();
                                    Glide.with(PelraLix.applicationContext)
                                            .load(assetData.getHorizontalFilePath())
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .into(videoImage);
                                } else if (assetData.getVerticalFilePath() != null && !assetData.getVerticalFilePath().isEmpty()) {
                                    posterUrl = assetData.getVerticalFilePath();
                                    Glide.with(PelraLix.applicationContext)
                                            .load(assetData.getVerticalFilePath())
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .into(videoImage);
                                } else {
                                    videoImage.setImageResource(R.drawable.placeholder_horizontal);
                                }
                            }
                        }
                    } else {
                        // 401 leads to the same delayed forced sign-out. Other HTTP errors change
                        // nothing.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View layout = LayoutInflater.from(AssetDetails.this).
                                        inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(AssetDetails.this).setCancelable(false).setView(layout).show();
                                ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                                (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.sign_out));
                                (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "token");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_name");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "email");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_about");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_gender");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "phone_number");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "profile_image");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_dob");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "login_access");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "login_account");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_id");
                                    startActivity(new Intent(AssetDetails.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000);
                        }
                    }
                }

                // Only I/O failures are recorded. No dialog is shown and the screen keeps its
                // current values.
                @Override
                public void onFailure(@NonNull Call<AssetDetailResponse> call, @NonNull Throwable t) {
                    if (t instanceof IOException) {
                        Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "asset");
                    }
                }
            });
        } else {
            // Offline: records the "asset" source and shows the same blocking dialog as
            // getAssetDetails, so opening the screen offline leads to a dialog that closes it.
            Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "asset");
            final View dialog_view = LayoutInflater.from(AssetDetails.this).
                    inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
            new AlertDialog.Builder(AssetDetails.this).setCancelable(false).setView(dialog_view).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
                    (dialog_view.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                    ((Button) (dialog_view.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.ok));

                    (dialog_view.findViewById(R.id.dialog_ok)).setOnClickListener(view -> finish());
                }
            }, 100);
        }
    }

    /**
     * Fetches cast and crew for path and fills the director and cast rows. Every failure path only
     * hides the whole cast/crew container.
     */
    private void getCastCrews() {
        if (AppUtil.isInternetAvailable(AssetDetails.this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(AssetDetails.this, "selected_language", "1"));
                jsonObject.put("assetId", path);
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            String parameters = jsonObject.toString();
            // Asks for page 0 with up to 100 entries, so people beyond the first 100 are not
            // shown.
            APIUtils.getAPIService().get_cast_crews(parameters, 0, 100).enqueue(new Callback<CastResponse>() {
                @Override
                public void onResponse(@NonNull Call<CastResponse> call, @NonNull Response<CastResponse> response) {
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "");
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    SpannableStringBuilder actorsName = new SpannableStringBuilder("");
                                    SpannableStringBuilder castName = new SpannableStringBuilder("");
                                    List<CastInnerData> uniqueActorList = new ArrayList<>();
                                    List<CastInnerData> uniqueCastList = new ArrayList<>();
                                    // Keeps entries whose first character record has a profession
                                    // type equal to the director string, compared
                                    // case-insensitively. actorsName collects these names.
                                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                                        if (response.body().getData().getData().get(i).getCastCharacterData() != null &&
                                                ((!response.body().getData().getData().get(i).getCastCharacterData().isEmpty())
                                                        && response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType() != null
                                                        && (!response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType().isEmpty())
                                                        && response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType().toLowerCase()
                                                        .equals(getResources().getString(R.string.director).toLowerCase()))) {
                                            uniqueActorList.add(response.body().getData().getData().get(i));
                                        }
                                    }
                                    // Names are joined with ", ", so two entries give "A, B". Only
                                    // getFirstName is used.
                                    for (int i = 0; i < uniqueActorList.size(); i++) {
                                        actorsName.append(uniqueActorList.get(i).getFirstName());
                                        if (i != uniqueActorList.size() - 1) {
                                            actorsName.append(", ");
                                        }
                                    }

                                    // A second pass selects star-cast entries by the same rule,
                                    // compared with the star_cast string.
                                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                                        if (response.body().getData().getData().get(i).getCastCharacterData() != null &&
                                                ((!response.body().getData().getData().get(i).getCastCharacterData().isEmpty())
                                                        && response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType() != null
                                                        && (!response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType().isEmpty())
                                                        && response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType().toLowerCase()
                                                        .equals(getResources().getString(R.string.star_cast).toLowerCase()))) {
                                            uniqueCastList.add(response.body().getData().getData().get(i));
                                        }
                                    }

                                    for (int i = 0; i < uniqueCastList.size(); i++) {
                                        castName.append(uniqueCastList.get(i).getFirstName());
                                        if (i != uniqueCastList.size() - 1) {
                                            castName.append(", ");
                                        }
                                    }

                                    // An empty list hides only its own row. The next check hides
                                    // the container when both are empty.
                                    if (actorsName.toString().equals("")) {
                                        director.setVisibility(View.GONE);
                                    }

                                    if (castName.toString().equals("")) {
                                        cast.setVisibility(View.GONE);
                                    }

                                    if (actorsName.toString().equals("") && castName.toString().equals("")) {
                                        castCrewContainer.setVisibility(View.GONE);
                                    }
                                    // LinkMovementMethod lets spans in the text react to taps. The
                                    // text is stored as SPANNABLE.
                                    directorInput.setMovementMethod(LinkMovementMethod.getInstance());
                                    directorInput.setText(actorsName, TextView.BufferType.SPANNABLE);

                                    castInput.setMovementMethod(LinkMovementMethod.getInstance());
                                    castInput.setText(castName, TextView.BufferType.SPANNABLE);
                                } else {
                                    castCrewContainer.setVisibility(View.GONE);
                                }
                            } else {
                                castCrewContainer.setVisibility(View.GONE);
                            }
                        } else {
                            castCrewContainer.setVisibility(View.GONE);
                        }
                    } else {
                        // Any HTTP error hides the container. 401 additionally opens the delayed
                        // sign-out dialog.
                        castCrewContainer.setVisibility(View.GONE);
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View layout = LayoutInflater.from(AssetDetails.this).
                                        inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(AssetDetails.this).setCancelable(false).setView(layout).show();
                                ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                                (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.sign_out));
                                (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "token");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_name");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "email");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_about");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_gender");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "phone_number");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "profile_image");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_dob");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "login_access");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "login_account");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_id");
                                    startActivity(new Intent(AssetDetails.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000);
                        }
                    }
                }

                // A transport failure hides the container and only logs the error.
                @Override
                public void onFailure(@NonNull Call<CastResponse> call, @NonNull Throwable t) {
                    castCrewContainer.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } else {
            // Offline, the section is hidden without any message, since getAssetDetails already
            // reports the missing connection.
            castCrewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Requests suggested videos for the asset's navigation, genres and menu categories, adds them
     * after the related section, and builds the listing. Every path ends with the listing shown
     * only when videosData has sections, and with both loaders hidden.
     */
    private void getSuggestedVideos() {
        if (AppUtil.isInternetAvailable(AssetDetails.this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                // Each id list is sent as a JSON array. A null source list sends an empty array
                // rather than leaving the key out.
                JSONArray primaryNavigations = new JSONArray();
                if (primaryNavigation != null) {
                    for (int i = 0; i < primaryNavigation.size(); i++) {
                        primaryNavigations.put(primaryNavigation.get(i).getPrimaryNavigationId());
                    }
                }
                jsonObject.put("primaryNavigation", primaryNavigations);

                JSONArray genres = new JSONArray();
                if (genre != null) {
                    for (int i = 0; i < genre.size(); i++) {
                        genres.put(genre.get(i).getGenreId());
                    }
                }
                jsonObject.put("genre", genres);

                JSONArray menuCategories = new JSONArray();
                if (menuCategory != null) {
                    for (int i = 0; i < menuCategory.size(); i++) {
                        menuCategories.put(menuCategory.get(i).getMenuCategoryId());
                    }
                }
                jsonObject.put("menuCategory", menuCategories);
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(AssetDetails.this, "selected_language", "1"));
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            String parameters = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(parameters, MediaType.parse("application/json"));
            // Asks for page 0 with 15 items. Removing the current asset can leave 14.
            APIUtils.getAPIService().get_suggested_videos(parameters, 0, 15).enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetResponse> call, @NonNull Response<AssetResponse> response) {
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "");
                    // A response of any kind makes play clickable, since the asset fields were
                    // already set before this chain started.
                    playVideo.setClickable(true);
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    ArrayList<AssetDetailsData> relatedVideoData = response.body().getData().getData();
                                    if (relatedVideoData != null && relatedVideoData.size() > 0) {
                                        // Finds the current asset by path. If several entries
                                        // match, index keeps the last one, and only that one is
                                        // removed.
                                        int index = -1;
                                        for (int i = 0; i < relatedVideoData.size(); i++) {
                                            if (relatedVideoData.get(i).getPath().equals(path)) {
                                                index = i;
                                            }
                                        }
                                        if (index != -1) {
                                            relatedVideoData.remove(index);
                                        }
                                        // A list that held only the current asset adds no section.
                                        if (!relatedVideoData.isEmpty()) {
                                            PageCategoryData pageCategoryData = new PageCategoryData();
                                            pageCategoryData.setTitle(getResources().getString(R.string.suggested_videos));
                                            pageCategoryData.setLabel(getResources().getString(R.string.suggested_videos));
                                            // The path "0" and type "suggested_videos" are what
                                            // LinearPageCategoriesAdapter receives for this
                                            // section. The related section uses the same values.
                                            pageCategoryData.setPath("0");
                                            pageCategoryData.setType("suggested_videos");
                                            pageCategoryData.setData(relatedVideoData);
                                            videosData.add(pageCategoryData);
                                        }
                                    }
                                    // The adapter always covers all of videosData, so the related
                                    // section added earlier appears above the suggested one.
                                    listing.setVisibility(View.VISIBLE);
                                    listing.setHasFixedSize(true);
                                    listing.setNestedScrollingEnabled(false);
                                    listing.setLayoutManager(new LinearLayoutManager(AssetDetails.this));
                                    listing.setAdapter(new LinearPageCategoriesAdapter(AssetDetails.this,
                                            videosData, navList, infant,
                                            getSupportFragmentManager(), "suggested_videos"));
                                    loader.setVisibility(View.GONE);
                                    listingLoader.setVisibility(View.GONE);
                                } else {
                                    // With no suggested data, the listing still shows any related
                                    // section that getRelatedVideos added.
                                    if (videosData.size() != 0) {
                                        listing.setVisibility(View.VISIBLE);
                                        listing.setHasFixedSize(true);
                                        listing.setNestedScrollingEnabled(false);
                                        listing.setLayoutManager(new LinearLayoutManager(AssetDetails.this));
                                        listing.setAdapter(new LinearPageCategoriesAdapter(AssetDetails.this,
                                                videosData, navList, infant,
                                                getSupportFragmentManager(), "suggested_videos"));
                                    } else {
                                        listing.setVisibility(View.GONE);
                                    }
                                    loader.setVisibility(View.GONE);
                                    listingLoader.setVisibility(View.GONE);
                                }
                            } else {
                                if (videosData.size() != 0) {
                                    listing.setVisibility(View.VISIBLE);
                                    listing.setHasFixedSize(true);
                                    listing.setNestedScrollingEnabled(false);
                                    listing.setLayoutManager(new LinearLayoutManager(AssetDetails.this));
                                    listing.setAdapter(new LinearPageCategoriesAdapter(AssetDetails.this,
                                            videosData, navList, infant,
                                            getSupportFragmentManager(), "suggested_videos"));
                                } else {
                                    listing.setVisibility(View.GONE);
                                }
                                loader.setVisibility(View.GONE);
                                listingLoader.setVisibility(View.GONE);
                            }
                        } else {
                            if (videosData.size() != 0) {
                                listing.setVisibility(View.VISIBLE);
                                listing.setHasFixedSize(true);
                                listing.setNestedScrollingEnabled(false);
                                listing.setLayoutManager(new LinearLayoutManager(AssetDetails.this));
                                listing.setAdapter(new LinearPageCategoriesAdapter(AssetDetails.this,
                                        videosData, navList, infant,
                                        getSupportFragmentManager(), "suggested_videos"));
                            } else {
                                listing.setVisibility(View.GONE);
                            }
                            loader.setVisibility(View.GONE);
                            listingLoader.setVisibility(View.GONE);
                        }
                    } else {
                        // 401 leads to the delayed sign-out dialog. The loaders are left as they
                        // are on this path.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View layout = LayoutInflater.from(AssetDetails.this).
                                        inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(AssetDetails.this).setCancelable(false).setView(layout).show();
                                ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                                (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.sign_out));
                                (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "token");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_name");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "email");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_about");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_gender");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "phone_number");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "profile_image");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_dob");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "login_access");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "login_account");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_id");
                                    startActivity(new Intent(AssetDetails.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000);
                        } else {
                            // Other HTTP errors fall back to showing whatever sections are already
                            // in videosData.
                            if (videosData.size() != 0) {
                                listing.setVisibility(View.VISIBLE);
                                listing.setHasFixedSize(true);
                                listing.setNestedScrollingEnabled(false);
                                listing.setLayoutManager(new LinearLayoutManager(AssetDetails.this));
                                listing.setAdapter(new LinearPageCategoriesAdapter(AssetDetails.this,
                                        videosData, navList, infant,
                                        getSupportFragmentManager(), "suggested_videos"));
                            } else {
                                listing.setVisibility(View.GONE);
                            }
                            loader.setVisibility(View.GONE);
                            listingLoader.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetResponse> call, @NonNull Throwable t) {
                    // Only I/O failures record "suggested_videos" as the call that was not made.
                    // The listing still falls back to existing sections.
                    if (t instanceof IOException) {
                        Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "suggested_videos");
                    }
                    t.printStackTrace();
                    if (videosData.size() != 0) {
                        listing.setVisibility(View.VISIBLE);
                        listing.setHasFixedSize(true);
                        listing.setNestedScrollingEnabled(false);
                        listing.setLayoutManager(new LinearLayoutManager(AssetDetails.this));
                        listing.setAdapter(new LinearPageCategoriesAdapter(AssetDetails.this,
                                videosData, navList, infant,
                                getSupportFragmentManager(), "suggested_videos"));
                    } else {
                        listing.setVisibility(View.GONE);
                    }
                    loader.setVisibility(View.GONE);
                    listingLoader.setVisibility(View.GONE);
                }
            });
        } else {
            // Offline: shows existing sections, hides the loaders, records the source and shows a
            // snackbar. Play is not made clickable on this path.
            if (videosData.size() != 0) {
                listing.setVisibility(View.VISIBLE);
                listing.setHasFixedSize(true);
                listing.setNestedScrollingEnabled(false);
                listing.setLayoutManager(new LinearLayoutManager(AssetDetails.this));
                listing.setAdapter(new LinearPageCategoriesAdapter(AssetDetails.this,
                        videosData, navList, infant,
                        getSupportFragmentManager(), "suggested_videos"));
            } else {
                listing.setVisibility(View.GONE);
            }
            loader.setVisibility(View.GONE);
            listingLoader.setVisibility(View.GONE);
            Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "suggested_videos");
            AppUtil.show_Snackbar(AssetDetails.this, scrollView, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Requests videos related to the asset with the same filters as getSuggestedVideos, keeps them
     * for the player, and adds a related section. Every outcome except 401 and no connection then
     * calls getSuggestedVideos.
     */
    private void getRelatedVideos() {
        if (AppUtil.isInternetAvailable(AssetDetails.this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                JSONArray primaryNavigations = new JSONArray();
                if (primaryNavigation != null) {
                    for (int i = 0; i < primaryNavigation.size(); i++) {
                        primaryNavigations.put(primaryNavigation.get(i).getPrimaryNavigationId());
                    }
                }
                jsonObject.put("primaryNavigation", primaryNavigations);

                JSONArray genres = new JSONArray();
                if (genre != null) {
                    for (int i = 0; i < genre.size(); i++) {
                        genres.put(genre.get(i).getGenreId());
                    }
                }
                jsonObject.put("genre", genres);

                JSONArray menuCategories = new JSONArray();
                if (menuCategory != null) {
                    for (int i = 0; i < menuCategory.size(); i++) {
                        menuCategories.put(menuCategory.get(i).getMenuCategoryId());
                    }
                }
                jsonObject.put("menuCategory", menuCategories);
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(AssetDetails.this, "selected_language", "1"));
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            String parameters = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(parameters, MediaType.parse("application/json"));
            // Page 0 with up to 15 items, the same window as the suggested request.
            APIUtils.getAPIService().get_related_videos(parameters, 0, 15).enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetResponse> call, @NonNull Response<AssetResponse> response) {
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "");
                    // Play becomes clickable here for the first time on a normal load.
                    playVideo.setClickable(true);
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    // Debug log of the received list.
                                    Log.d("TAG", "onResponse: " + response.body().getData().getData());
                                    ArrayList<AssetDetailsData> relatedVideoData = response.body().getData().getData();
                                    if (relatedVideoData != null && relatedVideoData.size() > 0) {
                                        int index = -1;
                                        for (int i = 0; i < relatedVideoData.size(); i++) {
                                            if (relatedVideoData.get(i).getPath().equals(path)) {
                                                index = i;
                                            }
                                        }
                                        if (index != -1) {
                                            relatedVideoData.remove(index);
                                        }
                                        // relatedVideoList is refilled from the filtered data, so
                                        // the player receives the related items without the
                                        // current asset.
                                        relatedVideoList.clear();
                                        relatedVideoList.addAll(relatedVideoData);
                                        if (!relatedVideoData.isEmpty()) {
                                            PageCategoryData pageCategoryData = new PageCategoryData();
                                            pageCategoryData.setTitle(getResources().getString(R.string.related_videos));
                                            pageCategoryData.setLabel(getResources().getString(R.string.related_videos));
                                            pageCategoryData.setPath("0");
                                            // Uses the "suggested_videos" type for the related
                                            // section too, so the adapter treats both sections
                                            // alike and only the titles differ.
                                            pageCategoryData.setType("suggested_videos");
                                            pageCategoryData.setData(relatedVideoData);
                                            videosData.add(pageCategoryData);
                                        }
                                    }
                                    // Chaining here, after the related section has been added, is
                                    // what keeps related above suggested in the listing.
                                    getSuggestedVideos();
                                } else {
                                    getSuggestedVideos();
                                }
                            } else {
                                getSuggestedVideos();
                            }
                        } else {
                            getSuggestedVideos();
                        }
                    } else {
                        // 401 hides the loader and leads to the delayed sign-out. Suggested videos
                        // are not requested.
                        if (response.code() == 401) {
                            loader.setVisibility(View.GONE);
                            new Handler().postDelayed(() -> {
                                View layout = LayoutInflater.from(AssetDetails.this).
                                        inflate(AppUtil.setLanguage(AssetDetails.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(AssetDetails.this).setCancelable(false).setView(layout).show();
                                ((TextView) layout.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                                (layout.findViewById(R.id.dialog_text)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) (layout.findViewById(R.id.dialog_ok))).setText(getResources().getString(R.string.sign_out));
                                (layout.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "token");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_name");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "email");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_about");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_gender");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "phone_number");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "profile_image");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_dob");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "login_access");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "login_account");
                                    Prefs.getPrefInstance().remove(AssetDetails.this, "user_id");
                                    startActivity(new Intent(AssetDetails.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000);
                        } else {
                            getSuggestedVideos();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetResponse> call, @NonNull Throwable t) {
                    // A transport failure still moves on to suggested videos. I/O errors are
                    // recorded as coming from "related_videos".
                    loader.setVisibility(View.GONE);
                    if (t instanceof IOException) {
                        Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "related_videos");
                    }
                    t.printStackTrace();
                    getSuggestedVideos();
                }
            });
        } else {
            // Offline, the chain stops here. Suggested videos are not requested, and play stays
            // unclickable.
            listingLoader.setVisibility(View.GONE);
            Prefs.getPrefInstance().setValue(AssetDetails.this, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(AssetDetails.this, "api_not_called_from", "related_videos");
            AppUtil.show_Snackbar(AssetDetails.this, scrollView, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Runs on first start right after onCreate and again after every return, for example from the
     * player, so the plan check and the asset refresh happen each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the asset path stored by the menu, subscribe or sign-in handlers, so a stale
        // value cannot outlive the trip.
        Prefs.getPrefInstance().remove(AssetDetails.this, "open_assest_path");
        // Only logs the flag. Nothing here reloads the screen based on it.
        if (refreshScreen){
            Log.d("TAG", "onResume: " + refreshScreen);
        }
        // The plan check runs again so a purchase made elsewhere updates is_active_plan before the
        // next play tap.
        checkPlanValidity();
        // Refreshes counts, bookmark and URLs from the server, replacing the increment made
        // locally in onActivityResult.
        getOfflineDownload();
        // Sends one screen view to the Analytics tracker for each resume.
        mTracker.setScreenName("Screen Name ~ Asset Details");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Records a screen-opened event with MoEHelper and then lets MoEInAppHelper show any
        // in-app message for this activity.
        Properties attendScreen = new Properties();
        attendScreen.addAttribute("asset_detail_screen_opened", true);
        MoEHelper.getInstance(getApplicationContext()).trackEvent("asset_detail_screen_opened", attendScreen);
        MoEInAppHelper.getInstance().showInApp(AssetDetails.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard when a touch moves or lifts outside the focused EditText.
     * WebView-based editors are left alone.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        // Only ACTION_UP and ACTION_MOVE are checked. A touch that has only gone down does not
        // close the keyboard yet.
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int[] scrCoords = new int[2];
            view.getLocationOnScreen(scrCoords);
            // Maps the raw screen point into the view's parent coordinates. For example a view
            // with left 20 that sits at screen x 50, touched at raw x 40, gives x = 10, which is
            // left of 20 and so outside.
            float x = ev.getRawX() + view.getLeft() - scrCoords[0];
            float y = ev.getRawY() + view.getTop() - scrCoords[1];
            // Outside the field's bounds, the keyboard is hidden through InputMethodManager. The
            // event is then passed on normally either way.
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ((InputMethodManager) Objects.requireNonNull(this.getSystemService(Context.INPUT_METHOD_SERVICE))).
                        hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // Always delegates, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /**
     * Loads a drawable resource through Glide into the given view and makes the view visible, so
     * the menu icon appears only once a label has been chosen.
     */
    private void setMenuImage(ImageView target, int id) {
        Glide.with(AssetDetails.this).load(id).into(target);
        target.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches footer links and stores them in the shared AppUtil.Footerdata cache, which showMenu
     * passes to the menu. HTTP errors and failures are ignored, leaving the cache empty.
     */
    public void getFooterDetails() {
        if (AppUtil.isInternetAvailable(AssetDetails.this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(AssetDetails.this, "selected_language", "1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String parameters = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(parameters, MediaType.parse("application/json"));
            APIUtils.getAPIService().get_footer_links(parameters).enqueue(new Callback<FooterLinksResponse>() {
                @Override
                public void onResponse(@NonNull Call<FooterLinksResponse> call, @NonNull Response<FooterLinksResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // An empty or missing list is not cached, so the next screen's
                            // onCreate will try again.
                            if (response.body().getData() != null && response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                footerLinksData = response.body().getData().getData();
                                // addFooterData adds to the shared cache that onCreate checks for
                                // size 0.
                                AppUtil.Footerdata.addFooterData(footerLinksData);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FooterLinksResponse> call, @NonNull Throwable t) {
                }
            });
        }
    }
}
