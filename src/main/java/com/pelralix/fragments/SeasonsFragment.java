/*
 * Shows one season group. It fetches the group, builds a tab for each season category, pages that
 * category's episodes into a horizontal list, and loads the chosen episode's details and cast.
 * Control runs onViewCreated → getAssetGroupDetail → tab selection → getAssetCategoryDetail →
 * getEpisodeListing → getAssetDetail plus getCastCrews, and each step starts from the previous
 * response callback. Button handlers then read fields those callbacks filled (playbackURL,
 * videoPath, bookmarkDuration, plans) to start the player, toggle a favourite, share, ask for
 * login or run the rental flow that ends in makeOrder. The paging offsets and the values given to
 * newInstance are static, so every instance shares them.
 */
package com.pelralix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;
import com.pelralix.R;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.SeasonDetails;
import com.pelralix.activities.ui.VideoPlayer;
import com.pelralix.adapter.PlansAdapter;
import com.pelralix.adapter.VideosListingAdapter;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.asset.AssetDetailResponse;
import com.pelralix.data.models.asset.AssetDetailsData;
import com.pelralix.data.models.assetgroup.AssetGroupData;
import com.pelralix.data.models.assetgroup.AssetGroupResponse;
import com.pelralix.data.models.cast.CastInnerData;
import com.pelralix.data.models.cast.CastResponse;
import com.pelralix.data.models.genre.GenreData;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.orders.Order;
import com.pelralix.data.models.plans.PlansInnerData;
import com.pelralix.data.models.plans.PlansResponse;
import com.pelralix.data.models.user.AddRemoveFavouriteResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.BackManageInterface;
import com.pelralix.util.BlurPopupWindow;
import com.pelralix.util.Const;
import com.pelralix.util.Prefs;
import com.pelralix.util.RecyclerViewPositionHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host must implement BackManageInterface, because onAttach casts the context to it. It must
 * also be a SeasonDetails, because the play, error and order paths cast the context to that
 * activity. The path and type arguments must be set before the view is created; without them
 * onViewCreated shows an error dialog whose button finishes the host.
 */
public class SeasonsFragment extends Fragment {

