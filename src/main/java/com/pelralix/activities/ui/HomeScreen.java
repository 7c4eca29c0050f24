package com.pelralix.activities.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelralix.R;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.footer.FooterLinksResponse;
import com.pelralix.data.models.navigation.MenuCategory;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.navigation.NavigationResponse;
import com.pelralix.data.models.planvalidity.PlanValidityResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.fragments.PrimaryAutoPlayNavigationFragment;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Const;
import com.pelralix.util.DrawerInterface;
import com.pelralix.util.Prefs;
import com.pelralix.util.ProgressInterface;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.razorpay.Checkout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen after the Kids/Parents choice. Hosts the home page (PrimaryAutoPlayNavigationFragment)
 * in R.id.frameContainer, where the fragments also put the genre and listing pages on the back
 * stack. It loads the navigation list and footer links the menu needs and opens a pending deep
 * link. Started with "path" and "infant", or with neither (after sign-in, intro or a purchase).
 */
public class HomeScreen extends AppCompatActivity implements DrawerInterface, ProgressInterface {

    /**
     * Sent as "type" with the section path to the carousel and page-category requests. No caller
     * passes one, so every section uses this value.
     */
    private static final String SECTION_TYPE = "primary_navigation";

    /**
     * The page the chat support button opens in ShowWebView.
     */
    private static final String CHAT_SUPPORT_LINK = "https://web.videoservice.example/chat";

    private static GoogleApiClient googleApiClient;

