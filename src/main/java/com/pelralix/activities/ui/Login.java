/*
 * Runs the sign-in screen, where a single field takes either an email address or a ten-digit
 * mobile number, next to Google sign-in, Facebook sign-in and a skip option. Typed input is
 * validated by setSignIn. CheckUser then asks the server whether the account exists and continues
 * to an OTP request for known accounts or to callRegister for new ones; both paths open
 * OTPActivity. A social result becomes an email, name and token, CheckUserForSocial chooses
 * callSocialLogIn or callSocialRegister, and the stored session goes to checkPlanValidity. init
 * runs from onCreate, from every onResume and after a language change; it loads footer links and
 * plans and builds paramObject, which later calls extend and forward to OTPActivity.
 */
package com.pelralix.activities.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelralix.R;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.footer.FooterLinksInnerData;
import com.pelralix.data.models.footer.FooterLinksResponse;
import com.pelralix.data.models.orders.OrderResponse;
import com.pelralix.data.models.otp.SendOTPEmailResponse;
import com.pelralix.data.models.plans.PlansInnerData;
import com.pelralix.data.models.plans.PlansResponse;
import com.pelralix.data.models.planvalidity.PlanValidityResponse;
import com.pelralix.data.models.signin.CheckUserResponse;
import com.pelralix.data.models.signin.LoginUserResponse;
import com.pelralix.data.models.signin.RegisterUserResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Const;
import com.pelralix.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.inapp.MoEInAppHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every view field below is bound by ButterKnife, so each setContentView call in this class is
 * followed by ButterKnife.bind; otherwise the fields would still point at views from the discarded
 * layout.
 */
public class Login extends AppCompatActivity {