    /**
     * Holds the most recent fragment made by newInstance. getInstance returns it, or null before
     * the first newInstance call. A fragment built any other way is never stored here, so
     * getInstance would not see it.
     */
    private static SeasonsFragment instance;
    /**
     * Navigation data from newInstance, handed unchanged to each VideosListingAdapter this class
     * builds. It is static, so the next newInstance call replaces it for every existing instance
     * as well.
     */
    private static ArrayList<NavigationInnerData> menuNavigationData;
    /**
     * Set only by newInstance and passed unchanged, with the navigation data, to each
     * VideosListingAdapter this class creates.
     */
    private static String infantVal;
    /**
     * Label of the loaded group. It is the prefix of every title written to assetTitle in the form
     * "group - item", both for the group itself and later for each episode.
     */
    String title;
    @BindView(R.id.season_title)
    TextView seasonTitle;
    /**
     * Episodes of the current tab, gathered across pages. The first page recreates it, later pages
     * append to it, and the whole list goes to the player in the episode_list extra.
     */
    ArrayList<AssetDetailsData> episodeList;
    /**
     * getPlans sets this when the first returned plan's subscription type equals TVOD, ignoring
     * case. A passed year-of-birth check opens the rental plans dialog only when it is true;
     * otherwise the check just closes.
     */
    boolean isTVOD = false;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.page_title)
    TextView pageTitle;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.episode_loader)
    ContentLoadingProgressBar episodeLoader;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.seasons_listing)
    TabLayout seasonsListing;
    @BindView(R.id.episode_listing)
    RecyclerView episodeListing;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.episode_no_data_found)
    TextView episodeNoDataFound;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.details_container)
    LinearLayout detailsContainer;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.main_container)
    LinearLayout mainContainer;
    @BindView(R.id.season_listing_container)
    LinearLayout seasonListingContainer;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.social_container)
    LinearLayout socialContainer;
    @BindView(R.id.no_region_view)
    TextView noRegionView;
    @BindView(R.id.cast_crew_container)
    LinearLayout castCrewContainer;
    @BindView(R.id.genre_date_container)
    LinearLayout genreDateContainer;
    @BindView(R.id.asset_image_container)
    RelativeLayout assetImageContainer;
    @BindView(R.id.asset_image)
    ImageView assetImage;
    @BindView(R.id.asset_image_layout)
    ConstraintLayout assetImageLayout;
    @BindView(R.id.asset_title)
    TextView assetTitle;
    @BindView(R.id.asset_genre)
    TextView assetGenre;
    @BindView(R.id.video_views_count)
    TextView assetWatchCount;
    @BindView(R.id.asset_favourite_container)
    LinearLayout assetFavouriteContainer;
    @BindView(R.id.asset_favourite)
    ImageView assetFavourite;
    @BindView(R.id.asset_fav_count)
    TextView assetFavCount;
    @BindView(R.id.asset_fav_container)
    LinearLayout assetFavContainer;
    @BindView(R.id.asset_watch)
    ImageView assetWatch;
    @BindView(R.id.play_asset)
    ImageView playAsset;
    @BindView(R.id.description_container)
    LinearLayout descriptionContainer;
    @BindView(R.id.description_image)
    ImageView descriptionImage;
    @BindView(R.id.description_title)
    TextView descriptionTitle;
    @BindView(R.id.asset_description)
    TextView assetDescription;
    @BindView(R.id.description_text)
    TextView descriptionText;
    @BindView(R.id.description_image_layout)
    ConstraintLayout descriptionImageLayout;
    @BindView(R.id.watch_trailer)
    Button watchTrailer;
    @BindView(R.id.premium_asset_label)
    Button premium_asset_label;
    @BindView(R.id.rent_asset)
    Button rentAsset;
    @BindView(R.id.director)
    LinearLayout director;
    @BindView(R.id.director_input)
    TextView directorInput;
    @BindView(R.id.cast)
    LinearLayout cast;
    @BindView(R.id.cast_input)
    TextView castInput;
    @BindView(R.id.asset_overflow)
    ImageView assetOverflow;
    @BindView(R.id.asset_facebook)
    ImageView assetFacebook;
    @BindView(R.id.asset_twitter)
    ImageView assetTwitter;
    @BindView(R.id.asset_linkedin)
    ImageView assetLinkedin;
    @BindView(R.id.asset_instagram)
    ImageView assetInstagram;
    /**
     * Keeps the watch count from rising more than once per fragment. The first player result that
     * reports isAddedToWatchlist sets it and adds one to the count; later results leave the count
     * alone.
     */
    private boolean isWatched;
    /**
     * Index of the shown episode in the current tab's list. getEpisodeListing chooses it on the
     * first page, getAssetDetail stores it, and a tab change resets it to 0. The player and
     * PlansAdapter both receive it.
     */
    private int selectedPosition;
    /**
     * Group path read from the arguments. It is used for the group request, both share links, the
     * plans request, the order body and the keys stored before sending the user to login.
     */
    private String path;
    /**
     * Share link built from path once valid arguments are found. Twitter sharing and Facebook
     * sharing both use it; the system share sheet builds its own text instead.
     */
    private String shareURL;
    /**
     * Type argument. Loading starts only when it and path are both non-null, and makeOrder sets
     * isOrderCreated only when it equals asset_group.
     */
    private String type;
    private String displaytype;
    private VideosListingAdapter adapter;
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Paging state for the episode list: START is the item offset, LIMIT the page size and
     * CURRENT_PAGE the page number, where 0 means the first page. LIMIT starts at 50, but a group
     * load with categories and every tab change set it to 30 before any listing request. Requests
     * therefore cover offsets 0–29, then 30–59, and so on. All three are static, so they are
     * shared by every instance.
     */
    private static int START;
    private static int LIMIT = 50;
    private static int CURRENT_PAGE;

    /**
     * Host callback for the back button, assigned in onAttach from the attaching context.
     */
    private BackManageInterface backManageInterface;
    /**
     * Prevents a second page request while one is pending. The scroll listener sets it before
     * calling getEpisodeListing, and the listing code clears it on every outcome: data, empty
     * data, false success, HTTP error, failure and no connection.
     */
    private boolean loadingInProgress;
    /**
     * Recreated on each Facebook share tap and registered with that tap's share dialog, so the
     * callback for that dialog is bound to it.
     */
    private CallbackManager callbackManager;
    /**
     * Rental plans dialog, created only after a passed age check when a TVOD plan exists.
     * closePopup dismisses it from outside, and its own cancel button closes it.
     */
    AlertDialog planDialog;

    /**
     * Image of the current episode, taken from the detail response's horizontal image path and
     * sent to the player as poster_url for both episodes and trailers.
     */
    private String posterURL = "";
    /**
     * Path of the episode whose details last loaded. It is set only on a successful detail
     * response with data, so it stays null until the first one. The player, the favourite request
     * and PlansAdapter all use it.
     */
    private String videoPath;
    /**
     * Resume position for the player, kept as text. The detail response sets it, and each player
     * result replaces it with a double written as text: 95.5 becomes "95.5", and a missing extra
     * becomes "0.0".
     */
    private String bookmarkDuration = "0";
    /**
     * An empty value means there is no trailer. The trailer button is then hidden, and a tap that
     * still arrives shows the video source error dialog instead of starting playback.
     */
    private String trailerURL = "";
    /**
     * Stays empty until an episode's details load. A play tap while it is empty shows the video
     * source error dialog rather than opening the player.
     */
    private String playbackURL = "";
    private String adUrl = "";
    private String primarynavigation = "";
    private String menuCategory = "";
    private String genre = "";
    private String midRollAdsDuration = "";
    /**
     * Episode path and category path from the arguments, used to preselect one tab and one
     * episode. Both stay empty unless both arguments are present. Empty means the first tab is
     * opened and the first episode of its first page is shown.
     */
    private String selectedAsset = "";
    private String selectedCategory = "";
    /**
     * Group label handed to PlansAdapter when the rental plans dialog is built.
     */
    String seasonTitleText = "";
    private boolean isPremium = false;
    /**
     * Path and type of the current category, saved from getAssetCategoryDetail's response. Later
     * page loads reuse them, and the player receives them as assetCategoryPath and
     * assetCategoryType.
     */
    private String assetCategoryPath = "";
    private String assetCategoryType = "";
    /**
     * When this equals the yes_check string, ignoring case, the play and trailer taps ask for age
     * consent first. getAssetDetail sets it to empty text on each successful load, so the consent
     * dialog is then skipped.
     */
    private String isContentRating;
    private boolean isMidRollAdsEnabled = false;
    private boolean isPreRollAdsEnabled = false;
    private boolean isPostRollAdsEnabled = false;
    /**
     * Plans that the rental dialog lists and makeOrder reads. getPlans appends the first returned
     * plan only when it is TVOD. makeOrder reads entry 0, so it needs at least one entry.
     */
    private List<PlansInnerData> plans = new ArrayList<>();
    private boolean isOrderCreated;
    /**
     * Episode picked on the first page: the first item by default, or the preselected episode when
     * it is found there. getEpisodeListing loads its details.
     */
    private String episodePath;
    /**
     * Analytics tracker fetched in onCreateView; onResume uses it to report a screen view.
     */
    private Tracker mTracker;
    /**
     * The latest episode listing call. getEpisodeListing checks it and cancels it before starting
     * the next page request.
     */
    private Call<AssetDetailResponse> call;

    /**
     * Leaves back navigation entirely to the host. The interface is set in onAttach, which always
     * runs before views are bound, so it is available by the time the button can be tapped.
     */
    @OnClick(R.id.back)
    public void onBackClicked() {
        backManageInterface.go_back();
    }

    /**
     * Returns the fragment recorded by the latest newInstance call. It is synchronized on the
     * class together with newInstance, so a caller never sees a half-updated pair of static
     * fields.
     */
    public static synchronized SeasonsFragment getInstance() {
        return instance;
    }

    /**
     * Stores the list and the value in static fields, replacing the earlier ones for every
     * instance, and records the new fragment for getInstance. It sets no arguments. The caller
     * must add path and type, or onViewCreated takes its error branch and finishes the host.
     */
    public static synchronized SeasonsFragment newInstance(ArrayList<NavigationInnerData> dataList, String infant) {
        menuNavigationData = dataList;
        infantVal = infant;
        instance = new SeasonsFragment();
        return instance;
    }

    @OnClick(R.id.asset_twitter)
    public void onAssetTwitterClicked() {
        shareTwitter();
    }

    /**
     * Builds a view intent for a tweet page that carries shareURL, then asks the package manager
     * which activities can handle it. Only default-category matches are returned, which are the
     * ones a plain startActivity would consider.
     */
    private void shareTwitter() {
        Intent tweetIntent = new Intent(Intent.ACTION_VIEW);
        tweetIntent.setData(Uri.parse("http://www.twitter.com/intent/tweet?url=" + Uri.parse(shareURL)));

        boolean resolved = false;
        List<ResolveInfo> matches = getContext().getPackageManager().queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // The lowercase prefix test covers the two case-sensitive ones before it, so any package
        // whose lowercase name starts with com.twitter is accepted. The first such match in query
        // order wins, and the loop stops there.
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.startsWith("com.twitter.android") || info.activityInfo.packageName.startsWith("com.twitter.android.PostActivity") || info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                // Setting the package and class makes the intent open that app's activity directly
                // instead of letting the system pick a handler or show a chooser.
                tweetIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                resolved = true;
                break;
            }
        }

        // With no matching app, shareURL itself is opened in whatever app views links, so sharing
        // falls back to simply visiting the page.
        if (resolved) {
            startActivity(tweetIntent);
        } else {
            // No Twitter app found, view the share URL directly
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(shareURL));
            startActivity(viewIntent);
        }
    }

    @OnClick(R.id.asset_facebook)
    public void onAssetFacebookClicked() {
        // The loader stays visible until the share callback reports success, cancel or error. Each
        // of the three callback methods hides it again.
        loader.setVisibility(View.VISIBLE);

        callbackManager = CallbackManager.Factory.create();
        // A new share dialog is built on each tap, bound to this fragment, and its callback is
        // registered with the manager created just above.
        ShareDialog shareDialog = new ShareDialog(this);

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareURL))
                .build();

        shareDialog.show(linkContent);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                loader.setVisibility(View.GONE);
                // Only success shows a confirmation message. Cancel and error just hide the loader
                // without telling the user anything.
                AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.facebook_share_success), false);
            }

            @Override
            public void onCancel() {
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onError(FacebookException e) {
                loader.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.asset_instagram)
    public void onAssetInstagramClicked() {

    }

    @OnClick(R.id.asset_linkedin)
    public void onAssetLinkedinClicked() {
    }

    /**
     * SHARE ASSET TITLE WITH ITS SHARE PAGE LINK
     */
    @OnClick(2131362748)
    void setVideoWatchContainer() {
        // Shares plain text through the system chooser. The text is the title in lower case with
        // spaces turned into hyphens, a newline, then a share page link that carries path. A title
        // of "Season One" becomes "season-one". The chooser title is null, so the system's default
        // heading is used.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, assetTitle.getText().toString().toLowerCase().replace(" ", "-") + "\n" + "https://videoshare.example/sharemeta.php?id=" + path + "/type=s");
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, null));
    }

    @OnClick(R.id.watch_trailer)
    public void onTrailerClicked() {
        // A null or empty trailerURL goes straight to the error dialog. Otherwise the trailer may
        // first need age consent, depending on isContentRating.
        if (trailerURL != null && !trailerURL.equals("")) {
            // Consent is requested when isContentRating matches the yes_check string, ignoring
            // case. Once any episode's details have loaded, the field is empty text, so the
            // trailer then starts directly.
            if (isContentRating != null && isContentRating.toLowerCase().equals(context.getResources().getString(R.string.yes_check).toLowerCase())) {
                // The dialog layout is chosen through AppUtil.setLanguage, then recoloured and
                // relabelled here as a Yes/No question about the viewer's age.
                View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                AlertDialog mDialog = new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setView(dialog_view).show();

                // The window's own background is made fully transparent so that only the layout's
                // rounded background shows. The null check covers a dialog that has no window.
                if (mDialog.getWindow() != null)
                    mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

                dialog_view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.age_consent));
                dialog_view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_corner_bg);
                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setTextColor(context.getResources().getColor(R.color.black));
                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.yes));
                dialog_view.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_corner_bg);
                ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setTextColor(context.getResources().getColor(R.color.white));
                ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.no));


                // Yes starts the trailer and then closes the dialog. No only closes it, so nothing
                // plays.
                dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                    // The trailer launch passes an empty path and canGoNext false. It still sends
                    // the current episode's bookmarkDuration as playback_position and the episode
                    // poster as poster_url.
                    startActivity(new Intent(context, VideoPlayer.class).putExtra("type", "trailer").putExtra("canGoNext", false).putExtra("path", "").putExtra("playback_url", trailerURL)
                            .putExtra("playback_position", bookmarkDuration).putExtra("poster_url", posterURL));
                    mDialog.dismiss();
                });

                dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view -> mDialog.dismiss());

            } else {
                // With no consent needed, the trailer starts at once with the same extras as after
                // a Yes.
                startActivity(new Intent(context, VideoPlayer.class).putExtra("canGoNext", false).putExtra("type", "trailer").putExtra("path", "").putExtra("playback_url", trailerURL)
                        .putExtra("playback_position", bookmarkDuration).putExtra("poster_url", posterURL));
            }
        } else {
            // No trailer source: a one-button notice is shown. The OK button is hidden, and the
            // cancel button, relabelled ok, is the only way to close it.
            View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog mDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialog_view).show();

            if (mDialog.getWindow() != null)
                mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

            dialog_view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.video_source_error));
            dialog_view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_corner_bg);
            ((Button) dialog_view.findViewById(R.id.dialog_ok)).setTextColor(context.getResources().getColor(R.color.white));
            // Hiding the OK button leaves dialog_cancel as the single control, and its listener
            // below only dismisses.
            dialog_view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            dialog_view.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setTextColor(context.getResources().getColor(R.color.black));
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

            dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view -> mDialog.dismiss());
        }
    }

    /**
     * Does nothing when no plans dialog has been built or it is already closed; otherwise it
     * dismisses the dialog.
     */
    public void closePopup() {
        if (planDialog != null && planDialog.isShowing()) {
            planDialog.dismiss();
        }
    }

    @OnClick(R.id.play_asset)
    public void onPlayAssetClicked() {
        // playbackURL must hold a source. Empty text shows the same video source error dialog as a
        // missing trailer.
        if (!playbackURL.equals("")) {
            // When consent is needed, play waits for Yes; otherwise the player starts at once with
            // the same extras. Both launches go through the host SeasonDetails with request code
            // 1010, so the player's result is delivered to that activity. onActivityResult here
            // and loadDetails apply the same update from such a result.
            if (isContentRating != null && isContentRating.toLowerCase().equals(context.getResources().getString(R.string.yes_check).toLowerCase())) {
                View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                AlertDialog mDialog = new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setView(dialog_view).show();

                if (mDialog.getWindow() != null)
                    mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

                dialog_view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.age_consent));
                dialog_view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_corner_bg);
                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.yes));
                ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setTextColor(context.getResources().getColor(R.color.white));
                ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.no));

                // Yes starts the episode as season_asset with its index, category, ad flags,
                // resume position, episode list and poster, then closes the consent dialog.
                dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                    ((SeasonDetails) context).startActivityForResult(new Intent(context, VideoPlayer.class).putExtra("type", "season_asset").putExtra("selectedPosition", selectedPosition)
                            .putExtra("assetCategoryType", assetCategoryType).putExtra("assetCategoryPath", assetCategoryPath)
                            .putExtra("canGoNext", false).putExtra("path", videoPath).putExtra("playback_url", playbackURL).putExtra("adUrl", adUrl)
                            .putExtra("isMidRollAdsEnabled", isMidRollAdsEnabled).putExtra("midRollAdsDuration", midRollAdsDuration)
                            .putExtra("isPreRollAdsEnabled", isPreRollAdsEnabled).putExtra("isPostRollAdsEnabled", isPostRollAdsEnabled)
                            .putExtra("playback_position", bookmarkDuration).putParcelableArrayListExtra("episode_list", episodeList).putExtra("poster_url", posterURL), 1010);
                    mDialog.dismiss();
                });

                // No only closes the consent dialog; the episode is not started.
                dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view -> mDialog.dismiss());

            } else {
                ((SeasonDetails) context).startActivityForResult(new Intent(context, VideoPlayer.class).putExtra("type", "season_asset").putExtra("selectedPosition", selectedPosition)
                        .putExtra("assetCategoryType", assetCategoryType).putExtra("assetCategoryPath", assetCategoryPath)
                        .putExtra("canGoNext", false).putExtra("path", videoPath).putExtra("playback_url", playbackURL).putExtra("adUrl", adUrl)
                        .putExtra("isMidRollAdsEnabled", isMidRollAdsEnabled).putExtra("midRollAdsDuration", midRollAdsDuration)
                        .putExtra("isPreRollAdsEnabled", isPreRollAdsEnabled).putParcelableArrayListExtra("episode_list", episodeList).putExtra("isPostRollAdsEnabled", isPostRollAdsEnabled)
                        .putExtra("playback_position", bookmarkDuration).putExtra("poster_url", posterURL), 1010);
            }
        } else {
            // Missing source: the same one-button error dialog as on the trailer path, with
            // dialog_cancel as the only exit.
            View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog mDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialog_view).show();

            if (mDialog.getWindow() != null)
                mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

            dialog_view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.video_source_error));
            dialog_view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_corner_bg);
            ((Button) dialog_view.findViewById(R.id.dialog_ok)).setTextColor(context.getResources().getColor(R.color.white));
            dialog_view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            dialog_view.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setTextColor(context.getResources().getColor(R.color.black));
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

            dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view -> mDialog.dismiss());
        }
    }

    @OnClick(R.id.rent_asset)
    public void onRentAssetClicked() {
        // Logged in means the login_access preference equals the logged_in string. Only then does
        // renting begin, with the year-of-birth check in the current activity.
        if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {
            showAgeVerificationDialog(getActivity());
        } else {
            // A user who is not logged in gets a blurred sign-in prompt after a one-second delay.
            // It ignores back presses and taps outside, so the user must choose Sign in or Cancel.
            new Handler().postDelayed(() -> {
                View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                BlurPopupWindow mDialog = new BlurPopupWindow.Builder<>(context)
                        .setContentView(dialog_view)
                        .setGravity(Gravity.CENTER)
                        .setScaleRatio(0.2f)
                        .setBlurRadius(10f)
                        .setAnimationDuration(100)
                        .setTintColor(Color.argb(180, 0, 0, 0))
                        .setDismissOnClickBack(false)
                        .setDismissOnTouchBackground(false)
                        .build();

                // The prompt is shown before its texts are set. The views are filled right after,
                // inside the same delayed run.
                mDialog.show();
                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.login_to_continue));
                dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
                ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));
                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_in));

                dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                    mDialog.dismiss();
                    // Stores the group path and a Season marker before opening Login.
                    // onViewCreated removes these three keys, so they only last until this
                    // fragment's view is next created.
                    Prefs.getPrefInstance().setValue(context, "asset_id", path);
                    Prefs.getPrefInstance().setValue(context, "asset_Type", "Season");
                    Prefs.getPrefInstance().setValue(context, "open_season_path", path);
                    // Login is started from the fragment's context with access set to login. This
                    // fragment does not wait for a result from it.
                    context.startActivity(new Intent(context, Login.class).putExtra("access", "login"));
                });

                dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view -> mDialog.dismiss());

            }, 1000);


        }
    }

    @OnClick(R.id.asset_favourite_container)
    public void onAssetFavouriteContainerClicked() {
        // Favourites need a logged-in user and a connection. A user who is not logged in gets the
        // same delayed sign-in prompt as the rent button.
        if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {
            if (AppUtil.isInternetAvailable(context)) {
                loader.setVisibility(View.VISIBLE);
                JSONObject object = new JSONObject();
                try {
                    // The favourite targets the current episode's videoPath, not the group path.
                    // Before any episode detail has loaded, videoPath is null, and org.json's put
                    // with a null value leaves assetId out of the body.
                    object.put("assetId", videoPath);
                    object.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The body is sent as a JSON request body, unlike the group and listing requests,
                // which pass the JSON as a string.
                RequestBody body = RequestBody.create(object.toString(), MediaType.parse("application/json"));
                Call<AddRemoveFavouriteResponse> call;

                // The heart's selected state picks the call: a selected heart removes the
                // favourite, an unselected one adds it.
                if (assetFavourite.isSelected()) {
                    call = APIUtils.getAPIService().remove_video_favorite(body);
                } else {
                    call = APIUtils.getAPIService().add_video_favorite(body);
                }

                call.enqueue(new Callback<AddRemoveFavouriteResponse>() {
                    @Override
                    public void onResponse(Call<AddRemoveFavouriteResponse> call, Response<AddRemoveFavouriteResponse> response) {
                        loader.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getSuccess()) {
                                if (response.body().getData() != null) {
                                    // The heart flips and the like count comes from the server
                                    // only when a successful response carries data. A success
                                    // without data is reported as an error and leaves the heart
                                    // unchanged.
                                    assetFavourite.setSelected(!assetFavourite.isSelected());

                                    assetFavCount.setText(String.valueOf(response.body().getData().getLikesCount()));

                                    AppUtil.show_Snackbar(context, scrollView, response.body().getMessage(), false);
                                } else {
                                    AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), true);
                                }
                            } else {
                                // A false success flag shows the server's own message as an error
                                // snackbar.
                                AppUtil.show_Snackbar(context, scrollView, response.body().getMessage(), true);
                            }
                        } else {
                            AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), true);
                        }
                    }

                    @Override
                    public void onFailure(Call<AddRemoveFavouriteResponse> call, Throwable t) {
                        // A network failure hides the loader and shows the generic error, leaving
                        // the heart as it was.
                        t.printStackTrace();
                        loader.setVisibility(View.GONE);
                        AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), true);
                    }
                });
            } else {
                // Offline: a one-button notice is shown and no favourite request is sent.
                View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                AlertDialog mDialog = new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setView(dialog_view).show();

                if (mDialog.getWindow() != null)
                    mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

                dialog_view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
                dialog_view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_border_corner_bg);
                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setTextColor(context.getResources().getColor(R.color.colorAccent));
                dialog_view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

                dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view -> mDialog.dismiss());
            }

        } else {
            // Same delayed sign-in prompt as the rent button. It cannot be dismissed by tapping
            // outside, and Sign in stores the same three keys before opening Login.
            new Handler().postDelayed(() -> {
                View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                BlurPopupWindow mDialog = new BlurPopupWindow.Builder<>(context)
                        .setContentView(dialog_view)
                        .setGravity(Gravity.CENTER)
                        .setScaleRatio(0.2f)
                        .setBlurRadius(10f)
                        .setAnimationDuration(100)
                        .setTintColor(Color.argb(180, 0, 0, 0))
                        .setDismissOnClickBack(false)
                        .setDismissOnTouchBackground(false)
                        .build();

                mDialog.show();
                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.login_to_continue));
                dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
                ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));
                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_in));

                dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                    mDialog.dismiss();
                    Prefs.getPrefInstance().setValue(context, "asset_id", path);
                    Prefs.getPrefInstance().setValue(context, "asset_Type", "Season");
                    Prefs.getPrefInstance().setValue(context, "open_season_path", path);
                    context.startActivity(new Intent(context, Login.class).putExtra("access", "login"));
                });

                dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view -> mDialog.dismiss());
            }, 1000);
        }
    }

    /**
     * Asks for a four-digit birth year and, if the user is old enough, opens the rental plans
     * dialog when a TVOD plan exists. The check stays open after a failed year until a passing
     * year is entered or Cancel is pressed.
     */
    public void showAgeVerificationDialog(Activity activity) {
        View dialog_view = LayoutInflater.from(activity).inflate(AppUtil.setLanguage(activity, R.layout.parent_age_verification_dialog), null);
        final AlertDialog verification_dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setView(dialog_view).show();

        if (verification_dialog.getWindow() != null)
            verification_dialog.getWindow().getDecorView().getBackground().setAlpha(0);

        // This text view shows the intro message first and then feedback after each entry: the
        // success message on a pass, the validation message on a fail.
        TextView verificationTextView = dialog_view.findViewById(R.id.verification_text);

        // A non-empty verification preference, which a passed check stores, switches the intro to
        // its alternate message.
        if (!TextUtils.isEmpty(Prefs.getPrefInstance().getValue(activity, "verification", ""))) {
            verificationTextView.setText(activity.getResources().getString(R.string.verification_description_msg_1));
        }

        ((PinEntryEditText) dialog_view.findViewById(R.id.pin_entry_box)).setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {

                // Fewer than four characters does nothing. Four characters are read as a year and
                // compared with the current calendar year.
                if (str.length() == 4) {
                    int enteredYearValue = Integer.parseInt(str.toString());
                    Calendar calendar = Calendar.getInstance();
                    int currentYearValue = calendar.get(Calendar.YEAR);

                    // The gap must be strictly greater than Const.age. A year exactly Const.age
                    // years back fails and shows the validation message; one more year back
                    // passes.
                    if (currentYearValue - enteredYearValue > Const.age) {

                        verification_dialog.dismiss();
                        verificationTextView.setText(activity.getResources().getString(R.string.verification_description_msg));

                        // Records the pass, so the next check opens with the alternate intro text.
                        Prefs.getPrefInstance().setValue(activity, "verification", "varification");

                        // Without a TVOD plan from getPlans, a pass only closes the check. With
                        // one, the rental plans dialog opens and is kept in planDialog.
                        if (isTVOD) {
                            View rent_dialog_view = LayoutInflater.from(activity).inflate(AppUtil.setLanguage(activity, R.layout.rent_plans_dialog), null);
                            planDialog = new AlertDialog.Builder(activity)
                                    .setCancelable(false)
                                    .setView(rent_dialog_view).show();

                            // Same transparent window background as the other dialogs, so only the
                            // layout's rounded background shows.
                            if (planDialog.getWindow() != null)
                                planDialog.getWindow().getDecorView().getBackground().setAlpha(0);

                            ((RecyclerView) rent_dialog_view.findViewById(R.id.plans_recycler)).setHasFixedSize(false);
                            ((RecyclerView) rent_dialog_view.findViewById(R.id.plans_recycler)).setLayoutManager(new LinearLayoutManager(activity));

                            // The adapter receives the plans, the parent fragment manager, the
                            // current episode path, a Season marker, the episode index and the
                            // group label.
                            PlansAdapter adapter = new PlansAdapter(activity, plans, fragmentManager, videoPath, "Season", selectedPosition, seasonTitleText);
                            ((RecyclerView) rent_dialog_view.findViewById(R.id.plans_recycler)).setAdapter(adapter);
                            // The plans dialog's cancel button closes it. closePopup does the same
                            // from outside this fragment.
                            rent_dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view -> planDialog.dismiss());
                        }
                    } else {
                        // A failed year keeps the dialog open and shows the validation message so
                        // another year can be entered.
                        verificationTextView.setText(activity.getResources().getString(R.string.verification_validation_msg));
                    }
                }
            }
        });

        ((AppCompatButton) dialog_view.findViewById(R.id.dialog_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Cancel closes the check without storing anything, so renting does not continue.
                verification_dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1010 with RESULT_OK update the screen. Other results, or a
        // missing intent or extras, change nothing.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.getExtras() != null) {
                    if (!isWatched) {
                        // A missing isAddedToWatchlist extra counts as true. The shown count rises
                        // by one, for example from 12 to 13, and isWatched stops it rising again.
                        if (data.getBooleanExtra("isAddedToWatchlist", true)) {
                            isWatched = true;
                            int watchCount = Integer.parseInt(assetWatchCount.getText().toString()) + 1;
                            assetWatchCount.setText(String.valueOf(watchCount));
                        }
                    }

                    // The player's last position becomes the resume point as text, and 0 becomes
                    // "0.0" when absent. The next play or trailer start passes it on.
                    bookmarkDuration = String.valueOf(data.getDoubleExtra("playback_position", 0));
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tracker is fetched here so that it already exists when onResume reports the screen.
        mTracker = PelraLix.getDefaultTracker();

        // The layout is inflated without attaching; the fragment manager adds the returned view to
        // the container.
        return inflater.inflate(R.layout.fragment_seasons, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view each time the fragment resumes, including after returning from the
        // player or from login.
        mTracker.setScreenName("Screen - Season Detail");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come first, because every step below touches bound views.
        ButterKnife.bind(this, view);

        context = getContext();
        fragmentManager = getParentFragmentManager();

        // Removes the keys that the sign-in prompts store, so a value written before login does
        // not outlive the next creation of this view.
        Prefs.getPrefInstance().remove(context, "asset_id");
        Prefs.getPrefInstance().remove(context, "asset_Type");
        Prefs.getPrefInstance().remove(context, "open_season_path");

        // The page title starts fully transparent and fades in as the content scrolls.
        if (context != null)
            pageTitle.setTextColor(context.getResources().getColor(android.R.color.transparent));

        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // For the first 500 pixels, the header and the title fade in together with alpha
            // scrollY / 1.8, capped at 255. A scrollY of 180 gives alpha 100, and from about 459
            // the cap holds. Beyond 500 both are fully opaque, the same value the cap already
            // reached.
            int scrollY = scrollView.getScrollY(); // For ScrollView

            if (scrollY <= 500) {

                int red = Color.red(context.getResources().getColor(R.color.colorPrimaryDark));
                int green = Color.green(context.getResources().getColor(R.color.colorPrimaryDark));
                int blue = Color.blue(context.getResources().getColor(R.color.colorPrimaryDark));
                int alpha = (int) (scrollY / 1.8);
                if (alpha > 255)
                    alpha = 255;

                // The header keeps colorPrimaryDark's red, green and blue and varies only its
                // alpha. The title does the same with white.
                header.setBackgroundColor(Color.argb(alpha, red, green, blue));

                int red1 = Color.red(context.getResources().getColor(R.color.white));
                int green1 = Color.green(context.getResources().getColor(R.color.white));
                int blue1 = Color.blue(context.getResources().getColor(R.color.white));

                pageTitle.setTextColor(Color.argb(alpha, red1, green1, blue1));
            } else {
                int red = Color.red(context.getResources().getColor(R.color.colorPrimaryDark));
                int green = Color.green(context.getResources().getColor(R.color.colorPrimaryDark));
                int blue = Color.blue(context.getResources().getColor(R.color.colorPrimaryDark));

                header.setBackgroundColor(Color.argb(255, red, green, blue));

                int red1 = Color.red(context.getResources().getColor(R.color.white));
                int green1 = Color.green(context.getResources().getColor(R.color.white));
                int blue1 = Color.blue(context.getResources().getColor(R.color.white));

                pageTitle.setTextColor(Color.argb(255, red1, green1, blue1));
            }
        });

        // Everything starts hidden; the request callbacks reveal the parts that receive data.
        watchTrailer.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        seasonListingContainer.setVisibility(View.GONE);
        socialContainer.setVisibility(View.GONE);
        detailsContainer.setVisibility(View.GONE);
        premium_asset_label.setVisibility(View.GONE);

        if (getArguments() != null) {
            path = getArguments().getString("path");
            type = getArguments().getString("type");
            // Both preselection arguments must be present. If either is missing, both stay empty
            // and the first tab and first episode are used.
            if (getArguments().getString("selectedAsset") != null && getArguments().getString("selectedCategory") != null) {
                selectedAsset = getArguments().getString("selectedAsset");
                selectedCategory = getArguments().getString("selectedCategory");
            }
        }

        // With path and type present, the share link is built and the group starts loading.
        // Otherwise a one-button error dialog appears, and dismissing it finishes the host
        // SeasonDetails.
        if (type != null && path != null) {
            shareURL = "https://contentapi.example/season/" + path;
            getAssetGroupDetail();

        } else {
            noDataFound.setVisibility(View.VISIBLE);

            View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog mDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialog_view).show();

            if (mDialog.getWindow() != null)
                mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

            dialog_view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
            dialog_view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_border_corner_bg);
            ((Button) dialog_view.findViewById(R.id.dialog_ok)).setTextColor(context.getResources().getColor(R.color.colorAccent));
            dialog_view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

            dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> {
                mDialog.dismiss();
                ((SeasonDetails) context).finish();
            });
        }
    }

    /**
     * Loads the group and lays out the screen from it. A group with categories gets its purchase
     * state, a tab per category and the paged episode list. A group without categories gets a
     * plain detail view. Offline, it shows a notice and loads nothing.
     */
    private void getAssetGroupDetail() {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject object = new JSONObject();
            try {
                object.put("path", path);
                // The body carries the group path and the device type and is sent as a JSON
                // string.
                object.put("deviceTypeId", Const.DEVICE_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String requestData = object.toString();

            Call<AssetGroupResponse> call = APIUtils.getAPIService().get_season_details(requestData);

            call.enqueue(new Callback<AssetGroupResponse>() {
                @Override
                public void onResponse(Call<AssetGroupResponse> call, Response<AssetGroupResponse> response) {
                    // A missing success flag is handled like an HTTP error: the scroll view and
                    // the no-data text are shown.
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() != null) {
                        if (response.body().getSuccess()) {
                            // Only the first item of a non-empty data list is used. An empty or
                            // null list shows the no-data text.
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                AssetGroupData assetGroupData = response.body().getData().get(0);

                                if (assetGroupData != null) {

                                    // Both titles take the group label. Until an episode loads,
                                    // assetTitle therefore reads "Label - Label", for example
                                    // "Saga - Saga".
                                    seasonTitleText = response.body().getData().get(0).getLabel();
                                    title = response.body().getData().get(0).getLabel();
                                    pageTitle.setText(title);

                                    if (assetGroupData.getAssetCategory() != null && assetGroupData.getAssetCategory().size() != 0) {
                                        // Premium groups the user may already watch get a
                                        // check-marked label and the play button. Premium groups
                                        // not yet watchable hide play and ask getPlans for a
                                        // rental option. Free groups hide the rent button and the
                                        // label and show play.
                                        if (assetGroupData.isPremium() == 1) {
                                            // ASSET IS PREMIUM
                                            if (assetGroupData.isCasUserWatchAsset() == 1) {
                                                // USER CAN WATCH ASSET
                                                rentAsset.setVisibility(View.GONE);
                                                premium_asset_label.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_check), null, null, null);
                                                premium_asset_label.setVisibility(View.VISIBLE);
                                                playAsset.setVisibility(View.VISIBLE);
                                                scrollView.setVisibility(View.GONE);
                                                noDataFound.setVisibility(View.GONE);
                                            } else {
                                                // USER CANNOT WATCH ASSET YET
                                                playAsset.setVisibility(View.GONE);
                                                getPlans();
                                            }
                                        } else {
                                            // ASSET IS NOT PREMIUM
                                            rentAsset.setVisibility(View.GONE);
                                            premium_asset_label.setVisibility(View.GONE);
                                            playAsset.setVisibility(View.VISIBLE);
                                            scrollView.setVisibility(View.GONE);
                                            noDataFound.setVisibility(View.GONE);
                                        }

                                        // The page title is replaced by each episode's own label
                                        // once getAssetDetail succeeds.
                                        assetTitle.setText(title + " - " + assetGroupData.getLabel());
                                        pageTitle.setText(assetGroupData.getLabel());

                                        seasonTitle.setVisibility(View.VISIBLE);

                                        // Paging restarts for a fresh group load: offset 0, 30
                                        // items per page, first page.
                                        START = 0;
                                        LIMIT = 30;
                                        CURRENT_PAGE = 0;
                                        displaytype = "horizontal";

                                        // A fixed size with nested scrolling off suits a
                                        // horizontal list inside the outer scroll view. Each group
                                        // load builds a new, empty adapter that the pages then
                                        // fill.
                                        episodeListing.setHasFixedSize(true);
                                        episodeListing.setNestedScrollingEnabled(false);
                                        episodeListing.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                                        // The adapter gets the static navigation data, the infant
                                        // value, the group path and type, and the horizontal
                                        // display mode.
                                        adapter = new VideosListingAdapter(context, new ArrayList<>(), menuNavigationData, infantVal, fragmentManager, path, type, "horizontal");
                                        episodeListing.setAdapter(adapter);

                                        RecyclerViewPositionHelper mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(episodeListing);

                                        // Old scroll listeners are removed first, so a reload such
                                        // as the one after an order does not add a second listener
                                        // that would request each page twice.
                                        episodeListing.clearOnScrollListeners();
                                        episodeListing.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                super.onScrollStateChanged(recyclerView, newState);
                                            }

                                            @Override
                                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                super.onScrolled(recyclerView, dx, dy);
                                                // Only rightward scrolls (dx > 0) can request
                                                // another page; scrolling back left never does.
                                                if (dx > 0) {
                                                    //Check for last item
                                                    LinearLayoutManager layoutManager = (LinearLayoutManager) episodeListing.getLayoutManager();

                                                    if (layoutManager != null) {

                                                        int totalItemCount = layoutManager.getItemCount();
                                                        int lastVisibleItem = mRecyclerViewHelper.findLastCompletelyVisibleItemPosition();

                                                        // A new page is requested once the last fully
                                                        // visible position is within ten of the end
                                                        // and no page is pending. With 30 items loaded, that
                                                        // is from position 19 (19 + 1 >= 30 - 10). The request
                                                        // then uses START 30, and the next trigger needs 60
                                                        // items and position 49 or beyond.
                                                        if (((lastVisibleItem + 1) >= (totalItemCount - 10)) && !loadingInProgress) {
                                                            //Load Next Page
                                                            loadingInProgress = true;
                                                            progressbar.setVisibility(View.VISIBLE);
                                                            // The offset moves forward one page before the
                                                            // request: 0 to 30, then 60. The request reuses the
                                                            // stored category path and type.
                                                            START += LIMIT;
                                                            CURRENT_PAGE++;
                                                            getEpisodeListing(assetCategoryPath, assetCategoryType);
                                                        }
                                                    }
                                                }
                                            }
                                        });

                                        // Old tab listeners are cleared for the same reason as the
                                        // scroll listeners, so one tab tap leads to one load.
                                        seasonsListing.clearOnTabSelectedListeners();
                                        seasonsListing.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                            @Override
                                            public void onTabSelected(TabLayout.Tab tab) {
                                                // A tab switch empties the list while keeping its
                                                // space (INVISIBLE) behind the episode loader. It
                                                // then restarts paging and the episode index before
                                                // loading that category.
                                                adapter.clear();
                                                episodeListing.setVisibility(View.INVISIBLE);
                                                episodeLoader.setVisibility(View.VISIBLE);
                                                episodeNoDataFound.setVisibility(View.GONE);
                                                START = 0;
                                                LIMIT = 30;
                                                CURRENT_PAGE = 0;
                                                selectedPosition = 0;
                                                // A tab's position maps to the category at the same
                                                // index in this group's category list.
                                                getAssetCategoryDetail(assetGroupData.getAssetCategory().get(tab.getPosition()).getPath(), "asset_category");
                                            }

                                            @Override
                                            public void onTabUnselected(TabLayout.Tab tab) {
                                            }

                                            @Override
                                            public void onTabReselected(TabLayout.Tab tab) {
                                            }
                                        });

                                        // Tabs are rebuilt from scratch on every group load,
                                        // including the reload after an order.
                                        seasonsListing.removeAllTabs();

                                        int selectedTabPosition = 0;
                                        // The selection listener is added before the tabs, so
                                        // adding the first tab to the empty layout selects it and
                                        // starts its load. The loop notes the tab whose path
                                        // matches selectedCategory, ignoring case, with the last
                                        // match winning. After the last tab, that index is
                                        // selected; when it is 0, this is a reselection, which
                                        // does nothing.
                                        for (int i = 0; i < assetGroupData.getAssetCategory().size(); i++) {
                                            // Each tab shows the category label, or its title when
                                            // the label is null or empty.
                                            View tabView = LayoutInflater.from(context).inflate(R.layout.season_tab_item, null);
                                            ((TextView) tabView.findViewById(R.id.tab_text))
                                                    .setText(assetGroupData.getAssetCategory().get(i).getLabel() != null && !assetGroupData.getAssetCategory().get(i).getLabel().isEmpty() ? assetGroupData.getAssetCategory().get(i).getLabel() : assetGroupData.getAssetCategory().get(i).getTitle());
                                            TabLayout.Tab seasonTab = seasonsListing.newTab();
                                            seasonTab.setCustomView(tabView);
                                            seasonsListing.addTab(seasonTab);

                                            if (assetGroupData.getAssetCategory().get(i).getPath().equalsIgnoreCase(selectedCategory)) {
                                                selectedTabPosition = i;
                                            }

                                            if (i == assetGroupData.getAssetCategory().size() - 1) {
                                                seasonsListing.selectTab(seasonsListing.getTabAt(selectedTabPosition), true);
                                            }
                                        }

                                        if (isOrderCreated) {
                                            isOrderCreated = false;
                                        }

                                    }

                                    else {
                                        // A group without categories is shown as a single item.
                                        // The season, cast, genre and favourite parts are hidden,
                                        // and the group's own description and image fill the
                                        // details.
                                        seasonTitle.setVisibility(View.GONE);
                                        castCrewContainer.setVisibility(View.GONE);
                                        genreDateContainer.setVisibility(View.GONE);
                                        assetFavContainer.setVisibility(View.GONE);
                                        assetTitle.setText(title + " - " + response.body().getData().get(0).getLabel());

                                        if (assetGroupData.getDescription() != null && !assetGroupData.getDescription().equals("")) {
                                            descriptionTitle.setVisibility(View.VISIBLE);
                                            // Carriage returns and newlines are removed with no
                                            // space put in their place, so "a\nb" becomes "ab".
                                            assetDescription.setText(assetGroupData.getDescription().replace("\n", "").replace("\r", ""));

                                        } else {
                                            assetDescription.setVisibility(View.GONE);
                                            descriptionText.setVisibility(View.GONE);
                                            descriptionTitle.setVisibility(View.GONE);
                                        }
                                        // Glide uses the application context. The horizontal
                                        // placeholder appears if the image fails to load.
                                        Glide.with(PelraLix.applicationContext).load(assetGroupData.getHorizontalFilePath())
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .fitCenter()
                                                .thumbnail(0.25f)
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .error(R.drawable.placeholder_horizontal)
                                                .into(assetImage);

                                        detailsContainer.setVisibility(View.VISIBLE);
                                        loader.setVisibility(View.GONE);
                                    }

                                    seasonListingContainer.setVisibility(View.VISIBLE);
                                    // With categories, the scroll view stays hidden here;
                                    // getAssetDetail's response shows it once an episode loads.
                                    // Without categories, it is shown at once.
                                    scrollView.setVisibility(assetGroupData.getAssetCategory() != null && assetGroupData.getAssetCategory().size() != 0 ? View.GONE : View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    episodeLoader.setVisibility(View.GONE);

                                } else {
                                    // A null first item shows the no-data text and hides the
                                    // loader.
                                    scrollView.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                    loader.setVisibility(View.GONE);
                                }
                            } else {
                                scrollView.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                                loader.setVisibility(View.GONE);
                            }
                        } else {
                            // A false success flag or an HTTP error shows the scroll view together
                            // with the no-data text.
                            scrollView.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.VISIBLE);
                            loader.setVisibility(View.GONE);
                        }
                    } else {
                        scrollView.setVisibility(View.VISIBLE);
                        noDataFound.setVisibility(View.VISIBLE);
                        loader.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<AssetGroupResponse> call, Throwable t) {
                    t.printStackTrace();
                    // A network failure gives the same view as an HTTP error, plus a snackbar.
                    scrollView.setVisibility(View.VISIBLE);
                    noDataFound.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), false);
                }
            });
        } else {
            // Offline: the no-data view appears along with a one-button notice, and no request is
            // sent.
            scrollView.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);

            View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog mDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialog_view).show();

            if (mDialog.getWindow() != null)
                mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

            dialog_view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialog_view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_border_corner_bg);
            ((Button) dialog_view.findViewById(R.id.dialog_ok)).setTextColor(context.getResources().getColor(R.color.colorAccent));
            dialog_view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

            dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> mDialog.dismiss());
        }
    }

    /**
     * Fetches one category by its path. If the response has an item, its path and type are kept
     * for paging and passed to getEpisodeListing. Any other outcome shows the no-episodes text.
     */
    private void getAssetCategoryDetail(String path, String type) {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject object = new JSONObject();
            try {
                object.put("path", path);
                object.put("deviceTypeId", Const.DEVICE_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String requestData = object.toString();

            Call<AssetGroupResponse> call = APIUtils.getAPIService().get_season_category_details(requestData);

            call.enqueue(new Callback<AssetGroupResponse>() {
                @Override
                public void onResponse(Call<AssetGroupResponse> call, Response<AssetGroupResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() != null) {
                        if (response.body().getSuccess()) {
                            AssetGroupData assetGroupData = response.body().getData() != null && !response.body().getData().isEmpty() ? response.body().getData().get(0) : null;

                            if (assetGroupData != null) {
                                // Saved before the listing call, so later page loads and the
                                // player use the same category.
                                assetCategoryPath = response.body().getData().get(0).getPath();
                                assetCategoryType = response.body().getData().get(0).getType();

                                episodeLoader.setVisibility(View.GONE);
                                getEpisodeListing(response.body().getData().get(0).getPath(), response.body().getData().get(0).getType());
                            } else {
                                episodeListing.setVisibility(View.GONE);
                                episodeNoDataFound.setVisibility(View.VISIBLE);
                                episodeLoader.setVisibility(View.GONE);
                            }
                        } else {
                            episodeListing.setVisibility(View.GONE);
                            episodeNoDataFound.setVisibility(View.VISIBLE);
                            episodeLoader.setVisibility(View.GONE);

                            // A false success or HTTP error also shows the scroll view, which a
                            // category-based group load had left hidden.
                            scrollView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        episodeListing.setVisibility(View.GONE);
                        episodeNoDataFound.setVisibility(View.VISIBLE);
                        episodeLoader.setVisibility(View.GONE);

                        scrollView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<AssetGroupResponse> call, Throwable t) {
                    t.printStackTrace();
                    // A network failure shows the no-episodes text and a snackbar but leaves the
                    // scroll view as it was.
                    episodeListing.setVisibility(View.GONE);
                    episodeNoDataFound.setVisibility(View.VISIBLE);
                    episodeLoader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), false);
                }
            });
        } else {
            // Offline: the no-episodes text and a one-button notice; no request is sent.
            episodeListing.setVisibility(View.GONE);
            episodeNoDataFound.setVisibility(View.VISIBLE);
            episodeLoader.setVisibility(View.GONE);

            View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog mDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialog_view).show();

            if (mDialog.getWindow() != null)
                mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

            dialog_view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialog_view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_border_corner_bg);
            ((Button) dialog_view.findViewById(R.id.dialog_ok)).setTextColor(context.getResources().getColor(R.color.colorAccent));
            dialog_view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

            dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> mDialog.dismiss());
        }
    }

    /**
     * Requests one page at START and LIMIT for a category and adds its items to both the adapter
     * and episodeList. The first page also picks the episode to show and loads its details; later
     * pages only append.
     */
    private void getEpisodeListing(String path, String type) {
        if (AppUtil.isInternetAvailable(context)) {
            // The first page clears whatever the adapter held and shows the episode loader until
            // data or an error arrives.
            if (CURRENT_PAGE == 0) {
                if (adapter != null)
                    adapter.clear();

                episodeLoader.setVisibility(View.VISIBLE);
            }

            JSONObject object = new JSONObject();
            try {
                object.put("deviceTypeId", Const.DEVICE_TYPE);
                object.put("path", path);
                object.put("type", type);
                // A missing or empty user id is sent as "0".
                object.put("userId", TextUtils.isEmpty(Prefs.getPrefInstance().getValue(context, "user_id", "")) ? "0" : Prefs.getPrefInstance().getValue(context, "user_id", ""));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String requestData = object.toString();

            // A listing call that has already been enqueued is cancelled before the next one
            // starts. Cancelling a call that has already finished has no effect.
            if (call != null && call.isExecuted()) {
                call.cancel();
            }

            call = APIUtils.getAPIService().get_season_category_listing(requestData, START, LIMIT);

            call.enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetDetailResponse> call, @NonNull Response<AssetDetailResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // episodeList restarts on the first page, or whenever no list
                                // exists yet.
                                if (CURRENT_PAGE == 0 || episodeList == null)
                                    episodeList = new ArrayList<>();
                                loadingInProgress = false;
                                progressbar.setVisibility(View.INVISIBLE);
                                // The page goes to the adapter for display and to episodeList for
                                // the player.
                                adapter.addAll(response.body().getData());
                                episodeList.addAll(response.body().getData());
                                if (CURRENT_PAGE == 0) {
                                    selectedPosition = 0;
                                    episodePath = response.body().getData().get(0).getPath();

                                    // When a preselected episode path exists, only the first page
                                    // is searched for it, and the last match sets both the path
                                    // and its index. For example, a match at index 4 loads that
                                    // episode with selectedPosition 4. A path that appears only on
                                    // a later page is not found.
                                    if (!selectedAsset.isEmpty()) {
                                        for (int i = 0; i < response.body().getData().size(); i++) {
                                            if (response.body().getData().get(i).getPath().equals(selectedAsset)) {
                                                episodePath = selectedAsset;
                                                selectedPosition = i;
                                            }
                                        }
                                    }

                                    getAssetDetail(episodePath, selectedPosition);
                                    episodeListing.setVisibility(View.VISIBLE);
                                    episodeNoDataFound.setVisibility(View.GONE);
                                    episodeLoader.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty page hides the page spinner. Only on the first page
                                // does it also show the no-episodes text and hide both loaders.
                                loadingInProgress = false;
                                progressbar.setVisibility(View.INVISIBLE);
                                if (CURRENT_PAGE == 0) {
                                    episodeListing.setVisibility(View.GONE);
                                    episodeNoDataFound.setVisibility(View.VISIBLE);
                                    episodeLoader.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A false success flag on a later page just stops the spinner, and the
                            // items already listed stay.
                            loadingInProgress = false;
                            progressbar.setVisibility(View.INVISIBLE);
                            if (CURRENT_PAGE == 0) {
                                episodeListing.setVisibility(View.GONE);
                                episodeNoDataFound.setVisibility(View.VISIBLE);
                                episodeLoader.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        loadingInProgress = false;
                        progressbar.setVisibility(View.INVISIBLE);
                        if (CURRENT_PAGE == 0) {
                            episodeListing.setVisibility(View.GONE);
                            episodeNoDataFound.setVisibility(View.VISIBLE);
                            episodeLoader.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetDetailResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    // A failure, including a cancelled call, clears the pending flag so scrolling
                    // can request again.
                    loadingInProgress = false;
                    progressbar.setVisibility(View.INVISIBLE);
                    if (CURRENT_PAGE == 0) {
                        episodeListing.setVisibility(View.GONE);
                        episodeNoDataFound.setVisibility(View.VISIBLE);
                        episodeLoader.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline: the scroll view is shown, the pending flag is cleared and a one-button
            // notice appears. The first page also shows the no-episodes text.
            scrollView.setVisibility(View.VISIBLE);
            loadingInProgress = false;
            progressbar.setVisibility(View.INVISIBLE);
            if (CURRENT_PAGE == 0) {
                episodeListing.setVisibility(View.GONE);
                episodeNoDataFound.setVisibility(View.VISIBLE);
                episodeLoader.setVisibility(View.GONE);
            }

            View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog mDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialog_view).show();

            if (mDialog.getWindow() != null)
                mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

            dialog_view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialog_view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_border_corner_bg);
            ((Button) dialog_view.findViewById(R.id.dialog_ok)).setTextColor(context.getResources().getColor(R.color.colorAccent));
            dialog_view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

            dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> mDialog.dismiss());
        }
    }

    /**
     * Loads one episode's details and fills the info panel, while getCastCrews requests cast and
     * crew at the same time. Callers pass the episode path and its index. The index is stored
     * first, so the player and the plans dialog use it even if the load fails.
     */
    public void getAssetDetail(String path, int selectedPosition) {

        this.selectedPosition = selectedPosition;

        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            // Cast is fetched alongside the details. The two responses update separate views, in
            // whichever order they arrive.
            getCastCrews(path);

            JSONObject object = new JSONObject();
            try {
                object.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                object.put("deviceTypeId", Const.DEVICE_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String requestData = object.toString();

            // The episode path goes into the request itself; the user and device go into the JSON
            // body.
            Call<AssetDetailResponse> call = APIUtils.getAPIService().get_asset_details(path, requestData);

            call.enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(Call<AssetDetailResponse> call, Response<AssetDetailResponse> response) {
                    // The scroll view is shown on any response, including error responses.
                    scrollView.setVisibility(View.VISIBLE);
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                container.setVisibility(View.VISIBLE);

                                // A non-empty trailer shows the trailer button. Otherwise the
                                // button is hidden and trailerURL is set to empty text, so a tap
                                // shows the error dialog.
                                if (response.body().getData().get(0).getMapTrailerVideo() != null && !response.body().getData().get(0).getMapTrailerVideo().equals("")) {
                                    trailerURL = response.body().getData().get(0).getMapTrailerVideo();
                                    watchTrailer.setVisibility(View.VISIBLE);
                                } else {
                                    trailerURL = "";
                                    watchTrailer.setVisibility(View.GONE);
                                }

                                // videoPath changes only on a successful response with data, so a
                                // failed load keeps the previous episode's path.
                                videoPath = path;

                                // Builds a line such as "Drama, Comedy | language | date". " | "
                                // is added only between non-empty parts, and any missing part is
                                // skipped.
                                SpannableStringBuilder builder = new SpannableStringBuilder("");

                                if (response.body().getData().get(0).getGenre() != null && !response.body().getData().get(0).getGenre().isEmpty()) {

                                    List<GenreData> genreList = response.body().getData().get(0).getGenre();
                                    genre = genreList.get(0).getGenreId();

                                    for (int d = 0; d < genreList.size(); d++) {
                                        builder.append(genreList.get(d).getGenreName());
                                        if (d != (genreList.size() - 1)) {
                                            builder.append(", ");
                                        }
                                    }
                                }

                                if (response.body().getData().get(0).getLangaugeName() != null && !response.body().getData().get(0).getLangaugeName().isEmpty()) {
                                    if (!builder.toString().isEmpty())
                                        builder.append(" | ");
                                    builder.append(response.body().getData().get(0).getLangaugeName());
                                }

                                if (response.body().getData().get(0).getAirStartDate() != null && !response.body().getData().get(0).getAirStartDate().equals("")) {
                                    // The air date is parsed as date-time text with seconds and no
                                    // zone. A parse failure is logged and the date is left out of
                                    // the line.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    try {
                                        Date date = simpleDateFormat.parse(response.body().getData().get(0).getAirStartDate());

                                        if (date != null) {

                                            if (!builder.toString().isEmpty())
                                                builder.append(" | ");

                                            // The date is formatted as abbreviated month, day and
                                            // year in a Spanish locale, then upper-cased by
                                            // capitalizeDate.
                                            SimpleDateFormat spf = new SimpleDateFormat("MMM dd, yyyy", new Locale("ES"));
                                            builder.append(capitalizeDate(spf.format(date.getTime())));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // With no genre, language or date, the genre row is hidden.
                                if (builder.toString().isEmpty())
                                    genreDateContainer.setVisibility(View.GONE);

                                assetGenre.setMovementMethod(LinkMovementMethod.getInstance());
                                assetGenre.setText(builder, TextView.BufferType.SPANNABLE);
                                assetGenre.setVisibility(View.VISIBLE);

                                if (response.body().getData().get(0).getDescription() != null && !response.body().getData().get(0).getDescription().isEmpty()) {
                                    // A fixed inline style comment is removed from the
                                    // description, then the HTML becomes plain text with its line
                                    // breaks dropped. Inside this branch, descriptionText is that
                                    // local String, which hides the TextView field of the same
                                    // name; the else branch refers to the field.
                                    String descriptionText = response.body().getData().get(0).getDescription().replace("<!--td {border: 1px solid #ccc;}br {mso-data-placement:same-cell;}-->", "");
                                    Spanned content;
                                    // The fromHtml overload that takes flags needs API 24; older
                                    // versions use the single-argument form.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        content = Html.fromHtml(descriptionText, Html.FROM_HTML_MODE_LEGACY);
                                    } else {
                                        content = Html.fromHtml(descriptionText);
                                    }
                                    assetDescription.setText(content.toString().replace("\n", "").replace("\r", ""));


                                    assetDescription.setMovementMethod(LinkMovementMethod.getInstance());
                                    assetDescription.setVisibility(View.VISIBLE);
                                } else {
                                    descriptionText.setVisibility(View.GONE);
                                    assetDescription.setVisibility(View.GONE);
                                }
                                // The description image and the header image load the same
                                // horizontal image path. Only the header one shows a placeholder
                                // while loading.
                                Glide.with(PelraLix.applicationContext).load(response.body().getData().get(0).getHorizontalFilePath())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .fitCenter()
                                        .thumbnail(0.25f)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .error(R.drawable.placeholder_horizontal)
                                        .into(descriptionImage);
                                // The favourite and trailer controls are enabled again on each
                                // successful load.
                                noRegionView.setVisibility(View.GONE);
                                assetFavouriteContainer.setEnabled(true);
                                assetFavouriteContainer.setClickable(true);
                                watchTrailer.setEnabled(true);
                                watchTrailer.setClickable(true);
                                Glide.with(PelraLix.applicationContext).load(response.body().getData().get(0).getHorizontalFilePath())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .fitCenter()
                                        .thumbnail(0.25f)
                                        .placeholder(R.drawable.placeholder_horizontal)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .error(R.drawable.placeholder_horizontal)
                                        .into(assetImage);


                                // The heart is selected when isUserLikes is 1. The watch count
                                // shows 0 when the server sends none.
                                assetFavourite.setSelected(response.body().getData().get(0).getIsUserLikes() == 1);
                                assetWatchCount.setText(String.valueOf(response.body().getData().get(0).getWatchedCount() != null ? response.body().getData().get(0).getWatchedCount() : 0));
                                if (response.body().getData().get(0).getWatchedCount() != null && response.body().getData().get(0).getWatchedCount() == 0)
                                    assetWatchCount.setText(String.valueOf(0));

                                // The playback URL, resume point and poster are kept for the play
                                // button. isContentRating becomes empty text, so play and trailer
                                // skip the consent dialog.
                                playbackURL = response.body().getData().get(0).getPlaybackUrl();
                                bookmarkDuration = response.body().getData().get(0).getBookmarkDuration();
                                isContentRating = "";

                                posterURL = response.body().getData().get(0).getHorizontalFilePath();
                                // The title becomes "group - episode", for example "Saga - Chapter
                                // 1". The page title shows the episode label alone.
                                assetTitle.setText(title + " - " + response.body().getData().get(0).getLabel());
                                pageTitle.setText(response.body().getData().get(0).getLabel());
                                assetFavCount.setText(String.valueOf(response.body().getData().get(0).getLikeCount()));

                                detailsContainer.setVisibility(View.VISIBLE);
                                loader.setVisibility(View.GONE);

                            } else {
                                // Any response without data hides the details and the loader.
                                detailsContainer.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                            }
                        } else {
                            detailsContainer.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                        }
                    } else {
                        detailsContainer.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<AssetDetailResponse> call, Throwable t) {
                    t.printStackTrace();
                    // A network failure hides the details and shows a snackbar. Fields from the
                    // previous episode, such as playbackURL, stay as they were.
                    detailsContainer.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), false);
                }
            });
        } else {
            // Offline: the details are hidden and a one-button notice appears, but
            // selectedPosition has already been updated.
            detailsContainer.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);

            View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog mDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialog_view).show();

            if (mDialog.getWindow() != null)
                mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

            dialog_view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialog_view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_border_corner_bg);
            ((Button) dialog_view.findViewById(R.id.dialog_ok)).setTextColor(context.getResources().getColor(R.color.colorAccent));
            dialog_view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

            dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> mDialog.dismiss());
        }
    }

    /**
     * Lower-cases the text, then upper-cases every ASCII letter, so ASCII letters come out as
     * capitals: "ago." becomes "AGO.". Digits and punctuation are unchanged, and letters outside
     * A–Z, such as accented ones, stay lower case.
     */
    public String capitalizeDate(String str) {
        StringBuilder sb = new StringBuilder(str.toLowerCase());
        for (int i = 0; i < sb.length(); ++i) {
            char ch = sb.charAt(i);
            if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z') {
                sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Asks for purchase options for the group. A non-empty list shows the rent button and a label
     * without an icon; a first plan of type TVOD is also appended to plans and sets isTVOD. An
     * empty list means there is nothing to buy, so play is shown.
     */
    private void getPlans() {
        if (AppUtil.isInternetAvailable(context)) {

            JSONObject object = new JSONObject();
            try {
                object.put("deviceId", Const.DEVICE_TYPE);
                object.put("assetId", path);
                // Plans are requested for the group path with type assetGroup, not for a single
                // episode.
                object.put("assetType", "assetGroup");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String requestData = object.toString();

            Call<PlansResponse> call = APIUtils.getAPIService().get_plans(requestData);

            call.enqueue(new Callback<PlansResponse>() {
                @Override
                public void onResponse(Call<PlansResponse> call, Response<PlansResponse> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    // isTVOD is reset before each check, so a non-TVOD first plan
                                    // clears a value from an earlier call.
                                    isTVOD = false;
                                    // Only the first plan is examined, and the type match ignores
                                    // case.
                                    if (response.body().getData().getData().get(0).getSubscriptionType().toLowerCase().equals("TVOD".toLowerCase())) {
                                        isTVOD = true;
                                        response.body().getData().getData().get(0).getRate();
                                        plans.add(response.body().getData().getData().get(0));
                                    }

                                    scrollView.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.GONE);

                                    rentAsset.setVisibility(View.VISIBLE);
                                    premium_asset_label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    premium_asset_label.setVisibility(View.VISIBLE);

                                } else {
                                    // An empty plan list shows play, hides the loader and shows
                                    // the scroll view.
                                    playAsset.setVisibility(View.VISIBLE);
                                    loader.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                loader.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A false success flag or an HTTP error hides the loader and shows the
                            // no-data text.
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<PlansResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Offline: the no-data text and a one-button notice; no plans are requested.
            loader.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);

            View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog mDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialog_view).show();

            if (mDialog.getWindow() != null)
                mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialog_view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));


            dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view -> mDialog.dismiss());
        }
    }

    /**
     * Loads up to 50 cast entries for an episode and fills the director and cast rows. Any failure
     * or empty result hides the whole cast and crew block.
     */
    private void getCastCrews(String assetId) {
        if (AppUtil.isInternetAvailable(context)) {

            JSONObject object = new JSONObject();
            try {
                object.put("assetId", assetId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String requestData = object.toString();

            // Offset 0 and limit 50, so entries beyond the first 50 are never shown.
            Call<CastResponse> call = APIUtils.getAPIService().get_cast_crews(requestData, 0, 50);

            call.enqueue(new Callback<CastResponse>() {
                @Override
                public void onResponse(@NonNull Call<CastResponse> call, @NonNull Response<CastResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    SpannableStringBuilder directorString = new SpannableStringBuilder("");
                                    SpannableStringBuilder castString = new SpannableStringBuilder("");

                                    List<CastInnerData> directorList = new ArrayList<>();
                                    List<CastInnerData> castList = new ArrayList<>();

                                    // A director is an entry whose first character record has a
                                    // profession type that, in lower case, equals the director
                                    // string resource. Any exception while reading it, such as a
                                    // null type, is logged and that entry is skipped.
                                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                                        if (response.body().getData().getData().get(i).getCastCharacterData() != null && !response.body().getData().getData().get(i).getCastCharacterData().isEmpty()) {

                                            try {
                                                if (response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType().toLowerCase().equals(context.getResources().getString(R.string.director))) {
                                                    directorList.add(response.body().getData().getData().get(i));
                                                }
                                            } catch (Exception e) {
                                                Log.e("mytag", "" + e.getMessage());
                                            }
                                        }
                                    }


                                    // Directors are joined with ", " using first names only.
                                    for (int i = 0; i < directorList.size(); i++) {
                                        directorString.append(directorList.get(i).getFirstName());

                                        if (i != directorList.size() - 1) {
                                            directorString.append(", ");
                                        }
                                    }

                                    // The cast row lists every entry with a non-empty first name,
                                    // directors included.
                                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                                        if (response.body().getData().getData().get(i) != null) {
                                            if (response.body().getData().getData().get(i).getFirstName() != null && !response.body().getData().getData().get(i).getFirstName().equals(""))
                                                castList.add(response.body().getData().getData().get(i));
                                        }
                                    }


                                    for (int i = 0; i < castList.size(); i++) {

                                        // The last name is appended after a space when it is not
                                        // blank after trimming. "First" with a blank last name
                                        // shows "First"; with "Last" it shows "First Last".
                                        if (TextUtils.isEmpty(castList.get(i).getLastName().trim())) {
                                            castString.append(castList.get(i).getFirstName());
                                        } else {
                                            castString.append(castList.get(i).getFirstName() + " " + castList.get(i).getLastName());
                                        }

                                        if (i != castList.size() - 1) {
                                            castString.append(", ");
                                        }
                                    }

                                    // The director row hides when its string is empty. The whole
                                    // block hides only when both strings are empty; otherwise the
                                    // block and the cast row are both shown.
                                    director.setVisibility(directorString.toString().equals("") ? View.GONE : View.VISIBLE);

                                    if (castString.toString().equals(""))
                                        cast.setVisibility(View.GONE);

                                    if (directorString.toString().equals("") && castString.toString().equals(""))
                                        castCrewContainer.setVisibility(View.GONE);
                                    else {
                                        castCrewContainer.setVisibility(View.VISIBLE);
                                        cast.setVisibility(View.VISIBLE);
                                    }

                                    // Link movement lets any clickable spans in the names respond
                                    // to taps.
                                    directorInput.setMovementMethod(LinkMovementMethod.getInstance());
                                    directorInput.setText(directorString, TextView.BufferType.SPANNABLE);

                                    castInput.setMovementMethod(LinkMovementMethod.getInstance());
                                    castInput.setText(castString, TextView.BufferType.SPANNABLE);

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
                        castCrewContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CastResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    castCrewContainer.setVisibility(View.GONE);
                }
            });
        } else {
            // Offline: the cast block is hidden and a one-button notice is shown.
            castCrewContainer.setVisibility(View.GONE);

            View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog mDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialog_view).show();

            if (mDialog.getWindow() != null)
                mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

            dialog_view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialog_view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_border_corner_bg);
            ((Button) dialog_view.findViewById(R.id.dialog_ok)).setTextColor(context.getResources().getColor(R.color.colorAccent));
            dialog_view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            dialog_view.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setTextColor(context.getResources().getColor(R.color.black));
            ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

            dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> mDialog.dismiss());
        }
    }

    /**
     * A context that does not implement BackManageInterface throws ClassCastException during
     * attach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host (SeasonDetails) handles the header's back button.
        backManageInterface = (BackManageInterface) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Applies a player result the way onActivityResult does, but without checking a request or
     * result code; data must not be null. With a shown count of 7 and the flag true or missing,
     * the count becomes 8, and only once.
     */
    public void loadDetails(Intent data) {
        if (!isWatched) {
            if (data.getBooleanExtra("isAddedToWatchlist", true)) {
                isWatched = true;
                int watchCount = Integer.parseInt(assetWatchCount.getText().toString()) + 1;
                assetWatchCount.setText(String.valueOf(watchCount));
            }
        }

        // A playback_position of 42.0 is stored as "42.0" and used by the next play or trailer
        // start.
        bookmarkDuration = String.valueOf(data.getDoubleExtra("playback_position", 0));
    }

    /**
     * Records a paid order for the group after payment, using the caller's orderId and the first
     * entry of plans. getPlans must have added a TVOD plan first, or plans.get(0) throws. On
     * success it logs a subscribe event, shows the server message and reloads the group when that
     * message is dismissed.
     */
    public void makeOrder(String orderId) {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject object = new JSONObject();

            try {
                object.put("assetId", path);
                object.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                object.put("orderId", orderId);
                object.put("subscriptionId", plans.get(0).getPath());
                object.put("isRecurring", 0);
                // Billing name and email come from preferences and are empty text when unset.
                object.put("billingName", "" + Prefs.getPrefInstance().getValue(context, "user_full_name", ""));
                object.put("billingEmail", "" + Prefs.getPrefInstance().getValue(context, "email", ""));
                object.put("usageType", "paid");
                object.put("isActive", 1);
                object.put("paymentMethod", "razor");
                object.put("type", "assetGroup");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(object.toString(), MediaType.parse("application/json"));

            Call<Order> call = APIUtils.getAPIService().makeOrder(body);

            call.enqueue(new Callback<Order>() {
                @Override
                public void onResponse(@NonNull Call<Order> call, @NonNull Response<Order> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getFinalObject() != null) {
                                    // The subscribe event carries the order id, a fixed currency
                                    // code, the plan label (or its title when the label is empty)
                                    // and the plan rate as its value; the rate must parse as a
                                    // double.
                                    AppEventsLogger logger = AppEventsLogger.newLogger(context);
                                    Bundle params = new Bundle();
                                    params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, orderId);
                                    params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR");
                                    params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, plans.get(0).getLabel() != null && !plans.get(0).getLabel().isEmpty() ? plans.get(0).getLabel() : plans.get(0).getTitle());
                                    params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "Subscription");
                                    logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, Double.parseDouble(plans.get(0).getRate()), params);
                                    View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    AlertDialog mDialog = new AlertDialog.Builder(context)
                                            .setCancelable(false)
                                            .setView(dialog_view).show();

                                    if (mDialog.getWindow() != null)
                                        mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

                                    ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(response.body().getMessage());
                                    dialog_view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                    ((Button) dialog_view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));


                                    // Dismissing reloads the group so the purchase state and
                                    // buttons reflect the new order. For type asset_group,
                                    // isOrderCreated is set first.
                                    dialog_view.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                                        mDialog.dismiss();
                                        if (type.equals("asset_group")) {
                                            isOrderCreated = true;
                                        }
                                        getAssetGroupDetail();
                                    });
                                } else {
                                    loader.setVisibility(View.GONE);
                                    View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    AlertDialog mDialog = new AlertDialog.Builder(context)
                                            .setCancelable(false)
                                            .setView(dialog_view).show();

                                    if (mDialog.getWindow() != null)
                                        mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

                                    // Retrofit fills errorBody only for unsuccessful HTTP
                                    // responses, so on this successful-response path the generic
                                    // message is what normally shows. When errorBody is present,
                                    // its JSON message field is shown with HTML removed.
                                    if (response.errorBody() != null) {
                                        try {
                                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                                            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jObjError.getString("message")).toString());
                                        } catch (JSONException | IOException e) {
                                            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                            e.printStackTrace();
                                        }
                                    } else {
                                        ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                    }
                                    dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                    ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.ok));

                                    dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(view -> mDialog.dismiss());
                                }
                            } else {
                                loader.setVisibility(View.GONE);
                                View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                AlertDialog mDialog = new AlertDialog.Builder(context)
                                        .setCancelable(false)
                                        .setView(dialog_view).show();

                                if (mDialog.getWindow() != null)
                                    mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

                                // A successful response with no data is reported through the same
                                // errorBody-or-generic message dialog.
                                if (response.errorBody() != null) {
                                    try {
                                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                                        ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jObjError.getString("message")).toString());
                                    } catch (JSONException | IOException e) {
                                        ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                        e.printStackTrace();
                                    }
                                } else {
                                    ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                }
                                dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.ok));

                                dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(view -> mDialog.dismiss());
                            }
                        } else {
                            loader.setVisibility(View.GONE);
                            View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog mDialog = new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setView(dialog_view).show();

                            if (mDialog.getWindow() != null)
                                mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

                            // A false success flag is reported the same way, with OK as the only
                            // button.
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jObjError.getString("message")).toString());
                                } catch (JSONException | IOException e) {
                                    ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                    e.printStackTrace();
                                }
                            } else {
                                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                            }

                            dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.ok));

                            dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(view -> mDialog.dismiss());
                        }
                    } else if (response.code() == 401) {
                        // A 401 response shows, after one second, a dialog whose only button signs
                        // out. The dialog cannot be cancelled.
                        new Handler().postDelayed(() -> {
                            View dialog_view_1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            new AlertDialog.Builder(context).setCancelable(false).setView(dialog_view_1).show();
                            ((TextView) dialog_view_1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.unauthorized_error));
                            dialog_view_1.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialog_view_1.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) dialog_view_1.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_out));

                            dialog_view_1.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {

                                // Removes the stored session and profile keys, which also makes
                                // the logged-in check fail from now on.
                                Prefs.getPrefInstance().remove(context, "token");
                                Prefs.getPrefInstance().remove(context, "user_name");
                                Prefs.getPrefInstance().remove(context, "user_full_name");
                                Prefs.getPrefInstance().remove(context, "email");
                                Prefs.getPrefInstance().remove(context, "user_about");
                                Prefs.getPrefInstance().remove(context, "user_gender");
                                Prefs.getPrefInstance().remove(context, "phone_number");
                                Prefs.getPrefInstance().remove(context, "profile_image");
                                Prefs.getPrefInstance().remove(context, "user_dob");
                                Prefs.getPrefInstance().remove(context, "login_access");
                                Prefs.getPrefInstance().remove(context, "login_account");
                                Prefs.getPrefInstance().remove(context, "user_id");

                                // setFlags replaces the flags that addFlags set, so the launch
                                // uses NEW_TASK and CLEAR_TASK only and starts Login in a fresh
                                // task.
                                startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            });
                        }, 1000);
                    } else {
                        loader.setVisibility(View.GONE);
                        View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog mDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialog_view).show();

                        // Other HTTP errors show the server message from errorBody when it parses,
                        // and the generic message otherwise.
                        if (response.errorBody() != null) {
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jObjError.getString("message")).toString());
                            } catch (JSONException | IOException e) {
                                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        }

                        dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                        ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.ok));

                        dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(view -> mDialog.dismiss());
                    }
                }

                @Override
                public void onFailure(Call<Order> call, Throwable t) {
                    // A network failure hides the loader and shows the generic error; no reload
                    // happens.
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                    AlertDialog mDialog = new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setView(dialog_view).show();

                    if (mDialog.getWindow() != null)
                        mDialog.getWindow().getDecorView().getBackground().setAlpha(0);

                    ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                    dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                    ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.ok));

                    dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(view -> mDialog.dismiss());
                }
            });
        } else {
            // Offline: only a notice is shown and no order is sent, and the strings are read
            // through the fragment's own resources.
            View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog mDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialog_view).show();
            ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
            dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));

            dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                mDialog.dismiss();
            });
        }
    }

}
