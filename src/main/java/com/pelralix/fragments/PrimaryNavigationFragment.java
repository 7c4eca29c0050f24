/*
 * Shows one navigation screen inside HomeScreen, chosen by the path, type and title arguments read
 * in onViewCreated. A type of "genre" sends one paged request for genre assets and shows them as a
 * grid. Any other type sends a carousel request and a page-categories request back to back,
 * filling the ViewPager2 and a vertical list of categories. Each request builds a JSON filter
 * string, enqueues a Retrofit call, and toggles the shared progress loader, list, carousel and
 * empty-state views. It also records network failures in Prefs and, on HTTP 401, offers a forced
 * sign-out. The host must implement DrawerInterface and ProgressInterface, which onAttach captures
 * before any request runs.
 */
package com.pelralix.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.pelralix.R;
import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.Search;
import com.pelralix.adapter.CarousalAdapter2;
import com.pelralix.adapter.LinearPageCategoriesAdapter;
import com.pelralix.adapter.VideosListingAdapter;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.carousel.CarouselResponse;
import com.pelralix.data.models.genre.GenreAssetsResponse;
import com.pelralix.data.models.pagecategory.PageCategoriesContent;
import com.pelralix.data.models.pagecategory.PageCategoryData;
import com.pelralix.data.models.pagecategory.PageCategoryResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Const;
import com.pelralix.util.DrawerInterface;
import com.pelralix.util.Prefs;
import com.pelralix.util.ProgressInterface;
import com.moengage.inapp.MoEInAppHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity is HomeScreen: several paths cast the activity or context to it, and onAttach
 * needs it to implement the drawer and progress interfaces. ButterKnife binds the views in
 * onViewCreated, so the bound fields are null before that call.
 */
public class PrimaryNavigationFragment extends Fragment {

