/*
 * Shows the signed-in user's profile screen. It first fills the name, email, gender, about text
 * and picture from stored preferences, then fetches the profile from the server, writes the
 * returned fields back into preferences and repaints from them. A fetch that succeeds and carries
 * data also starts an orders request, and the first active order fills the package title and
 * expiry labels. Both requests handle errors the same way: a 401 opens a delayed sign-out dialog
 * that clears the stored session and opens Login, while most other failures show a blocking dialog
 * whose OK button leaves the screen. Navigation data, footer links and the infant label live in
 * static fields set by newInstance, and the host activity must be Profile and supply the progress
 * loader.
 */
package com.pelralix.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.Profile;
import com.pelralix.activities.ui.Search;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.footer.FooterLinksInnerData;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.orders.OrderInnerData;
import com.pelralix.data.models.orders.OrderResponse;
import com.pelralix.data.models.user.ProfileResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.BlurPopupWindow;
import com.pelralix.util.Prefs;
import com.pelralix.util.ProgressInterface;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.inapp.MoEInAppHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {
    /**
     * Static, so every ProfileFragment shares the list most recently passed to newInstance. It is
     * forwarded to Search, to the custom menu and to EditProfileFragment.
     */
    private static ArrayList<NavigationInnerData> menuNavigationData;
    /**
     * Footer links, shared statically like the navigation list and passed only to the custom menu.
     */
    private static ArrayList<FooterLinksInnerData> footer_LinksData;
    /**
     * Hidden in onViewCreated and shown only after a profile response carrying data has been
     * stored and repainted. The profile failure paths in get_Profile hide it again.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Analytics tracker fetched in onCreateView, which runs before onResume in the fragment
     * lifecycle, so it is set by the time a screen view is sent.
     */
    Tracker mTracker;
    /**
     * Holder behind the profile picture; its background is cleared once the picture view already
     * has a drawable.
     */
    @BindView(R.id.ll_placeHolderImage)
    LinearLayout ll_image;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.profile_picture)
    CircularImageView profilePicture;
    @BindView(R.id.profile_name)
    TextView profileName;
    @BindView(R.id.profile_email)
    TextView profileEmail;
    @BindView(R.id.gender)
    ImageView gender;
    @BindView(R.id.profile_package)
    TextView profilePackage;
    @BindView(R.id.profile_package_expiry)
    TextView profilePackageExpiry;
    @BindView(R.id.view_infant)
    TextView infantView;
    @BindView(R.id.profile_about)
    TextView profileAbout;
    @BindView(R.id.edit_profile)
    AppCompatButton editProfile;
    @BindView(R.id.ic_menu)
    ImageView icMenu;
    @BindView(R.id.overflow)
    ImageView overflow;
    /**
     * Last fragment built by newInstance, returned by getInstance; each newInstance call replaces
     * it.
     */
    private static ProfileFragment instance;
    /**
     * Loader control taken from the host activity in onAttach. get_Profile shows it before its
     * request and hides it in its response and failure branches.
     */
    private ProgressInterface progressInterface;
    /**
     * Taken in onViewCreated and used to stack EditProfileFragment over this screen.
     */
    private FragmentManager fragmentManager;
    /**
     * Cached in onViewCreated because the Retrofit callbacks and dialogs read preferences and
     * resources through it after the request returns.
     */
    private Context context;
    /**
     * Cache key of the previous picture load, read from the stored "time" value in set_Profile.
     */
    private String previous_time;
    /**
     * Label shown in infantView and passed on to other screens. It starts as an empty string, and
     * onViewCreated calls equalsIgnoreCase on it, so it must not be null.
     */
    private static String infant = "";

    /**
     * Stores the arguments in static fields rather than in the fragment's arguments Bundle, then
     * builds and records a new fragment. It is synchronized together with getInstance, so a reader
     * never sees a half-finished update.
     */
    public static synchronized ProfileFragment newInstance(ArrayList<NavigationInnerData> list,
                                                           ArrayList<FooterLinksInnerData> footer_LinksData, String infant) {
        menuNavigationData = list;
        ProfileFragment.infant = infant;
        ProfileFragment.footer_LinksData = footer_LinksData;
        instance = new ProfileFragment();
        return instance;
    }

    /**
     * Returns null until newInstance has run at least once.
     */
    public static synchronized ProfileFragment getInstance() {
        return instance;
    }

    /**
     * Opens Search with the navigation list as a serializable extra under "nav_list" and the
     * infant label under "infant".
     */
    @OnClick(R.id.search)
    void setSearch() {
        Bundle menuBundle = new Bundle();
        menuBundle.putSerializable("nav_list", menuNavigationData);
        startActivity(new Intent(getContext(), Search.class).putExtras(menuBundle).putExtra("infant",infant));
    }
    @OnClick(R.id.home)
    void showHome() {
        AppUtil.callHome(getActivity());
    }
    /**
     * Anchors the custom menu to the menu icon and hands it the shared navigation, footer and
     * label data.
     */
    @OnClick(R.id.ic_menu)
    void showMenu() {
        AppUtil.showCustomMenu(getActivity(), icMenu, menuNavigationData,footer_LinksData, infant);
    }

    /**
     * Passes the close tap to the activity's back handling, so the back stack decides whether this
     * fragment is popped or the activity closes.
     */
    @OnClick(R.id.close)
    void setClose() {
        requireActivity().onBackPressed();
    }

    /**
     * Adds EditProfileFragment on top rather than replacing this one, and records it on the back
     * stack. Back then returns to this screen with its views intact.
     */
    @OnClick(R.id.edit_profile)
    void setEditProfile() {
        fragmentManager.beginTransaction().add(R.id.container, EditProfileFragment.newInstance(menuNavigationData, infant), null).addToBackStack(null).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Create a Tracker by using Application class of your app
        mTracker = PelraLix.getDefaultTracker();
        // setLanguage returns the layout id to inflate, chosen with the current context.
        return inflater.inflate(AppUtil.setLanguage(getContext(), R.layout.fragment_profile), container, false);
    }

    /**
     * Runs on every resume. It sends one analytics screen view, logs a MoEngage event whose
     * attribute of the same name is true, and asks MoEngage to show any pending in-app message.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Google Analytics
        mTracker.setScreenName("Screen Name ~ Profile Details");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        //MoEngage
        Properties properties = new Properties();
        properties.addAttribute("profile_details_screen_opened", true);
        MoEHelper.getInstance(getActivity().getApplicationContext()).trackEvent("profile_details_screen_opened", properties);
        MoEInAppHelper.getInstance().showInApp(getContext());
    }

    /**
     * The order matters here. Views must be bound and context cached before set_Profile reads
     * preferences into them, and get_Profile runs last so the cached values show while the request
     * is in flight.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        context = getContext();
        fragmentManager = getFragmentManager();
        //set profile data from local preferences
        set_Profile();
        // The package labels and the scroll view start hidden; only a profile response with data
        // reveals the scroll view.
        profilePackage.setVisibility(View.GONE);
        profilePackageExpiry.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        infantView.setText(infant);
        // The label decides the menu icon: "parents" or "parent", ignoring case, loads ic_menu,
        // and any other value loads menu_icon.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //Do something for below Marshmallow Version
            if (infant.equalsIgnoreCase("parents") || infant.equalsIgnoreCase("parent"))
                setMenuImage(icMenu, R.drawable.ic_menu);
            else
                setMenuImage(icMenu, R.drawable.menu_icon);
        } else {
            //Do something for above or equal Marshmallow Version
            if (infant.equalsIgnoreCase("parents") || infant.equalsIgnoreCase("parent"))
                setMenuImage(icMenu, R.drawable.ic_menu);
            else
                setMenuImage(icMenu, R.drawable.menu_icon);

        }

        // Builds a vertical gradient from the top down to the overflow view's height. It runs
        // black, colorPrimaryDark at 45%, black_overlay_dark at 55%, then colorGray at the bottom,
        // and repeats beyond that height.
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0,
                        overflow.getHeight(),
                        new int[]{Color.BLACK, context.getResources().getColor(R.color.colorPrimaryDark),
                                context.getResources().getColor(R.color.black_overlay_dark),
                                context.getResources().getColor(R.color.colorGray)},
                        new float[]{0, 0.45f, 0.55f, 1},
                        Shader.TileMode.REPEAT);
            }
        };
        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(sf);

        // get user's profile from api and set it in local preferences
        get_Profile();
    }

    /**
     * Loads the drawable resource through Glide, tied to this fragment's lifecycle, then makes the
     * icon visible.
     */
    private void setMenuImage(ImageView imgMenu, int icon) {
        Glide.with(this)
                .load(icon)
                .into(imgMenu);
        imgMenu.setVisibility(View.VISIBLE);
    }

    /**
     * The host must be the Profile activity and must also implement ProgressInterface. The cast to
     * Profile sits outside the try, so a different host fails with the plain cast error, and only
     * the second cast is rethrown with a custom message.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Profile data = (Profile) context;
        try {
            progressInterface = (ProgressInterface) data;
        } catch (ClassCastException e) {
            throw new ClassCastException(data.toString() + " must implement DrawerInterface");
        }
    }

    /**
     * get_Profile data from API and set it to local Preferences.
     */
    public void get_Profile() {
        // Shows the loader before the request; the response and failure branches below hide it.
        if (AppUtil.isInternetAvailable(context)) {
            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);
            JSONObject jsonBody = new JSONObject();
            // The body carries only the language id, which defaults to "1" when none is stored.
            // The user id goes as a separate call argument and defaults to an empty string.
            try {
                //add language ID to json
                jsonBody.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String filter = jsonBody.toString();
            APIUtils.getAPIService().get_user_profile(Prefs.getPrefInstance().getValue(context, "user_id", ""), filter).enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    // Any response, whether success or error status, clears the not-sent marker
                    // because the request reached the server.
                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");
                    // Splits the response three ways: a successful status with a body, a 401, and
                    // every other status.
                    if (response.isSuccessful() && response.body() != null) {
                        // A body whose success flag is false falls through to the generic error
                        // dialog further down.
                        if (response.body().getSuccess()) {
                            // getting orders
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Orders are requested as soon as profile data is known to exist.
                                // That call runs on its own and fills the package labels when it
                                // returns.
                                getOrders();
                                // set all the data obtain from api in local preferences
                                if (response.body().getData().get(0).getEmailId() != null && !response.body().getData().get(0).getEmailId().isEmpty()) {
                                    Prefs.getPrefInstance().setValue(context, "email",
                                            response.body().getData().get(0).getEmailId());
                                } else {
                                    Prefs.getPrefInstance().setValue(context, "email",
                                            response.body().getData().get(0).getMobile());
                                }
                                // The display name falls back from first name to email to mobile,
                                // and the full name is the first name or empty. For example, with
                                // first name and email both empty and a mobile number present,
                                // user_name becomes that number and user_full_name becomes "", so
                                // set_Profile shows the number as the name.
                                if (response.body().getData().get(0).getFirstName() != null && !response.body().getData().get(0).getFirstName().isEmpty()) {
                                    Prefs.getPrefInstance().setValue(context, "user_name",
                                            response.body().getData().get(0).getFirstName());
                                    Prefs.getPrefInstance().setValue(context, "user_full_name",
                                            response.body().getData().get(0).getFirstName());
                                } else {
                                    if (response.body().getData().get(0).getEmailId() != null && !response.body().getData().get(0).getEmailId().isEmpty()) {
                                        Prefs.getPrefInstance().setValue(context, "user_name",
                                                response.body().getData().get(0).getEmailId());
                                        Prefs.getPrefInstance().setValue(context, "user_full_name", "");
                                    } else {
                                        Prefs.getPrefInstance().setValue(context, "user_full_name", "");
                                        Prefs.getPrefInstance().setValue(context, "user_name",
                                                response.body().getData().get(0).getMobile());
                                    }
                                }
                                // The remaining fields are copied exactly as returned, null or
                                // empty included. Only the first record of the data list is ever
                                // read.
                                Prefs.getPrefInstance().setValue(context, "user_about",
                                        response.body().getData().get(0).getAbout());
                                Prefs.getPrefInstance().setValue(context, "user_gender",
                                        response.body().getData().get(0).getSex());
                                Prefs.getPrefInstance().setValue(context, "phone_number",
                                        response.body().getData().get(0).getMobile());
                                Prefs.getPrefInstance().setValue(context, "profile_image",
                                        response.body().getData().get(0).getPicture());
                                Prefs.getPrefInstance().setValue(context, "user_dob",
                                        response.body().getData().get(0).getDateOfBirth());
                                // Repaints from the preferences just written, then hides the
                                // loader and reveals the content.
                                set_Profile();
                                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                            } else {
                                // Success with an empty or null data list keeps the content hidden
                                // and shows a dialog whose only button closes it and leaves the
                                // screen.
                                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                                scrollView.setVisibility(View.GONE);
                                final View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                // The dialog content is scaled by 0.2 for a blur of radius 10,
                                // animates for 100 ms and uses a black tint at alpha 180 of 255.
                                // Back presses and background taps are both disabled, so OK is the
                                // only way out.
                                final BlurPopupWindow window = (new BlurPopupWindow.Builder(context)).setContentView(dialogView)
                                        .setGravity(Gravity.CENTER)
                                        .setScaleRatio(0.2f)
                                        .setBlurRadius(10f)
                                        .setAnimationDuration(100)
                                        .setTintColor(Color.argb(180, 0, 0, 0))
                                        .setDismissOnClickBack(false)
                                        .setDismissOnTouchBackground(false)
                                        .build();
                                window.show();

                                TextView dialogText = dialogView.findViewById(R.id.dialog_text);
                                dialogText.setText(context.getResources().getString(R.string.something_went_wrong));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                // Only the OK button stays; the cancel button is hidden, and OK
                                // dismisses the dialog and triggers back navigation.
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                Button dialogOkButton = dialogView.findViewById(R.id.dialog_ok);
                                dialogOkButton.setText(context.getResources().getString(R.string.ok));
                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                                    window.dismiss();
                                    requireActivity().onBackPressed();
                                });
                            }
                        } else {
                            // A body reporting failure gets the same blocking dialog as the
                            // empty-data case.
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            final View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            final BlurPopupWindow window = (new BlurPopupWindow.Builder(context)).setContentView(dialogView)
                                    .setGravity(Gravity.CENTER)
                                    .setScaleRatio(0.2f)
                                    .setBlurRadius(10f)
                                    .setAnimationDuration(100)
                                    .setTintColor(Color.argb(180, 0, 0, 0))
                                    .setDismissOnClickBack(false)
                                    .setDismissOnTouchBackground(false)
                                    .build();
                            window.show();

                            TextView dialogText = dialogView.findViewById(R.id.dialog_text);
                            dialogText.setText(context.getResources().getString(R.string.something_went_wrong));
                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            Button dialogOkButton = dialogView.findViewById(R.id.dialog_ok);
                            dialogOkButton.setText(context.getResources().getString(R.string.ok));
                            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                                window.dismiss();
                                requireActivity().onBackPressed();
                            });
                        }
                    } else if (response.code() == 401) {
                        // A 401 means the stored session is no longer accepted. After one second a
                        // sign-out dialog appears; its only button clears the stored session and
                        // profile keys and restarts at Login.
                        new Handler().postDelayed(() -> {
                            final View dialogView2 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            final BlurPopupWindow signOutWindow = (new BlurPopupWindow.Builder(context)).setContentView(dialogView2)
                                    .setGravity(Gravity.CENTER)
                                    .setScaleRatio(0.2f)
                                    .setBlurRadius(10f)
                                    .setAnimationDuration(100)
                                    .setTintColor(Color.argb(180, 0, 0, 0))
                                    .setDismissOnClickBack(false)
                                    .setDismissOnTouchBackground(false)
                                    .build();
                            signOutWindow.show();

                            TextView dialogText = dialogView2.findViewById(R.id.dialog_text);
                            dialogText.setText(context.getResources().getString(R.string.unauthorized_error));
                            dialogView2.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialogView2.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            Button dialogOkButton = dialogView2.findViewById(R.id.dialog_ok);
                            dialogOkButton.setText(context.getResources().getString(R.string.sign_out));
                            dialogView2.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                                signOutWindow.dismiss();
                                // Removes the token, the profile fields cached above, the login
                                // state and the user id. The selected language and the "time"
                                // picture key are not removed here.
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
                                // setFlags replaces the CLEAR_TOP added just before it, so Login
                                // starts with NEW_TASK and CLEAR_TASK and the existing task is
                                // cleared. The Profile host is also finished explicitly.
                                context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                ((Profile) context).finish();
                            });
                        }, 1000);
                    } else {
                        // Any other status marks the call as not sent from "profile" and shows the
                        // generic blocking dialog.
                        progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(context, "api_not_called_from", "profile");
                        scrollView.setVisibility(View.GONE);
                        final View dialogView3 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        final BlurPopupWindow window = (new BlurPopupWindow.Builder(context)).setContentView(dialogView3)
                                .setGravity(Gravity.CENTER)
                                .setScaleRatio(0.2f)
                                .setBlurRadius(10f)
                                .setAnimationDuration(100)
                                .setTintColor(Color.argb(180, 0, 0, 0))
                                .setDismissOnClickBack(false)
                                .setDismissOnTouchBackground(false)
                                .build();
                        window.show();

                        TextView dialogText = dialogView3.findViewById(R.id.dialog_text);
                        dialogText.setText(context.getResources().getString(R.string.something_went_wrong));
                        dialogView3.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        dialogView3.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                        Button dialogOkButton = dialogView3.findViewById(R.id.dialog_ok);
                        dialogOkButton.setText(context.getResources().getString(R.string.ok));
                        dialogView3.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                            window.dismiss();
                            requireActivity().onBackPressed();
                        });
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    // Only an IOException marks the call as not sent. Other throwables show the
                    // same dialog without the marker and are then logged.
                    if (t instanceof IOException) {
                        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(context, "api_not_called_from", "profile");
                    }
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    final View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                    final BlurPopupWindow window = (new BlurPopupWindow.Builder(context)).setContentView(dialogView)
                            .setGravity(Gravity.CENTER)
                            .setScaleRatio(0.2f)
                            .setBlurRadius(10f)
                            .setAnimationDuration(100)
                            .setTintColor(Color.argb(180, 0, 0, 0))
                            .setDismissOnClickBack(false)
                            .setDismissOnTouchBackground(false)
                            .build();
                    window.show();

                    TextView dialogText = dialogView.findViewById(R.id.dialog_text);
                    dialogText.setText(context.getResources().getString(R.string.something_went_wrong));
                    dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                    Button dialogOkButton = dialogView.findViewById(R.id.dialog_ok);
                    dialogOkButton.setText(context.getResources().getString(R.string.ok));
                    dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                        window.dismiss();
                        requireActivity().onBackPressed();
                    });
                    t.printStackTrace();
                }
            });
        } else {
            // Offline, no request is made. The call is marked as not sent from "profile" and a
            // blocking no-internet dialog appears, without the loader having been shown.
            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "profile");
            final View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final BlurPopupWindow window = (new BlurPopupWindow.Builder(context)).setContentView(dialogView)
                    .setGravity(Gravity.CENTER)
                    .setScaleRatio(0.2f)
                    .setBlurRadius(10f)
                    .setAnimationDuration(100)
                    .setTintColor(Color.argb(180, 0, 0, 0))
                    .setDismissOnClickBack(false)
                    .setDismissOnTouchBackground(false)
                    .build();
            window.show();

            TextView dialogText = dialogView.findViewById(R.id.dialog_text);
            dialogText.setText(getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            Button dialogOkButton = dialogView.findViewById(R.id.dialog_ok);
            dialogOkButton.setText(getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                window.dismiss();
                requireActivity().onBackPressed();
            });
        }
    }

    /**
     * Retrieve orders from API and show the active package.
     */
    public void getOrders() {
        // Sends the user id and language id in one JSON body. Offline, it only records the skipped
        // call under "orders" and shows a snackbar, with no dialog.
        if (AppUtil.isInternetAvailable(context)) {
            // create json
            JSONObject jsonBody = new JSONObject();
            try {
                //add arguments
                jsonBody.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                jsonBody.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String filter = jsonBody.toString();
            APIUtils.getAPIService().get_orders(filter).enqueue(new Callback<OrderResponse>() {
                @Override
                public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                    // Any response clears the not-sent marker, as in get_Profile.
                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // The order list sits two levels down: the response's data object
                            // holds the list. A null or empty list, or a false success flag,
                            // leaves the labels untouched.
                            if (response.body().getData() != null && response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                List<OrderInnerData> data = response.body().getData().getData();
                                List<OrderInnerData> data1 = new ArrayList<>();
                                if (data != null && data.size() > 0) {
                                    // Keeps orders whose status is "1" and uses only the first one
                                    // kept. For example, statuses 0, 1, 1 keep the second and
                                    // third orders, and the second order's title and end date are
                                    // shown.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).getStatus().toLowerCase().equals("1"))
                                            data1.add(data.get(i));
                                    }
                                    if (data1.size() != 0) {
                                        // The title text depends on the language code. For "en" it
                                        // is the package_using string, " : ", then the title;
                                        // other codes start with the bare title. The validity days
                                        // are then appended in parentheses, so "en" with title
                                        // Gold and 30 days gives package_using followed by " :
                                        // Gold (30)".
                                        String pkg_title = "";
                                        if (Prefs.getPrefInstance().getValue(context, "selected_language_code", "").equals("en")) {
                                            pkg_title = context.getResources().getString(R.string.package_using) + " : ";
                                        }
                                        pkg_title = pkg_title + data1.get(0).getTitle();
                                        profilePackage.setText(pkg_title);
                                        profilePackage.setVisibility(View.GONE);
                                        pkg_title = pkg_title + " (" + data1.get(0).getValidityDays() + ")";
                                        profilePackage.setText(pkg_title);
                                        profilePackage.setVisibility(View.GONE);

                                        // Parses the end date as yyyy-MM-dd'T'HH:mm:ss in the US
                                        // locale and reprints it as dd/MM/yy, so the day comes
                                        // first and the four-digit year keeps only its last two
                                        // digits. For "hi" the expires_on string follows the date;
                                        // for other codes it comes first. A parse failure is
                                        // logged and leaves the expiry text as it was.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                                        Date d1 = null;
                                        String output = "";

                                        try {
                                            d1 = sdf.parse(data1.get(0).getPackageEndDate());
                                            if (d1 != null) {
                                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yy", Locale.US);
                                                output = sdf1.format(d1);
                                                if (Prefs.getPrefInstance().getValue(context, "selected_language_code", "").equals("hi")) {
                                                    output = output + " " + context.getResources().getString(R.string.expires_on);
                                                } else {
                                                    output = context.getResources().getString(R.string.expires_on) + " " + output;
                                                }
                                                profilePackageExpiry.setText(output);
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        profilePackageExpiry.setVisibility(View.GONE);

                                        // For "hi", the package_using string is appended after the
                                        // title and validity, in place of the prefix used for
                                        // "en".
                                        if (Prefs.getPrefInstance().getValue(context, "selected_language_code", "").equals("hi")) {
                                            pkg_title = pkg_title + " " + context.getResources().getString(R.string.package_using);
                                            profilePackage.setText(pkg_title);
                                            profilePackage.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (response.code() == 401) {
                        // Same one-second delayed sign-out flow as in get_Profile, clearing the
                        // same keys.
                        new Handler().postDelayed(() -> {
                            final View dialogView2 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            final BlurPopupWindow signOutWindow = (new BlurPopupWindow.Builder(context)).setContentView(dialogView2)
                                    .setGravity(Gravity.CENTER)
                                    .setScaleRatio(0.2f)
                                    .setBlurRadius(10f)
                                    .setAnimationDuration(100)
                                    .setTintColor(Color.argb(180, 0, 0, 0))
                                    .setDismissOnClickBack(false)
                                    .setDismissOnTouchBackground(false)
                                    .build();
                            signOutWindow.show();

                            TextView dialogText = dialogView2.findViewById(R.id.dialog_text);
                            dialogText.setText(context.getResources().getString(R.string.unauthorized_error));
                            dialogView2.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialogView2.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            Button dialogOkButton = dialogView2.findViewById(R.id.dialog_ok);
                            dialogOkButton.setText(context.getResources().getString(R.string.sign_out));
                            dialogView2.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                                signOutWindow.dismiss();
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
                                ((Profile) context).finish();
                            });
                        }, 1000);
                    }
                }

                @Override
                public void onFailure(Call<OrderResponse> call, Throwable t) {
                    // A network failure records the skipped call under "orders", and every failure
                    // is logged. No dialog appears, so the profile stays usable without package
                    // details.
                    if (t instanceof IOException) {
                        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(context, "api_not_called_from", "orders");
                    }
                    t.printStackTrace();
                }
            });
        } else {
            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "orders");
            AppUtil.show_Snackbar(context, scrollView, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Fills the header views purely from preferences, so it can run before any request and again
     * after get_Profile stores fresh values. The name line always shows, using the full name when
     * it is non-empty and otherwise user_name.
     */
    public void set_Profile() {
        //set name in profileName textView
        if (!Prefs.getPrefInstance().getValue(context, "user_full_name", "").equals("")) {
            profileName.setVisibility(View.VISIBLE);
            profileName.setText(Prefs.getPrefInstance().getValue(context, "user_full_name", ""));
        } else {
            profileName.setVisibility(View.VISIBLE);
            profileName.setText(Prefs.getPrefInstance().getValue(context, "user_name", ""));
        }
        //set email in profileEmail textView
        if (!Prefs.getPrefInstance().getValue(context, "email", "").equals("")) {
            profileEmail.setVisibility(View.VISIBLE);
            profileEmail.setText(Prefs.getPrefInstance().getValue(context, "email", ""));
        } else {
            profileEmail.setVisibility(View.GONE);
        }
        //set gender picture in gender imageView
        if (Prefs.getPrefInstance().getValue(context, "user_gender", "").equals(context.getResources().getString(R.string.male))) {
            gender.setVisibility(View.VISIBLE);
            gender.setImageResource(R.drawable.male);
        } else if (Prefs.getPrefInstance().getValue(context, "user_gender", "").equals(context.getResources().getString(R.string.female))) {
            gender.setVisibility(View.VISIBLE);
            gender.setImageResource(R.drawable.female);
        } else if (Prefs.getPrefInstance().getValue(context, "user_gender", "").equals(context.getResources().getString(R.string.other))) {
            gender.setVisibility(View.INVISIBLE);
        } else {
            gender.setVisibility(View.INVISIBLE);
        }
        //set user's about in profileAbout textView
        if (!Prefs.getPrefInstance().getValue(context, "user_about", "").equals("")) {
            profileAbout.setVisibility(View.VISIBLE);
            profileAbout.setText(Prefs.getPrefInstance().getValue(context, "user_about", ""));
        } else {
            profileAbout.setVisibility(View.GONE);
        }
        //set user's profile iamge in profilePicture imageView
        previous_time = Prefs.getPrefInstance().getValue(context, "time", "");
        Log.d("WETAG", "set_Profile: " + Prefs.getPrefInstance().getValue(context, "profile_image", ""));
        // An empty stored URL shows the default profile icon without calling Glide.
        if (Prefs.getPrefInstance().getValue(context, "profile_image", "").equals("")) {
            profilePicture.setImageResource(R.drawable.ic_profile_icon);
        } else {
            // The main request uses the application context, while the thumbnail uses this
            // context. The view's current drawable serves as the placeholder, so a picture already
            // on screen stays until a new one is applied.
            Glide.with(PelraLix.applicationContext).load(Prefs.getPrefInstance().getValue(context, "profile_image", ""))
                    .signature(new ObjectKey(Prefs.getPrefInstance().getValue(context, "time", "")))
                    .placeholder(profilePicture.getDrawable())
                    .thumbnail(Glide.with(context).load(Prefs.getPrefInstance().getValue(context, "profile_image", "")).signature(new ObjectKey(previous_time)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide's normal path.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning true stops Glide from putting this resource into the view.
                            // A resource that is first to arrive is shown; one that arrives after
                            // another, such as the full picture after its thumbnail, is not
                            // applied.
                            return !isFirstResource;
                        }
                    }).into(profilePicture);
            // into() returns at once with only the placeholder applied, which is the view's
            // earlier drawable. A null here means nothing was shown before, so the default icon
            // fills in; otherwise the holder's background is cleared.
            if (profilePicture.getDrawable() == null) {
                profilePicture.setImageResource(R.drawable.ic_profile_icon);
            } else {
                ll_image.setBackground(null);
            }
            Prefs.getPrefInstance().setValue(context, "time", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Show message in a snackbar and reload the profile.
     * @param message String that is to be shown in the snackbar.
     */
    void show_message(String message) {
        // Shows the message using the snackbar's true option, then reloads the profile. This runs
        // the whole request again with its loader and dialogs.
        AppUtil.show_Snackbar(context, scrollView, message, true);
        get_Profile();
    }
}
