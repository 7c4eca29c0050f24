/*
 * Builds a home-style page from two independent server requests that share the same JSON body
 * built from the "path" and "type" arguments: a carousel of featured items and a vertical list of
 * page categories. Carousel data fills a ViewPager2 with a dot indicator, previous and next arrows
 * and a 5 second auto-advance timer, and it also enables sliding the header away as the
 * NestedScrollView scrolls. Both callbacks share the host's progress loader, the no-data text, the
 * "is_api_not_called" preference flags and a forced sign-out dialog on HTTP 401. The host activity
 * supplies the drawer and loader through interfaces captured in onAttach, which runs before
 * onViewCreated starts the requests.
 */
package com.pelralix.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelralix.R;
import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.Search;
import com.pelralix.adapter.CarousalAdapter2;
import com.pelralix.adapter.LinearPageCategoriesAdapter;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.carousel.CarouselResponse;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.pagecategory.PageCategoriesContent;
import com.pelralix.data.models.pagecategory.PageCategoryData;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers must set arguments holding "path" and "type" on the fragment themselves, because
 * newInstance sets none. Without both values onViewCreated makes no requests and only shows the
 * error dialog.
 */
public class PrimaryAutoPlayNavigationFragment extends Fragment {

    /**
     * Holds the fragment made by the most recent newInstance call. It is null until the first call
     * and is replaced on every later call.
     */
    private static PrimaryAutoPlayNavigationFragment instance;
    @BindView(R.id.drawer)
    ImageView drawer;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.genre)
    ImageView genre;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.listing)
    RecyclerView primaryNavigationRecycler;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.carousal)
    ViewPager2 carousal;
    /**
     * Created again for each non-empty carousel response. The auto-advance runnable reads its item
     * count on every tick.
     */
    private CarousalAdapter2 adapter;
    @BindView(R.id.carousal_container)
    RelativeLayout carousalContainer;
    @BindView(R.id.tb_page_indicator)
    TabLayout page_indicator;
    /**
     * Assigned in onAttach from the host activity and used by the drawer button to toggle the
     * drawer.
     */
    private DrawerInterface drawer_Interface;
    private FragmentManager fragmentManager;
    /**
     * Taken from getContext in onViewCreated. Every network callback and dialog uses it, so
     * requests must not start before onViewCreated has set it.
     */
    private Context context;
    private String path, type;
    ArrayList<PageCategoryData> pageCategoriesContentArrayList = new ArrayList<>();
    private static int START = 0;
    private static int SHOW_COUNT = 11;
    private static int LIMIT = 10;
    private LinearPageCategoriesAdapter pageCategoriesAdapter;
    /**
     * Static like menuNavigationData, so every instance shares the value passed to the latest
     * newInstance call. It is forwarded to Search, the genre listing and both adapters.
     */
    private static String infant = "";
    private static int CURRENT_PAGE;
    /**
     * Set to false by every outcome of the page categories callback except HTTP 401.
     */
    private boolean loadingInProgress;
    /**
     * Static menu list shared by all instances and overwritten by each newInstance call. It is
     * passed on to Search as a Serializable extra and to the adapters.
     */
    private static ArrayList<NavigationInnerData> menuNavigationData;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.space)
    View space;
    /**
     * Created only when a carousel response has data. It stays null otherwise, which is why
     * onDestroyView checks it before removing callbacks.
     */
    private Handler handler;
    /**
     * The auto-advance task that reposts itself on handler. It keeps its own page counter separate
     * from the pager's current item.
     */
    private Runnable runnable;
    /**
     * The last scrollY the header logic processed. It only changes while canScroll is true.
     */
    private float viewScrolled = 0.0F;
    /**
     * How many pixels of the header are currently slid out of view. The scroll listener keeps it
     * between 0 and the header's measured height and applies it as a negative translationY.
     */
    private float heightScrolled = 0.0F;
    private ArrayList<PageCategoriesContent> pageCategoriesContent;
    /**
     * Starts as the top system window inset recorded by the insets listener. When the carousel
     * comes back empty, the header height and one sdp_5 are added to it to form the list's top
     * margin.
     */
    private int spaceExtraHeight;
    private Tracker mTracker;
    /**
     * Reset to -1 whenever carousel data is bound.
     */
    private int old_position = -1;
    @BindView(R.id.header_container)
    RelativeLayout headerContainer;
    /**
     * True only after a carousel response with data. While false, the scroll listener leaves the
     * header where it is.
     */
    private boolean canScroll = false;
    @BindView(R.id.iv_previous)
    ImageView iv_previous;
    @BindView(R.id.iv_next)
    ImageView iv_next;

    /**
     * Number of carousel items in the last non-empty response. A value of 1 hides both arrow
     * buttons.
     */
    int total_carousal_count = 0;

    @BindView(R.id.overflow)
    ImageView overflow;

    /**
     * The host's shared loader. Both request methods show it before enqueueing and hide it on most
     * outcomes.
     */
    private ProgressInterface progressInterface;

    /**
     * Stores the menu data and the infant value in static fields before creating the fragment, so
     * they are available to whichever instance reads them later. Synchronized with getInstance so
     * the two fields and instance are written under the class lock.
     */
    public static synchronized PrimaryAutoPlayNavigationFragment newInstance(ArrayList<NavigationInnerData> menuData, String infant_) {
        menuNavigationData = menuData;
        infant = infant_;
        instance = new PrimaryAutoPlayNavigationFragment();
        return instance;
    }

    /**
     * Returns the fragment from the last newInstance call, or null if newInstance has never run.
     */
    public static synchronized PrimaryAutoPlayNavigationFragment getInstance() {
        return instance;
    }

    /**
     * Fades a view from fully transparent to opaque over the given duration with a linear rate.
     * The listener sets the view to VISIBLE when the fade ends.
     */
    public static void fadeInAnimation(final View view, long duration) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });

        view.startAnimation(animation);
    }


    /**
     * Fades a view from opaque to transparent with an accelerating rate and then makes it
     * INVISIBLE.
     */
    public static void fadeOutAnimation(final View view, long duration) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        // The delay equals the duration, so the whole effect takes twice as long. For example, a
        // duration of 300 waits 300 ms, fades over the next 300 ms, and the view becomes INVISIBLE
        // at about 600 ms.
        animation.setStartOffset(duration);
        animation.setDuration(duration);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Opens Search with the shared menu list under the "nav_list" key and the infant value as a
     * string extra.
     */
    @OnClick(R.id.search)
    void setSearch() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("nav_list", menuNavigationData);
        startActivity(new Intent(context, Search.class).putExtras(bundle).putExtra("infant", infant));
    }

    /**
     * Opens VideoListingFragment through AppUtil.setup_Fragment using this fragment's
     * FragmentManager. The genre string is passed for three of its arguments, along with the
     * literal "Inner".
     */
    @OnClick(R.id.genre)
    void setGenre() {
        AppUtil.setup_Fragment(fragmentManager, VideoListingFragment.newInstance(false, menuNavigationData, infant), context.getResources().getString(R.string.genre),
                context.getResources().getString(R.string.genre), "Inner", context.getResources().getString(R.string.genre));
    }

    /**
     * Delegates to the host through DrawerInterface, so it relies on onAttach having assigned
     * drawer_Interface.
     */
    @OnClick(R.id.drawer)
    void setDrawer() {
        drawer_Interface.lock_unlock_Drawer();
    }

    /**
     * Moves one page back with smooth scrolling. ViewPager2 clamps the target to the valid range,
     * so on item 0 the target -1 becomes 0 and the page stays put.
     */
    @OnClick(R.id.iv_previous)
    void previous_image() {
        carousal.setCurrentItem(getItem(-1), true);
    }

    @OnClick(R.id.iv_next)
    void next_image() {
        carousal.setCurrentItem(getItem(1), true);
    }

    /**
     * Adds the offset to the pager's current item without bounds checks. For example, item 2 with
     * i = 1 gives 3; clamping is left to setCurrentItem.
     */
    private int getItem(int i) {
        return carousal.getCurrentItem() + i;
    }

    /**
     * Fetches the analytics tracker used in onResume and inflates the layout id returned by
     * AppUtil.setLanguage for the fragment's layout. Views are not bound yet; that happens in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mTracker = PelraLix.getDefaultTracker();
        return inflater.inflate(AppUtil.setLanguage(getContext(), R.layout.fragment_primary_auto_play_navigation), container,
                false);
    }

    /**
     * Binds the views, styles the overflow background, installs the scroll and inset listeners,
     * then starts both requests or shows the error dialog. The order matters: context and the
     * bound views must exist before the requests run, because their callbacks use them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        context = getContext();
        // The manager is handed to the adapters and to AppUtil.setup_Fragment for opening further
        // fragments.
        fragmentManager = getFragmentManager();

        // Kept hidden until a carousel response with data makes it visible, so an empty or failed
        // carousel never takes up space.
        carousalContainer.setVisibility(View.GONE);

        // Vertical gradient for the overflow view: black at the top, colorPrimaryDark at 45
        // percent, black_overlay_dark at 55 percent and colorGray at the bottom.
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The gradient's end point comes from overflow.getHeight() rather than the height
                // parameter. Beyond that end point, TileMode.REPEAT starts the colour run again.
                return new LinearGradient(0, 0, 0, overflow.getHeight(), new int[]{
                        Color.BLACK,
                        context.getResources().getColor(R.color.colorPrimaryDark),
                        context.getResources().getColor(R.color.black_overlay_dark),
                        context.getResources().getColor(R.color.colorGray)
                }, new float[]{0, 0.45f, 0.55f, 1}, Shader.TileMode.REPEAT);
            }
        };
        // A PaintDrawable calls the shader factory whenever its bounds change, so the gradient is
        // rebuilt for the view's current size.
        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(sf);
        overflow.setBackground(p);

        // Seeds the hidden amount with the header's measured height at this moment. The listener
        // then clamps it between 0 and the header height.
        heightScrolled = header.getMeasuredHeight();

        // slides the header out of view while scrolling down and back in while scrolling up
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {

            int scrollY = scrollView.getScrollY();
            if (scrollY <= 400) {
                int red = Color.red(context.getResources().getColor(R.color.colorPrimaryDark));
                int green = Color.green(context.getResources().getColor(R.color.colorPrimaryDark));
                int blue = Color.blue(context.getResources().getColor(R.color.colorPrimaryDark));
                space.setBackgroundColor(Color.argb(255, red, green, blue));
                header.setBackgroundColor(Color.argb(255, red, green, blue));
            } else {
                int red = Color.red(context.getResources().getColor(R.color.colorPrimaryDark));
                int green = Color.green(context.getResources().getColor(R.color.colorPrimaryDark));
                int blue = Color.blue(context.getResources().getColor(R.color.colorPrimaryDark));
                space.setBackgroundColor(Color.argb(255, red, green, blue));
                header.setBackgroundColor(Color.argb(255, red, green, blue));
            }

            // Example with a 120 px header and heightScrolled at 0: scrolling from 0 to 50 adds 50
            // and translates the header to -50. Scrolling on to 200 adds 150, which is clamped to
            // 120, so the header is fully hidden. Scrolling back to 170 subtracts 30, leaving -90.
            if (canScroll) {

                // Compares against the last processed position before updating it, so each
                // listener call only applies the change since the previous call.
                if (viewScrolled < scrollView.getScrollY()) {
                    float offset = scrollY - viewScrolled;
                    heightScrolled += offset;
                    if (heightScrolled > header.getMeasuredHeight()) {
                        heightScrolled = header.getMeasuredHeight();
                    }

                    header.setTranslationY(-heightScrolled);

                    viewScrolled = scrollView.getScrollY();
                }

                // Runs as a separate check after the first one. After an update in the first
                // block, viewScrolled equals scrollY, so at most one block changes anything per
                // call.
                if (viewScrolled > scrollView.getScrollY()) {
                    float offset = viewScrolled - scrollY;
                    heightScrolled -= offset;
                    if (heightScrolled < 0) {
                        heightScrolled = 0;
                    }

                    header.setTranslationY(-heightScrolled);
                    viewScrolled = scrollView.getScrollY();
                }
            }

        });

        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // HomeScreen.
        HomeScreen homeScreen = (HomeScreen) requireActivity();

        // Starts transparent. The carousel callback later leaves it transparent when there is
        // carousel content, or makes it black when there is none.
        headerContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Sizes the space view to the top system window inset so the content below is pushed under
        // it, and records the inset in spaceExtraHeight for the empty-carousel margin.
        space.setOnApplyWindowInsetsListener((v, insets) -> {
            space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, insets.getSystemWindowInsetTop()));
            spaceExtraHeight = insets.getSystemWindowInsetTop();
            return insets;
        });
        // Asks the framework to dispatch insets again so the listener runs for this newly attached
        // view.
        space.requestApplyInsets();

        // The list and the no-data text stay hidden until the page categories callback decides
        // which of them to show.
        primaryNavigationRecycler.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);

        // With a 16:9 dimension ratio, ConstraintLayout derives the container's height from its
        // width. For example, a width of 1080 px gives a height of about 608 px.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) carousalContainer.getLayoutParams();
        lp.dimensionRatio = "16:9";
        carousalContainer.setLayoutParams(lp);
        carousalContainer.requestLayout();

        // Both values stay null when there are no arguments, which leads to the error branch
        // below.
        if (getArguments() != null) {
            path = getArguments().getString("path");
            type = getArguments().getString("type");
        }

        // Both requests need path and type from the arguments. If either is missing, nothing is
        // fetched and only the error dialog is shown.
        if (type != null && path != null) {
            getCarousel();
            getPageCategories();
        } else {
            // The dialog cannot be cancelled and the cancel button is hidden, so the only action
            // left is OK, which finishes the host HomeScreen.
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                ((HomeScreen) context).finish();
            });
        }
    }

    /**
     * Sends the carousel request when a connection is available; otherwise it records the skipped
     * request in preferences and shows a no-connection snackbar. The Retrofit callback runs on the
     * main thread and sets up the carousel views, the arrows and the auto-advance timer.
     */
    public void getCarousel() {
        if (AppUtil.isInternetAvailable(context)) {

            // Shown here before the body is built. In this callback it is hidden on the JSON error
            // and on every non-success outcome.
            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                // Uses the saved "selected_language" preference, or "1" when none is stored.
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
                jsonObject.put("path", path);
                jsonObject.put("type", type);

            } catch (JSONException e) {
                // Hides the loader when a field cannot be written to the JSON body.
                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                e.printStackTrace();
            }

            String json = jsonObject.toString();

            Call<CarouselResponse> carouselCall = APIUtils.getAPIService().get_carousal(json);
            carouselCall.enqueue(new Callback<CarouselResponse>() {
                @Override
                public void onResponse(@NonNull Call<CarouselResponse> call, @NonNull Response<CarouselResponse> response) {

                    // Any HTTP response, including errors, clears the "request not sent" flags
                    // that the failure and offline paths set.
                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");

                    // Three outcomes: a successful body, HTTP 401 (forced sign-out), and any other
                    // error (no-data text plus snackbar). A successful body with success false
                    // only shows the no-data text.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {

                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Turns on the header slide, so scrolling can hide the header only
                                // when a carousel is on screen.
                                canScroll = true;
                                // Kept transparent so the carousel shows behind the header.
                                headerContainer.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) primaryNavigationRecycler.getLayoutParams();
                                lp2.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.sdp_5), 0, context.getResources().getDimensionPixelSize(R.dimen.sdp_5));
                                primaryNavigationRecycler.setLayoutParams(lp2);
                                // The adapter receives the carousel items, the shared menu data,
                                // infant, false and the fragment manager.
                                adapter = new CarousalAdapter2(context, response.body().getData(), menuNavigationData, infant, false, fragmentManager);

                                carousal.setAdapter(adapter);

                                // Setting the offscreen limit to the item count keeps every
                                // carousel page created instead of rebuilding pages as the user
                                // swipes.
                                carousal.setOffscreenPageLimit(response.body().getData().size());
                                carousal.setCurrentItem(0);

                                // The empty strategy gives each page an untitled tab, so the
                                // TabLayout works as a page-dot indicator that follows the pager
                                // after attach.
                                new TabLayoutMediator(page_indicator, carousal,
                                        new TabLayoutMediator.TabConfigurationStrategy() {
                                            @Override public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                                            }
                                        }
                                ).attach();

                                total_carousal_count = response.body().getData().size();

                                // With a single item there is nowhere to move, so both arrows are
                                // hidden. With more items their visibility is left unchanged.
                                if (total_carousal_count == 1) {
                                    iv_next.setVisibility(View.GONE);
                                    iv_previous.setVisibility(View.GONE);
                                }

                                old_position = -1;

                                carousalContainer.setVisibility(View.VISIBLE);

                                // The 16:9 ratio is applied again now that the container is
                                // visible.
                                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) carousalContainer.getLayoutParams();
                                lp.dimensionRatio = "16:9";
                                carousalContainer.setLayoutParams(lp);
                                carousalContainer.requestLayout();

                                carousal.setVisibility(View.VISIBLE);
                                // ViewPager2's first child is its internal RecyclerView. Turning
                                // off its overscroll removes the edge glow at the first and last
                                // pages.
                                carousal.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

                                carousal.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                                        adapter.getItemCount();
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                        super.onPageScrollStateChanged(state);
                                    }
                                });


                                // Built on the main thread, so its ticks run there and may change
                                // the pager directly.
                                handler = new Handler();
                                // advances the carousel every 5 seconds and jumps back to the first item after the last
                                runnable = new Runnable() {
                                    // Trace with 3 items: the ticks show 1, then 2, then at count
                                    // 2 forward turns false and count resets to 0, then 1 again.
                                    // With 1 item, count 0 is also the last index, so forward
                                    // turns false and the pager stays on 0 every tick.
                                    int count = 0;
                                    boolean forward = true;

                                    @Override
                                    public void run() {
                                        // If the adapter's item count ever drops to count or
                                        // below, nothing is shown and the runnable stops reposting
                                        // itself.
                                        if (count < adapter.getItemCount()) {
                                            if (count == (adapter.getItemCount() - 1)) {
                                                forward = false;
                                            } else if (count == 0) {
                                                forward = true;
                                            }
                                            if (forward) {
                                                count++;
                                            } else {
                                                count = 0;
                                            }

                                            carousal.setCurrentItem(count, true);
                                            handler.postDelayed(this, 5000L);
                                        }
                                    }
                                };
                                // The first move happens 5 seconds after binding. Because the
                                // runnable keeps its own counter, a manual swipe does not change
                                // which page the next tick shows.
                                handler.postDelayed(runnable, 5000L);

                            } else {
                                // An empty carousel disables the header slide, hides the carousel,
                                // turns the header container black and pushes the list below it.
                                canScroll = false;
                                carousal.setVisibility(View.GONE);
                                carousalContainer.setVisibility(View.GONE);
                                // Example: a 60 px inset, a 140 px header and a 10 px sdp_5 give a
                                // 210 px top margin for the list. The addition is made to the
                                // stored value each time this branch runs.
                                spaceExtraHeight = spaceExtraHeight + header.getHeight() + context.getResources().getDimensionPixelSize(R.dimen.sdp_5);
                                headerContainer.setBackgroundColor(context.getResources().getColor(android.R.color.black));
                                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) primaryNavigationRecycler.getLayoutParams();
                                lp2.setMargins(0, (spaceExtraHeight), 0, context.getResources().getDimensionPixelSize(R.dimen.sdp_5));
                                primaryNavigationRecycler.setLayoutParams(lp2);
                            }

                        } else {
                            // A body with success false shows the no-data text and hides the
                            // loader, without a snackbar.
                            noDataFound.setVisibility(View.VISIBLE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        }
                    } else if (response.code() == 401) {
                        // Hides the loader, then waits one second before showing a dialog that
                        // cannot be dismissed. Its only button signs the user out.
                        progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        new Handler().postDelayed(() -> {
                            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.unauthorized_error));
                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_out));

                            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {

                                // Signs out of the provider recorded in "login_account": Google
                                // through the HomeScreen API client, or Facebook through
                                // LoginManager. Any other value skips the provider sign-out.
                                if (Prefs.getPrefInstance().getValue(context, "login_account", "").equals(context.getResources().getString(R.string.google_text))) {
                                    Auth.GoogleSignInApi.signOut(HomeScreen.getGoogleApiClient());
                                } else if (Prefs.getPrefInstance().getValue(context, "login_account", "").equals(context.getResources().getString(R.string.facebook_text))) {
                                    LoginManager.getInstance().logOut();
                                }

                                // Records a "logout" event with logged_out set to true and then
                                // ends the MoEngage user session.
                                Properties logoutProperties = new Properties();
                                logoutProperties.addAttribute("logged_out", true);
                                MoEHelper.getInstance(context.getApplicationContext()).trackEvent("logout", logoutProperties);
                                MoEHelper.getInstance(context.getApplicationContext()).logoutUser();

                                // Removes the stored token and every stored profile field, so the
                                // next screen starts without a signed-in user.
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

                                // setFlags overwrites the CLEAR_TOP flag added just before it, so
                                // Login starts with NEW_TASK and CLEAR_TASK, which removes the
                                // existing task's activities. Finishing HomeScreen then closes it
                                // explicitly as well.
                                context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                ((HomeScreen) context).finish();
                            });
                        }, 1000);
                    } else {
                        // Any other HTTP error shows the no-data text, hides the loader and shows
                        // a dismissible error snackbar.
                        noDataFound.setVisibility(View.VISIBLE);
                        progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        AppUtil.show_Snackbar(context, primaryNavigationRecycler, context.getString(R.string.something_went_wrong), true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CarouselResponse> call, @NonNull Throwable t) {

                    // Only IOException failures, such as a lost connection, mark the request as
                    // not sent, with "primary_navigation" recorded as the source. Every failure
                    // still shows the no-data text and the snackbar.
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
            // When offline, no request is sent and the loader is never shown. The flags record the
            // skipped carousel request.
            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "primary_navigation");
            AppUtil.show_Snackbar(context, primaryNavigationRecycler, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Sends the same JSON body as getCarousel to the page categories endpoint. Its callback either
     * fills the vertical category list or shows the no-data text, and it shares the 401 sign-out
     * flow and the preference flags with the carousel request.
     */
    public void getPageCategories() {
        if (AppUtil.isInternetAvailable(context)) {

            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                // Uses the same language fallback of "1" as the carousel request.
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
                jsonObject.put("path", path);
                jsonObject.put("type", type);

            } catch (JSONException e) {
                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                e.printStackTrace();
            }

            String json = jsonObject.toString();

            // Runs independently of the carousel call, so the two callbacks may arrive in either
            // order and each one only changes its own views plus the shared loader and no-data
            // text.
            Call<PageCategoryResponse> pageCategoriesCall = APIUtils.getAPIService().get_page_categories(json);
            pageCategoriesCall.enqueue(new Callback<PageCategoryResponse>() {
                @Override
                public void onResponse(@NonNull Call<PageCategoryResponse> call, @NonNull Response<PageCategoryResponse> response) {

                    // As in the carousel callback, any HTTP response clears the not-sent flags,
                    // including ones the other request may have set.
                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");

                    if (response.isSuccessful() && response.body() != null) {

                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Nested scrolling is disabled so the outer NestedScrollView
                                // scrolls the whole page, letting the list move together with the
                                // carousel and header logic.
                                primaryNavigationRecycler.setHasFixedSize(true);
                                primaryNavigationRecycler.setNestedScrollingEnabled(false);
                                primaryNavigationRecycler.setLayoutManager(new LinearLayoutManager(context));

                                // The adapter receives the categories, the shared menu data,
                                // infant, the fragment manager and the literal "category_videos".
                                pageCategoriesAdapter = new LinearPageCategoriesAdapter(context, response.body().getData(), menuNavigationData, infant, fragmentManager, "category_videos");
                                primaryNavigationRecycler.setAdapter(pageCategoriesAdapter);

                                loadingInProgress = false;
                                primaryNavigationRecycler.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.GONE);
                            } else {
                                loadingInProgress = false;
                                primaryNavigationRecycler.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                            // Hides the loader for both the filled and the empty list.
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        } else {
                            // A body with success false is handled like an empty list.
                            loadingInProgress = false;
                            primaryNavigationRecycler.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        }
                    } else if (response.code() == 401) {
                        // Same delayed, non-cancelable sign-out dialog as the carousel's 401
                        // handling. Either request may trigger it.
                        progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        new Handler().postDelayed(() -> {
                            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.unauthorized_error));
                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_out));
                            // Performs the same provider sign-out, MoEngage logout, preference
                            // removal and Login restart as the carousel's 401 path.
                            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {

                                if (Prefs.getPrefInstance().getValue(context, "login_account", "").equals(context.getResources().getString(R.string.google_text))) {
                                    Auth.GoogleSignInApi.signOut(HomeScreen.getGoogleApiClient());
                                } else if (Prefs.getPrefInstance().getValue(context, "login_account", "").equals(context.getResources().getString(R.string.facebook_text))) {
                                    LoginManager.getInstance().logOut();
                                }

                                Properties logoutProperties = new Properties();
                                logoutProperties.addAttribute("logged_out", true);
                                MoEHelper.getInstance(context.getApplicationContext()).trackEvent("logout", logoutProperties);
                                MoEHelper.getInstance(context.getApplicationContext()).logoutUser();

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

                                context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                ((HomeScreen) context).finish();
                            });
                        }, 1000);
                    } else {
                        // Any other HTTP error hides the list, shows the no-data text and the
                        // snackbar, and hides the loader.
                        loadingInProgress = false;
                        primaryNavigationRecycler.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                        AppUtil.show_Snackbar(context, primaryNavigationRecycler, context.getString(R.string.something_went_wrong), true);
                        progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PageCategoryResponse> call, @NonNull Throwable t) {

                    // Only IOException failures mark the request as not sent, here with the source
                    // "page_categories".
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
            // When offline, the flags record the skipped category request and a no-connection
            // snackbar is shown.
            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "page_categories");
            AppUtil.show_Snackbar(context, primaryNavigationRecycler, getString(R.string.no_internet_connection), false);
        }

    }


    /**
     * Runs before onViewCreated, so both interfaces are set before the requests use
     * progressInterface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This cast sits outside the try block, so a host that is not HomeScreen fails here with
        // the framework's own ClassCastException message.
        HomeScreen homeScreen = (HomeScreen) context;

        try {
            // Both casts are inside the try, so a host missing either interface gets the rethrown
            // ClassCastException.
            drawer_Interface = (DrawerInterface) homeScreen;
            progressInterface = (ProgressInterface) homeScreen;
        } catch (ClassCastException castException) {
            throw new ClassCastException(homeScreen.toString() + " must implement DrawerInterface");
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Stops the auto-advance timer before the views go away, so no later tick calls setCurrentItem
     * on a destroyed pager.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            // Passing null removes every pending callback and message on this handler, not just
            // the carousel runnable.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reports the screen view each time the fragment resumes: a Google Analytics screen hit, a
     * MoEngage "home_screen_opened" event and a request to show any MoEngage in-app message.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The screen name set on the tracker applies to the screen view hit sent next.
        mTracker.setScreenName("Screen Name ~ Primary Navigation ~ Home");

        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Properties screenProperty = new Properties();
        screenProperty.addAttribute("home_screen_opened", true);
        // Uses the activity's application context, which requires the fragment to be attached
        // while resumed.
        MoEHelper.getInstance(getActivity().getApplicationContext()).trackEvent("home_screen_opened", screenProperty);
        MoEInAppHelper.getInstance().showInApp(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
