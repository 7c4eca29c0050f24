/*
 * Shows a grid of video assets for one section, or a genre grid, the user's favourites or their
 * watch history, chosen by the "title" argument, inside either a home-screen host or a
 * video-listing host. newInstance stores header visibility, the navigation list and the section
 * value in static fields. onAttach then takes the progress (and drawer) interfaces from the host,
 * picked by whether the arguments hold "access", and onViewCreated binds the views, reads the
 * arguments and starts exactly one loader. Each loader posts a JSON body through Retrofit, and its
 * callback switches between list, no-data label and container, while a 401 reply leads to a
 * sign-out dialog. The paged category loader shares PAGE, isloading and noDataAvailable with the
 * scroll listener, which requests the next LIMIT items near the end of the list.
 */
package com.pelralix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.pelralix.R;
import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.Search;
import com.pelralix.activities.ui.VideoListing;
import com.pelralix.adapter.GenreListingAdapter;
import com.pelralix.adapter.VideosListingAdapter;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.asset.AssetDetailResponse;
import com.pelralix.data.models.asset.AssetDetailsData;
import com.pelralix.data.models.asset.AssetResponse;
import com.pelralix.data.models.footer.FooterLinksInnerData;
import com.pelralix.data.models.genre.GenreData;
import com.pelralix.data.models.genre.GenreResponse;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.pagecategory.PageCategoryResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Const;
import com.pelralix.util.DrawerInterface;
import com.pelralix.util.Prefs;
import com.pelralix.util.ProgressInterface;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.inapp.MoEInAppHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Several fields are static, so every instance reads the values from the latest newInstance call
 * and the views from the latest onViewCreated.
 */
public class VideoListingFragment extends Fragment {

    /**
     * Tapping this label calls showHome, which hands the host activity to AppUtil.callHome.
     */
    @BindView(R.id.view_infant)
    TextView viewInfant;
    /**
     * Shown or hidden in onViewCreated from isHeadeVisible, with the meaning inverted: true hides
     * it.
     */
    @BindView(R.id.header)
    AppBarLayout header;
    /**
     * Row holding the title; getCategoryList hides it when pageTitle is empty and shows it with
     * the title otherwise.
     */
    @BindView(R.id.ll_video_list)
    LinearLayout ll_video_list;
    @BindView(R.id.ic_menu)
    ImageView icMenu;
    /**
     * Only the paged category path uses this adapter; the genre, favourites, watch-list and
     * page-category loaders each attach a new adapter built from their reply.
     */
    VideosListingAdapter videosListingAdapter;
    /**
     * Rebuilt on each genre reply and holds only the genres whose visibility flag is "1".
     */
    List<GenreData> genreList;
    @BindView(R.id.title)
    TextView title;
    /**
     * Container toggled by every loader, and also the anchor view for the error snackbars.
     */
    @BindView(R.id.scrollView)
    LinearLayout scrollView;
    /**
     * Assigned only by newInstance. A fragment the system recreates on its own does not pass
     * through newInstance, so getInstance keeps returning the instance made earlier.
     */
    private static VideoListingFragment instance;
    /**
     * Section value compared with "parents"/"parent" to pick the menu icon, and handed to the
     * adapters, search and the custom menu.
     */
    private static String infantVal;
    private static boolean isHeadeVisible;
    @BindView(R.id.ll_header_name)
    LinearLayout ll_header_name;
    /**
     * Static view reference, reassigned from the inflated layout in each onViewCreated;
     * setNoDataFound and every loader act on whichever view was assigned last.
     */
    private static RecyclerView videoListing;
    /**
     * path and type go into the category request bodies and to the adapters; pageTitle decides
     * which loader onViewCreated starts.
     */
    private String path, type, pageTitle = "";
    /**
     * Static, so a list set by one instance or read from the arguments replaces it for all
     * instances.
     */
    private static ArrayList<NavigationInnerData> menuNavigationData;
    /**
     * Read from the "footer_list" argument and passed on to the custom menu.
     */
    private ArrayList<FooterLinksInnerData> footerLinksData;
    /**
     * Static like videoListing; set from the view in onViewCreated before any loader runs.
     */
    private static TextView noDataFound;
    /**
     * Set in onAttach from the host activity; every loader shows and hides the progress loader
     * through it.
     */
    private ProgressInterface progressInterface;
    /**
     * Set in onAttach only when the host is the home screen.
     */
    private DrawerInterface drawer_Interface;
    /**
     * Cached in onViewCreated; the Retrofit callbacks and the delayed 401 dialogs use this
     * reference rather than calling getContext again.
     */
    private Context context;
    /**
     * Shared by reference with videosListingAdapter, so adding to it and calling
     * notifyDataSetChanged is enough to show a new page.
     */
    private ArrayList<AssetDetailsData> category_list_data = new ArrayList<>();
    private FragmentManager fragmentManager;
    private Activity activity;
    /**
     * Item offset sent with the category request, not a page number: it goes 0, 20, 40 as LIMIT is
     * added on each scroll-triggered load.
     */
    private int PAGE = 0;
    /**
     * Page size sent with every category request, and also the smallest item count at which the
     * scroll listener will ask for more.
     */
    private int LIMIT = 20;
    /**
     * True from the start of a category request until its reply or failure, so scrolling during a
     * request cannot start a second one.
     */
    private boolean isloading = false;
    /**
     * Set once a successful reply brings no items; after that the scroll listener never asks for
     * another page on this instance.
     */
    private boolean noDataAvailable = false;
    /**
     * Fetched in onCreateView and used in onResume, which always runs after it.
     */
    Tracker mTracker;