    /**
     * Used only by the Google sign-in failure log in handleSignInResult.
     */
    private static final String TAG = "TAG --> " + Login.class.getSimpleName();
    @BindView(R.id.Skip)
    TextView skip;
    @BindView(R.id.error)
    TextInputLayout error;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.gogole)
    LinearLayout google;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.email_input)
    EditText emailInput;
    @BindView(R.id.email_container)
    TextInputLayout emailContainer;
    @BindView(R.id.sign_in)
    AppCompatButton signIn;
    @BindView(R.id.privacy_notice)
    TextView privacyNotice;
    @BindView(R.id.facebook)
    LinearLayout facebook;
    //variable
    CallbackManager facebookCallbackManager;
    static String access = "";
    /**
     * Rebuilt by each init call. Besides starting sign-in, it signs out the cached Google account
     * at the start of the screen and after a failed social login or registration.
     */
    private GoogleSignInClient googleSignInClient;
    private GoogleSignInOptions googleSignInOptions;
    /**
     * Request code that onActivityResult uses to tell the Google sign-in result apart from other
     * results; everything not matched there goes to the Facebook callback manager.
     */
    private final int RC_SIGN_IN = 123;
    /**
     * Stays null until getFooterDetails gets a non-empty list. The two clickable policy spans do
     * nothing while it is null or empty.
     */
    private ArrayList<FooterLinksInnerData> footerLinksData;
    /**
     * Plan list from the last successful plans response; used only to find the free plan whose
     * path goes into paramObject.
     */
    private List<PlansInnerData> subscriptionPlanData;
    private PlansResponse subscriptionPlanResponse;
    /**
     * Order template built in get_Subscription_Plans from the chosen free plan. callSocialLogIn
     * and callSocialRegister add userId, billingName and billingEmail to it, and its string form
     * is sent to OTPActivity as the "json" extra and to make_order in setFreePlan.
     */
    JSONObject paramObject;
    String params;
    /**
     * Set from the result extra handled in onActivityResult; when true, onBackPressed opens
     * HomeScreen in a new task before finishing.
     */
    private boolean isLanguageChanged = false;
    /**
     * Analytics tracker taken from the application class in onCreate; onResume sends a screen view
     * hit through it.
     */
    Tracker mTracker;

    /**
     * Validates the single input field in order and stops at the first failing rule. Traced cases:
     * "" gives email_mobile_empty; "user@x" fails the email pattern and gives email_not_valid;
     * "12345" is digits but not ten long, so mobile_not_valid; "5876543210" is ten digits but
     * fails the 6-9 first-digit regex, also mobile_not_valid; "9876543210" passes every rule and
     * reaches CheckUser.
     */
    @OnClick(R.id.sign_in)
    void setSignIn() {
        // The empty check has to come first because TextUtils.isDigitsOnly returns true for an
        // empty string, so an empty field would otherwise be judged a mobile number.
        if (Objects.requireNonNull(emailInput.getText()).toString().length() == 0) {
            emailInput.requestFocus();
            emailContainer.setError(getResources().getString(R.string.email_mobile_empty));
        } else if (!TextUtils.isDigitsOnly(emailInput.getText()) && !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText()).matches()) {
            emailInput.requestFocus();
            emailContainer.setError(getResources().getString(R.string.email_not_valid));
        } else if (TextUtils.isDigitsOnly(emailInput.getText()) && emailInput.getText().toString().length() != 10) {
            emailInput.requestFocus();
            emailContainer.setError(getResources().getString(R.string.mobile_not_valid));
        }else if(TextUtils.isDigitsOnly(emailInput.getText()) && !emailInput.getText().toString().matches("^[6-9]\\d{9}$")){
            emailInput.requestFocus();
            emailContainer.setError(getResources().getString(R.string.mobile_not_valid));
        } else {
            // Clearing focus and hiding the separate error view before the request keeps stale
            // messages off screen while the server call runs.
            emailInput.clearFocus();
            error.setVisibility(View.GONE);
            CheckUser();
        }
    }

    /**
     * Asks the check_user endpoint whether the typed email or mobile belongs to an existing
     * account. An existing account gets an OTP sent with isFromSignUp false; an unknown one goes
     * to callRegister. Without a connection it only shows a snackbar and sends nothing.
     */
    private void CheckUser() {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonParams = new JSONObject();
            try {
                // Both keys are always sent and the unused one is empty; the type is chosen by the
                // same digits-only rule that setSignIn applied.
                if (TextUtils.isDigitsOnly(emailInput.getText())) {
                    jsonParams.put("mobile", emailInput.getText());
                    jsonParams.put("emailId", "");
                } else {
                    jsonParams.put("mobile", "");
                    jsonParams.put("emailId", emailInput.getText());
                }
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            RequestBody data = RequestBody.create(jsonParams.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().check_user(data).enqueue(new Callback<CheckUserResponse>() {
                @Override
                public void onResponse(@NotNull Call<CheckUserResponse> call, @NotNull Response<CheckUserResponse> response) {
                    // A body is required before it is read: a 2xx status with a null body falls
                    // through to the error branch.
                    if (response.isSuccessful() && response.body() != null) {
                        // A true success flag means the account exists, so an OTP is requested;
                        // the false argument later reaches OTPActivity as isFromSignUp.
                        if (response.body().isSuccess()) {
                            loader.setVisibility(View.GONE);
                            if (TextUtils.isDigitsOnly(emailInput.getText())) {
                                sendOTPMobile(false);
                            } else {
                                sendOTPEmail(false);
                            }
                            emailInput.clearFocus();
                        } else {
                            loader.setVisibility(View.GONE);
                            emailInput.clearFocus();
                            callRegister(emailInput.getText().toString());
                        }
                    } else {
                        // A 401 is handled as an expired session. The dialog is posted one second
                        // later and not shown at once.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View alertLayout1 = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                // The dialog cannot be cancelled, so its single button is the only
                                // way out; the cancel button is hidden two lines below.
                                new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout1).show();
                                TextView dialog_text = alertLayout1.findViewById(R.id.dialog_text);
                                dialog_text.setText(getResources().getString(R.string.unauthorized_error));
                                alertLayout1.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                alertLayout1.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) alertLayout1.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                alertLayout1.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                                    // These twelve keys make up the stored session, and every 401
                                    // handler in this class removes the same set; a new session
                                    // key should be added to each copy.
                                    Prefs.getPrefInstance().remove(Login.this, "token");
                                    Prefs.getPrefInstance().remove(Login.this, "user_name");
                                    Prefs.getPrefInstance().remove(Login.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(Login.this, "email");
                                    Prefs.getPrefInstance().remove(Login.this, "user_about");
                                    Prefs.getPrefInstance().remove(Login.this, "user_gender");
                                    Prefs.getPrefInstance().remove(Login.this, "phone_number");
                                    Prefs.getPrefInstance().remove(Login.this, "profile_image");
                                    Prefs.getPrefInstance().remove(Login.this, "user_dob");
                                    Prefs.getPrefInstance().remove(Login.this, "login_access");
                                    Prefs.getPrefInstance().remove(Login.this, "login_account");
                                    Prefs.getPrefInstance().remove(Login.this, "user_id");
                                    // The resulting flags start Login in a fresh task with the old
                                    // task cleared, so the user cannot go back to screens from the
                                    // expired session.
                                    startActivity(new Intent(Login.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000L);
                        } else {
                            // Any other HTTP error gives a generic snackbar and leaves the user on
                            // this screen to try again.
                            emailInput.clearFocus();
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);
                        }
                    }

                }

                @Override
                public void onFailure(@NotNull Call<CheckUserResponse> call, Throwable t) {
                    t.printStackTrace();
                    emailInput.clearFocus();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);

                }
            });

        } else {
            // No request is made offline, and the loader was never shown on this path.
            emailInput.clearFocus();
            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.no_internet_connection), false);

        }
    }

    /**
     * Starts Facebook login with the email and public_profile read permissions. The result comes
     * back through onActivityResult, whose last branch passes it to facebookCallbackManager and so
     * to the callback registered in init.
     */
    @OnClick(R.id.facebook)
    void setFacebook() {
        loader.setVisibility(View.VISIBLE);
        // The typed text is cleared so that later digit checks on emailInput do not act on
        // leftover input during a social flow.
        Objects.requireNonNull(emailInput.getText()).clear();
        emailInput.clearFocus();
        error.setVisibility(View.GONE);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    /**
     * Launches the Google account picker with RC_SIGN_IN; onActivityResult sends the returned
     * intent to handleSignInResult.
     */
    @OnClick(R.id.gogole)
    void onGoogleClicked() {
        loader.setVisibility(View.VISIBLE);
        emailInput.setText("");
        error.setVisibility(View.GONE);
        // googleSignInClient is created in init, which runs from onCreate before any click can
        // reach this handler.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Enters the app without an account: login_account is set to an empty string and login_access
     * to the localized skip text, so the stored value depends on the current language.
     */
    @OnClick(R.id.Skip)
    void setSkip() {
        Prefs.getPrefInstance().remove(Login.this, "open_assest_path");
        Prefs.getPrefInstance().setValue(Login.this, "login_account", "");
        Prefs.getPrefInstance().setValue(Login.this, "login_access", getString(R.string.skip_text));
        // The flags clear the back stack, so Back from the next screen does not return here.
        startActivity(new Intent(Login.this, KidsParentsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * Removes the pending asset keys so a later sign-in does not reopen that content.
     */
    @Override
    public void onBackPressed() {
        Prefs.getPrefInstance().remove(this, "asset_id");
        Prefs.getPrefInstance().remove(this, "open_assest_path");
        // After a language change the previous screens were built in the old language, so
        // HomeScreen is started in a new cleared task before this activity finishes.
        if (isLanguageChanged) {
            startActivity(new Intent(Login.this, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        super.onBackPressed();
    }

    /**
     * Inflates the default layout and runs init. onResume runs right after this and inflates the
     * localized layout and runs init a second time, so on first launch the footer and plan
     * requests are sent twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        mTracker = PelraLix.getDefaultTracker();
        ButterKnife.bind(this);
        init();
        // Arguments are passed as they are to the shared age-verification dialog helper.
        AppUtil.showAgeVerificationDialog(this, 0, "");
    }


    /**
     * Sets up the screen and must run after each ButterKnife.bind. It starts the footer and plan
     * requests, builds the policy links, styles the loader, creates the Google client, signs out
     * any cached Google or Facebook session, and registers the Facebook callback and input
     * listeners.
     */
    private void init() {
        // The footer and plan requests are asynchronous. Their callbacks fill footerLinksData and
        // paramObject later on the main thread, so code that needs those fields depends on these
        // responses having arrived.
        getFooterDetails();
        makeSpanableText();
        get_Subscription_Plans();

        loader.setVisibility(View.GONE);
        loader.setIndeterminate(true);
        // The tint list and tint mode need API 21; older devices only get the color filter on the
        // indeterminate drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            loader.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            loader.setIndeterminateTintMode(android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        // requestEmail is what makes GoogleSignInAccount.getEmail return an address. Without it
        // getGoogleAccDetails gets null and shows the social_error dialog.
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        // A Google account cached from an earlier visit is signed out, so the picker is shown
        // again and the logout is sent to MoEHelper.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            googleSignInClient.signOut();
            com.moengage.core.Properties properties = new com.moengage.core.Properties();
            properties.addAttribute("logged_out", true);
            MoEHelper.getInstance(getApplicationContext()).trackEvent("logout", properties);
        }
        // An existing Facebook profile is logged out the same way, and the MoEHelper user is also
        // logged out on this path.
        if (com.facebook.Profile.getCurrentProfile() != null) {
            LoginManager.getInstance().logOut();
            com.moengage.core.Properties properties = new com.moengage.core.Properties();
            properties.addAttribute("logged_out", true);
            MoEHelper.getInstance(getApplicationContext()).trackEvent("logout", properties);
            MoEHelper.getInstance(getApplicationContext()).logoutUser();

        }
        // A new callback manager is made on each init and the callback is registered on the shared
        // LoginManager again. onActivityResult reads the field, so it always forwards to the
        // newest manager.
        facebookCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A successful Facebook login only gives a token; this Graph "me" request
                        // fetches the id, name and email used for the server account.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                (object, response) -> {
                                    // A response without an id is treated as a failed lookup:
                                    // Facebook is logged out and the social_error snackbar is
                                    // shown.
                                    if (object.has("id")) {
                                        try {
                                            String accessToken = loginResult.getAccessToken().getToken();
                                            String social_id = object.getString("id");
                                            URL profile_pic = new URL("http://graph.facebook.com/" + social_id + "/picture?type=large");
                                            String name = object.getString("name");
                                            // getString throws JSONException when the user did not
                                            // share an email or name, so such an account ends in
                                            // the catch below and stops there.
                                            String email = object.getString("email");
                                            loader.setVisibility(View.GONE);
                                            // The localized facebook_text string is passed as the
                                            // account kind. Later methods compare it with
                                            // google_text to pick the loginSource value and the
                                            // provider to sign out.
                                            CheckUserForSocial(email, getString(R.string.facebook_text), name, accessToken);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        LoginManager.getInstance().logOut();
                                        com.moengage.core.Properties properties = new com.moengage.core.Properties();
                                        properties.addAttribute("logged_out", true);
                                        MoEHelper.getInstance(getApplicationContext()).trackEvent("logout", properties);
                                        MoEHelper.getInstance(getApplicationContext()).logoutUser();
                                        AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.social_error), false);
                                    }
                                });
                        // The fields parameter limits the Graph response to what the callback
                        // reads; the picture field is asked for but not read above.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "name,email,id,picture.type(large)");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled Facebook dialog only shows a snackbar; no server call is
                        // made.
                        AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.login_cancelled), false);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.social_error), false);
                    }
                });

        error.setVisibility(View.GONE);
        // Only onTextChanged does work; the other two callbacks are required by the interface.
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the shown error message as soon as the user edits the text, so a
                // corrected value does not keep the old error.
                if (emailContainer.isErrorEnabled()) {
                    emailContainer.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Focusing the field hides the separate error view shown for social or server errors.
        emailInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (error.getVisibility() == View.VISIBLE) {
                    error.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Loads the subscription plans for the current language and builds paramObject from the plan
     * marked free. A response with no plans shows a dialog whose OK button finishes the activity,
     * because later steps need paramObject.
     */
    private void get_Subscription_Plans() {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("deviceId", Const.DEVICE_TYPE);
                // Falls back to "1" when no language has been chosen yet; the same key and default
                // are used by each request in this class that sends langId.
                jsonParams.put("langId", Prefs.getPrefInstance().getValue(Login.this, "selected_language", "1"));
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // This endpoint takes the JSON as a plain string, unlike the calls that wrap it in a
            // RequestBody.
            String data = jsonParams.toString();
            APIUtils.getAPIService().get_plans(data).enqueue(new Callback<PlansResponse>() {
                @Override
                public void onResponse(@NotNull Call<PlansResponse> call, @NotNull Response<PlansResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            subscriptionPlanResponse = response.body();
                            if (subscriptionPlanResponse != null && subscriptionPlanResponse.getData() != null) {
                                // A null or empty plan list goes to the dialog branch below, which
                                // closes the screen.
                                if ((subscriptionPlanResponse.getData().getData() != null && !subscriptionPlanResponse.getData().getData().isEmpty())) {
                                    subscriptionPlanData = subscriptionPlanResponse.getData().getData();
                                    if (subscriptionPlanData.size() > 0) {
                                        // plan_id keeps the index of the last plan whose type, in
                                        // lower case, is exactly "free", and stays 0 when none
                                        // matches. Types [Premium, Free, free-trial] give 1, since
                                        // "free-trial" is not equal to "free"; [FREE, Basic, Free]
                                        // give 2; [Basic, Gold] give 0, the first plan.
                                        int plan_id = 0;
                                        for (int i = 0; i < subscriptionPlanData.size(); i++) {
                                            if (subscriptionPlanData.get(i).getSubscriptionType() != null) {
                                                if (subscriptionPlanData.get(i).getSubscriptionType().toLowerCase().equals("free")) {
                                                    plan_id = i;
                                                }

                                            }
                                        }

                                        // Fixed fields of the free-plan order. userId, billingName
                                        // and billingEmail are added only after a social login or
                                        // registration.
                                        paramObject = new JSONObject();
                                        try {
                                            paramObject.put("orderId", "");
                                            // The chosen plan's path is sent as the subscription
                                            // id.
                                            paramObject.put("subscriptionId", subscriptionPlanData.get(plan_id).getPath());
                                            paramObject.put("isRecurring", 0);
                                            paramObject.put("status", "Active");
                                            paramObject.put("usageType", "Free");
                                            paramObject.put("isActive", 1);
                                            paramObject.put("paymentMethod", "razor");
                                            paramObject.put("deviceTypeId", Const.DEVICE_TYPE);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        params = paramObject.toString();
                                    } else {
                                        View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                        new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout).show();
                                        TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                                        dialog_text.setText(getResources().getString(R.string.no_subscription_plans_found));
                                        alertLayout.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                        alertLayout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                        ((Button) alertLayout.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                        alertLayout.findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
                                    }
                                } else {
                                    // Data wrapper present but plan list null or empty: the
                                    // blocking dialog closes the screen.
                                    View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                    new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout).show();
                                    TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                                    dialog_text.setText(getResources().getString(R.string.no_subscription_plans_found));
                                    alertLayout.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    alertLayout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                    ((Button) alertLayout.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                    alertLayout.findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
                                }
                            } else {
                                // Response without a data wrapper: same blocking dialog.
                                View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout).show();
                                TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                                dialog_text.setText(getResources().getString(R.string.no_subscription_plans_found));
                                alertLayout.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                alertLayout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) alertLayout.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                alertLayout.findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
                            }
                            // The loader is hidden after any of the success-flag branches.
                            loader.setVisibility(View.GONE);
                        } else {
                            // When the server reports failure, paramObject keeps its earlier value
                            // (null on the first load) and no message is shown.
                            loader.setVisibility(View.GONE);
                        }
                    } else {
                        // 401 during plan loading uses the same delayed sign-out dialog as the
                        // other requests.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View alertLayout1 = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout1).show();
                                TextView dialog_text = alertLayout1.findViewById(R.id.dialog_text);
                                dialog_text.setText(getResources().getString(R.string.unauthorized_error));
                                alertLayout1.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                alertLayout1.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) alertLayout1.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                alertLayout1.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                                    Prefs.getPrefInstance().remove(Login.this, "token");
                                    Prefs.getPrefInstance().remove(Login.this, "user_name");
                                    Prefs.getPrefInstance().remove(Login.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(Login.this, "email");
                                    Prefs.getPrefInstance().remove(Login.this, "user_about");
                                    Prefs.getPrefInstance().remove(Login.this, "user_gender");
                                    Prefs.getPrefInstance().remove(Login.this, "phone_number");
                                    Prefs.getPrefInstance().remove(Login.this, "profile_image");
                                    Prefs.getPrefInstance().remove(Login.this, "user_dob");
                                    Prefs.getPrefInstance().remove(Login.this, "login_access");
                                    Prefs.getPrefInstance().remove(Login.this, "login_account");
                                    Prefs.getPrefInstance().remove(Login.this, "user_id");
                                    startActivity(new Intent(Login.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000L);
                        } else {
                            // Unlike the sign-in calls, the plan errors anchor their snackbar to
                            // emailContainer.
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(Login.this, emailContainer, getString(R.string.something_went_wrong), true);
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<PlansResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(Login.this, emailContainer, getString(R.string.something_went_wrong), true);
                }
            });

        } else {
            // Offline at startup, only a snackbar is shown and paramObject is not built;
            // getFooterDetails shows its own closing dialog on the same path.
            AppUtil.show_Snackbar(Login.this, emailContainer, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Hides the soft keyboard when the user taps or drags outside the focused text field, then
     * always passes the event on so the touched view still gets it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // Only UP and MOVE actions are checked, only when an EditText holds focus, and web-view
        // input classes are skipped.
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
                && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Moves the raw screen point into the parent's coordinates so it can be compared with
            // getLeft and getRight. Example: field left 16 inside a parent at screen x 24, so
            // screen x 40; a raw x of 300 gives 300 + 16 - 40 = 276, which lies beyond a right
            // edge of 216, so the keyboard is hidden.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];
            // hide the keyboard when the touch lands outside the focused field
            if (x < view.getLeft() || x > view.getRight()
                    || y < view.getTop() || y > view.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // Calling super every time keeps normal touch handling.
        return super.dispatchTouchEvent(event);

    }

    /**
     * Sends activity results to one of three handlers: Google sign-in for RC_SIGN_IN, the
     * language-change result for 1011, and the Facebook callback manager for everything else.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // getSignedInAccountFromIntent turns the returned intent into a finished task;
            // handleSignInResult reads it without waiting.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

        } else if (requestCode == 1011) {

            // Only a RESULT_OK with extras is read; a cancelled result leaves isLanguageChanged as
            // it was.
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    isLanguageChanged = data.getBooleanExtra("isLanguageChanged", false);
                    if (isLanguageChanged) {
                        // Text and error state are saved before the layout is replaced, since the
                        // new layout starts empty.
                        String emailText = Objects.requireNonNull(emailInput.getText()).toString();
                        boolean isErrorDisplayed = emailContainer.getError() != null;
                        // The localized layout replaces the current one, so ButterKnife must bind
                        // again and init must rebuild the listeners, the Google client and the
                        // requests for the new language.
                        setContentView(AppUtil.setLanguage(Login.this, R.layout.activity_sign_in));
                        ButterKnife.bind(Login.this);
                        init();
                        emailInput.setText(emailText);
                        if (isErrorDisplayed) {
                            // Clicking sign-in again shows the error in the new language. If the
                            // saved text is valid by now, this click also continues to CheckUser.
                            signIn.performClick();
                        }
                        // init has already signed out a cached Google account; this repeats the
                        // check on the client that init just created.
                        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(Login.this);
                        if (account != null) {
                            googleSignInClient.signOut();
                            com.moengage.core.Properties properties = new com.moengage.core.Properties();
                            properties.addAttribute("logged_out", true);
                            MoEHelper.getInstance(getApplicationContext()).trackEvent("logout", properties);
                        }
                    }
                }
            }

        } else {
            // Facebook's login result has no request code checked here, so it must reach
            // facebookCallbackManager through this branch.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled; that case is only logged
     * with its status code, and no server call follows.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            getGoogleAccDetails(account);
        } catch (ApiException e) {

            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            getGoogleAccDetails(acct);
        }
    }

    /**
     * Reads the name and email from the chosen Google account. With an email, it fetches an OAuth
     * token off the main thread and then calls CheckUserForSocial. Without one, it shows a dialog
     * whose OK button signs the account out. A null account does nothing.
     */
    private void getGoogleAccDetails(GoogleSignInAccount account) {
        if (account != null) {
            String name = account.getDisplayName();
            String email = account.getEmail();
            account.getGivenName();
            account.getFamilyName();
            account.getPhotoUrl();
            account.getDisplayName();
            if (email != null) {
                // GoogleAuthUtil.getToken blocks on the network and may not be called on the main
                // thread, so it runs in doInBackground.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        // If fetching the token fails, the empty string is passed on and the
                        // server request is still made with an empty accessToken.
                        String token = "";
                        try {
                            token = GoogleAuthUtil.getToken(getApplicationContext(), account.getAccount(), "oauth2:email profile", new Bundle());
                        } catch (GoogleAuthException | IOException e) {
                            e.printStackTrace();
                        }
                        return token;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        loader.setVisibility(View.GONE);
                        CheckUserForSocial(email, getString(R.string.google_text), name, result);
                    }
                }.execute();

            } else {
                // The social_error dialog cannot be cancelled. Its OK handler signs out of Google
                // so the next attempt starts with the picker.
                View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                new AlertDialog.Builder(Login.this)
                        .setCancelable(false)
                        .setView(alertLayout)
                        .show();
                TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                dialog_text.setText(getResources().getString(R.string.social_error));
                alertLayout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                ((Button) alertLayout.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                alertLayout.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                    googleSignInClient.signOut();
                    com.moengage.core.Properties properties = new com.moengage.core.Properties();
                    properties.addAttribute("logged_out", true);
                    MoEHelper.getInstance(getApplicationContext()).trackEvent("logout", properties);
                });
            }
        }
    }

    /**
     * Checks whether the social account's email is already registered. An existing account goes to
     * callSocialLogIn, an unknown one to callSocialRegister, both with the provider string and
     * token unchanged.
     */
    private void CheckUserForSocial(final String email, final String social_access, final String userName, final String token) {

        if (AppUtil.isInternetAvailable(Login.this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonParams = new JSONObject();
            try {
                // Only emailId and langId are sent, with no mobile key, because social accounts
                // are matched by email.
                jsonParams.put("langId", Prefs.getPrefInstance().getValue(Login.this, "selected_language", "1"));
                jsonParams.put("emailId", email);
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            RequestBody data = RequestBody.create(jsonParams.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().check_user(data).enqueue(new Callback<CheckUserResponse>() {
                @Override
                public void onResponse(@NotNull Call<CheckUserResponse> call, @NotNull Response<CheckUserResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The success flag means the email is known, and decides between login and
                        // registration.
                        if (response.body().isSuccess()) {
                            loader.setVisibility(View.GONE);
                            callSocialLogIn(email, social_access, userName, token);
                        } else {
                            loader.setVisibility(View.GONE);
                            callSocialRegister(email, social_access, userName, token);
                        }
                    } else {
                        // 401 here uses the same delayed sign-out dialog; the social provider
                        // session is not signed out on this path.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View alertLayout1 = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout1).show();
                                TextView dialog_text = alertLayout1.findViewById(R.id.dialog_text);
                                dialog_text.setText(getResources().getString(R.string.unauthorized_error));
                                alertLayout1.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                alertLayout1.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) alertLayout1.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                alertLayout1.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                                    Prefs.getPrefInstance().remove(Login.this, "token");
                                    Prefs.getPrefInstance().remove(Login.this, "user_name");
                                    Prefs.getPrefInstance().remove(Login.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(Login.this, "email");
                                    Prefs.getPrefInstance().remove(Login.this, "user_about");
                                    Prefs.getPrefInstance().remove(Login.this, "user_gender");
                                    Prefs.getPrefInstance().remove(Login.this, "phone_number");
                                    Prefs.getPrefInstance().remove(Login.this, "profile_image");
                                    Prefs.getPrefInstance().remove(Login.this, "user_dob");
                                    Prefs.getPrefInstance().remove(Login.this, "login_access");
                                    Prefs.getPrefInstance().remove(Login.this, "login_account");
                                    Prefs.getPrefInstance().remove(Login.this, "user_id");
                                    startActivity(new Intent(Login.this, Login.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000L);
                        } else {
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);
                        }
                    }

                }

                @Override
                public void onFailure(@NotNull Call<CheckUserResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);

                }
            });

        } else {
            // Offline, the provider session stays signed in, while callSocialLogIn and
            // callSocialRegister sign it out on the same condition.
            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.no_internet_connection), false);

        }
    }

    /**
     * Asks the server to email a code to the typed address and opens OTPActivity on success. The
     * isFromSignUp flag is passed through as given, and paramObject must already be built by
     * get_Subscription_Plans because its string form goes along as the "json" extra.
     */
    private void sendOTPEmail(boolean isFromSignUp) {

        if (AppUtil.isInternetAvailable(Login.this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonParams = new JSONObject();
            try {
                // The address is read from the field when this runs, not from the value checked
                // earlier.
                jsonParams.put("emailId", emailInput.getText().toString());
                jsonParams.put("langId", Prefs.getPrefInstance().getValue(Login.this, "selected_language", "1"));
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            RequestBody data = RequestBody.create(jsonParams.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().send_otp_email(data).enqueue(new Callback<SendOTPEmailResponse>() {
                @Override
                public void onResponse(@NotNull Call<SendOTPEmailResponse> call, @NotNull Response<SendOTPEmailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // isStatus true means the code was sent; the server's message is shown as
                        // a snackbar next to the new screen.
                        if (response.body().isStatus()) {
                            loader.setVisibility(View.GONE);
                            // entered_text, isMobile false, isFromSignUp and the order JSON are
                            // the extras read by OTPActivity for the email path.
                            startActivity(new Intent(Login.this, OTPActivity.class)
                                    .putExtra("entered_text", emailInput.getText().toString())
                                    .putExtra("isMobile", false)
                                    .putExtra("isFromSignUp", isFromSignUp)
                                    .putExtra("json", paramObject.toString()));
                            emailInput.clearFocus();
                            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), response.body().getMsg(), false);

                        } else {
                            // The server's own message is shown when the code could not be sent.
                            loader.setVisibility(View.GONE);
                            emailInput.clearFocus();
                            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), response.body().getMsg(), true);

                        }
                    } else {
                        // This 401 handler does more than the others: before clearing the twelve
                        // keys, it signs out the provider recorded in login_account and logs the
                        // user out of MoEHelper.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View alertLayout1 = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout1).show();
                                TextView dialog_text = alertLayout1.findViewById(R.id.dialog_text);
                                dialog_text.setText(getResources().getString(R.string.unauthorized_error));
                                alertLayout1.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                alertLayout1.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) alertLayout1.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                alertLayout1.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                                    // login_account holds the localized provider string saved at
                                    // login, so the comparison uses the current language's
                                    // google_text and facebook_text.
                                    String login_account = Prefs.getPrefInstance().getValue(Login.this, "login_account", "");
                                    if (login_account.equals(getResources().getString(R.string.google_text))) {
                                        // Google sign-out here goes through the GoogleApiClient
                                        // kept by HomeScreen, not through googleSignInClient.
                                        Auth.GoogleSignInApi.signOut(HomeScreen.getGoogleApiClient());
                                    } else if (login_account.equals(getResources().getString(R.string.facebook_text))) {
                                        LoginManager.getInstance().logOut();
                                    }
                                    com.moengage.core.Properties properties = new com.moengage.core.Properties();
                                    properties.addAttribute("logged_out", true);
                                    MoEHelper.getInstance(getApplicationContext()).trackEvent("logout", properties);
                                    MoEHelper.getInstance(getApplicationContext()).logoutUser();
                                    Prefs.getPrefInstance().remove(Login.this, "token");
                                    Prefs.getPrefInstance().remove(Login.this, "user_name");
                                    Prefs.getPrefInstance().remove(Login.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(Login.this, "email");
                                    Prefs.getPrefInstance().remove(Login.this, "user_about");
                                    Prefs.getPrefInstance().remove(Login.this, "user_gender");
                                    Prefs.getPrefInstance().remove(Login.this, "phone_number");
                                    Prefs.getPrefInstance().remove(Login.this, "profile_image");
                                    Prefs.getPrefInstance().remove(Login.this, "user_dob");
                                    Prefs.getPrefInstance().remove(Login.this, "login_access");
                                    Prefs.getPrefInstance().remove(Login.this, "login_account");
                                    Prefs.getPrefInstance().remove(Login.this, "user_id");
                                    startActivity(new Intent(Login.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000L);
                        } else {
                            // Other HTTP errors and network failures show the generic snackbar.
                            loader.setVisibility(View.GONE);
                            emailInput.clearFocus();
                            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<SendOTPEmailResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    emailInput.clearFocus();
                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);

                }
            });
        } else {
            emailInput.clearFocus();
            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.no_internet_connection), false);

        }
    }

    /**
     * Same flow as sendOTPEmail for a ten-digit number. It posts the mobile key to the same
     * send_otp_email endpoint and also passes the session id returned by the server on to
     * OTPActivity.
     */
    private void sendOTPMobile(boolean isFromSignUp) {

        if (AppUtil.isInternetAvailable(Login.this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonParams = new JSONObject();
            try {
                // The mobile key takes the place of emailId; the server tells the two kinds of
                // request apart by which key is present.
                jsonParams.put("mobile", emailInput.getText().toString());
                jsonParams.put("langId", Prefs.getPrefInstance().getValue(Login.this, "selected_language", "1"));
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            RequestBody data = RequestBody.create(jsonParams.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().send_otp_email(data).enqueue(new Callback<SendOTPEmailResponse>() {
                @Override
                public void onResponse(@NotNull Call<SendOTPEmailResponse> call, @NotNull Response<SendOTPEmailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // On success the first data entry must exist, because its session id is
                        // read for OTPActivity.
                        if (response.body().isStatus()) {
                            loader.setVisibility(View.GONE);
                            // isMobile true together with session_id are the extras that mark the
                            // mobile path for OTPActivity.
                            startActivity(new Intent(Login.this, OTPActivity.class)
                                    .putExtra("entered_text", emailInput.getText().toString())
                                    .putExtra("isMobile", true)
                                    .putExtra("session_id", response.body().getData().get(0).getSessionId())
                                    .putExtra("isFromSignUp", isFromSignUp)
                                    .putExtra("json", paramObject.toString()));

                            emailInput.clearFocus();

                        } else {
                            // On failure, the server message is shown and the user stays on this
                            // screen.
                            loader.setVisibility(View.GONE);
                            emailInput.clearFocus();
                            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), response.body().getMsg(), true);
                        }
                    } else {
                        // 401 clears the twelve session keys without signing out a provider.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View alertLayout1 = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout1).show();
                                TextView dialog_text = alertLayout1.findViewById(R.id.dialog_text);
                                dialog_text.setText(getResources().getString(R.string.unauthorized_error));
                                alertLayout1.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                alertLayout1.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) alertLayout1.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                alertLayout1.findViewById(R.id.dialog_ok).setOnClickListener(v -> {

                                    Prefs.getPrefInstance().remove(Login.this, "token");
                                    Prefs.getPrefInstance().remove(Login.this, "user_name");
                                    Prefs.getPrefInstance().remove(Login.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(Login.this, "email");
                                    Prefs.getPrefInstance().remove(Login.this, "user_about");
                                    Prefs.getPrefInstance().remove(Login.this, "user_gender");

                                    Prefs.getPrefInstance().remove(Login.this, "phone_number");
                                    Prefs.getPrefInstance().remove(Login.this, "profile_image");
                                    Prefs.getPrefInstance().remove(Login.this, "user_dob");
                                    Prefs.getPrefInstance().remove(Login.this, "login_access");
                                    Prefs.getPrefInstance().remove(Login.this, "login_account");
                                    Prefs.getPrefInstance().remove(Login.this, "user_id");
                                    startActivity(new Intent(Login.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000L);
                        } else {
                            loader.setVisibility(View.GONE);
                            emailInput.clearFocus();
                            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<SendOTPEmailResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    emailInput.clearFocus();
                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);

                }
            });
        } else {
            emailInput.clearFocus();
            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.no_internet_connection), false);

        }
    }


    /**
     * Asks the server whether the stored user has a valid plan. A successful reply with non-empty
     * data opens KidsParentsActivity and finishes this screen; a successful reply with empty data
     * only hides the loader. Any non-successful HTTP status sets "is_api_not_called" to "true"
     * before the 401 check.
     */
    public void checkPlanValidity() {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonParams = new JSONObject();
            try {
                // user_id must already be stored; callSocialLogIn and callSocialRegister save it
                // just before calling this method.
                jsonParams.put("userId", Prefs.getPrefInstance().getValue(Login.this, "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String body = jsonParams.toString();
            RequestBody data = RequestBody.create(body, MediaType.parse("application/json"));
            // Like the plans request, this endpoint takes the JSON as a plain string.
            APIUtils.getAPIService().check_plan_validity(body).enqueue(new Callback<PlanValidityResponse>() {
                @Override
                public void onResponse(Call<PlanValidityResponse> call, Response<PlanValidityResponse> response) {
                    // The loader is hidden on every HTTP response before the branches are checked.
                    loader.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        // All three conditions must hold: success true, data not null and data not
                        // empty.
                        if (response.body().getSuccess() && response.body().getData() != null && !response.body().getData().isEmpty()) {
                            startActivity(new Intent(Login.this, KidsParentsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                        }

                    } else {
                        // Flag set for any non-2xx status or missing body, whether or not it is a
                        // 401.
                        Prefs.getPrefInstance().setValue(Login.this, "is_api_not_called", "true");
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View alertLayout11 = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout11).show();
                                TextView dialog_text = alertLayout11.findViewById(R.id.dialog_text);
                                dialog_text.setText(getResources().getString(R.string.unauthorized_error));
                                alertLayout11.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                alertLayout11.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) alertLayout11.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                alertLayout11.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                                    // This 401 handler also logs the user out of MoEHelper before
                                    // clearing the stored keys.
                                    com.moengage.core.Properties properties = new com.moengage.core.Properties();
                                    properties.addAttribute("logged_out", true);
                                    MoEHelper.getInstance(getApplicationContext()).trackEvent("logout", properties);
                                    MoEHelper.getInstance(getApplicationContext()).logoutUser();
                                    Prefs.getPrefInstance().remove(Login.this, "token");
                                    Prefs.getPrefInstance().remove(Login.this, "user_name");
                                    Prefs.getPrefInstance().remove(Login.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(Login.this, "email");
                                    Prefs.getPrefInstance().remove(Login.this, "user_about");
                                    Prefs.getPrefInstance().remove(Login.this, "user_gender");
                                    Prefs.getPrefInstance().remove(Login.this, "phone_number");
                                    Prefs.getPrefInstance().remove(Login.this, "profile_image");
                                    Prefs.getPrefInstance().remove(Login.this, "user_dob");
                                    Prefs.getPrefInstance().remove(Login.this, "login_access");
                                    Prefs.getPrefInstance().remove(Login.this, "login_account");
                                    Prefs.getPrefInstance().remove(Login.this, "user_id");
                                    startActivity(new Intent(Login.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000L);
                        }
                    }
                }

                @Override
                public void onFailure(Call<PlanValidityResponse> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Logs an existing social account into the server with an empty password and the provider
     * token. It stores the returned id and token along with name, email and provider as the
     * session, adds user and billing fields to paramObject, and then checks plan validity. HTTP
     * errors other than 401 and network failures sign out the provider.
     */
    private void callSocialLogIn(final String email, final String login_account, final String name, final String token) {

        if (AppUtil.isInternetAvailable(Login.this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonParams = new JSONObject();

            try {
                jsonParams.put("emailId", email);
                jsonParams.put("password", "");
                // loginSource is "1" when login_account equals the localized google_text and "2"
                // for any other value, such as facebook_text.
                jsonParams.put("loginSource", login_account.equals(getResources().getString(R.string.google_text)) ? "1" : "2");
                jsonParams.put("deviceType", Const.DEVICE_TYPE);
                // The push token saved under fcm_id is sent as deviceToken, or an empty string if
                // none is stored.
                jsonParams.put("deviceToken", Prefs.getPrefInstance().getValue(Login.this, "fcm_id", ""));
                // For Google this is the token fetched in getGoogleAccDetails and may be empty;
                // for Facebook it is the login access token.
                jsonParams.put("accessToken", token);

            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            RequestBody data = RequestBody.create(jsonParams.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().user_signing_in(data).enqueue(new Callback<LoginUserResponse>() {
                @Override
                public void onResponse(@NotNull Call<LoginUserResponse> call, @NotNull Response<LoginUserResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isSuccess()) {
                            // The first data entry gives the user id, which becomes the MoEHelper
                            // unique id and the stored user_id.
                            MoEHelper.getInstance(getApplicationContext()).setUniqueId(response.body().getData().get(0).getId().toString());
                            MoEHelper.getInstance(getApplicationContext()).setFullName(name);
                            MoEHelper.getInstance(getApplicationContext()).setEmail(email);
                            // Together these keys form the stored session that the 401 handlers
                            // remove; login_access is the localized logged_in text.
                            Prefs.getPrefInstance().setValue(Login.this, "user_id", response.body().getData().get(0).getId().toString());
                            Prefs.getPrefInstance().setValue(Login.this, "user_full_name", name);
                            Prefs.getPrefInstance().setValue(Login.this, "email", email);
                            Prefs.getPrefInstance().setValue(Login.this, "token", response.body().getData().get(0).getToken());
                            Prefs.getPrefInstance().setValue(Login.this, "login_account", login_account);
                            Prefs.getPrefInstance().setValue(Login.this, "login_access", getString(R.string.logged_in));
                            // paramObject is extended only if get_Subscription_Plans built it
                            // earlier.
                            try {
                                paramObject.put("userId", response.body().getData().get(0).getId().toString());
                                paramObject.put("billingName", name);
                                paramObject.put("billingEmail", email);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            com.moengage.core.Properties properties = new com.moengage.core.Properties();
                            properties.addAttribute("logged_in", true);
                            properties.addAttribute("user_email", email);
                            MoEHelper.getInstance(getApplicationContext()).setEmail(email);
                            MoEHelper.getInstance(getApplicationContext()).trackEvent("login", properties);

                            loader.setVisibility(View.GONE);
                            // Must come after user_id is stored, since checkPlanValidity reads it
                            // from the preferences.
                            checkPlanValidity();


                        } else {
                            // If the server refuses the login, its message is shown and the
                            // provider session stays signed in.
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), response.body().getMessage(), true);
                        }
                    } else {
                        // A 401 here is read as an account that cannot log in yet and is sent to
                        // registration with the same details, rather than to the sign-out dialog.
                        if (response.code() == 401) {
                            callSocialRegister(email, login_account, name, token);
                        } else {
                            // The provider is signed out first, so the next attempt starts with a
                            // fresh provider login.
                            if (login_account.equals(getString(R.string.google_text))) {
                                googleSignInClient.signOut();
                            } else {
                                LoginManager.getInstance().logOut();
                            }
                            loader.setVisibility(View.GONE);
                            if (response.errorBody() != null) {
                                try {
                                    // errorBody().string() consumes the body, so it is read once
                                    // and parsed once; an unparseable body or a missing "message"
                                    // key shows the generic text.
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    // Html.fromHtml removes markup from the server message before
                                    // it is put in the plain snackbar.
                                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), Html.fromHtml(jsonObject.getString("message")).toString(), true);
                                } catch (JSONException | IOException e) {
                                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);
                                    e.printStackTrace();
                                }
                            } else {
                                AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);
                            }
                        }

                    }
                }

                // A network failure signs out the provider the same way as an HTTP error.
                @Override
                public void onFailure(@NotNull Call<LoginUserResponse> call, Throwable t) {
                    t.printStackTrace();
                    if (login_account.equals(getString(R.string.google_text))) {
                        googleSignInClient.signOut();
                    } else {
                        LoginManager.getInstance().logOut();
                    }
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);

                }
            });
        } else {
            // Offline, the provider is signed out and no request is made.
            if (login_account.equals(getString(R.string.google_text))) {
                googleSignInClient.signOut();
            } else {
                LoginManager.getInstance().logOut();
            }
            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.no_internet_connection), false);

        }

    }

    /**
     * Registers a new social account with the provider's email and name, an empty password and
     * date of birth, and the provider token. On success with data it records sign-up analytics,
     * stores the session the same way as callSocialLogIn and checks plan validity. Other outcomes
     * show the server message or an error and sign out the provider.
     */
    private void callSocialRegister(final String email, final String login_account, final String name, final String token) {

        if (AppUtil.isInternetAvailable(Login.this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonParams = new JSONObject();

            try {
                jsonParams.put("emailId", email);
                jsonParams.put("password", "");
                jsonParams.put("firstName", name);
                jsonParams.put("dateOfBirth", "");
                // Same loginSource rule as callSocialLogIn: "1" for the localized google_text, "2"
                // otherwise.
                jsonParams.put("loginSource", login_account.equals(getResources().getString(R.string.google_text)) ? "1" : "2");
                jsonParams.put("deviceType", Const.DEVICE_TYPE);
                jsonParams.put("deviceToken", Prefs.getPrefInstance().getValue(Login.this, "fcm_id", ""));
                jsonParams.put("accessToken", token);

            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            RequestBody data = RequestBody.create(jsonParams.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().user_registering(data).enqueue(new Callback<RegisterUserResponse>() {
                @Override
                public void onResponse(@NotNull Call<RegisterUserResponse> call, @NotNull Response<RegisterUserResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // Success with an empty data list counts as a failure and goes to the
                            // message dialog below, because the user id and token come from the
                            // first entry.
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                MoEHelper.getInstance(getApplicationContext()).setUniqueId(response.body().getData().get(0).getUserId().toString());
                                MoEHelper.getInstance(getApplicationContext()).setFullName(name);
                                MoEHelper.getInstance(getApplicationContext()).setEmail(email);
                                Bundle signUpBundle = new Bundle();
                                signUpBundle.putString(FirebaseAnalytics.Param.METHOD, "SignUp");
                                // Firebase gets a standard SIGN_UP event with the method "SignUp",
                                // and MoEHelper gets its own sign_up and user_registration events.
                                FirebaseAnalytics.getInstance(Login.this).logEvent(FirebaseAnalytics.Event.SIGN_UP, signUpBundle);
                                com.moengage.core.Properties properties = new com.moengage.core.Properties();
                                properties.addAttribute("signed_up", true);
                                MoEHelper.getInstance(getApplicationContext()).trackEvent("sign_up", properties);
                                com.moengage.core.Properties properties1 = new com.moengage.core.Properties();
                                if (response.body().getData() != null && !response.body().getData().isEmpty() && response.body().getData().get(0).getUserId() != null) {
                                    properties1.addAttribute("user_id", String.valueOf(response.body().getData().get(0).getUserId()));
                                }
                                // The same digits-only rule as the typed field decides whether the
                                // identifier is recorded as a mobile number or an email.
                                if (TextUtils.isDigitsOnly(email)) {
                                    properties1.addAttribute("user_mobile", email);
                                    MoEHelper.getInstance(getApplicationContext()).setNumber(email);
                                } else {
                                    properties1.addAttribute("user_email", email);
                                    MoEHelper.getInstance(getApplicationContext()).setEmail(email);
                                }
                                // An empty provider name is replaced by the email as the
                                // registration name, so that attribute always has a value.
                                if (name.isEmpty()) {
                                    properties1.addAttribute("registration_user_name", email);
                                } else {
                                    properties1.addAttribute("registration_user_name", name);
                                }
                                properties1.addAttribute("user_login_account", login_account);
                                properties1.addAttribute("user_name", name);
                                MoEHelper.getInstance(getApplicationContext()).trackEvent("user_registration", properties1);
                                // Registration adds the same three fields to paramObject as login,
                                // using getUserId in place of getId.
                                try {
                                    paramObject.put("userId", response.body().getData().get(0).getUserId().toString());
                                    paramObject.put("billingName", name);
                                    paramObject.put("billingEmail", email);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Prefs.getPrefInstance().setValue(Login.this, "user_id", response.body().getData().get(0).getUserId().toString());
                                Prefs.getPrefInstance().setValue(Login.this, "user_full_name", name);
                                Prefs.getPrefInstance().setValue(Login.this, "email", email);
                                Prefs.getPrefInstance().setValue(Login.this, "token", response.body().getData().get(0).getToken());
                                Prefs.getPrefInstance().setValue(Login.this, "login_account", login_account);
                                Prefs.getPrefInstance().setValue(Login.this, "login_access", getString(R.string.logged_in));
                                loader.setVisibility(View.GONE);
                                // Called after the session keys are stored, as in callSocialLogIn.
                                checkPlanValidity();
                            } else {
                                loader.setVisibility(View.GONE);

                                View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                AlertDialog alertDialog = new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout).show();
                                alertLayout.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                                dialog_text.setText(Html.fromHtml(response.body().getMessage()));
                                // The OK button is hidden and the cancel button is relabelled ok;
                                // it dismisses the dialog and signs out the provider so the user
                                // can choose again.
                                alertLayout.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                ((Button) alertLayout.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                                alertLayout.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                    alertDialog.dismiss();
                                    if (login_account.equals(getString(R.string.google_text))) {
                                        googleSignInClient.signOut();
                                    } else {
                                        LoginManager.getInstance().logOut();
                                    }
                                });
                            }

                        } else {
                            // success false: same server-message dialog and sign-out as the
                            // empty-data case.
                            loader.setVisibility(View.GONE);

                            View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                            AlertDialog alertDialog = new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout).show();
                            alertLayout.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                            dialog_text.setText(Html.fromHtml(response.body().getMessage()));
                            alertLayout.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) alertLayout.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                            alertLayout.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                alertDialog.dismiss();
                                if (login_account.equals(getString(R.string.google_text))) {
                                    googleSignInClient.signOut();
                                } else {
                                    LoginManager.getInstance().logOut();
                                }
                            });
                        }
                    } else {
                        // For any non-2xx status or missing body the provider is signed out before
                        // the 401 check, so both branches below start signed out.
                        if (login_account.equals(getString(R.string.google_text))) {
                            googleSignInClient.signOut();
                        } else {
                            LoginManager.getInstance().logOut();
                        }

                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View alertLayout11 = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout11).show();
                                TextView dialog_text = alertLayout11.findViewById(R.id.dialog_text);
                                dialog_text.setText(getResources().getString(R.string.unauthorized_error));
                                alertLayout11.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                alertLayout11.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) alertLayout11.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                alertLayout11.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                                    Prefs.getPrefInstance().remove(Login.this, "token");
                                    Prefs.getPrefInstance().remove(Login.this, "user_name");
                                    Prefs.getPrefInstance().remove(Login.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(Login.this, "email");
                                    Prefs.getPrefInstance().remove(Login.this, "user_about");
                                    Prefs.getPrefInstance().remove(Login.this, "user_gender");
                                    Prefs.getPrefInstance().remove(Login.this, "phone_number");
                                    Prefs.getPrefInstance().remove(Login.this, "profile_image");
                                    Prefs.getPrefInstance().remove(Login.this, "user_dob");
                                    Prefs.getPrefInstance().remove(Login.this, "login_access");
                                    Prefs.getPrefInstance().remove(Login.this, "login_account");
                                    Prefs.getPrefInstance().remove(Login.this, "user_id");
                                    startActivity(new Intent(Login.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000L);
                        } else {
                            loader.setVisibility(View.GONE);
                            // Same error-body parsing as callSocialLogIn: the server message
                            // without markup, or the generic text.
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), Html.fromHtml(jsonObject.getString("message")).toString(), true);
                                } catch (JSONException | IOException e) {
                                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);
                                    e.printStackTrace();
                                }
                            } else {
                                AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);
                            }
                        }


                    }
                }

                // A network failure hides the loader, signs out the provider and shows the generic
                // snackbar.
                @Override
                public void onFailure(@NotNull Call<RegisterUserResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    if (login_account.equals(getString(R.string.google_text))) {
                        googleSignInClient.signOut();
                    } else {
                        LoginManager.getInstance().logOut();
                    }
                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            // Offline, the provider is signed out and no request is made.
            if (login_account.equals(getString(R.string.google_text))) {
                googleSignInClient.signOut();
            } else {
                LoginManager.getInstance().logOut();
            }
            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.no_internet_connection), false);
        }

    }

    /**
     * Registers the typed email or mobile as a new account with empty password, name and date of
     * birth, and on success opens OTPActivity with isFromSignUp true. The parameter is the raw
     * field text passed in by CheckUser.
     */
    private void callRegister(final String targetRegEx) {
        if (AppUtil.isInternetAvailable(Login.this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject object = new JSONObject();
            String emailValue = targetRegEx;
            try {
                // Only one identifier key is sent here, while CheckUser sends both with one of
                // them empty.
                if (TextUtils.isDigitsOnly(targetRegEx)) {
                    object.put("mobile", targetRegEx);
                } else {
                    object.put("emailId", targetRegEx);
                }
                object.put("password", "");
                object.put("firstName", "");
                object.put("dateOfBirth", "");
                // loginSource "3" is sent for typed registrations, while the social paths send "1"
                // or "2".
                object.put("loginSource", "3");
                object.put("deviceType", Const.DEVICE_TYPE);
                object.put("deviceToken", Prefs.getPrefInstance().getValue(Login.this, "fcm_id", ""));
                object.put("accessToken", "");
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            RequestBody data = RequestBody.create(object.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().user_registering(data).enqueue(new Callback<RegisterUserResponse>() {
                @Override
                public void onResponse(@NotNull Call<RegisterUserResponse> call, @NotNull Response<RegisterUserResponse> response) {

                    if (response.isSuccessful() && response.body() != null) {

                        if (response.body().getSuccess()) {
                            // Sign-up analytics are recorded before the OTP screen opens, so they
                            // are sent even if verification is never finished.
                            Bundle signUpBundle = new Bundle();
                            signUpBundle.putString(FirebaseAnalytics.Param.METHOD, "SignUp");
                            FirebaseAnalytics.getInstance(Login.this).logEvent(FirebaseAnalytics.Event.SIGN_UP, signUpBundle);
                            com.moengage.core.Properties properties = new com.moengage.core.Properties();
                            properties.addAttribute("signed_up", true);
                            MoEHelper.getInstance(getApplicationContext()).trackEvent("sign_up", properties);
                            com.moengage.core.Properties properties1 = new com.moengage.core.Properties();
                            if (response.body().getData() != null && !response.body().getData().isEmpty() && response.body().getData().get(0).getUserId() != null) {
                                properties1.addAttribute("user_id", String.valueOf(response.body().getData().get(0).getUserId()));
                            }
                            // registration_user_name is the identifier itself, since typed
                            // registrations have no name.
                            if (TextUtils.isDigitsOnly(targetRegEx)) {
                                properties1.addAttribute("user_mobile", targetRegEx);
                                properties1.addAttribute("registration_user_name", targetRegEx);
                                MoEHelper.getInstance(getApplicationContext()).setNumber(targetRegEx);
                                properties1.addAttribute("user_login_account", "mobile");
                            } else {
                                properties1.addAttribute("user_email", targetRegEx);
                                properties1.addAttribute("registration_user_name", targetRegEx);
                                properties1.addAttribute("user_login_account", "email");
                                MoEHelper.getInstance(getApplicationContext()).setEmail(targetRegEx);
                            }
                            MoEHelper.getInstance(getApplicationContext()).trackEvent("user_registration", properties1);
                            loader.setVisibility(View.GONE);
                            // The mobile path needs a data entry to read session_id. A digits-only
                            // value with no data falls to the else branch and opens OTPActivity
                            // with isMobile false and no session id.
                            if (TextUtils.isDigitsOnly(emailValue) && response.body().getData() != null && !response.body().getData().isEmpty()) {
                                startActivity(new Intent(Login.this, OTPActivity.class)
                                        .putExtra("entered_text", emailInput.getText().toString())
                                        .putExtra("isMobile", true)
                                        .putExtra("session_id", response.body().getData().get(0).getSessionId())
                                        .putExtra("isFromSignUp", true)
                                        .putExtra("json", paramObject.toString()));
                            } else {
                                // Email path: no session id is passed, and OTPActivity gets
                                // isMobile false.
                                startActivity(new Intent(Login.this, OTPActivity.class)
                                        .putExtra("entered_text", emailInput.getText().toString())
                                        .putExtra("isMobile", false)
                                        .putExtra("isFromSignUp", true)
                                        .putExtra("json", paramObject.toString()));
                            }
                        } else {
                            // If registration fails, the server message is shown in a dialog with
                            // no provider to sign out.
                            loader.setVisibility(View.GONE);

                            View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                            AlertDialog alertDialog = new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout).show();
                            alertLayout.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                            dialog_text.setText(Html.fromHtml(response.body().getMessage()));
                            alertLayout.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) alertLayout.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                            // The OK listener only closes the dialog.
                            alertLayout.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                alertDialog.dismiss();
                            });
                        }
                    } else {
                        // 401 uses the shared delayed sign-out dialog.
                        if (response.code() == 401) {
                            new Handler().postDelayed(() -> {
                                View alertLayout11 = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout11).show();
                                TextView dialog_text = alertLayout11.findViewById(R.id.dialog_text);
                                dialog_text.setText(getResources().getString(R.string.unauthorized_error));
                                alertLayout11.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                alertLayout11.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) alertLayout11.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                alertLayout11.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                                    Prefs.getPrefInstance().remove(Login.this, "token");
                                    Prefs.getPrefInstance().remove(Login.this, "user_name");
                                    Prefs.getPrefInstance().remove(Login.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(Login.this, "email");
                                    Prefs.getPrefInstance().remove(Login.this, "user_about");
                                    Prefs.getPrefInstance().remove(Login.this, "user_gender");
                                    Prefs.getPrefInstance().remove(Login.this, "phone_number");
                                    Prefs.getPrefInstance().remove(Login.this, "profile_image");
                                    Prefs.getPrefInstance().remove(Login.this, "user_dob");
                                    Prefs.getPrefInstance().remove(Login.this, "login_access");
                                    Prefs.getPrefInstance().remove(Login.this, "login_account");
                                    Prefs.getPrefInstance().remove(Login.this, "user_id");
                                    startActivity(new Intent(Login.this, Login.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 1000L);
                        } else {
                            // Same error-body parsing as the social methods.
                            loader.setVisibility(View.GONE);
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), Html.fromHtml(jsonObject.getString("message")).toString(), true);
                                } catch (JSONException | IOException e) {
                                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);
                                    e.printStackTrace();
                                }
                            } else {
                                AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);
                            }

                        }
                    }

                }

                // A network failure shows the generic snackbar.
                @Override
                public void onFailure(@NotNull Call<RegisterUserResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), true);

                }
            });

        } else {
            // Offline, only a snackbar is shown.
            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.no_internet_connection), false);
        }
    }


    /**
     * Posts paramObject to make_order to create the free-plan order. On success it either requests
     * an OTP for the typed email or mobile with isFromSignUp true or, when no verification is
     * needed, opens KidsParentsActivity with a cleared task.
     */
    private void setFreePlan(boolean isVerificationNeeded) {
        if (AppUtil.isInternetAvailable(Login.this)) {
            loader.setVisibility(View.VISIBLE);
            // paramObject must already hold the plan fields from get_Subscription_Plans and, for a
            // logged-in user, the user and billing fields.
            RequestBody data = RequestBody.create(paramObject.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().make_order(data).enqueue(new Callback<OrderResponse>() {
                @Override
                public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                    // A missing success flag counts as a failure, so the Boolean check below never
                    // unboxes null.
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() != null) {
                        if (response.body().getSuccess()) {
                            loader.setVisibility(View.GONE);
                            if (isVerificationNeeded) {
                                // The OTP channel is chosen by the same digits-only test on the
                                // current field text.
                                if (TextUtils.isDigitsOnly(emailInput.getText())) {
                                    sendOTPMobile(true);
                                } else {
                                    sendOTPEmail(true);
                                }
                            } else {
                                startActivity(new Intent(Login.this, KidsParentsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            }

                        } else {
                            // Both failure branches show a non-error-styled snackbar, while the
                            // sign-in calls pass true for the same message.
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), false);
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), false);
                    }
                }

                @Override
                public void onFailure(Call<OrderResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), false);

                }
            });

        } else {
            loader.setVisibility(View.GONE);
            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.no_internet_connection), false);
        }
    }


    /**
     * Re-inflates the localized layout on every resume so a language chosen elsewhere is applied.
     * It keeps the typed text and error message, runs init again, adjusts window insets, signs out
     * a cached Google account and records the screen opening with MoEHelper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Google Analytics screen view
        mTracker.setScreenName("Screen Name ~ " + "Login");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Text and error state are saved first because the new layout starts empty.
        String emailText = Objects.requireNonNull(emailInput.getText()).toString();
        // isErrorEnabled stays true after an error was cleared with an empty string, so the saved
        // error may be an empty message.
        boolean isErrorDisplayed = emailContainer.isErrorEnabled();
        String error = "";
        if (isErrorDisplayed && emailContainer.getError() != null) {
            error = emailContainer.getError().toString();
        }
        // Runs on first launch too, right after onCreate, so the screen is inflated twice and init
        // sends its requests twice.
        setContentView(AppUtil.setLanguage(Login.this, R.layout.activity_sign_in));
        ButterKnife.bind(Login.this);
        // init must come after ButterKnife.bind, because it uses the freshly bound loader, input
        // field and error views.
        init();
        emailInput.setText(emailText);
        if (isErrorDisplayed) {
            emailContainer.setError(error);
        }
        // Replaces only the top system inset with zero and keeps left, right and bottom. Insets of
        // left 0, top 63, right 0, bottom 126 become 0, 0, 0, 126, so the status bar area adds no
        // top padding.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (view, windowInsets) -> {
            return ViewCompat.onApplyWindowInsets(getWindow().getDecorView(), windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(),
                    0, windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom()));
        });
        // Repeats the Google sign-out done in init, using the client init just created.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(Login.this);
        if (account != null) {
            googleSignInClient.signOut();
            com.moengage.core.Properties properties = new com.moengage.core.Properties();
            properties.addAttribute("logged_out", true);
            MoEHelper.getInstance(getApplicationContext()).trackEvent("logout", properties);
        }
        com.moengage.core.Properties properties2 = new com.moengage.core.Properties();
        properties2.addAttribute("login_screen_opened", true);
        MoEHelper.getInstance(getApplicationContext()).trackEvent("login_screen_opened", properties2);
        // MoEHelper in-app messages are shown after the screen-open event so they can react to
        // that event.
        MoEInAppHelper.getInstance().showInApp(Login.this);
    }

    /**
     * Loads the footer links for the current language and stores them both in footerLinksData for
     * the policy spans and in AppUtil.Footerdata for other screens. An empty result, a server
     * failure, a network failure or no connection shows a dialog whose OK button finishes the
     * activity.
     */
    public void getFooterDetails() {
        if (AppUtil.isInternetAvailable(this)) {
            JSONObject jsonParams = new JSONObject();

            try {
                jsonParams.put("deviceTypeId", Const.DEVICE_TYPE);
                jsonParams.put("langId", Prefs.getPrefInstance().getValue(this, "selected_language", "1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sent as a plain string, like the plans and plan-validity requests.
            String body = jsonParams.toString();
            RequestBody data = RequestBody.create(body, MediaType.parse("application/json"));
            APIUtils.getAPIService().get_footer_links(body).enqueue(new Callback<FooterLinksResponse>() {
                @Override
                public void onResponse(@NotNull Call<FooterLinksResponse> call, @NotNull Response<FooterLinksResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    // The same list is kept here and handed to AppUtil.Footerdata,
                                    // which other screens read.
                                    footerLinksData = response.body().getData().getData();
                                    AppUtil.Footerdata.addFooterData(footerLinksData);
                                } else {
                                    // An empty link list is treated as an error, and the dialog
                                    // closes the screen.
                                    View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                    new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout).show();
                                    TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                                    dialog_text.setText(getResources().getString(R.string.something_went_wrong));
                                    alertLayout.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    alertLayout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                    ((Button) alertLayout.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                    alertLayout.findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
                                }
                            } else {
                                View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout).show();
                                TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                                dialog_text.setText(getResources().getString(R.string.something_went_wrong));
                                alertLayout.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                alertLayout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) alertLayout.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                alertLayout.findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
                            }
                        } else {
                            // A false success flag shows the same closing dialog.
                            View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                            new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout).show();
                            TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                            dialog_text.setText(getResources().getString(R.string.something_went_wrong));
                            alertLayout.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            alertLayout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) alertLayout.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                            alertLayout.findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<FooterLinksResponse> call, Throwable t) {
                    // A network failure also closes the screen through the dialog.
                    t.printStackTrace();
                    View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                    new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout).show();
                    TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                    dialog_text.setText(getResources().getString(R.string.something_went_wrong));
                    alertLayout.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    alertLayout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                    ((Button) alertLayout.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                    alertLayout.findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
                }
            });
        } else {
            // Offline, the dialog is posted 100 ms later on the main thread instead of being shown
            // during init.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View alertLayout = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                    new AlertDialog.Builder(Login.this).setCancelable(false).setView(alertLayout).show();
                    TextView dialog_text = alertLayout.findViewById(R.id.dialog_text);
                    dialog_text.setText(getResources().getString(R.string.no_internet_connection));
                    alertLayout.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    alertLayout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                    ((Button) alertLayout.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                    alertLayout.findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
                }
            }, 100L);
        }
    }

    /**
     * Makes two parts of the localized policy notice clickable: one opens the terms-of-use footer
     * page and the other the privacy-policy page, each in ShowWebView by the footer link id.
     * Underlines are drawn and the tap highlight is made transparent.
     */
    private void makeSpanableText() {

        String msgpolicy = getResources().getString(R.string.msg_policy);
        SpannableString spannableString = new SpannableString(msgpolicy);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                // Taps do nothing until getFooterDetails has filled footerLinksData.
                if (footerLinksData != null && footerLinksData.size() > 0) {
                    // -1 stays when no footer title matches, and it is then sent as the path "-1".
                    int id = -1;
                    for (int i = 0; i < footerLinksData.size(); i++) {
                        // Titles are compared exactly with the localized terms_of_use string, so
                        // the server titles must match the app's text in the current language.
                        if (footerLinksData.get(i).getTitle().equals(getResources().getString(R.string.terms_of_use))) {
                            id = footerLinksData.get(i).getId();
                            break;
                        }
                    }
                    // "desc" as access together with the link id as path are the extras
                    // ShowWebView reads.
                    startActivity(new Intent(Login.this, ShowWebView.class)
                            .putExtra("access", "desc")
                            .putExtra("path", String.valueOf(id)));
                }
            }

            @Override
            public void updateDrawState(@NotNull TextPaint drawState) {
                // Underlining is added on top of the default link styling set by super.
                super.updateDrawState(drawState);
                drawState.setUnderlineText(true);
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                // Same guard and lookup as the first span, matched on the localized privacy_policy
                // title instead.
                if (footerLinksData != null && footerLinksData.size() > 0) {
                    int id = -1;
                    for (int i = 0; i < footerLinksData.size(); i++) {
                        if (footerLinksData.get(i).getTitle().equals(getResources().getString(R.string.privacy_policy))) {
                            id = footerLinksData.get(i).getId();
                            break;
                        }
                    }
                    startActivity(new Intent(Login.this, ShowWebView.class)
                            .putExtra("access", "desc")
                            .putExtra("path", String.valueOf(id)));
                }
            }

            @Override
            public void updateDrawState(@NotNull TextPaint drawState) {
                super.updateDrawState(drawState);
                drawState.setUnderlineText(true);
            }
        };

        // The spans use fixed character offsets, 38 to 57 and 83 to 98, into msg_policy in every
        // language. Each translation must be at least 98 characters long, or setSpan throws
        // IndexOutOfBoundsException, and its link words must sit at these positions.
        spannableString.setSpan(clickableSpan, 38, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, 83, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyNotice.setText(spannableString);
        // LinkMovementMethod is what passes taps on the TextView to the ClickableSpans; without it
        // the spans are drawn but cannot be clicked.
        privacyNotice.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection tint that LinkMovementMethod would otherwise
        // show on a tapped span.
        privacyNotice.setHighlightColor(Color.TRANSPARENT);

    }
}