    /**
     * The tracker is fetched in onCreateView and used in onResume, which works because the
     * fragment lifecycle runs onCreateView before onResume.
     */
    Tracker mTracker;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.drawer)
    ImageView drawer;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.overflow)
    ImageView overflow;
    @BindView(R.id.carousal)
    ViewPager2 carousal;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.carousal_container)
    RelativeLayout carousalContainer;
    @BindView(R.id.listing)
    RecyclerView primaryNavigationRecycler;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.space)
    View space;
    /**
     * Reset to -1 each time the carousel receives new data.
     */
    private int old_position = -1;
    /**
     * START and LIMIT are static, so every instance shares their values. The genre branch resets
     * them to 0 and 10 before passing them to get_genre_assets as its paging arguments.
     */
    private static int START = 0;
    private static int LIMIT = 10;
    /**
     * Both interfaces are set in onAttach from the host activity. Each request method that reaches
     * the network calls progressInterface, so none may run before attach.
     */
    private DrawerInterface drawer_Interface;
    private ProgressInterface progressInterface;
    private Context context;
    private static int SHOW_COUNT = 11;
    /**
     * path and type come from the fragment arguments and are copied into every request filter; for
     * genres, path is sent as the genre id.
     */
    private String path;
    private String type;
    private HomeScreen activity;
    /**
     * Carousel adapter; the auto-scroll runnable reads its item count on each tick.
     */
    private CarousalAdapter2 adapter;
    private static int CURRENT_PAGE = START;
    private boolean loadingInProgress;
    private int spaceExtraHeight;

    /**
     * handler and runnable drive the carousel auto-scroll. Both are created on a successful
     * carousel response with items, so handler stays null when no carousel loaded, which
     * onDestroyView checks before removing callbacks.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Holds the last instance made by newInstance; getInstance returns it, or null if newInstance
     * was never called.
     */
    private static PrimaryNavigationFragment instance;
    /**
     * Taken in onViewCreated and handed to the carousel and category adapters.
     */
    private FragmentManager fragmentManager;
    private LinearPageCategoriesAdapter pageCategoriesAdapter;
    ArrayList<PageCategoryData> pageCategoriesContentArrayList = new ArrayList<>();
    private ArrayList<PageCategoriesContent> pageCategoriesContent;

    /**
     * Creates a fresh fragment and records it as the shared instance, replacing any earlier
     * reference. The method is synchronized on the class, the same lock getInstance uses.
     */
    public static synchronized PrimaryNavigationFragment newInstance() {
        instance = new PrimaryNavigationFragment();
        return instance;
    }

    public static synchronized PrimaryNavigationFragment getInstance() {
        return instance;
    }

    /**
     * Delegates the drawer button to the host's DrawerInterface.
     */
    @OnClick(R.id.drawer)
    void setDrawer() {
        drawer_Interface.lock_unlock_Drawer();
    }

    /**
     * The back arrow forwards to the host activity's back handling.
     */
    @OnClick(R.id.back)
    void setBack() {
        activity.onBackPressed();
    }

    /**
     * Opens the Search screen on top of the host.
     */
    @OnClick(R.id.search)
    void setSearch() {
        startActivity(new Intent(context, Search.class));
    }

    /**
     * Fetches the tracker from the application and inflates the layout id that AppUtil.setLanguage
     * returns for the primary navigation layout. attachToRoot is false because the fragment
     * manager adds the view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mTracker = PelraLix.getDefaultTracker();
        return inflater.inflate(AppUtil.setLanguage(getContext(), R.layout.fragment_primary_navigation), container, false);
    }


    /**
     * Each resume records a screen view under a fixed screen name and asks MoEngage to show any
     * in-app message for this context, so returning to the fragment counts as another view.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTracker.setScreenName("Screen Name ~ Primary Navigation");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        MoEInAppHelper.getInstance().showInApp(getContext());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Every callback uses this cached context rather than calling getContext again.
        context = getContext();
        fragmentManager = getFragmentManager();
        // Runs before any UI setup; nothing here uses a result from it.
        HomeScreen.checkPlanValidity(context);
        activity = (HomeScreen) getActivity();
        ((HomeScreen) requireActivity()).setStatusBar(false, 100);
        // The spacer's height follows the top system-window inset, so content starts below the
        // status bar. For example, a 24 px inset makes the spacer 24 px tall. The
        // requestApplyInsets call below asks for a fresh dispatch so the listener runs even if
        // insets were delivered earlier.
        space.setOnApplyWindowInsetsListener((v, insets) -> {
            int statusBarSize = insets.getSystemWindowInsetTop();
            space.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    statusBarSize));
            return insets;
        });
        space.requestApplyInsets();
        // All three content areas start hidden. The response callbacks decide which to show, with
        // noDataFound as the fallback for empty or failed results.
        primaryNavigationRecycler.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        carousalContainer.setVisibility(View.GONE);
        // The gradient runs top to bottom over the overflow view's current height, not the height
        // passed to resize. It goes from opaque black at 0 to colorPrimaryDark at 45%,
        // black_overlay_dark at 55% and colorGray at the bottom. REPEAT tiles it when the drawable
        // is taller than that height.
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0, overflow.getHeight(),
                        new int[]{
                                0xFF000000,
                                context.getResources().getColor(R.color.colorPrimaryDark),
                                context.getResources().getColor(R.color.black_overlay_dark),
                                context.getResources().getColor(R.color.colorGray)
                        },
                        new float[]{0, .45f, .55f, 1}, Shader.TileMode.REPEAT);
            }
        };
        // A PaintDrawable with a RectShape calls the shader factory whenever its bounds change, so
        // the gradient is rebuilt as the overflow view is resized.
        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(shaderFactory);
        overflow.setBackground(paint);
        // Without arguments, path and type stay null and the error-dialog branch below runs.
        if (getArguments() != null) {
            path = getArguments().getString("path");
            type = getArguments().getString("type");
            title.setText(getArguments().getString("title"));
        }

        if (type != null && path != null) {
            // This line is reached only after the null check. Only the exact string genre picks
            // the grid path; any other value loads the carousel and the categories.
            if (type.equals("genre")) {
                // Reset before the request so values left in the static fields by an earlier
                // instance don't carry over.
                START = 0;
                LIMIT = 10;
                getGenresVideos();
            } else {
                // Both requests are enqueued back to back without waiting. Their callbacks may
                // arrive in either order, and both toggle noDataFound and the progress loader.
                getPrimaryNavigation();
                getPageCategories();
            }
        } else {
            // A missing path or type cannot be recovered here. A non-cancelable dialog shows the
            // generic error, and its only visible button, OK, finishes the host activity.
            final View customView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final TextView text = customView.findViewById(R.id.dialog_text);
            text.setText(getResources().getString(R.string.something_went_wrong));
            text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            customView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            Button ok = customView.findViewById(R.id.dialog_ok);
            ok.setText(getResources().getString(R.string.ok));
            customView.findViewById(R.id.dialog_ok).setOnClickListener(v ->
                    ((HomeScreen) context).finish()
            );
            showDialog(customView);
        }
    }

    /**
     * Loads one page of assets for the genre id in path, using the static START and LIMIT as
     * paging arguments. Only the first entry of the response data list is shown. It appears as a
     * grid of VideosListingAdapter items.
     */
    private void getGenresVideos() {
        // When offline, no request is made and the loader is never shown. The flags in the else
        // branch mark this screen as the call that was skipped.
        if (AppUtil.isInternetAvailable(context)) {
            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);
            JSONObject json = new JSONObject();
            try {
                // This filter names the device key deviceTypeId, while the carousel and category
                // filters use deviceType. langId falls back to "1" when no language is stored.
                json.put("deviceTypeId", Const.DEVICE_TYPE);
                json.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
                json.put("genreId", path);
            } catch (JSONException e) {
                // If a put throws, the loader is hidden but execution continues, so the request is
                // still sent with the keys added so far.
                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                e.printStackTrace();
            }
            final String filter = json.toString();

            APIUtils.getAPIService().get_genre_assets(filter, START, LIMIT).enqueue(new Callback<GenreAssetsResponse>() {
                @Override
                public void onResponse(@NotNull Call<GenreAssetsResponse> call, @NotNull Response<GenreAssetsResponse> response) {
                    // Any HTTP response, success or error, clears the skipped-call flags because
                    // the network was reached.
                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {

                            // Two kinds of emptiness lead to the same empty state: a null or empty
                            // outer list, or a first entry whose inner data is null or empty.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                if (response.body().getData().get(0).getData() != null && !response.body().getData().get(0).getData().isEmpty()) {
                                    primaryNavigationRecycler.setVisibility(View.VISIBLE);
                                    primaryNavigationRecycler.setHasFixedSize(true);
                                    primaryNavigationRecycler.setNestedScrollingEnabled(false);
                                    // The span count comes from the character_items_horizontal
                                    // integer resource, so it can differ between resource
                                    // configurations.
                                    primaryNavigationRecycler.setLayoutManager(new GridLayoutManager(context, context.getResources().getInteger(R.integer.character_items_horizontal)));
                                    // The adapter receives the parent fragment manager, path, type
                                    // and the horizontal label; only the first element's data list
                                    // is passed.
                                    primaryNavigationRecycler.setAdapter(new VideosListingAdapter(context, response.body().getData().get(0).getData(), null, "", getParentFragmentManager(), path, type, "horizontal"));
                                    primaryNavigationRecycler.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                } else {
                                    noDataFound.setVisibility(View.VISIBLE);
                                    primaryNavigationRecycler.setVisibility(View.GONE);
                                }
                            } else {
                                noDataFound.setVisibility(View.VISIBLE);
                                primaryNavigationRecycler.setVisibility(View.GONE);
                            }
                            // The loader is hidden for every outcome of a successful body, whether
                            // or not items were found.
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        } else {
                            noDataFound.setVisibility(View.VISIBLE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        }
                    } else {

                        // On 401 the loader is hidden at once and the sign-out dialog is posted
                        // 1000 ms later. It uses a new Handler bound to the callback's thread,
                        // which Retrofit on Android runs on the main thread.
                        if (response.code() == 401) {
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            new Handler().postDelayed(() -> {
                                final View customView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                final TextView text = customView.findViewById(R.id.dialog_text);
                                text.setText(context.getResources().getString(R.string.unauthorized_error));
                                text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                customView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                Button ok = customView.findViewById(R.id.dialog_ok);
                                ok.setText(context.getResources().getString(R.string.sign_out));
                                // Sign-out removes twelve stored user keys, from token to user_id,
                                // before starting Login.
                                customView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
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
                                    // setFlags replaces the CLEAR_TOP flag added just before it,
                                    // so Login starts with only NEW_TASK and CLEAR_TASK as the
                                    // root of a new task; the host is then finished.
                                    context.startActivity(new Intent(context, Login.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    ((HomeScreen) context).finish();
                                });
                                showDialog(customView);
                            }, 1000);
                        } else {
                            // Any other HTTP error shows the empty state and a generic error
                            // snackbar anchored on the list.
                            noDataFound.setVisibility(View.VISIBLE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            AppUtil.show_Snackbar(context, primaryNavigationRecycler, context.getString(R.string.something_went_wrong), true);
                        }
                    }
                }


                @Override
                public void onFailure(@NotNull Call<GenreAssetsResponse> call, @NotNull Throwable t) {
                    // Only IOException, which covers network errors, marks the call as skipped;
                    // other throwables leave the flags unchanged. The empty state and snackbar
                    // show for every failure.
                    if (t instanceof IOException) {
                        // Network failure. Set is_api_not_called to true.
                        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(context, "api_not_called_from", "genre videos");
                    }
                    t.printStackTrace();
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    AppUtil.show_Snackbar(context, primaryNavigationRecycler, context.getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            // Network failure. Set is_api_not_called to true.
            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
            // The label stored here is genre videos, while the other two methods store
            // primary_navigation and page_categories, so the stored value names the request that
            // was skipped.
            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "genre videos");
            AppUtil.show_Snackbar(context, primaryNavigationRecycler, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Loads carousel items for path and type into the ViewPager2 and starts auto-scroll. On
     * success with items it does not hide the progress loader. getPageCategories, enqueued right
     * after it in onViewCreated, hides the loader in each of its callbacks.
     */
    public void getPrimaryNavigation() {
        if (AppUtil.isInternetAvailable(context)) {
            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);
            JSONObject json = new JSONObject();
            try {
                // Same filter as getPageCategories: device type, a language id defaulting to "1",
                // path and type.
                json.put("deviceType", Const.DEVICE_TYPE);
                json.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
                json.put("path", path);
                json.put("type", type);
            } catch (JSONException e) {
                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                e.printStackTrace();
            }
            final String filter = json.toString();

            APIUtils.getAPIService().get_carousal(filter).enqueue(new Callback<CarouselResponse>() {
                @Override
                public void onResponse(@NotNull Call<CarouselResponse> call, @NotNull Response<CarouselResponse> response) {
                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                adapter = new CarousalAdapter2(context, response.body().getData(), null, "", true, fragmentManager);
                                carousal.setAdapter(adapter);
                                // The offscreen limit equals the item count, so every page stays
                                // created. For example, 6 items keep all 6 pages bound, so
                                // auto-scrolling never rebinds a page.
                                carousal.setOffscreenPageLimit(response.body().getData().size());
                                // Starts on the first page; the runnable's count also starts at 0,
                                // so the two begin in step.
                                carousal.setCurrentItem(0);
                                old_position = -1;
                                carousalContainer.setVisibility(View.VISIBLE);
                                carousal.setVisibility(View.VISIBLE);
                                // getChildAt(0) is ViewPager2's internal RecyclerView. Turning its
                                // over-scroll mode off removes the edge glow at the first and last
                                // pages.
                                carousal.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
                                carousal.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                        super.onPageScrollStateChanged(state);
                                    }
                                });
                                // Created anew for each successful response; onDestroyView removes
                                // callbacks from whichever handler the field holds last.
                                handler = new Handler();
                                // Auto-scrolls the carousel back and forth every 5 seconds
                                runnable = new Runnable() {
                                    // forward and count live inside the runnable, so each new
                                    // runnable restarts at page 0 moving forward.
                                    boolean forward = true;
                                    int count = 0;

                                    @Override
                                    public void run() {
                                        // Bounces through the pages instead of wrapping: forward
                                        // turns false on the last index and true again on index
                                        // 0. With 4 items the shown pages go 1, 2, 3, 2, 1, 0, 1,
                                        // and so on. The runnable reposts itself every 5000 ms
                                        // while count stays below the item count.
                                        if (count < adapter.getItemCount()) {
                                            // With two or more items, count stays between 0 and
                                            // size minus 1. The guard above then stays true, so
                                            // the cycle stops only when onDestroyView removes the
                                            // runnable.
                                            if (count == adapter.getItemCount() - 1) {
                                                forward = false;
                                            } else if (count == 0) {
                                                forward = true;
                                            }
                                            if (forward) count++;
                                            else count--;
                                            carousal.setCurrentItem(count, true);
                                            handler.postDelayed(this, 5000);
                                        }
                                    }
                                };
                                // The first tick comes 5000 ms after data arrives, so page 0 is
                                // shown for five seconds before moving to page 1.
                                handler.postDelayed(runnable, 5000);
                            } else {
                                // An empty carousel list only hides the carousel; noDataFound and
                                // the loader are left to the categories request.
                                carousal.setVisibility(View.GONE);
                                carousalContainer.setVisibility(View.GONE);
                            }
                        } else {
                            // A body with success false shows the empty state. A later successful
                            // categories response may hide it again.
                            noDataFound.setVisibility(View.VISIBLE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        }
                    } else {
                        // 401 handling matches getGenresVideos: the loader is hidden, the sign-out
                        // dialog appears after 1000 ms, twelve keys are removed, and Login starts
                        // as a new task.
                        if (response.code() == 401) {
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            new Handler().postDelayed(() -> {
                                final View customView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                final TextView text = customView.findViewById(R.id.dialog_text);
                                text.setText(context.getResources().getString(R.string.unauthorized_error));
                                text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                customView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                Button ok = customView.findViewById(R.id.dialog_ok);
                                ok.setText(context.getResources().getString(R.string.sign_out));
                                customView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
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
                                    context.startActivity(new Intent(context, Login.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    ((HomeScreen) context).finish();
                                });
                                showDialog(customView);
                            }, 1000);

                        } else {
                            noDataFound.setVisibility(View.VISIBLE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            AppUtil.show_Snackbar(context, primaryNavigationRecycler, context.getString(R.string.something_went_wrong), true);
                        }

                    }
                }

                @Override
                public void onFailure(@NotNull Call<CarouselResponse> call, @NotNull Throwable t) {
                    // Network failures mark primary_navigation as the skipped call; the empty
                    // state and snackbar show for any failure.
                    if (t instanceof IOException) {
                        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(context, "api_not_called_from", "primary_navigation");
                    }
                    t.printStackTrace();
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    AppUtil.show_Snackbar(context, primaryNavigationRecycler, context.getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            // When offline, nothing is enqueued and the loader is never shown; only the
            // skipped-call flags and a no-internet snackbar record the attempt.
            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "primary_navigation");
            AppUtil.show_Snackbar(context, primaryNavigationRecycler, getString(R.string.no_internet_connection), false);
        }
    }


    /**
     * Loads the categories for path and type into the shared list, shown as a vertical list of
     * LinearPageCategoriesAdapter rows with the label category_videos. Each callback outcome hides
     * the loader, including the loader a successful carousel response leaves showing.
     */
    public void getPageCategories() {
        if (AppUtil.isInternetAvailable(context)) {
            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);
            JSONObject json = new JSONObject();
            try {
                json.put("deviceType", Const.DEVICE_TYPE);
                json.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
                json.put("path", path);
                json.put("type", type);
            } catch (JSONException e) {
                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                e.printStackTrace();
            }
            final String filter = json.toString();

            APIUtils.getAPIService().get_page_categories(filter).enqueue(new Callback<PageCategoryResponse>() {
                @Override
                public void onResponse(@NotNull Call<PageCategoryResponse> call, @NotNull Response<PageCategoryResponse> response) {
                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Nested scrolling is turned off so the enclosing NestedScrollView
                                // scrolls the whole page, with the list moving as part of it.
                                primaryNavigationRecycler.setHasFixedSize(true);
                                primaryNavigationRecycler.setNestedScrollingEnabled(false);
                                primaryNavigationRecycler.setLayoutManager(new LinearLayoutManager(context));
                                pageCategoriesAdapter = new LinearPageCategoriesAdapter(context, response.body().getData(), null, "", fragmentManager, "category_videos");
                                primaryNavigationRecycler.setAdapter(pageCategoriesAdapter);
                                // loadingInProgress is cleared in each outcome except 401.
                                loadingInProgress = false;
                                primaryNavigationRecycler.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.GONE);
                            } else {
                                loadingInProgress = false;
                                primaryNavigationRecycler.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        } else {
                            loadingInProgress = false;
                            primaryNavigationRecycler.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        }
                    } else {

                        // 401 handling is the same as in the other two requests: the loader is
                        // hidden, and the sign-out dialog is posted after 1000 ms.
                        if (response.code() == 401) {
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            new Handler().postDelayed(() -> {
                                final View customView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                final TextView text = customView.findViewById(R.id.dialog_text);
                                text.setText(context.getResources().getString(R.string.unauthorized_error));
                                text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                customView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                Button ok = customView.findViewById(R.id.dialog_ok);
                                ok.setText(context.getResources().getString(R.string.sign_out));
                                customView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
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
                                    context.startActivity(new Intent(context, Login.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    ((HomeScreen) context).finish();
                                });
                                showDialog(customView);
                            }, 1000);

                        } else {
                            // Non-401 errors hide the list as well as showing the empty state and
                            // snackbar.
                            loadingInProgress = false;
                            primaryNavigationRecycler.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            AppUtil.show_Snackbar(context, primaryNavigationRecycler, context.getString(R.string.something_went_wrong), true);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<PageCategoryResponse> call, @NotNull Throwable t) {
                    // IOException alone marks page_categories as skipped; every failure hides the
                    // list and shows the empty state.
                    if (t instanceof IOException) {
                        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(context, "api_not_called_from", "page_categories");
                    }
                    t.printStackTrace();
                    loadingInProgress = false;
                    primaryNavigationRecycler.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    AppUtil.show_Snackbar(context, primaryNavigationRecycler, context.getString(R.string.something_went_wrong), true);
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                }
            });
        } else {
            // Network failure. Set is_api_not_called to true.
            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "page_categories");
            AppUtil.show_Snackbar(context, primaryNavigationRecycler, getString(R.string.no_internet_connection), false);
        }
    }


    /**
     * The dialog is non-cancelable, so back presses and outside touches don't dismiss it. Each
     * caller's OK handler finishes the host activity.
     */
    private void showDialog(View customView) {
        new AlertDialog.Builder(context).setCancelable(false).setView(customView).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending runnable stops the carousel auto-scroll once the view is gone,
        // since each tick moves the bound carousel. handler is null when no carousel loaded.
        if (handler != null) handler.removeCallbacks(runnable);
    }

    /**
     * Captures the host as both interfaces before onCreateView and onViewCreated run. The
     * HomeScreen cast sits before the try, so a host that is not HomeScreen throws from that cast.
     * The try only rewraps a failed interface cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        HomeScreen activity = (HomeScreen) context;
        try {
            drawer_Interface = (DrawerInterface) activity;
            progressInterface = (ProgressInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DrawerInterface");
        }
    }

    /**
     * Defers to the default handling; no view or request state is rebuilt on a configuration
     * change here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