    /**
     * Static, so it can be called without a fragment reference; it needs onViewCreated to have
     * run, since both views are assigned only there.
     */
    public static void setNoDataFound(){
        noDataFound.setVisibility(View.VISIBLE);
        videoListing.setVisibility(View.GONE);
    }

    /**
     * A null infant is replaced in onViewCreated by the section last chosen. Passing
     * isHeaderVisible as true hides the header; false shows it. nav_list is kept by reference and
     * later handed to adapters, search and the menu.
     */
    public static synchronized VideoListingFragment newInstance(boolean isHeaderVisible, ArrayList<NavigationInnerData> nav_list, String infant) {
        // Each parameter goes into a static field before the fragment is built, because
        // onViewCreated reads them from there, not from arguments.
        VideoListingFragment.isHeadeVisible = isHeaderVisible;
        VideoListingFragment.menuNavigationData = nav_list;
        VideoListingFragment.infantVal = infant;
        // Replaces the instance that getInstance returns.
        instance = new VideoListingFragment();
        return instance;
    }

    /**
     * Returns the fragment made by the latest newInstance call, or null if none has been made.
     */
    public static synchronized VideoListingFragment getInstance(){
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Obtain the shared Tracker instance.
        mTracker = PelraLix.getDefaultTracker();
        // Inflates the layout id that AppUtil.setLanguage returns for fragment_video_listing,
        // without attaching it, since the fragment manager adds the view itself.
        return inflater.inflate(AppUtil.setLanguage(getContext(),R.layout.fragment_video_listing),container,false);
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes it records a Google Analytics screen view, logs a
        // MoEngage event and asks MoEngage to show any in-app message.
        super.onResume();

        mTracker.setScreenName("Screen Name ~ Video Listing");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Properties properties = new Properties();
        properties.addAttribute("video_listing_screen_opened", true);
        // The event carries a single attribute with the same name as the event, set to true.
        MoEHelper.getInstance(getActivity().getApplicationContext()).trackEvent("video_listing_screen_opened", properties);
        MoEInAppHelper.getInstance().showInApp(getContext());

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any @BindView field is used; the visibility calls below on scrollView
        // and header depend on it.
        ButterKnife.bind(this, view);
        context = getContext();
        // The loaders' replies use this one: one that arrives after a recreation finds the
        // fragment detached, where getParentFragmentManager throws.
        fragmentManager = getParentFragmentManager();
        activity = getActivity();

        // The "access" key tells which host activity holds this fragment; each branch casts
        // requireActivity to that class, so a host of the other type would fail the cast.
        if(getArguments() != null) {
            if (getArguments().containsKey("access")) {
                // Calls the host class's static checkPlanValidity, then setStatusBar on the
                // running host.
                VideoListing.checkPlanValidity(context);
                ((VideoListing) requireActivity()).setStatusBar(false, 100);
            } else {
                HomeScreen.checkPlanValidity(context);
                ((HomeScreen) requireActivity()).setStatusBar(false,100);
            }
        }

        // These static fields are rebound to the new view on every onViewCreated, so older
        // instances lose their references to their own views.
        noDataFound = view.findViewById(R.id.no_data_found);
        videoListing = view.findViewById(R.id.video_listing);

        // Both start hidden; the reply of whichever loader runs decides what is shown.
        scrollView.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);

