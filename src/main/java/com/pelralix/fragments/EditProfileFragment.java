/*
 * Runs the screen where a signed-in user edits their profile: name, about text, gender and
 * picture, with the email or mobile shown read-only. When the view is created the form is filled
 * from values cached in Prefs, then get_Profile fetches the profile, rewrites that cache and calls
 * setScreen again. A new picture goes through a permission check, the crop library's chooser and
 * crop screens, then compression. On save, UploadProfilePicToServer runs first when a picture was
 * picked and hands its file id to UpdateProfile; otherwise UpdateProfile runs directly. Static
 * fields carry the navigation data, the infant label, the latest instance and the last uploaded
 * image path.
 */
package com.pelralix.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelralix.R;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.Profile;
import com.pelralix.activities.ui.Search;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.profile.UploadImageResponse;
import com.pelralix.data.models.signin.CheckUserResponse;
import com.pelralix.data.models.user.ProfileResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.BlurPopupWindow;
import com.pelralix.util.Prefs;
import com.pelralix.util.ProgressInterface;
import com.iceteck.silicompressorr.SiliCompressor;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.core.model.UserGender;
import com.moengage.inapp.MoEInAppHelper;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.github.florent37.runtimepermission.RuntimePermission.askPermission;

/**
 * The host must be a Profile activity that also implements ProgressInterface. onAttach casts to
 * both, and the sign-out paths cast context back to Profile to finish it.
 */
public class EditProfileFragment extends Fragment {