    @BindView(R.id.main_container)
    RelativeLayout mainContainer;
    @BindView(R.id.main_screen)
    LinearLayout mainScreen;
    @BindView(R.id.frameContainer)
    FrameLayout frameContainer;
    @BindView(R.id.bottom_menu_recycler)
    RecyclerView bottomMenuRecycler;
    @BindView(R.id.drawerContainer)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.dialog)
    LinearLayout dialog;
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_close)
    ImageView dialogClose;
    @BindView(R.id.dialog_recycler)
    RecyclerView dialogRecycler;
    @BindView(R.id.ic_menu)
    ImageView icMenu;
    @BindView(R.id.ic_search)
    ImageView ic_search;
    @BindView(R.id.view_infant)
    TextView viewInfant;
    @BindView(R.id.chat_support)
    FloatingActionButton chatSupport;

    /**
     * Filled in place when the navigation response arrives. The home fragment keeps this same
     * list, so it sees the entries even when it was added before they came.
     */
    private final ArrayList<NavigationInnerData> navList = new ArrayList<>();
    private String path;
    private String infant;
    /**
     * True while the screen has no section path yet and waits for the navigation list to pick one.
     */
    private boolean waitingForSection;
    private boolean doubleBackToExitPressedOnce;

    /**
     * Asks the server whether the user's plan is still active and caches the answer in prefs, as
     * VideoListing.checkPlanValidity does. A lapsed plan shows the upgrade or sign-out dialog, and a
     * 401 shows the forced sign-out dialog. The context must be a HomeScreen.
     */
    public static void checkPlanValidity(Context context) {
        // Guests and offline users are not checked, and no pref changes.
        if (!Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.skip_text)) && AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            APIUtils.getAPIService().check_plan_validity(jsonObject.toString()).enqueue(new Callback<PlanValidityResponse>() {
                @Override
                public void onResponse(Call<PlanValidityResponse> call, Response<PlanValidityResponse> response) {
                    // The screen may have closed while the request was out; no dialog is shown then.
                    if (((HomeScreen) context).isFinishing()) {
                        return;
                    }
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess() && response.body().getData() != null && !response.body().getData().isEmpty()) {
                            // Stored as the text "true"/"false", as every reader compares strings.
                            Prefs.getPrefInstance().setValue(context, "is_active_plan", response.body().getData().get(0).getIsActivePlan().toString());
                            Prefs.getPrefInstance().setValue(context, "usage_type", response.body().getData().get(0).getUsageType());
                            if (!response.body().getData().get(0).getIsActivePlan()) {
                                Checkout.preload(context);
                                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.plan_dialog), null);
                                final AlertDialog planDialog = new AlertDialog.Builder(context).setView(dialogView).show();
                                if (planDialog.getWindow() != null) {
                                    planDialog.getWindow().getDecorView().getBackground().setAlpha(0);
                                }
                                // A free trial and a paid plan get different wording.
                                if (response.body().getData().get(0).getUsageType().equalsIgnoreCase("free")) {
                                    ((TextView) (dialogView.findViewById(R.id.dialog_text))).setText(context.getResources().getString(R.string.free_trial_expired));
                                    ((TextView) (dialogView.findViewById(R.id.dialog_text_desc))).setText(context.getResources().getString(R.string.upgrade_now));
                                } else {
                                    ((TextView) (dialogView.findViewById(R.id.dialog_text))).setText(context.getResources().getString(R.string.subscription_plan_expired));
                                    ((TextView) (dialogView.findViewById(R.id.dialog_text_desc))).setText(context.getResources().getString(R.string.subscribe_now));
                                }
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                ((Button) (dialogView.findViewById(R.id.dialog_ok))).setText(context.getResources().getString(R.string.go_to_plans));
                                ((Button) (dialogView.findViewById(R.id.dialog_cancel))).setText(context.getResources().getString(R.string.sign_out));
                                // The cancel button signs out, after a confirmation.
                                dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                                    planDialog.dismiss();
                                    View signOutDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    final AlertDialog signOutDialog = new AlertDialog.Builder(context).setView(signOutDialogView).show();
                                    if (signOutDialog.getWindow() != null) {
                                        signOutDialog.getWindow().getDecorView().getBackground().setAlpha(0);
                                    }
                                    ((TextView) (signOutDialogView.findViewById(R.id.dialog_text))).setText(context.getResources().getString(R.string.sign_out_text));
                                    ((Button) (signOutDialogView.findViewById(R.id.dialog_cancel))).setText(context.getResources().getString(R.string.cancel));
                                    ((Button) (signOutDialogView.findViewById(R.id.dialog_ok))).setText(context.getResources().getString(R.string.yes));
                                    signOutDialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> signOutDialog.dismiss());
                                    signOutDialogView.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                        signOutDialog.dismiss();
                                        signOut(context);
                                    });
                                });
                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                                    planDialog.dismiss();
                                    // setFlags replaces the CLEAR_TOP, so PlanSelection starts a
                                    // fresh task, as from VideoListing.
                                    context.startActivity(new Intent(context, PlanSelection.class).putExtra("access", "plans").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    ((HomeScreen) context).finish();
                                });
                            }
                        }
                    } else if (response.code() == 401) {
                        showUnauthorizedDialog(context);
                    }
                }

                @Override
                public void onFailure(Call<PlanValidityResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * The client AppUtil, Login and the home fragment pass to Auth.GoogleSignInApi.signOut. It is
     * built on the application context the first time it is asked for, so it exists before any
     * HomeScreen does, and it is connected on every call until it is.
     */
    public static synchronized GoogleApiClient getGoogleApiClient() {
        if (googleApiClient == null) {
            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            googleApiClient = new GoogleApiClient.Builder(PelraLix.applicationContext)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                    .build();
        }
        if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
            googleApiClient.connect();
        }
        return googleApiClient;
    }

    /**
     * Shows the session-expired dialog after one second. Its only button signs out. The context
     * must be an Activity; Orders and VideoPlayer use it too.
     */
    static void showUnauthorizedDialog(Context context) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (((Activity) context).isFinishing()) {
                return;
            }
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog unauthorizedDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
            if (unauthorizedDialog.getWindow() != null) {
                unauthorizedDialog.getWindow().getDecorView().getBackground().setAlpha(0);
            }
            ((TextView) (dialogView.findViewById(R.id.dialog_text))).setText(context.getResources().getString(R.string.unauthorized_error));
            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            ((Button) (dialogView.findViewById(R.id.dialog_ok))).setText(context.getResources().getString(R.string.sign_out));
            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                unauthorizedDialog.dismiss();
                signOut(context);
            });
        }, 1000);
    }

    /**
     * Ends the session as the home fragment's 401 handler does and restarts at Login in a fresh
     * task.
     */
    private static void signOut(Context context) {
        // login_account is read before it is removed below.
        if (Prefs.getPrefInstance().getValue(context, "login_account", "").equals(context.getResources().getString(R.string.google_text))) {
            Auth.GoogleSignInApi.signOut(getGoogleApiClient());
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
        ((Activity) context).finish();
    }

    @OnClick(R.id.dialog_close)
    void setDialogClose() {
        dialog.setVisibility(View.GONE);
    }

    @OnClick(R.id.ic_menu)
    void showMenu() {
        AppUtil.showCustomMenu(HomeScreen.this, icMenu, navList, AppUtil.Footerdata.getFooterData(), infant);
    }

    @OnClick(R.id.ic_search)
    void setSearch() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("nav_list", navList);
        startActivity(new Intent(HomeScreen.this, Search.class).putExtras(bundle).putExtra("infant", infant));
    }

    @OnClick(R.id.logo)
    void showHome() {
        AppUtil.callHome(HomeScreen.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtil.setLanguage(this, R.layout.activity_home_screen));
        // Must follow setContentView: the binding looks its views up in the window.
        ButterKnife.bind(this);

        // The home page draws under a transparent status bar, as in VideoListing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        show_dismiss_ProgressLoader(View.GONE);
        loader.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            loader.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            loader.setIndeterminateTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }

        dialog.setVisibility(View.GONE);
        bottomMenuRecycler.setVisibility(View.GONE);
        chatSupport.setOnClickListener(v -> startActivity(new Intent(HomeScreen.this, ShowWebView.class)
                .putExtra("access", "chat")
                .putExtra("title", getResources().getString(R.string.chat_support))
                .putExtra("link", CHAT_SUPPORT_LINK)));

        path = getIntent().getStringExtra("path");
        // MenuCategoryAdapter sends "" + path, so a missing category path arrives as "null".
        if (TextUtils.isEmpty(path) || path.equals("null")) {
            path = null;
        }
        // Without the extra, the section last chosen on the Kids/Parents screens is used.
        infant = getIntent().getStringExtra("infant");
        if (TextUtils.isEmpty(infant)) {
            infant = Prefs.getPrefInstance().getValue(HomeScreen.this, "user_category", "");
        }
        setInfant();

        // Connects the Google client early, so a later sign-out finds it connected.
        if (Prefs.getPrefInstance().getValue(HomeScreen.this, "login_account", "").equals(getResources().getString(R.string.google_text))) {
            getGoogleApiClient();
        }

        if (AppUtil.Footerdata.getFooterData().size() == 0) {
            getFooterDetails();
        }

        // After recreation the fragment manager restores the pages already shown.
        waitingForSection = savedInstanceState == null && path == null;
        if (savedInstanceState == null && path != null) {
            showHomePage();
        }
        getNavigationDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPlanValidity(HomeScreen.this);
    }

    /**
     * Puts the home page of the current section in frameContainer, outside the back stack, so
     * Back on it leads to the exit prompt.
     */
    private void showHomePage() {
        Fragment homeFragment = PrimaryAutoPlayNavigationFragment.newInstance(navList, infant);
        // The fragment reads both keys and loads nothing when either is missing.
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("type", SECTION_TYPE);
        homeFragment.setArguments(bundle);
        // The section may arrive with the navigation response after the state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, homeFragment, "Outer").commitAllowingStateLoss();
    }

    /**
     * Label and menu icon of the section: the parents section gets ic_menu, any other menu_icon.
     */
    private void setInfant() {
        viewInfant.setText(infant);
        if (infant.equalsIgnoreCase("parents") || infant.equalsIgnoreCase("parent")) {
            Glide.with(this).load(R.drawable.ic_menu).into(icMenu);
        } else {
            Glide.with(this).load(R.drawable.menu_icon).into(icMenu);
        }
    }

    /**
     * Loads the navigation entries for the menu, search and the pages opened from here, with the
     * request KidsParentsActivity makes. A screen started without a path takes its section from
     * them; only that screen waits on the loader and reports a failure.
     */
    private void getNavigationDetails() {
        if (AppUtil.isInternetAvailable(this)) {
            if (waitingForSection) {
                show_dismiss_ProgressLoader(View.VISIBLE);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("langId", 1);
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            APIUtils.getAPIService().get_navigation(jsonObject.toString()).enqueue(new Callback<NavigationResponse>() {
                @Override
                public void onResponse(Call<NavigationResponse> call, Response<NavigationResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess() && response.body().getData() != null
                                && response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                            navList.clear();
                            navList.addAll(response.body().getData().getData());
                            if (waitingForSection) {
                                waitingForSection = false;
                                show_dismiss_ProgressLoader(View.GONE);
                                chooseSection();
                                showHomePage();
                            }
                            openDeepLink();
                        } else {
                            showNavigationError(getResources().getString(R.string.something_went_wrong));
                        }
                    } else if (response.code() == 401) {
                        show_dismiss_ProgressLoader(View.GONE);
                        showUnauthorizedDialog(HomeScreen.this);
                    } else {
                        showNavigationError(getResources().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<NavigationResponse> call, Throwable t) {
                    t.printStackTrace();
                    showNavigationError(getResources().getString(R.string.something_went_wrong));
                }
            });
        } else {
            showNavigationError(getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Takes the section whose label (or title) is the stored infant value, at the top level or
     * among the menu categories, else the first entry. An empty infant becomes that entry's label.
     */
    private void chooseSection() {
        for (NavigationInnerData navigationData : navList) {
            if (infant.equalsIgnoreCase(labelOf(navigationData.getLabel(), navigationData.getTitle()))) {
                path = navigationData.getPath();
                return;
            }
            if (navigationData.getMenuCategory() != null) {
                for (MenuCategory menuCategory : navigationData.getMenuCategory()) {
                    if (infant.equalsIgnoreCase(labelOf(menuCategory.getLabel(), menuCategory.getTitle()))) {
                        path = menuCategory.getPath();
                        return;
                    }
                }
            }
        }
        path = navList.get(0).getPath();
        if (infant.isEmpty()) {
            infant = labelOf(navList.get(0).getLabel(), navList.get(0).getTitle());
            setInfant();
        }
    }

    /**
     * The label, or the title when the label is null or empty, as the menus show entries.
     */
    private static String labelOf(String label, String title) {
        return label != null && !label.isEmpty() ? label : title;
    }

    /**
     * Without a section there is nothing to show, so the dialog's only button closes the screen,
     * as on KidsParentsActivity. With one, the home page stands and the failure stays silent.
     */
    private void showNavigationError(String message) {
        if (!waitingForSection || isFinishing()) {
            return;
        }
        show_dismiss_ProgressLoader(View.GONE);
        View view = LayoutInflater.from(HomeScreen.this).inflate(AppUtil.setLanguage(HomeScreen.this, R.layout.simple_dialog_text_button), null);
        final AlertDialog builder = new AlertDialog.Builder(HomeScreen.this)
                .setCancelable(false).setView(view).show();
        if (builder.getWindow() != null) {
            builder.getWindow().getDecorView().getBackground().setAlpha(0);
        }
        view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
        ((TextView) view.findViewById(R.id.dialog_text)).setTextColor(getResources().getColor(R.color.colorPrimary));
        ((TextView) view.findViewById(R.id.dialog_text)).setText(message);
        view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
        ((Button) view.findViewById(R.id.dialog_cancel)).setTextColor(getResources().getColor(R.color.black));
        ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            builder.dismiss();
            finish();
        });
    }

    /**
     * Opens the asset or season a link or a push notification named (stored by SplashScreen and
     * CustomPushMessageListener), the way the tiles open them: "asset_group" (or a season) opens
     * SeasonDetails, anything else AssetDetails. The link's keys are cleared so it opens once;
     * "is_deep" stays for the back handling of AssetDetails and SeasonDetails, which clear it.
     */
    private void openDeepLink() {
        String deepLinkingId = Prefs.getPrefInstance().getValue(HomeScreen.this, "deep_linking_id", "");
        String deepLinkingType = Prefs.getPrefInstance().getValue(HomeScreen.this, "deep_linking_type", "");
        Prefs.getPrefInstance().remove(HomeScreen.this, "deep_linking_id");
        Prefs.getPrefInstance().remove(HomeScreen.this, "deep_linking_type");

        if (!TextUtils.isEmpty(deepLinkingId)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("nav_list", navList);
            if (deepLinkingType.equalsIgnoreCase("asset_group") || deepLinkingType.equalsIgnoreCase("season")) {
                startActivity(new Intent(HomeScreen.this, SeasonDetails.class).putExtras(bundle).putExtra("infant", infant).putExtra("seasonPath", deepLinkingId));
            } else {
                startActivity(new Intent(HomeScreen.this, AssetDetails.class).putExtras(bundle).putExtra("infant", infant).putExtra("path", deepLinkingId));
            }
        }
    }

    /**
     * Fills the shared footer-link cache the menu reads. Failures are ignored.
     */
    public void getFooterDetails() {
        if (AppUtil.isInternetAvailable(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(HomeScreen.this, "selected_language", "1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            APIUtils.getAPIService().get_footer_links(jsonObject.toString()).enqueue(new Callback<FooterLinksResponse>() {
                @Override
                public void onResponse(Call<FooterLinksResponse> call, Response<FooterLinksResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess()
                            && response.body().getData() != null && response.body().getData().getData() != null
                            && !response.body().getData().getData().isEmpty()) {
                        AppUtil.Footerdata.addFooterData(response.body().getData().getData());
                    }
                }

                @Override
                public void onFailure(Call<FooterLinksResponse> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void show_dismiss_ProgressLoader(int visibility) {
        loader.setVisibility(visibility);
    }

    /**
     * The hosted fragments' drawer button opens the screen's menu.
     */
    @Override
    public void lock_unlock_Drawer() {
        showMenu();
    }

    /**
     * true gives a colorPrimaryDark status bar with the given alpha (0–255), false an opaque one.
     */
    public void setStatusBar(boolean value, int opacity) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            if (value) {
                int r = Color.red(getResources().getColor(R.color.colorPrimaryDark));
                int g = Color.green(getResources().getColor(R.color.colorPrimaryDark));
                int b = Color.blue(getResources().getColor(R.color.colorPrimaryDark));
                getWindow().setStatusBarColor(Color.argb(opacity, r, g, b));
            } else {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Pops the genre and listing pages first. On the home page the first Back only shows the
     * exit prompt; a second one within two seconds leaves.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            AppUtil.show_Exit_Snackbar(HomeScreen.this, coordinatorLayout, false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }
}