        // Inverted: a true flag from newInstance hides the app bar.
        if (isHeadeVisible) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
        }

        if (getArguments() != null) {
            path = getArguments().getString("path");
            type = getArguments().getString("type");
            // Bundle.getString returns null for a missing key, so pageTitle can become null here
            // despite its empty default, which is why the checks below test for null.
            pageTitle = getArguments().getString("title");
            // Unchecked cast of the serialized list; null when the key is absent.
            footerLinksData = (ArrayList<FooterLinksInnerData>) getArguments().getSerializable("footer_list");
            // A fragment the system recreates in a new process has no newInstance values; its
            // host's "infant" and "nav_list" arguments stand in for them. The home screen passes
            // no "infant", so there the section last chosen stands in, as HomeScreen takes it.
            infantVal = getArguments().getString("infant", infantVal != null ? infantVal : Prefs.getPrefInstance().getValue(context, "user_category", ""));
            if (getArguments().containsKey("nav_list")) {
                // Overwrites the static list only when the argument is present; otherwise the one
                // from newInstance stays.
                menuNavigationData = (ArrayList<NavigationInnerData>) getArguments().getSerializable("nav_list");
            }
        }

        // Case-insensitive, so "Parents" or "PARENT" picks ic_menu; any other value picks
        // menu_icon.
        if (infantVal.equalsIgnoreCase("parents") || infantVal.equalsIgnoreCase("parent")) {
            setMenuImage(icMenu, R.drawable.ic_menu);
        }else {
            setMenuImage(icMenu, R.drawable.menu_icon);
        }

        // pageTitle is compared with localized string resources, so the caller must pass the text
        // of that same resource in the current language. For example, the genre string leads to
        // getGenreListing with a full-width list; the favourites and watch-list strings lead to
        // their loaders; any other title, or null, loads the paged category list.
        if (pageTitle != null && pageTitle.equals(context.getResources().getString(R.string.genre))) {
            videoListing.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            getGenreListing();
        } else if (pageTitle != null && pageTitle.equals(context.getResources().getString(R.string.favourites))) {
            getFavourites();
        } else if (pageTitle != null && pageTitle.equals(context.getResources().getString(R.string.watch_list))) {
            getWatchList();
        } else {
            // Only this branch attaches the scroll listener, so only the category list pages on
            // scroll.
            videoListing.addOnScrollListener(recyclerViewOnScrollListener);
                    // The adapter keeps category_list_data, so pages appended later appear without
                    // a new adapter.
                    videosListingAdapter = new VideosListingAdapter(context, category_list_data, menuNavigationData,
                            infantVal, getParentFragmentManager(), path, type,"horizontal");
                    // Column count comes from the character_items_horizontal integer resource; it
                    // can differ per configuration.
                    videoListing.setLayoutManager(new GridLayoutManager(context,
                            context.getResources().getInteger(R.integer.character_items_horizontal)));
                    videoListing.setAdapter(videosListingAdapter);
                    // First request with PAGE at 0.
                    getCategoryList();
        }

    }

    // Loads the next page once the list is scrolled to its end
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only downward scrolls (positive dy) can trigger a load.
            if (dy > 0) {
                // GridLayoutManager extends LinearLayoutManager, so the grid set in onViewCreated
                // passes this cast.
                LinearLayoutManager layoutManager = (LinearLayoutManager) videoListing.getLayoutManager();
                if (layoutManager != null) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    // Returns NO_POSITION (-1) when nothing is laid out, which the check below
                    // rules out.
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!isloading && !noDataAvailable) {
                        // True once the last item is on screen: with 20 items loaded, 6 visible
                        // and the first visible at index 14, 14 + 6 = 20 >= 20 triggers a load.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // A list shorter than LIMIT means the first page already held
                            // everything, so with 12 items nothing more is asked for. Later pages
                            // keep totalItemCount at or above LIMIT, so paging stops only when an
                            // empty reply sets noDataAvailable.
                            if (pastVisibleItems >= 0 && totalItemCount >= LIMIT) {
                                // The offset advances before the call; the failure paths in
                                // getCategoryList roll it back by LIMIT.
                                PAGE = PAGE + LIMIT;
                                getCategoryList();
                            }
                        }
                    }
                }
            }
        }
    };

    @OnClick(R.id.ic_search)
    void setSearch() {

        // Passes the navigation list as a Serializable extra and the section as "infant", so
        // Search gets the same menu and section as this screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("nav_list", menuNavigationData);
        startActivity(new Intent(getContext(), Search.class)
                .putExtras(bundle)
                .putExtra("infant", infantVal));
    }

    @OnClick(R.id.ic_menu)
    void showMenu() {
        // Hands the current navigation and footer lists and the section to the shared menu helper,
        // anchored on the menu icon.
        AppUtil.showCustomMenu(getActivity(), icMenu, menuNavigationData, footerLinksData, infantVal);
    }

    @OnClick(R.id.view_infant)
    void showHome(){
        AppUtil.callHome(getActivity());
    }

    private void setMenuImage(ImageView image, int iconRes) {

        // Glide loads the drawable resource into the icon, with its request tied to this
        // fragment's lifecycle.
        Glide.with(this)
                .load(iconRes)
                .into(image);
        // Made visible once the image request is started.
        image.setVisibility(View.VISIBLE);
    }

    /**
     * Sends one request for the genres and shows them in a genre grid; no scroll listener is
     * attached on this path, so this is the only genre request.
     */
    private void getGenreListing() {
        // Offline, the else branch shows the no-data view and a dialog instead of making a
        // request.
        if (AppUtil.isInternetAvailable(context)) {
            //Start progress indicator
            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                // Language id from preferences, or "1" when none is stored.
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonString = jsonObject.toString();

            // Passes the fixed arguments 0 and 100 with the JSON body.
            APIUtils.getAPIService().get_genres(jsonString, 0, 100).enqueue(new Callback<GenreResponse>() {
                @Override
                public void onResponse(@NonNull Call<GenreResponse> call, @NonNull Response<GenreResponse> response) {

                    // Four nested checks (HTTP success with a body, success flag, data object,
                    // non-empty list); each failing level shows the no-data label with the
                    // container visible.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {

                                // The title is set whenever the data object is present, even if
                                // its list turns out empty.
                                title.setText(context.getResources().getString(R.string.genre));

                                genreList = new ArrayList<>();

                                if (response.body().getData().getData() != null && response.body().getData().getData().size() != 0) {

                                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                                        // Keeps only genres whose visibility value is the string
                                        // "1": replies flagged "1", "0", "1" give two genres.
                                        if (response.body().getData().getData().get(i).getIsVisible().equals("1")) {
                                            genreList.add(response.body().getData().getData().get(i));
                                        }
                                    }

                                    // Fixed size and no nested scrolling, as each reply replaces
                                    // the whole list at once.
                                    videoListing.setHasFixedSize(true);
                                    videoListing.setNestedScrollingEnabled(false);
                                    videoListing.setLayoutManager(new GridLayoutManager(context,
                                            context.getResources().getInteger(R.integer.genre_items)));
                                    // The genre adapter gets the fragment manager cached in
                                    // onViewCreated, together with this screen's path and type.
                                    videoListing.setAdapter(new GenreListingAdapter(context, genreList,
                                            fragmentManager, path, type));

                                    noDataFound.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    videoListing.setVisibility(View.VISIBLE);
                                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                                } else {
                                    // An empty genre list keeps the container visible and shows
                                    // the no-data label in place of the list.
                                    noDataFound.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    videoListing.setVisibility(View.GONE);
                                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                                }
                            } else {
                                noDataFound.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.VISIBLE);
                                videoListing.setVisibility(View.GONE);
                                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            }
                        } else {
                            noDataFound.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                            videoListing.setVisibility(View.GONE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        }
                    } else {
                        // A 401 reply opens the sign-out dialog; Handler() binds to the calling
                        // thread's looper, the main thread for Retrofit callbacks on Android.
                        if (response.code() == 401) {
                            Handler handler = new Handler();
                            // The dialog is built one second (1000 ms) after the reply.
                            handler.postDelayed(() -> {
                                // Actions to do after 1 seconds
                                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                // Not cancelable, so the dialog stays until the sign-out button
                                // leaves the screen.
                                new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
                                dialog_text.setText(context.getResources().getString(R.string.unauthorized_error));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                // Hiding the cancel button leaves sign-out as the only action.
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                Button ok = dialogView.findViewById(R.id.dialog_ok);
                                ok.setText(context.getResources().getString(R.string.sign_out));

                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view12 -> {

                                    // Removes each stored login and profile key one by one, so
                                    // Login starts with no session data.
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
                                    // setFlags replaces what addFlags set, so the intent ends up
                                    // with NEW_TASK and CLEAR_TASK only; together they clear the
                                    // current task before Login starts.
                                    startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                    // Finishes the host, cast by the same "access" test used in
                                    // onAttach.
                                    if (getArguments() != null) {
                                        if (getArguments().containsKey("access")) {
                                            ((VideoListing)context).finish();
                                        } else {
                                            ((HomeScreen)context).finish();
                                        }
                                    }
                                });
                            }, 1000);
                        } else {
                            // In the genre loader every other HTTP error also ends in the no-data
                            // view.
                            noDataFound.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                            videoListing.setVisibility(View.GONE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GenreResponse> call, @NonNull Throwable t) {
                    // A transport failure shows the no-data view, as an empty reply does.
                    t.printStackTrace();
                    noDataFound.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    videoListing.setVisibility(View.GONE);
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                }
            });
        } else {
            // Offline: no-data view plus a dialog with a single OK button.
            noDataFound.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            videoListing.setVisibility(View.GONE);
            progressInterface.show_dismiss_ProgressLoader(View.GONE);
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
            // The dialog is kept in a variable so the OK button can dismiss it.
            AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
            TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
            dialog_text.setText(getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            Button ok = dialogView.findViewById(R.id.dialog_ok);
            ok.setText(getResources().getString(R.string.ok));

            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view12 -> {
                alertDialog.dismiss();
            });
        }
    }

    /**
     * Loads one page of assets at offset PAGE into category_list_data. Offline, nothing is sent
     * and neither PAGE nor isloading changes.
     */
    private void getCategoryList() {
        if (AppUtil.isInternetAvailable(context)) {

            // Set before the request is queued, so scroll events that arrive while it is in flight
            // are ignored.
            isloading = true;

            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                // path and type pick the category; the same values reach the adapter built in
                // onViewCreated.
                jsonObject.put("path", path);
                jsonObject.put("type", type);
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
            } catch (JSONException e) {
                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                e.printStackTrace();
            }

            String jsonString = jsonObject.toString();

            // PAGE is the offset and LIMIT the count: the second request asks for items from
            // offset 20.
            APIUtils.getAPIService().get_page_category_list(jsonString, PAGE, LIMIT).enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetDetailResponse> call, @NonNull Response<AssetDetailResponse> response) {

                    // Any reply, on this and the other loaders, resets the not-called markers that
                    // the non-paged loaders set on network failure.
                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");

                    // Cleared before the branches, so each reply outcome allows the next scroll to
                    // request again.
                    isloading = false;

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {

                            // Non-empty data appends the page; empty data falls through to the
                            // end-of-paging branch.
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {

                                // An empty title hides the title row; otherwise the row shows
                                // pageTitle.
                                if (pageTitle.equals("")) {
                                    ll_video_list.setVisibility(View.GONE);
                                } else {
                                    title.setText(pageTitle);
                                    ll_video_list.setVisibility(View.VISIBLE);
                                }

                                if (response.body().getData() != null && response.body().getData().size() != 0) {
                                    // Offset 0 means a fresh load, so old items are dropped first
                                    // and a reload does not show duplicates.
                                    if (PAGE == 0) {
                                        category_list_data.clear();
                                    }
                                    category_list_data.addAll(response.body().getData());
                                    // The adapter holds the same list, so a full refresh is enough
                                    // to show the appended items.
                                    videosListingAdapter.notifyDataSetChanged();
                                    noDataFound.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    videoListing.setVisibility(View.VISIBLE);
                                } else {
                                    noDataFound.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    videoListing.setVisibility(View.GONE);
                                }
                                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            }else {
                                // Marks the end of the list: with pages at offsets 0 and 20 loaded
                                // and an empty reply at 40, no further request is made. Only when
                                // the very first page is empty is the no-data view shown.
                                noDataAvailable = true;
                                if (PAGE == 0){
                                    scrollView.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            }
                        } else {
                            // With success=false, only the first page switches to the no-data
                            // view. Paging is not stopped, so a later scroll can retry this page.
                            if (PAGE == 0){
                                scrollView.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            // Rolls the offset back to the page that failed: 40 becomes 20, and 0
                            // stays 0 because of Math.max.
                            PAGE = Math.max(0, PAGE - LIMIT);
                        }
                    } else {
                        // Same delayed sign-out dialog as the other loaders.
                        if (response.code() == 401) {
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                // Actions to do after 1 seconds
                                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
                                dialog_text.setText(context.getResources().getString(R.string.unauthorized_error));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                Button ok = dialogView.findViewById(R.id.dialog_ok);
                                ok.setText(context.getResources().getString(R.string.sign_out));

                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {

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
                                    context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                    if (getArguments() != null) {
                                        if (getArguments().containsKey("access")) {
                                            ((VideoListing)context).finish();
                                        } else {
                                            ((HomeScreen)context).finish();
                                        }
                                    }
                                });
                            }, 1000);
                        } else {
                            // For other HTTP errors the loaded items stay in place, a snackbar
                            // reports the error and the next scroll asks for this page again.
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            // The true argument is passed to the shared snackbar helper for every
                            // server or transport error here.
                            AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), true);
                            // Same rollback as for a false success flag, e.g. 20 back to 0.
                            PAGE = Math.max(0, PAGE - LIMIT);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetDetailResponse> call, @NonNull Throwable t) {
                    // Clears the flag as onResponse does, so the next scroll asks for this page
                    // again.
                    isloading = false;
                    t.printStackTrace();
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    // Uses the cached context and scrollView, like every other callback path.
                    AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), true);
                    // A failed page at offset 20 rolls back to 0.
                    PAGE = Math.max(0, PAGE - LIMIT);
                }
            });
        }
    }

    /**
     * Requests the page's category sections once, without paging, and shows only the first
     * section: its label becomes the title and its items fill the grid.
     */
    public void getPageCategoryListing() {
        if (AppUtil.isInternetAvailable(context)) {

            // The progress loader shows only on the online path; the offline branch only sets
            // markers and a snackbar.
            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                jsonObject.put("path", path);
                jsonObject.put("type", type);
            } catch (JSONException e) {
                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                e.printStackTrace();
            }

            String jsonString = jsonObject.toString();

            // No offset or limit: one reply carries every section.
            APIUtils.getAPIService().get_page_category_listing(jsonString).enqueue(new Callback<PageCategoryResponse>() {
                @Override
                public void onResponse(@NonNull Call<PageCategoryResponse> call, @NonNull Response<PageCategoryResponse> response) {

                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {

                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {

                                // Only the first section of the reply is used; any later sections
                                // are ignored.
                                title.setText(response.body().getData().get(0).getLabel());

                                if (response.body().getData().get(0).getData() != null && response.body().getData().get(0).getData().size() != 0) {
                                    videoListing.setHasFixedSize(true);
                                    videoListing.setNestedScrollingEnabled(false);
                                    
                                    // A missing or empty display type falls back to the horizontal
                                    // column count and passes "horizontal" to the adapter.
                                    if (response.body().getData().get(0).getDisplayType() != null && !response.body().getData().get(0).getDisplayType().equals("")) {
                                        // Compared in lower case, so "Horizontal" and "HORIZONTAL"
                                        // both pick the horizontal count; any other value picks
                                        // the vertical one.
                                        if (response.body().getData().get(0).getDisplayType().toLowerCase().equals("horizontal")) {
                                            videoListing.setLayoutManager(new GridLayoutManager(context,
                                                    context.getResources().getInteger(R.integer.character_items_horizontal)));
                                        } else {
                                            videoListing.setLayoutManager(new GridLayoutManager(context,
                                                    context.getResources().getInteger(R.integer.character_items_vertical)));
                                        }
                                        // The adapter gets the display type as received, not
                                        // lower-cased.
                                        videoListing.setAdapter(new VideosListingAdapter(context, response.body().getData().get(0).getData(),
                                                menuNavigationData, infantVal, fragmentManager, path, type,
                                                response.body().getData().get(0).getDisplayType()));
                                    } else {
                                        videoListing.setLayoutManager(new GridLayoutManager(context,
                                                context.getResources().getInteger(R.integer.character_items_horizontal)));
                                        videoListing.setAdapter(new VideosListingAdapter(context, response.body().getData().get(0).getData(),
                                                menuNavigationData, infantVal, fragmentManager, path, type,
                                                "horizontal"));
                                    }

                                    // Items present: list shown, no-data label hidden.
                                    noDataFound.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    videoListing.setVisibility(View.VISIBLE);
                                } else {
                                    noDataFound.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    videoListing.setVisibility(View.GONE);
                                }
                                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            }else {
                                // An empty section list hides the whole container and leaves only
                                // the no-data label.
                                scrollView.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            }
                        } else {
                            // A false success flag is handled the same way as an empty section
                            // list.
                            scrollView.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        }
                    } else {
                        // Same delayed sign-out dialog as the other loaders.
                        if (response.code() == 401) {
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                // Actions to do after 1 seconds
                                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
                                dialog_text.setText(context.getResources().getString(R.string.unauthorized_error));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                Button ok = dialogView.findViewById(R.id.dialog_ok);
                                ok.setText(context.getResources().getString(R.string.sign_out));

                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {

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
                                    context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                    if (getArguments() != null) {
                                        if (getArguments().containsKey("access")) {
                                            ((VideoListing)context).finish();
                                        } else {
                                            ((HomeScreen)context).finish();
                                        }
                                    }
                                });
                            }, 1000);
                        } else {
                            // Other HTTP errors keep whatever is on screen and only report through
                            // a snackbar.
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), true);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PageCategoryResponse> call, @NonNull Throwable t) {
                    // Only an IOException (a network failure) stores the not-called marker with
                    // "listing" as its source; other throwables only show the snackbar.
                    if (t instanceof IOException){
                        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(context, "api_not_called_from", "listing");
                    }
                    t.printStackTrace();
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            // Offline sets the same markers as a network failure, then shows the no-internet
            // snackbar with false as its flag.
            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "listing");
            AppUtil.show_Snackbar(context, scrollView, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Loads the signed-in user's favourites once and shows them in a horizontal-count grid,
     * without paging.
     */
    public void getFavourites() {
        if (AppUtil.isInternetAvailable(context)) {

            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
                // User id from preferences, or an empty string when none is stored.
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
            } catch (JSONException e) {
                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                e.printStackTrace();
            }

            String jsonString = jsonObject.toString();

            // The favourites reply nests its list one level deeper (getData().getData()) than the
            // watch-list reply.
            APIUtils.getAPIService().get_favorites(jsonString).enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetResponse> call, @NonNull Response<AssetResponse> response) {

                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {

                            if (response.body().getData() != null) {
                                // The favourites title is set as soon as the data object exists,
                                // even when its list is empty.
                                title.setText(context.getResources().getString(R.string.favourites));
                                if (response.body().getData().getData() != null && response.body().getData().getData().size() != 0) {
                                    videoListing.setHasFixedSize(true);
                                    videoListing.setNestedScrollingEnabled(false);
                                    videoListing.setLayoutManager(new GridLayoutManager(context,
                                            context.getResources().getInteger(R.integer.character_items_horizontal)));
                                    // The new adapter gets this reply's list; category_list_data
                                    // is not touched on this path.
                                    videoListing.setAdapter(new VideosListingAdapter(context, response.body().getData().getData(),
                                            menuNavigationData, infantVal, fragmentManager, path, type,"horizontal"));

                                    noDataFound.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    videoListing.setVisibility(View.VISIBLE);
                                } else {
                                    noDataFound.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    videoListing.setVisibility(View.GONE);
                                }
                                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            } else {
                                // A missing data object gives the same view as an empty list:
                                // title, container, no-data label.
                                title.setText(context.getResources().getString(R.string.favourites));
                                videoListing.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.VISIBLE);
                                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            }
                        } else {
                            // With a false success flag, the title is picked by comparing type
                            // with the localized watch-list and favourites strings; e.g. a type
                            // equal to the favourites text shows the favourites title with the
                            // container visible.
                            if (type.equals(context.getResources().getString(R.string.watch_list))) {
                                title.setText(context.getResources().getString(R.string.watch_list));
                                videoListing.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                            } else {
                                if (type.equals(context.getResources().getString(R.string.favourites))) {
                                    title.setText(context.getResources().getString(R.string.favourites));
                                    videoListing.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                } else {
                                    // Any other type hides the container so that only the no-data
                                    // label shows.
                                    scrollView.setVisibility(View.GONE);
                                }
                            }
                            // Shown on every false-success path, whichever title was chosen.
                            noDataFound.setVisibility(View.VISIBLE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        }
                    } else {
                        // Same delayed sign-out dialog as the other loaders.
                        if (response.code() == 401) {
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                // Actions to do after 1 seconds
                                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
                                dialog_text.setText(context.getResources().getString(R.string.unauthorized_error));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                Button ok = dialogView.findViewById(R.id.dialog_ok);
                                ok.setText(context.getResources().getString(R.string.sign_out));

                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {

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
                                    context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                    if (getArguments() != null) {
                                        if (getArguments().containsKey("access")) {
                                            ((VideoListing)context).finish();
                                        } else {
                                            ((HomeScreen)context).finish();
                                        }
                                    }
                                });
                            }, 1000);
                        } else {
                            // Other HTTP errors keep the screen as it is and show a snackbar.
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), true);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetResponse> call, @NonNull Throwable t) {
                    // Only a network failure marks the favourites request as not called, with
                    // "listing" as its source.
                    if (t instanceof IOException){
                        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(context, "api_not_called_from", "listing");
                    }
                    t.printStackTrace();
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            // Offline only stores the markers and shows a snackbar; the progress loader is never
            // shown on this path.
            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "listing");
            AppUtil.show_Snackbar(context, scrollView, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Loads the user's watch history once through get_history and shows it like favourites.
     */
    public void getWatchList() {
        if (AppUtil.isInternetAvailable(context)) {

            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
                // Same user id lookup as getFavourites, with an empty default.
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
            } catch (JSONException e) {
                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                e.printStackTrace();
            }

            String jsonString = jsonObject.toString();

            // The history reply carries its list directly under getData(), with no inner data
            // object.
            APIUtils.getAPIService().get_history(jsonString).enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetDetailResponse> call, @NonNull Response<AssetDetailResponse> response) {

                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // Set before the list is checked, so an empty history still shows the
                            // watch-list title.
                            title.setText(context.getResources().getString(R.string.watch_list));
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                videoListing.setHasFixedSize(true);
                                videoListing.setNestedScrollingEnabled(false);
                                videoListing.setLayoutManager(new GridLayoutManager(context,
                                        context.getResources().getInteger(R.integer.character_items_horizontal)));
                                // The adapter gets the reply's list with the horizontal display
                                // type.
                                videoListing.setAdapter(new VideosListingAdapter(context, response.body().getData(),
                                        menuNavigationData, infantVal, fragmentManager, path, type,"horizontal"));

                                noDataFound.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                                videoListing.setVisibility(View.VISIBLE);
                            } else {
                                noDataFound.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.VISIBLE);
                                videoListing.setVisibility(View.GONE);
                            }
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        } else {
                            // A false success flag shows the title and the no-data label with the
                            // container visible.
                            title.setText(context.getResources().getString(R.string.watch_list));
                            videoListing.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.VISIBLE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        }
                    } else {
                        // Same delayed sign-out dialog as the other loaders.
                        if (response.code() == 401) {
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                // Actions to do after 1 seconds
                                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
                                dialog_text.setText(context.getResources().getString(R.string.unauthorized_error));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                Button ok = dialogView.findViewById(R.id.dialog_ok);
                                ok.setText(context.getResources().getString(R.string.sign_out));

                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {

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
                                    context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                    if (getArguments() != null) {
                                        if (getArguments().containsKey("access")) {
                                            ((VideoListing)context).finish();
                                        } else {
                                            ((HomeScreen)context).finish();
                                        }
                                    }
                                });
                            }, 1000);
                        } else {
                            // Other HTTP errors keep the current list and show a snackbar.
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), true);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetDetailResponse> call, @NonNull Throwable t) {
                    // Only a network failure marks the history request as not called.
                    if (t instanceof IOException){
                        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(context, "api_not_called_from", "listing");
                    }
                    t.printStackTrace();
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            // Offline sets the same markers as the other one-shot loaders.
            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "listing");
            AppUtil.show_Snackbar(context, scrollView, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Runs before onCreateView and onViewCreated, so progressInterface is set before any loader
     * calls it. Without arguments neither interface is assigned.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The "access" key selects the host class, matching the test in onViewCreated and in the
        // sign-out handlers.
        if (getArguments() != null) {
            if (getArguments().containsKey("access")) {
                // The cast to the host class sits outside the try, so only the interface cast gets
                // the rewrapped message below.
                VideoListing videoList = (VideoListing) context;
                try {
                    progressInterface = (ProgressInterface) videoList;
                } catch (ClassCastException e) {
                    // Rethrows with a message naming the host when it does not implement
                    // ProgressInterface.
                    throw new ClassCastException(videoList.toString() + " must implement Interface");
                }
            } else {
                HomeScreen homeScreen = (HomeScreen) context;
                try {
                    // The home-screen host must implement both DrawerInterface and
                    // ProgressInterface; a missing one fails here.
                    drawer_Interface = (DrawerInterface) homeScreen;
                    progressInterface = (ProgressInterface) homeScreen;
                } catch (ClassCastException e) {
                    throw new ClassCastException(homeScreen.toString() + " must implement Interface");
                }
            }
        }
    }

    /**
     * Only forwards to the base class and adds nothing of its own.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