    /**
     * Static so newInstance can set it before any instance exists; every instance reads whatever
     * value was passed last. It fills infantView, picks the menu icon and is passed on to the
     * custom menu and to Search.
     */
    private static String infant;
    @BindView(R.id.ic_menu)
    ImageView icMenu;
    @BindView(R.id.overflow)
    ImageView overflow;
    @BindView(R.id.view_infant)
    TextView infantView;
    @BindView(R.id.close)
    ImageView close;
    /**
     * Each TextInputLayout carries the hint colours, end icon tint and error text, while its
     * paired *_input field holds the text the save path reads.
     */
    @BindView(R.id.user_name)
    TextInputLayout userName;
    @BindView(R.id.user_name_input)
    TextInputEditText userNameInput;
    @BindView(R.id.user_email)
    TextInputLayout userEmail;
    @BindView(R.id.user_email_input)
    TextInputEditText userEmailInput;
    @BindView(R.id.user_change_password)
    TextInputLayout userChangePassword;
    @BindView(R.id.user_change_password_input)
    TextInputEditText userChangePasswordInput;
    @BindView(R.id.user_about)
    TextInputLayout userAbout;
    @BindView(R.id.user_about_input)
    TextInputEditText userAboutInput;
    /**
     * The three gender views form a single-choice group through setSelected. The click listeners
     * in onViewCreated select exactly one of them; setScreen selects one or none, depending on the
     * cached gender.
     */
    @BindView(R.id.gender_male)
    TextView genderMale;
    @BindView(R.id.gender_female)
    TextView genderFemale;
    @BindView(R.id.gender_other)
    TextView genderOther;
    /**
     * Enabled by any gender click. After a successful crop it is also restyled blue with white
     * text in onActivityResult.
     */
    @BindView(R.id.save_profile)
    AppCompatButton saveProfile;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.profile_picture)
    CircularImageView profilePicture;
    @BindView(R.id.select_picture)
    ImageView selectPicture;

    /**
     * The fragment most recently built by newInstance. getInstance returns it, or null if
     * newInstance has never run in this process.
     */
    private static EditProfileFragment instance;
    /**
     * Passed unchanged to AppUtil.showCustomMenu and, as the serializable "nav_list" extra, to the
     * Search activity.
     */
    private static ArrayList<NavigationInnerData> menuNavigationData;
    /**
     * Set only when the picked image needs read permission first. onRequestPermissionsResult then
     * uses it to start cropping; while it is null, that path shows the cancelled snackbar instead.
     */
    private Uri mCropImageUri;
    private Context context;
    /**
     * Assigned in onAttach. Every network call shows the host's loader through it before the
     * request and hides it again on most outcomes.
     */
    private ProgressInterface progressInterface;
    FragmentManager fragmentManager;
    /**
     * Holds the localized male, female or other string, or "" when nothing is selected.
     * UpdateProfile sends it as "sex" and, on success, caches it as "user_gender".
     */
    private String gender = "";
    /**
     * Path of the compressed, cropped picture on local storage. An empty value tells
     * setSaveProfile to skip the upload and call UpdateProfile("") directly.
     */
    private String image = "";
    /**
     * Static, so a path stored by one upload is still seen by later instances in the same process.
     * UpdateProfile copies it into the "profile_image" pref when non-empty, and RemoveProfilePic
     * resets it to "".
     */
    private static String uploaded_image = "";
    private boolean imageChanged = false;
    /**
     * The "time" pref as it was before this screen's fetch rewrote it. setScreen uses it as the
     * thumbnail's Glide signature, so the picture cached under the old key can show while the new
     * key loads.
     */
    private String previous_time;
    /**
     * Copies read back from Prefs after a successful fetch. They feed the analytics attributes and
     * the MoEHelper name and gender calls.
     */
    String username_str = "", about_me_str = "", gender_str = "";
    /**
     * Becomes true after a crop succeeds and is never reset here. Every later onActivityResult
     * therefore re-applies the enabled blue style to the save button.
     */
    boolean isUpdateClickable = false;
    /**
     * Shown at the start of setScreen. It is hidden there only when there is no cached picture
     * URL.
     */
    @BindView(R.id.image_loader)
    ProgressBar imageLoader;
    /**
     * Fetched in onCreateView, which the fragment lifecycle runs before onResume, where the
     * screen-view hit is sent.
     */
    Tracker mTracker;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment. All
     * real setup goes through newInstance and the lifecycle callbacks.
     */
    public EditProfileFragment() {

    }

    /**
     * Stores both values in static fields instead of an arguments Bundle and records the new
     * fragment as the shared instance. Synchronized with getInstance, so a caller on another
     * thread sees the assignment.
     */
    public static synchronized EditProfileFragment newInstance(ArrayList<NavigationInnerData> navigationData, String infant) {

        menuNavigationData = navigationData;
        EditProfileFragment.infant = infant;
        return instance = new EditProfileFragment();
    }

    /**
     * Returns the last instance built, not necessarily the one currently on screen. It returns
     * null before the first newInstance call.
     */
    public static synchronized EditProfileFragment getInstance() {
        return instance;
    }

    /**
     * Returns null for a null bitmap. Otherwise it compresses the bitmap to JPEG at quality 60 and
     * Base64-encodes the bytes with DEFAULT flags, which put line breaks into the result.
     */
    private static String convertImageToStringForServer(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (bitmap != null) {
            // JPEG drops any alpha channel, and 60 trades image quality for a smaller payload
            // before encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
            byte[] byte_array_image = byteArrayOutputStream.toByteArray();
            return Base64.encodeToString(byte_array_image, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Pops this screen first, then has ProfileFragment reload from the server, so the profile
     * screen shows fresh data even though nothing was saved. This relies on
     * ProfileFragment.getInstance() being non-null.
     */
    @OnClick(R.id.close)
    void setClose() {
        fragmentManager.popBackStack();
        ProfileFragment.getInstance().get_Profile();
    }

    /**
     * Opens the shared custom menu anchored on the menu icon, passing the footer data and the
     * infant value along with the navigation list.
     */
    @OnClick(R.id.ic_menu)
    void showMenu() {
        AppUtil.showCustomMenu(getActivity(), icMenu, menuNavigationData, AppUtil.Footerdata.getFooterData(), infant);

    }

    /**
     * Opens the picture dialog. "Remove" is shown only when a picture URL is cached. "Upload"
     * checks camera and storage permissions: it explains and asks when they are missing, offers a
     * retry or the settings screen on refusal, and opens the crop library's chooser once they are
     * granted. The chooser's result comes back to onActivityResult.
     */
    @OnClick(R.id.select_picture)
    void setSelectPicture() {

        View dialogView = LayoutInflater.from(getContext()).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button_2), null);
        // Back presses and taps outside are disabled, so only the dialog's own buttons can close
        // it; every button below dismisses it first.
        final BlurPopupWindow popupWindow = new BlurPopupWindow.Builder(getContext())
                .setContentView(dialogView)
                .setGravity(Gravity.CENTER)
                .setScaleRatio(0.2f)
                .setBlurRadius(10f)
                .setAnimationDuration(100L)
                .setTintColor(Color.argb(180, 0, 0, 0))
                .setDismissOnClickBack(false)
                .setDismissOnTouchBackground(false)
                .build();
        popupWindow.show();
        Button cancel = dialogView.findViewById(R.id.dialog_cancel);
        cancel.setText(context.getResources().getString(R.string.cancel));
        // An empty "profile_image" pref means there is no picture. The remove button is hidden and
        // the text only offers an upload.
        if (Prefs.getPrefInstance().getValue(context, "profile_image", "").equals("")) {
            TextView subtitle = dialogView.findViewById(R.id.dialog_text);
            subtitle.setText(context.getResources().getString(R.string.upload_picture_text));
            dialogView.findViewById(R.id.remove_picture).setVisibility(View.GONE);
        } else {
            TextView subtitle = dialogView.findViewById(R.id.dialog_text);
            subtitle.setText(context.getResources().getString(R.string.upload_remove_picture));
            dialogView.findViewById(R.id.remove_picture).setVisibility(View.VISIBLE);
            Button remove_picture = dialogView.findViewById(R.id.remove_picture);
            remove_picture.setText(context.getResources().getString(R.string.remove_picture));

        }
        Button upload_picture = dialogView.findViewById(R.id.upload_picture);
        upload_picture.setText(context.getResources().getString(R.string.upload_picture));


        cancel.setOnClickListener(view -> popupWindow.dismiss());

        // The listener is attached even when the button is hidden, but it can only fire in the
        // visible case, where a picture URL is cached.
        dialogView.findViewById(R.id.remove_picture).setOnClickListener(view -> {
            popupWindow.dismiss();
            RemoveProfilePic();
        });

        // The dialog is dismissed before any permission dialog or chooser opens, so two popups
        // never stack.
        dialogView.findViewById(R.id.upload_picture).setOnClickListener(view -> {
            popupWindow.dismiss();

            // All three permissions must already be held to skip the explanation dialog. If any
            // one is missing, the request below asks for all three together.
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!AppUtil.hasPermissions(context, permissions)) {
                View permissionView = LayoutInflater.from(getContext()).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                final BlurPopupWindow permissionWindow = new BlurPopupWindow.Builder(getContext())
                        .setContentView(permissionView)
                        .setGravity(Gravity.CENTER)
                        .setScaleRatio(0.2f)
                        .setBlurRadius(10f)
                        .setAnimationDuration(100L)
                        .setTintColor(Color.argb(180, 0, 0, 0))
                        .setDismissOnClickBack(false)
                        .setDismissOnTouchBackground(false)
                        .build();
                permissionWindow.show();
                TextView subtitle = permissionView.findViewById(R.id.dialog_text);
                subtitle.setText(context.getResources().getString(R.string.permission_request));
                Button cancelbtn = permissionView.findViewById(R.id.dialog_cancel);
                cancelbtn.setText(context.getResources().getString(R.string.cancel));
                Button okbtn = permissionView.findViewById(R.id.dialog_ok);
                okbtn.setText(context.getResources().getString(R.string.set_permission));


                permissionView.findViewById(R.id.dialog_cancel).setOnClickListener(view2 -> {
                    permissionWindow.dismiss();
                });

                permissionView.findViewById(R.id.dialog_ok).setOnClickListener(view3 -> {
                    permissionWindow.dismiss();
                    // ask() starts the runtime request. Depending on the outcome, the matching
                    // handler registered here runs: grant, plain denial or permanent denial.
                    askPermission(EditProfileFragment.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onAccepted((result) -> {
                                // Launched from the fragment, not the activity, so the chooser's
                                // result arrives in this fragment's onActivityResult with
                                // PICK_IMAGE_CHOOSER_REQUEST_CODE.
                                CropImage.startPickImageActivity(context, EditProfileFragment.this);

                            })
                            .onDenied((result) -> {

                                // A plain denial can still be retried. This dialog's OK repeats
                                // the same request through the result object.
                                View deniedView = LayoutInflater.from(getContext()).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                                final BlurPopupWindow deniedWindow = new BlurPopupWindow.Builder(getContext())
                                        .setContentView(deniedView)
                                        .setGravity(Gravity.CENTER)
                                        .setScaleRatio(0.2f)
                                        .setBlurRadius(10f)
                                        .setAnimationDuration(100L)
                                        .setTintColor(Color.argb(180, 0, 0, 0))
                                        .setDismissOnClickBack(false)
                                        .setDismissOnTouchBackground(false)
                                        .build();
                                deniedWindow.show();
                                TextView subtitle1 = deniedView.findViewById(R.id.dialog_text);
                                subtitle1.setText(context.getResources().getString(R.string.permission_Deny));
                                Button cancelbtn1 = deniedView.findViewById(R.id.dialog_cancel);
                                cancelbtn1.setText(context.getResources().getString(R.string.cancel));
                                Button okbtn1 = deniedView.findViewById(R.id.dialog_ok);
                                okbtn1.setText(context.getResources().getString(R.string.set_permission));
                                deniedView.findViewById(R.id.dialog_cancel).setOnClickListener(view5 -> {
                                    deniedWindow.dismiss();
                                });
                                deniedView.findViewById(R.id.dialog_ok).setOnClickListener(view6 -> {
                                    deniedWindow.dismiss();
                                    result.askAgain(); // to ask again
                                });
                            })
                            .onForeverDenied((result) -> {

                                // After a permanent denial the system no longer shows a prompt, so
                                // the only way forward this dialog offers is the app's settings
                                // screen.
                                View foreverDeniedView = LayoutInflater.from(getContext()).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                                final BlurPopupWindow foreverDeniedWindow = new BlurPopupWindow.Builder(getContext())
                                        .setContentView(foreverDeniedView)
                                        .setGravity(Gravity.CENTER)
                                        .setScaleRatio(0.2f)
                                        .setBlurRadius(10f)
                                        .setAnimationDuration(100L)
                                        .setTintColor(Color.argb(180, 0, 0, 0))
                                        .setDismissOnClickBack(false)
                                        .setDismissOnTouchBackground(false)
                                        .build();
                                foreverDeniedWindow.show();
                                TextView subtitle1 = foreverDeniedView.findViewById(R.id.dialog_text);
                                subtitle1.setText(context.getResources().getString(R.string.permission_Forever_Deny));
                                Button cancelbtn1 = foreverDeniedView.findViewById(R.id.dialog_cancel);
                                cancelbtn1.setText(context.getResources().getString(R.string.cancel));
                                Button okbtn1 = foreverDeniedView.findViewById(R.id.dialog_ok);
                                okbtn1.setText(context.getResources().getString(R.string.go_to_settings));
                                foreverDeniedView.findViewById(R.id.dialog_cancel).setOnClickListener(view5 -> {
                                    foreverDeniedWindow.dismiss();
                                });
                                foreverDeniedView.findViewById(R.id.dialog_ok).setOnClickListener(view6 -> {
                                    foreverDeniedWindow.dismiss();
                                    result.goToSettings(); // to open the settings activity
                                });
                            })
                            .ask();
                });
            } else {

                // Permissions are already held, so the chooser opens without any dialog.
                CropImage.startPickImageActivity(context, EditProfileFragment.this);
            }
        });
    }

    /**
     * Validates only the name. Empty gives name_empty. A leading space gives name_not_valid: "
     * Ann" is rejected, while "Ann " passes because trailing spaces are not checked. A valid name
     * clears the error and either saves directly or, with a picked image, uploads it first;
     * UpdateProfile then runs from the upload's success callback.
     */
    @OnClick(R.id.save_profile)
    void setSaveProfile() {
        // requireNonNull throws rather than treating a null Editable as an empty name.
        if (Objects.requireNonNull(userNameInput.getText()).toString().length() == 0) {

            userName.setError(getResources().getString(R.string.name_empty));

        } else if (userNameInput.getText().toString().startsWith(" ")) {
            userName.setError(getResources().getString(R.string.name_not_valid));
        } else {
            // Setting "" replaces an earlier error message, so a corrected name does not keep the
            // old warning.
            userName.setError("");
            // An empty image path means no picture was picked since this instance was created, so
            // there is no file id to send.
            if (image.equals("")) {

                UpdateProfile("");
            } else {

                UploadProfilePicToServer(image);


            }
        }
    }

    /**
     * Search receives the same navigation list, as the serializable extra "nav_list", and the
     * infant string, so it can build the same menu.
     */
    @OnClick(R.id.search_icon)
    void setSearch() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("nav_list", menuNavigationData);
        startActivity(new Intent(getContext(), Search.class).putExtras(bundle).putExtra("infant", infant));
    }

    /**
     * The layout id is first passed through AppUtil.setLanguage, and the returned id is what gets
     * inflated. Views are bound later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTracker = PelraLix.getDefaultTracker();

        return inflater.inflate(AppUtil.setLanguage(getContext(),R.layout.fragment_edit_profile), container, false);
    }


    /**
     * Runs on every resume, including the return from the chooser and crop activities. The
     * screen-view hit and the "edit_profile_screen_opened" event can therefore be sent several
     * times per visit.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTracker.setScreenName("Screen Name ~ " + "Edit Profile");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Properties properties= new Properties();
        properties.addAttribute("edit_profile_screen_opened",true);

        MoEHelper.getInstance(getActivity().getApplicationContext()).trackEvent("edit_profile_screen_opened", properties);
        MoEInAppHelper.getInstance().showInApp(getContext());
    }

    /**
     * Loads a drawable resource through Glide into the given view, then makes the view visible in
     * case the layout starts it hidden.
     */
    private void setMenuImage(final ImageView imageView, final int resourceId) {

        Glide.with(this).load(resourceId).into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * ButterKnife.bind must come first because everything below touches bound views. context,
     * fragmentManager and previous_time are cached here and used by all later callbacks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // Cached once so the asynchronous callbacks do not call getContext() again. They still use
        // it after the user has left, except where isAdded() is checked.
        context = getContext();
        fragmentManager = getFragmentManager();
        // Read before get_Profile runs, because a successful fetch overwrites "time" with the
        // current millis.
        previous_time = Prefs.getPrefInstance().getValue(context, "time", "");

        //To setup shader
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Ignores the width and height passed in and spans overflow's height. Colour stops
                // at 0, 0.45, 0.55 and 1 run from black through the two theme colours to gray, and
                // the gradient repeats beyond that height.
                return new LinearGradient(0, 0, 0, overflow.getHeight(), new int[]{Color.BLACK, context.getResources().getColor(R.color.colorPrimaryDark), context.getResources().getColor(R.color.black_overlay_dark), context.getResources().getColor(R.color.colorGray)}, new float[]{0, 0.45f, 0.55f, 1}, Shader.TileMode.REPEAT);
            }
        };

        infantView.setText(infant);
        // If infant is null, equalsIgnoreCase throws, the empty catch swallows it, and icMenu
        // keeps whatever the layout gave it.
        try {
            // "parent" or "parents", in any letter case, get ic_menu; every other value gets
            // menu_icon.
            if (!infant.equalsIgnoreCase("parents")&&!infant.equalsIgnoreCase("parent")) {
                setMenuImage(icMenu,R.drawable.menu_icon);
            } else {
                setMenuImage(icMenu,R.drawable.ic_menu);
            }
        } catch (Exception e) {
        }

        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(sf);

        // Fills the form from the cached values at once, so it is not empty while the request
        // below runs.
        setScreen();

        // On success this repeats setScreen with fresh values. Every failure hides the form and
        // offers a dialog whose OK leaves the screen.
        get_Profile();

        // Each field's hint and end icon turn primary on focus and back to the light gray that
        // setScreen also applies. The four listeners below differ only in the field they style.
        userNameInput.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {

                userName.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                userName.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                userName.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));

            } else {

                userName.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
                userName.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
                userName.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));

            }
        });

        userEmailInput.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {

                userEmail.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                userEmail.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                userEmail.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));

            } else {

                userEmail.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
                userEmail.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
                userEmail.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));

            }
        });

        userChangePasswordInput.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {

                userChangePassword.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                userChangePassword.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                userChangePassword.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));

            } else {

                userChangePassword.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
                userChangePassword.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
                userChangePassword.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));

            }
        });

        userAboutInput.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {

                userAbout.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                userAbout.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                userAbout.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));

            } else {

                userAbout.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
                userAbout.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
                userAbout.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));

            }
        });


        // requestFocus on the scroll view pulls focus out of any text field, so that field's focus
        // listener restores its gray hint. Each gender listener stores its localized string,
        // selects its own view, clears the other two and enables save.
        genderFemale.setOnClickListener(v -> {
            scrollView.requestFocus();
            gender = context.getString(R.string.female);
            genderFemale.setSelected(true);
            genderOther.setSelected(false);
            genderMale.setSelected(false);
            saveProfile.setEnabled(true);

        });

        genderMale.setOnClickListener(v -> {
            scrollView.requestFocus();
            gender = context.getString(R.string.male);
            genderMale.setSelected(true);
            genderOther.setSelected(false);
            genderFemale.setSelected(false);
            saveProfile.setEnabled(true);
        });
        genderOther.setOnClickListener(v -> {
            scrollView.requestFocus();
            gender = context.getString(R.string.other);
            genderOther.setSelected(true);
            genderFemale.setSelected(false);
            genderMale.setSelected(false);
            saveProfile.setEnabled(true);
        });

    }

    /**
     * The first cast sits outside the try, so a host that is not Profile fails with the plain
     * ClassCastException. A Profile that lacks ProgressInterface gets the rethrown exception with
     * the message below.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Profile profile = (Profile) context;
        try {
            this.progressInterface = (ProgressInterface) profile;
        } catch (final ClassCastException e) {
            throw new ClassCastException(profile.toString() + " must implement DrawerInterface");
        }
    }

    @OnClick(R.id.logo)
    void showHome() {
        AppUtil.callHome(getActivity());
    }

    /**
     * Loads the profile for the stored user_id, caches its fields in prefs and refills the form.
     * Every failure shows a dialog whose OK leaves the screen, unless the user has left it already.
     */
    public void get_Profile() {
        // Offline, the method marks "is_api_not_called" true with source "edt_profile" and shows
        // the no-connection dialog one second later, without showing the loader.
        if (AppUtil.isInternetAvailable(context)) {

            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();

            try {
                // Falls back to "1" when no language has been chosen. The same default is used by
                // every request in this class.
                String value = Prefs.getPrefInstance().getValue(context, "selected_language", "1");
                jsonObject.put("langId", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jsonObject.toString();
            RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
            // The stored user_id and the JSON string both go to get_user_profile. An empty user_id
            // is sent as is.
            Call<ProfileResponse> call = APIUtils.getAPIService().get_user_profile(Prefs.getPrefInstance().getValue(context, "user_id", ""), json);
            call.enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

                    // Any HTTP response clears the pending-call marker, even an error. The non-401
                    // error branch below sets it again.
                    Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");

                    if (response.isSuccessful() && response.body() != null) {

                        if (response.body().getSuccess()) {
                            // Only the first element of data is read. A successful response with
                            // null or empty data shows the generic error dialog.
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {

                                Properties properties = new Properties();

                                // The "email" pref holds the email when present and the mobile
                                // number otherwise. UpdateProfile relies on this: it sends the
                                // value as "mobile" when it is all digits, so a stored 9876543210
                                // goes back as mobile, not emailId.
                                if(response.body().getData().get(0).getEmailId() != null && !response.body().getData().get(0).getEmailId().isEmpty()) {
                                    Prefs.getPrefInstance().setValue(context, "email", response.body().getData().get(0).getEmailId());
                                    properties.addAttribute("user_email", "" + response.body().getData().get(0).getEmailId());
                                } else {
                                    Prefs.getPrefInstance().setValue(context, "email", response.body().getData().get(0).getMobile());
                                    properties.addAttribute("user_mobile", "" +response.body().getData().get(0).getMobile());
                                }
                                // The display name falls back from firstName to email to mobile.
                                // user_full_name is set only from firstName, and otherwise to "".
                                // setScreen shows user_full_name when non-empty, so a user with no
                                // first name sees their email or mobile in the name field.
                                if (response.body().getData().get(0).getFirstName() != null && !response.body().getData().get(0).getFirstName().isEmpty()) {
                                    Prefs.getPrefInstance().setValue(context, "user_name", response.body().getData().get(0).getFirstName());
                                    Prefs.getPrefInstance().setValue(context, "user_full_name", response.body().getData().get(0).getFirstName());
                                } else {
                                    if(response.body().getData().get(0).getEmailId() != null && !response.body().getData().get(0).getEmailId().isEmpty()) {
                                        Prefs.getPrefInstance().setValue(context, "user_name", response.body().getData().get(0).getEmailId());
                                        Prefs.getPrefInstance().setValue(context, "user_full_name", "");
                                    } else {
                                        Prefs.getPrefInstance().setValue(context, "user_full_name", "");
                                        Prefs.getPrefInstance().setValue(context, "user_name", response.body().getData().get(0).getMobile());
                                    }

                                }

                                Prefs.getPrefInstance().setValue(context, "user_about", response.body().getData().get(0).getAbout());
                                Prefs.getPrefInstance().setValue(context, "user_gender", response.body().getData().get(0).getSex());
                                Prefs.getPrefInstance().setValue(context, "phone_number", response.body().getData().get(0).getMobile());

                                Prefs.getPrefInstance().setValue(context, "profile_image", response.body().getData().get(0).getPicture());
                                Prefs.getPrefInstance().setValue(context, "user_dob", response.body().getData().get(0).getDateOfBirth());

                                // A new "time" changes the Glide signature in setScreen, so the
                                // picture at an unchanged URL is fetched again instead of served
                                // from the cache under the old key.
                                Prefs.getPrefInstance().setValue(context, "time", String.valueOf(System.currentTimeMillis()));

                                // Read back from Prefs instead of the response, so the analytics
                                // see exactly what was cached, including the email or mobile
                                // fallback for the name.
                                username_str = Prefs.getPrefInstance().getValue(context, "user_name", "");
                                gender_str = Prefs.getPrefInstance().getValue(context, "user_gender", "");
                                about_me_str = Prefs.getPrefInstance().getValue(context, "user_about", "");

                                properties.addAttribute("user_name", username_str);
                                MoEHelper.getInstance(context).setFullName(username_str);

                                properties.addAttribute("user_gender",gender_str);
                                properties.addAttribute("user_about",about_me_str);
                                // Only "male" and "female", ignoring case, map to MALE and FEMALE;
                                // anything else, including "", becomes OTHER. setScreen compares
                                // the same value with the localized strings by exact match.
                                if(gender_str.equalsIgnoreCase("male")) {
                                    MoEHelper.getInstance(context).setGender(UserGender.MALE);
                                }
                                else if(gender_str.equalsIgnoreCase("female")) {
                                    MoEHelper.getInstance(context).setGender(UserGender.FEMALE);
                                }
                                else {
                                    MoEHelper.getInstance(context).setGender(UserGender.OTHER);
                                }

                                MoEHelper.getInstance(context).trackEvent("user_profile", properties);

                                // The form is refilled before the loader is hidden and the scroll
                                // view shown. The error branches hide the scroll view instead.
                                setScreen();
                                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                            } else {
                                progressInterface.show_dismiss_ProgressLoader(View.GONE);
                                scrollView.setVisibility(View.GONE);
                                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                                final BlurPopupWindow popupWindow = new BlurPopupWindow.Builder(context)
                                        .setContentView(dialogView)
                                        .setGravity(Gravity.CENTER)
                                        .setScaleRatio(0.2f)
                                        .setBlurRadius(10f)
                                        .setAnimationDuration(100L)
                                        .setTintColor(Color.argb(180, 0, 0, 0))
                                        .setDismissOnClickBack(false)
                                        .setDismissOnTouchBackground(false)
                                        .build();
                                popupWindow.show();
                                TextView subtitle = dialogView.findViewById(R.id.dialog_text);
                                subtitle.setText(context.getResources().getString(R.string.something_went_wrong));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                Button cancel = dialogView.findViewById(R.id.dialog_cancel);
                                cancel.setVisibility(View.GONE);
                                Button ok = dialogView.findViewById(R.id.dialog_ok);
                                ok.setText(context.getResources().getString(R.string.ok));
                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                                    popupWindow.dismiss();
                                    // The user may already have left during the request.
                                    // requireActivity() throws when the fragment is detached, so
                                    // leaving via onBackPressed happens only while still added.
                                    if (isAdded()) {
                                        requireActivity().onBackPressed();
                                    }
                                });
                            }
                        } else {
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                            final BlurPopupWindow popupWindow = new BlurPopupWindow.Builder(context)
                                    .setContentView(dialogView)
                                    .setGravity(Gravity.CENTER)
                                    .setScaleRatio(0.2f)
                                    .setBlurRadius(10f)
                                    .setAnimationDuration(100L)
                                    .setTintColor(Color.argb(180, 0, 0, 0))
                                    .setDismissOnClickBack(false)
                                    .setDismissOnTouchBackground(false)
                                    .build();
                            popupWindow.show();
                            TextView subtitle = dialogView.findViewById(R.id.dialog_text);
                            subtitle.setText(context.getResources().getString(R.string.something_went_wrong));
                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            Button cancel = dialogView.findViewById(R.id.dialog_cancel);
                            cancel.setVisibility(View.GONE);
                            Button ok = dialogView.findViewById(R.id.dialog_ok);
                            ok.setText(context.getResources().getString(R.string.ok));
                            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                                popupWindow.dismiss();
                                if (isAdded()) {
                                    requireActivity().onBackPressed();
                                }
                            });
                        }

                    } else {
                        // A 401 waits one second, then shows a dialog whose only button signs out.
                        // It removes the session keys below, opens Login and finishes the Profile
                        // host. The loader is not hidden on this path.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View dialogView1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                                final BlurPopupWindow popupWindow = new BlurPopupWindow.Builder(context)
                                        .setContentView(dialogView1)
                                        .setGravity(Gravity.CENTER)
                                        .setScaleRatio(0.2f)
                                        .setBlurRadius(10f)
                                        .setAnimationDuration(100L)
                                        .setTintColor(Color.argb(180, 0, 0, 0))
                                        .setDismissOnClickBack(false)
                                        .setDismissOnTouchBackground(false)
                                        .build();
                                popupWindow.show();
                                TextView textView = dialogView1.findViewById(R.id.dialog_text);
                                textView.setText(context.getResources().getString(R.string.unauthorized_error));
                                dialogView1.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                                Button cancelbtn = dialogView1.findViewById(R.id.dialog_cancel);
                                cancelbtn.setVisibility(View.GONE);
                                Button okbtn = dialogView1.findViewById(R.id.dialog_ok);
                                okbtn.setText(context.getResources().getString(R.string.sign_out));
                                dialogView1.findViewById(R.id.dialog_ok).setOnClickListener(view5 -> {
                                    popupWindow.dismiss();

                                    // Removes twelve keys. Others, such as "time" and
                                    // "selected_language", stay for the next login.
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
                                    // setFlags after addFlags replaces the whole flag set, so
                                    // Login starts with NEW_TASK and CLEAR_TASK only, in a fresh
                                    // task that replaces the current one.
                                    context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    ((Profile) context).finish();
                                });
                            }, 1000);
                        } else {
                            // Any non-401 HTTP error marks the call as not completed, tagged
                            // "edt_profile", before showing the generic dialog.
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "edt_profile");
                            scrollView.setVisibility(View.GONE);
                            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                            final BlurPopupWindow popupWindow = new BlurPopupWindow.Builder(context)
                                    .setContentView(dialogView)
                                    .setGravity(Gravity.CENTER)
                                    .setScaleRatio(0.2f)
                                    .setBlurRadius(10f)
                                    .setAnimationDuration(100L)
                                    .setTintColor(Color.argb(180, 0, 0, 0))
                                    .setDismissOnClickBack(false)
                                    .setDismissOnTouchBackground(false)
                                    .build();
                            popupWindow.show();
                            TextView subtitle = dialogView.findViewById(R.id.dialog_text);
                            subtitle.setText(context.getResources().getString(R.string.something_went_wrong));
                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            Button cancel = dialogView.findViewById(R.id.dialog_cancel);
                            cancel.setVisibility(View.GONE);
                            Button ok = dialogView.findViewById(R.id.dialog_ok);
                            ok.setText(context.getResources().getString(R.string.ok));
                            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                                popupWindow.dismiss();
                                if (isAdded()) {
                                    requireActivity().onBackPressed();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    // Retrofit reports network problems as IOException. Only those set the
                    // pending-call marker; other throwables show the same dialog without marking.
                    if (t instanceof IOException) {
                        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(context, "api_not_called_from", "edt_profile");
                    }
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                    final BlurPopupWindow popupWindow = new BlurPopupWindow.Builder(context)
                            .setContentView(dialogView)
                            .setGravity(Gravity.CENTER)
                            .setScaleRatio(0.2f)
                            .setBlurRadius(10f)
                            .setAnimationDuration(100L)
                            .setTintColor(Color.argb(180, 0, 0, 0))
                            .setDismissOnClickBack(false)
                            .setDismissOnTouchBackground(false)
                            .build();
                    popupWindow.show();
                    TextView subtitle = dialogView.findViewById(R.id.dialog_text);
                    subtitle.setText(context.getResources().getString(R.string.something_went_wrong));
                    dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    Button cancel = dialogView.findViewById(R.id.dialog_cancel);
                    cancel.setVisibility(View.GONE);
                    Button ok = dialogView.findViewById(R.id.dialog_ok);
                    ok.setText(context.getResources().getString(R.string.ok));
                    dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                        popupWindow.dismiss();
                        if (isAdded()) {
                            requireActivity().onBackPressed();
                        }
                    });
                    t.printStackTrace();
                }
            });
        } else {
            // The marker is stored at once, while the dialog is posted one second later on the
            // handler of the calling thread's looper.
            Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(context, "api_not_called_from", "edt_profile");
            new Handler().postDelayed(() -> {
                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                final BlurPopupWindow popupWindow = new BlurPopupWindow.Builder(context)
                        .setContentView(dialogView)
                        .setGravity(Gravity.CENTER)
                        .setScaleRatio(0.2f)
                        .setBlurRadius(10f)
                        .setAnimationDuration(100L)
                        .setTintColor(Color.argb(180, 0, 0, 0))
                        .setDismissOnClickBack(false)
                        .setDismissOnTouchBackground(false)
                        .build();
                popupWindow.show();
                TextView subtitle = dialogView.findViewById(R.id.dialog_text);
                subtitle.setText(context.getResources().getString(R.string.no_internet_connection));
                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                Button cancel = dialogView.findViewById(R.id.dialog_cancel);
                cancel.setVisibility(View.GONE);
                Button ok = dialogView.findViewById(R.id.dialog_ok);
                ok.setText(context.getResources().getString(R.string.ok));
                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                    popupWindow.dismiss();
                    if (isAdded()) {
                        requireActivity().onBackPressed();
                    }
                });
            }, 1000);
        }
    }

    /**
     * Resets all four hint colours to gray, then fills every field from Prefs. The picture uses
     * the "time" signature for the full image and previous_time for the thumbnail. The gender
     * selection is restored by exact match with the localized strings.
     */
    private void setScreen() {

            imageLoader.setVisibility(View.VISIBLE);
            userName.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
            userName.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
            userName.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));

            userEmail.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
            userEmail.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
            userEmail.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));

            userChangePassword.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
            userChangePassword.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
            userChangePassword.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));

            userAbout.setDefaultHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
            userAbout.setHintTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));
            userAbout.setEndIconTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayLight)));

            // An empty URL shows the camera icon and hides the loader. Otherwise the image view is
            // handed to Glide.
            if (Prefs.getPrefInstance().getValue(context, "profile_image", "").equals("")) {
                profilePicture.setImageResource(R.drawable.ic_camera);
                imageLoader.setVisibility(View.GONE);
            } else {
                // The main request uses the application context, so it is not cancelled with this
                // fragment. Its thumbnail request is tied to context. The same URL under two
                // signatures lets the earlier cached copy appear first.
                Glide
                        .with(PelraLix.applicationContext)
                        .load(Prefs.getPrefInstance().getValue(context, "profile_image", ""))
                        .signature(new ObjectKey(Prefs.getPrefInstance().getValue(context, "time", "")))
                        .thumbnail(Glide
                                .with(context)
                                .load(Prefs.getPrefInstance().getValue(context, "profile_image", ""))
                                .signature(new ObjectKey(previous_time))
                        )
                        .into(profilePicture);
            }

            // Both branches make the field visible. Only the source differs: the full name if
            // cached, else the display name, which may be an email or mobile.
            if (!Prefs.getPrefInstance().getValue(context, "user_full_name", "").equals("")) {
                userNameInput.setVisibility(View.VISIBLE);
                userNameInput.setText(Prefs.getPrefInstance().getValue(context, "user_full_name", ""));
            } else {
                userNameInput.setVisibility(View.VISIBLE);
                userNameInput.setText(Prefs.getPrefInstance().getValue(context, "user_name", ""));
            }
            userAboutInput.setText(Prefs.getPrefInstance().getValue(context, "user_about", ""));
            userEmailInput.setText(Prefs.getPrefInstance().getValue(context, "email", ""));
            // Both the layout and its input are made neither focusable nor clickable, so the email
            // or mobile is read-only. UpdateProfile sends the cached pref, not this field.
            userEmail.setFocusable(false);
            userEmail.setClickable(false);
            userEmailInput.setFocusable(false);
            userEmailInput.setClickable(false);
            // Exact, case-sensitive comparison with the strings of the current locale. A value
            // cached in another language or casing matches none of them, and the last branch
            // clears the selection and sets gender to "".
            if (Prefs.getPrefInstance().getValue(context, "user_gender", "").equals(context.getResources().getString(R.string.male))) {
                genderMale.setSelected(true);
                genderFemale.setSelected(false);
                genderOther.setSelected(false);
                gender = context.getString(R.string.male);
            } else if (Prefs.getPrefInstance().getValue(context, "user_gender", "").equals(context.getResources().getString(R.string.female))) {
                genderMale.setSelected(false);
                genderFemale.setSelected(true);
                genderOther.setSelected(false);
                gender = context.getString(R.string.female);
            } else if (Prefs.getPrefInstance().getValue(context, "user_gender", "").equals(context.getResources().getString(R.string.other))) {
                genderMale.setSelected(false);
                genderFemale.setSelected(false);
                genderOther.setSelected(true);
                gender = context.getString(R.string.other);
            } else {
                // No match leaves all three unselected, and UpdateProfile will send "" as sex
                // unless the user taps one.
                genderMale.setSelected(false);
                genderFemale.setSelected(false);
                genderOther.setSelected(false);
                gender = "";
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The image chooser's request is handled as the pick result, and only RESULT_OK continues.
        // A cancelled pick changes nothing.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(context, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(context, imageUri)) {
                // keep the uri so cropping can start in onRequestPermissionsResult()
                mCropImageUri = imageUri;
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Covers the crop screen's result. Success compresses the cropped file into an
            // "<app_name>/Images/" folder on public external storage and keeps its path for
            // saving. The error code shows a snackbar, and a cancel does nothing.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // The path returned by the compressor is parsed as a Uri and resolved to a file
                // path, which the upload later opens as a File.
                String filePath = SiliCompressor.with(context).compress(resultUri.toString(), Environment.getExternalStoragePublicDirectory("/" + context.getResources().getString(R.string.app_name) +
                        "/Images/"));
                image = getRealPathFromURI(Uri.parse(filePath));
                isUpdateClickable = true;
                // The preview shows the cropped image at its Uri. The compressed copy is what gets
                // uploaded.
                profilePicture.setImageURI(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The error result carries the exception, which is printed after the snackbar.
                AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.failed_image_pick), false);
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
        // Runs for every result once a crop has succeeded, even a later cancelled pick. The gender
        // listeners enable the button without changing its colours.
        if (isUpdateClickable) {
            saveProfile.setEnabled(true);
            saveProfile.setBackgroundColor(getResources().getColor(R.color.blue));
            saveProfile.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * With no cursor, the Uri's own path is returned: Uri.parse("/storage/a.jpg") gives
     * "/storage/a.jpg" back. Otherwise the first row's MediaStore DATA column is read and the
     * cursor is closed.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = requireActivity().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // The row is read right after moveToFirst, without checking its result.
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String p = cursor.getString(index);
            cursor.close();
            return p;
        }
    }

    /**
     * Checks only the first grant result, so grants of {GRANTED, DENIED} count as granted. An
     * empty result array is treated as a refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 2011 starts the chooser on a grant, the same as a fresh grant in
        // setSelectPicture, and shows the cancelled snackbar otherwise.
        if (requestCode == 2011) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(context, EditProfileFragment.this);

            } else {

                AppUtil.show_Snackbar(context, scrollView, getString(R.string.cancel_image_pick), false);
            }
        }

        // The library's own permission request. Cropping can resume only if onActivityResult
        // stored mCropImageUri before asking.
        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImageActivity(mCropImageUri);
            } else {
                AppUtil.show_Snackbar(context, scrollView, getString(R.string.cancel_image_pick), false);
            }
        }
    }

    /**
     * Starts the crop screen from the fragment with an oval crop guide. Its result returns to
     * onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setCropShape(CropImageView.CropShape.OVAL)
                .start(context, this);
    }

    /**
     * Sends the file at the given path as a multipart upload. On success it stores the returned
     * path in uploaded_image and calls UpdateProfile with the returned file id. Failures reset the
     * preview to the avatar and show a snackbar; a 401 runs the sign-out dialog.
     */
    private void UploadProfilePicToServer(String image) {

        File file = new File(image);
        if (AppUtil.isInternetAvailable(context)) {
            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);
            RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/*"));
            // The form field is named "picture" and carries the file's own name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(), requestBody);
            Call<UploadImageResponse> call = APIUtils.getAPIService().upload_image(part, Prefs.getPrefInstance().getValue(context, "user_id", ""));
            call.enqueue(new Callback<UploadImageResponse>() {
                @Override
                public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // Stored before UpdateProfile is called, because UpdateProfile reads
                            // uploaded_image into "filePath" while building its JSON.
                            uploaded_image = response.body().getData().getPath();
                            String fileId = response.body().getData().getFileId();
                            UpdateProfile(fileId);
                            // UpdateProfile has already shown the loader by this point; this call
                            // hides it while the update request is still running.
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                        } else {
                            // Every upload failure puts the avatar placeholder back, replacing the
                            // cropped preview. The picked path in image is kept.
                            profilePicture.setImageResource(R.drawable.avatar);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), false);
                        }

                    } else {
                        // The same delayed sign-out dialog as in get_Profile: it clears the same
                        // twelve keys, opens Login in a new task and finishes the host.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View dialogView1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                                final BlurPopupWindow popupWindow = new BlurPopupWindow.Builder(context)
                                        .setContentView(dialogView1)
                                        .setGravity(Gravity.CENTER)
                                        .setScaleRatio(0.2f)
                                        .setBlurRadius(10f)
                                        .setAnimationDuration(100L)
                                        .setTintColor(Color.argb(180, 0, 0, 0))
                                        .setDismissOnClickBack(false)
                                        .setDismissOnTouchBackground(false)
                                        .build();
                                popupWindow.show();
                                TextView textView = dialogView1.findViewById(R.id.dialog_text);
                                textView.setText(context.getResources().getString(R.string.unauthorized_error));
                                dialogView1.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                                Button cancelbtn = dialogView1.findViewById(R.id.dialog_cancel);
                                cancelbtn.setVisibility(View.GONE);
                                Button okbtn = dialogView1.findViewById(R.id.dialog_ok);
                                okbtn.setText(context.getResources().getString(R.string.sign_out));
                                dialogView1.findViewById(R.id.dialog_ok).setOnClickListener(view5 -> {
                                    popupWindow.dismiss();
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
                        } else {
                            profilePicture.setImageResource(R.drawable.avatar);
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                    // The network failure branch resets the preview and shows the generic
                    // snackbar, like a rejected upload.
                    profilePicture.setImageResource(R.drawable.avatar);
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), false);
                    t.printStackTrace();
                }
            });
        } else {
            // Offline, no loader is shown. The preview resets and the no-connection snackbar
            // appears.
            profilePicture.setImageResource(R.drawable.avatar);
            AppUtil.show_Snackbar(context, scrollView, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Builds the update JSON from the form and the cached email or mobile and posts it. Success
     * rewrites the cached name, about, gender, time and possibly picture, refreshes
     * ProfileFragment, tracks the edit and pops this screen. Failures leave the screen open with a
     * snackbar; a 401 signs out.
     */
    private void UpdateProfile(String fileId) {
        if (AppUtil.isInternetAvailable(context)) {
            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                String value = Prefs.getPrefInstance().getValue(context, "selected_language", "1");
                jsonObject.put("langId", value);
                jsonObject.put("id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                // The Editable itself is stored. The JSON serializer writes it out as its text
                // when toString is called.
                jsonObject.put("about", userAboutInput.getText());
                // Always sent as "", whatever "user_dob" holds.
                jsonObject.put("dateOfBirth", "");
                // TextUtils.isDigitsOnly returns true for "", so an empty cached value is sent as
                // "mobile": "", not emailId. Exactly one of the two keys is sent.
                if (TextUtils.isDigitsOnly(Prefs.getPrefInstance().getValue(context, "email", "")))
                    jsonObject.put("mobile", (Prefs.getPrefInstance().getValue(context, "email", "")));
                else {
                    jsonObject.put("emailId", Prefs.getPrefInstance().getValue(context, "email", ""));
                }

                jsonObject.put("sex", gender);
                // filePath and fileId are sent only after an upload. A save without a new picture
                // omits both keys.
                if (!fileId.equals("")) {
                    jsonObject.put("filePath", uploaded_image);
                    jsonObject.put("fileId", fileId);
                }

                // The name is not trimmed; setSaveProfile has already rejected empty names and
                // names with a leading space.
                jsonObject.put("firstName", userNameInput.getText());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            Call<CheckUserResponse> call = APIUtils.getAPIService().update_profile(body);
            call.enqueue(new Callback<CheckUserResponse>() {
                @Override
                public void onResponse(Call<CheckUserResponse> call, Response<CheckUserResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isSuccess()) {
                            // The cache is updated from the form only after the server accepted
                            // the change, so a failed save leaves the old values in Prefs.
                            Prefs.getPrefInstance().setValue(context, "user_about", userAboutInput.getText().toString());
                            // uploaded_image is static, so a path from an earlier upload in this
                            // process is written again here, even on a save without a new picture.
                            if (!uploaded_image.equals("")) {
                                Prefs.getPrefInstance().setValue(context, "profile_image", uploaded_image);
                            }
                            // A new "time" changes the Glide signature, so both screens reload the
                            // picture at the same URL instead of showing the cached one.
                            Prefs.getPrefInstance().setValue(context, "time", String.valueOf(System.currentTimeMillis()));
                            // Only user_full_name is rewritten; user_name keeps the value from the
                            // last fetch.
                            Prefs.getPrefInstance().setValue(context, "user_full_name", userNameInput.getText().toString());

                            Prefs.getPrefInstance().setValue(context, "user_gender", gender);


                            // ProfileFragment must still exist, because getInstance() is called
                            // twice below without a null check.
                            ProfileFragment.getInstance().set_Profile();

                            progressInterface.show_dismiss_ProgressLoader(View.GONE);

                            Properties properties= new Properties();
                            properties.addAttribute("user_name",userNameInput.getText().toString());
                            MoEHelper.getInstance(context).setFullName(userNameInput.getText().toString());
                            properties.addAttribute("user_gender",gender);
                            properties.addAttribute("user_about",userAboutInput.getText().toString());
                            // Same mapping as in get_Profile: only "male" or "female", in any
                            // case, set a specific gender, and everything else becomes OTHER.
                            if(gender.equalsIgnoreCase("male")) {
                                MoEHelper.getInstance(context).setGender(UserGender.MALE);
                            }
                            else if(gender.equalsIgnoreCase("female")) {
                                MoEHelper.getInstance(context).setGender(UserGender.FEMALE);
                            }
                            else {
                                MoEHelper.getInstance(context).setGender(UserGender.OTHER);
                            }

                            MoEHelper.getInstance(context).trackEvent("user_edit_profile", properties);

                            // The server's message is shown on the profile screen, then this
                            // fragment is popped.
                            ProfileFragment.getInstance().show_message(response.body().getMessage());
                            fragmentManager.popBackStack();
                        } else {
                            // A request the server rejects shows its own message, and the form
                            // stays open for another try.
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            AppUtil.show_Snackbar(context, scrollView, response.body().getMessage(), false);
                        }

                    } else {
                        // The same delayed sign-out dialog as in get_Profile.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View dialogView1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                                final BlurPopupWindow popupWindow = new BlurPopupWindow.Builder(context)
                                        .setContentView(dialogView1)
                                        .setGravity(Gravity.CENTER)
                                        .setScaleRatio(0.2f)
                                        .setBlurRadius(10f)
                                        .setAnimationDuration(100L)
                                        .setTintColor(Color.argb(180, 0, 0, 0))
                                        .setDismissOnClickBack(false)
                                        .setDismissOnTouchBackground(false)
                                        .build();
                                popupWindow.show();
                                TextView textView = dialogView1.findViewById(R.id.dialog_text);
                                textView.setText(context.getResources().getString(R.string.unauthorized_error));
                                dialogView1.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                                Button cancelbtn = dialogView1.findViewById(R.id.dialog_cancel);
                                cancelbtn.setVisibility(View.GONE);
                                Button okbtn = dialogView1.findViewById(R.id.dialog_ok);
                                okbtn.setText(context.getResources().getString(R.string.sign_out));
                                dialogView1.findViewById(R.id.dialog_ok).setOnClickListener(view5 -> {
                                    popupWindow.dismiss();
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
                        } else {
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), false);
                        }
                    }

                }

                @Override
                public void onFailure(Call<CheckUserResponse> call, Throwable t) {
                    // Any transport failure keeps the form open with the generic message; no
                    // pending-call marker is set for saves.
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), false);
                    t.printStackTrace();
                }
            });
        } else {
            AppUtil.show_Snackbar(context, scrollView, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Asks the server to delete the picture for the stored user id. On success it clears the
     * cached URL, refreshes ProfileFragment and shows the avatar here. Failures only show a
     * snackbar, and a 401 signs out.
     */
    private void RemoveProfilePic() {

        if (AppUtil.isInternetAvailable(context)) {
            progressInterface.show_dismiss_ProgressLoader(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                String value = Prefs.getPrefInstance().getValue(context, "selected_language", "1");
                jsonObject.put("langId", value);
                // The user id goes under "userId" here, while UpdateProfile sends it as "id".
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            Call<CheckUserResponse> call = APIUtils.getAPIService().remove_picture(body);
            call.enqueue(new Callback<CheckUserResponse>() {
                @Override
                public void onResponse(Call<CheckUserResponse> call, Response<CheckUserResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isSuccess()) {
                            // Clearing the static uploaded_image as well keeps a later save from
                            // writing the removed picture's path back into "profile_image".
                            uploaded_image = "";
                            Prefs.getPrefInstance().setValue(context, "profile_image", uploaded_image);
                            ProfileFragment.getInstance().set_Profile();

                            // The pref has just been set to "", so this check picks the avatar
                            // placeholder.
                            if (Prefs.getPrefInstance().getValue(context, "profile_image", "").equals("")) {
                                profilePicture.setImageResource(R.drawable.avatar);
                            } else {
                                Glide
                                        .with(PelraLix.applicationContext)
                                        .load(Prefs.getPrefInstance().getValue(context, "profile_image", ""))
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .signature(new ObjectKey(Prefs.getPrefInstance().getValue(context, "time", "")))
                                        .into(profilePicture);
                            }
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);

                            // The server's message is passed with true as the last argument; every
                            // error snackbar in this class passes false.
                            AppUtil.show_Snackbar(context, scrollView, response.body().getMessage(), true);
                        } else {
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            AppUtil.show_Snackbar(context, scrollView, response.body().getMessage(), false);
                        }
                    } else {
                        // The same delayed sign-out dialog as in get_Profile.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View dialogView1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
                                final BlurPopupWindow popupWindow = new BlurPopupWindow.Builder(context)
                                        .setContentView(dialogView1)
                                        .setGravity(Gravity.CENTER)
                                        .setScaleRatio(0.2f)
                                        .setBlurRadius(10f)
                                        .setAnimationDuration(100L)
                                        .setTintColor(Color.argb(180, 0, 0, 0))
                                        .setDismissOnClickBack(false)
                                        .setDismissOnTouchBackground(false)
                                        .build();
                                popupWindow.show();
                                TextView textView = dialogView1.findViewById(R.id.dialog_text);
                                textView.setText(context.getResources().getString(R.string.unauthorized_error));
                                dialogView1.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                                Button cancelbtn = dialogView1.findViewById(R.id.dialog_cancel);
                                cancelbtn.setVisibility(View.GONE);
                                Button okbtn = dialogView1.findViewById(R.id.dialog_ok);
                                okbtn.setText(context.getResources().getString(R.string.sign_out));
                                dialogView1.findViewById(R.id.dialog_ok).setOnClickListener(view5 -> {
                                    popupWindow.dismiss();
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
                        } else {
                            progressInterface.show_dismiss_ProgressLoader(View.GONE);
                            AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CheckUserResponse> call, Throwable t) {
                    progressInterface.show_dismiss_ProgressLoader(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getString(R.string.something_went_wrong), false);
                    t.printStackTrace();
                }
            });
        } else {
            AppUtil.show_Snackbar(context, scrollView, getString(R.string.no_internet_connection), false);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
