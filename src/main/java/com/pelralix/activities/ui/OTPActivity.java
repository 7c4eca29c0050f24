/*
 * Runs the one-time-code screen. It takes the mobile number or email typed on an earlier screen,
 * asks for a six-digit code, and checks that code with the server through asynchronous Retrofit
 * calls. The submit and resend controls choose the mobile or email branch from isMobile and from
 * whether entered_text is all digits. The mobile branch also keeps sessionId, which a resend reply
 * replaces and each verify request sends back. A successful verify writes the user id, token and
 * login flags to Prefs and restarts the task at KidsParentsActivity. A 401 reply to the resend,
 * verify or plan-validity calls shows a sign-out dialog, and startTimer with setResendText holds
 * the resend link behind a 60-second countdown.
 */
package com.pelralix.activities.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.orders.OrderResponse;
import com.pelralix.data.models.otp.SendOTPEmailResponse;
import com.pelralix.data.models.otp.VerifyOTPResponse;
import com.pelralix.data.models.planvalidity.PlanValidityResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.inapp.MoEInAppHelper;

import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends AppCompatActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate, so any use of them before
     * that call finds null.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.otp)
    PinEntryEditText otp;
    @BindView(R.id.otp_text)
    TextView otp_text;
    @BindView(R.id.submit)
    AppCompatButton submit;
    @BindView(R.id.resend)
    TextView resend;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Comes from the "isMobile" extra. It picks the mobile branch only when entered_text is also
     * all digits, so text holding a letter goes down the email branch even when this is true.
     */
    boolean isMobile;
    /**
     * The number or email address the code was sent to, read from the "entered_text" extra. It is
     * sent as "mobile" or "emailId" in every request and is shown in the prompt line.
     */
    String entered_text;
    /**
     * For mobile it starts from the "session_id" extra and is replaced by each successful mobile
     * resend. For email it stays an empty string, and both verify requests send it as "sessionId".
     */
    String sessionId;
    /**
     * The trimmed pin text, kept only so submit can check its length. The verify requests read the
     * pin view again instead of using this value.
     */
    String entered_otp;
    ProgressDialog mProgressDialog;
    /**
     * Request body for make_free_order in setFreePlan. It is parsed from the "json" extra, or is a
     * new empty object, and verifyOTPForEmail adds userId, billingName and billingEmail to it.
     */
    JSONObject paramObject;
    String params;
    boolean isFromSignUp;
    /**
     * Analytics tracker from the application class. onResume uses it to send one screen view each
     * time the screen comes to the front.
     */
    Tracker mTracker;

    /**
     * The back arrow only closes this screen and makes no network call.
     */
    @OnClick(R.id.back)
    void setBack() {
        finish();
    }

    /**
     * Hides the keyboard first, so the snackbar and loader are not covered, then checks the code
     * before any request is built.
     */
    @OnClick(R.id.submit)
    void submit(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // For example, "12345" is 5 long and gets otp_not_valid, an empty pin gets otp_empty, and
        // "123456" goes on to verification.
        entered_otp = otp.getText().toString().trim();
        if (entered_otp.length() == 6) {
            // The same routing test is used in resend and in the clickable span, so all three
            // always pick the same endpoint pair.
            if (isMobile && TextUtils.isDigitsOnly(entered_text)) {
                verifyOTPForMobile();
            } else {
                verifyOTPForEmail();
            }
        } else {
            if (entered_otp.length() == 0) {
                AppUtil.show_Snackbar(this, scrollView, getString(R.string.otp_empty), false);
            } else {
                AppUtil.show_Snackbar(this, scrollView, getString(R.string.otp_not_valid), false);
            }
        }
    }

    /**
     * The bound click handler on the whole resend view. It does the same work as the span set in
     * setResendText.
     */
    @OnClick(R.id.resend)
    void resend() {
        // Only drops in-progress keyboard composition. Typed digits stay until a successful resend
        // sets the pin text to an empty string.
        otp.clearComposingText();
        if (isMobile && TextUtils.isDigitsOnly(entered_text)) {
            reSendOTPMobile();
        } else {
            reSendOTPEmail();
        }

    }

    /**
     * Posts the stored user id to check_plan_validity and moves on to KidsParentsActivity only
     * when the reply reports success and carries a non-empty data list. A successful reply with
     * empty data hides the loader and leaves the user on this screen.
     */
    public void checkPlanValidity() {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();

            try {
                // An empty string is sent when no "user_id" is stored yet.
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(this, "user_id", ""));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String params = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(params, MediaType.parse("application/json"));

            // The call is built from the raw JSON string params, not from requestBody.
            Call<PlanValidityResponse> call = APIUtils.getAPIService().check_plan_validity(params);

            call.enqueue(new Callback<PlanValidityResponse>() {
                @Override
                public void onResponse(Call<PlanValidityResponse> call, Response<PlanValidityResponse> response) {
                    // The loader is hidden first on every response path, including the 401 path.
                    loader.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {

                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // setFlags replaces the flags set by addFlags just before it, so
                                // the intent carries only NEW_TASK and CLEAR_TASK. That empties
                                // the back stack, so Back cannot return to this screen.
                                startActivity(new Intent(OTPActivity.this, KidsParentsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            }

                        }
                    } else {
                        // Any unsuccessful HTTP reply, 401 or not, records "is_api_not_called" as
                        // "true".
                        Prefs.getPrefInstance().setValue(OTPActivity.this, "is_api_not_called", "true");
                        if (response.code() == 401) {
                            // The dialog is posted 1000 ms later on a Handler made on the main
                            // thread. The dialog cannot be cancelled and its cancel button is
                            // hidden, so sign-out is the only way out.
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                View dialog_view = LayoutInflater.from(OTPActivity.this).inflate(AppUtil.setLanguage(OTPActivity.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(OTPActivity.this).setCancelable(false).setView(dialog_view).show();
                                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(OTPActivity.this.getResources().getString(R.string.unauthorized_error));
                                dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);

                                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(OTPActivity.this.getResources().getString(R.string.sign_out));

                                // Sign-out: records a MoEngage logout event and logs the MoEngage
                                // user out, removes twelve stored profile and session keys, then
                                // restarts the task at Login.
                                dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(v -> {

                                    Properties properties = new Properties();
                                    properties.addAttribute("logged_out", true);
                                    MoEHelper.getInstance(getApplicationContext()).trackEvent("logout", properties);
                                    MoEHelper.getInstance(getApplicationContext()).logoutUser();

                                    Prefs.getPrefInstance().remove(OTPActivity.this, "token");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_name");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "email");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_about");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_gender");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "phone_number");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "profile_image");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_dob");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "login_access");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "login_account");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_id");

                                    startActivity(new Intent(OTPActivity.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();

                                });


                            }, 1000);
                        }


                    }
                }

                // A network failure is still treated as logged in. It writes the login flags and
                // goes to KidsParentsActivity without any plan data.
                @Override
                public void onFailure(Call<PlanValidityResponse> call, Throwable t) {
                    loader.setVisibility(View.GONE);
                    Prefs.getPrefInstance().setValue(OTPActivity.this, "login_account", getString(R.string.email_text));
                    Prefs.getPrefInstance().setValue(OTPActivity.this, "login_access", getString(R.string.logged_in));
                    startActivity(new Intent(OTPActivity.this, KidsParentsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }
            });

        }

    }

    /**
     * Asks send_otp_email for a new code. On success it clears the pin, restarts the countdown and
     * shows the server message. On a failed status it only re-enables the link and shows that
     * message.
     */
    private void reSendOTPEmail() {
        if (AppUtil.isInternetAvailable(this)) {
            // Disabled for the whole request so repeated taps do not send several codes. Every
            // reply path, and the failure path, enables it again.
            resend.setEnabled(false);
            loader.setVisibility(View.VISIBLE);
            JSONObject paramsJSON = new JSONObject();

            try {
                // The key follows the text, not isMobile: all digits sends "mobile", anything else
                // sends "emailId".
                if (TextUtils.isDigitsOnly(entered_text)) {
                    paramsJSON.put("mobile", entered_text);
                } else {
                    paramsJSON.put("emailId", entered_text);
                }

                // langId defaults to "1" when no "selected_language" is stored.
                paramsJSON.put("langId", Prefs.getPrefInstance().getValue(this, "selected_language", "1"));

            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(paramsJSON.toString(), MediaType.parse("application/json"));

            Call<SendOTPEmailResponse> call = APIUtils.getAPIService().send_otp_email(requestBody);
            call.enqueue(new Callback<SendOTPEmailResponse>() {
                @Override
                public void onResponse(@NotNull Call<SendOTPEmailResponse> call, @NotNull Response<SendOTPEmailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isStatus()) {
                            // Enabling here and then calling startTimer leaves the link disabled
                            // again, because startTimer disables it at once. The countdown
                            // therefore wins.
                            resend.setEnabled(true);
                            startTimer();
                            otp.setText("");
                            AppUtil.show_Snackbar(OTPActivity.this, scrollView, response.body().getMsg(), true);
                            loader.setVisibility(View.GONE);

                        } else {
                            resend.setEnabled(true);
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(OTPActivity.this, scrollView, response.body().getMsg(), true);

                        }
                    } else {
                        resend.setEnabled(true);
                        // On 401 the loader stays visible behind the dialog. Only non-401 errors
                        // hide it and show the generic message.
                        if (response.code() == 401) {
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                View dialog_view = LayoutInflater.from(OTPActivity.this).inflate(AppUtil.setLanguage(OTPActivity.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(OTPActivity.this).setCancelable(false).setView(dialog_view).show();
                                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(OTPActivity.this.getResources().getString(R.string.unauthorized_error));
                                dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);

                                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(OTPActivity.this.getResources().getString(R.string.sign_out));

                                // Removes the same twelve keys as the plan-check sign-out, without
                                // the MoEngage logout. It then restarts the task at OTPActivity
                                // with no extras.
                                dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(v -> {

                                    Prefs.getPrefInstance().remove(OTPActivity.this, "token");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_name");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "email");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_about");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_gender");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "phone_number");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "profile_image");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_dob");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "login_access");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "login_account");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_id");
                                    startActivity(new Intent(OTPActivity.this, OTPActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();

                                });


                            }, 1000);
                        } else {
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(OTPActivity.this, scrollView, getString(R.string.something_went_wrong), true);
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<SendOTPEmailResponse> call, @NotNull Throwable t) {
                    t.printStackTrace();
                    resend.setEnabled(true);
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(OTPActivity.this, scrollView, getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            // With no connection nothing is disabled or shown besides the snackbar, so the user
            // can tap again.
            AppUtil.show_Snackbar(this, scrollView, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * The same request as reSendOTPEmail, sent to the same send_otp_email endpoint. On success it
     * also takes a new sessionId, which the next verifyOTPForMobile sends.
     */
    private void reSendOTPMobile() {
        if (AppUtil.isInternetAvailable(this)) {
            resend.setEnabled(false);
            loader.setVisibility(View.VISIBLE);
            JSONObject paramsJSON = new JSONObject();

            try {
                if (TextUtils.isDigitsOnly(entered_text)) {
                    paramsJSON.put("mobile", entered_text);
                } else {
                    paramsJSON.put("emailId", entered_text);
                }
                paramsJSON.put("langId", Prefs.getPrefInstance().getValue(this, "selected_language", "1"));

            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(paramsJSON.toString(), MediaType.parse("application/json"));

            Call<SendOTPEmailResponse> call = APIUtils.getAPIService().send_otp_email(requestBody);
            call.enqueue(new Callback<SendOTPEmailResponse>() {
                @Override
                public void onResponse(@NotNull Call<SendOTPEmailResponse> call, @NotNull Response<SendOTPEmailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isStatus()) {
                            resend.setEnabled(true);
                            startTimer();
                            // Reads the first data element, so a successful status is expected to
                            // come with a non-empty data list. Unlike the email branch, no
                            // snackbar message is shown here.
                            sessionId = response.body().getData().get(0).getSessionId();
                            otp.setText("");
                            loader.setVisibility(View.GONE);
                        } else {
                            resend.setEnabled(true);
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(OTPActivity.this, scrollView, response.body().getMsg(), true);

                        }
                    } else {
                        resend.setEnabled(true);
                        // The 401 path matches reSendOTPEmail: a delayed non-cancellable sign-out
                        // dialog that clears stored keys and restarts this activity.
                        if (response.code() == 401) {
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                View dialog_view = LayoutInflater.from(OTPActivity.this).inflate(AppUtil.setLanguage(OTPActivity.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(OTPActivity.this).setCancelable(false).setView(dialog_view).show();
                                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(OTPActivity.this.getResources().getString(R.string.unauthorized_error));
                                dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);

                                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(OTPActivity.this.getResources().getString(R.string.sign_out));

                                dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(v -> {

                                    Prefs.getPrefInstance().remove(OTPActivity.this, "token");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_name");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "email");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_about");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_gender");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "phone_number");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "profile_image");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_dob");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "login_access");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "login_account");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_id");
                                    startActivity(new Intent(OTPActivity.this, OTPActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();

                                });


                            }, 1000);
                        } else {
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(OTPActivity.this, scrollView, getString(R.string.something_went_wrong), true);
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<SendOTPEmailResponse> call, @NotNull Throwable t) {
                    t.printStackTrace();
                    resend.setEnabled(true);
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(OTPActivity.this, scrollView, getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            AppUtil.show_Snackbar(this, scrollView, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Sends mobile, code and sessionId to verify_otp_email. On success it registers the user with
     * MoEngage, stores the session, and restarts the task at KidsParentsActivity.
     */
    private void verifyOTPForMobile() {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject paramsJSON = new JSONObject();

            try {
                paramsJSON.put("mobile", entered_text);
                // Reads the pin view again rather than the trimmed entered_otp, so any surrounding
                // spaces would be sent as typed.
                paramsJSON.put("otp", Objects.requireNonNull(otp.getText()).toString());
                paramsJSON.put("sessionId", sessionId);

            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(paramsJSON.toString(), MediaType.parse("application/json"));

            Call<VerifyOTPResponse> call = APIUtils.getAPIService().verify_otp_email(requestBody);
            call.enqueue(new Callback<VerifyOTPResponse>() {
                @Override
                public void onResponse(@NotNull Call<VerifyOTPResponse> call, @NotNull Response<VerifyOTPResponse> response) {
                    // A reply whose status is null is handled like an HTTP failure and falls to
                    // the 401 or generic-error branch.
                    if (response.isSuccessful() && response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus()) {
                            // The user id from the first data element becomes the MoEngage unique
                            // id before the login event is tracked, so the event is tied to that
                            // user.
                            MoEHelper.getInstance(getApplicationContext()).setUniqueId(response.body().getData().get(0).getUserId());
                            Properties properties = new Properties();
                            properties.addAttribute("user_mobile", entered_text);
                            properties.addAttribute("logged_in", true);
                            MoEHelper.getInstance(getApplicationContext()).setNumber(entered_text);
                            MoEHelper.getInstance(getApplicationContext()).trackEvent("login", properties);

                            Prefs.getPrefInstance().setValue(OTPActivity.this, "user_id", response.body().getData().get(0).getUserId());
                            Prefs.getPrefInstance().setValue(OTPActivity.this, "token", response.body().getData().get(0).getToken());
                            // login_account is set to the email_text string on the mobile branch
                            // as well, the same value the email branch stores.
                            Prefs.getPrefInstance().setValue(OTPActivity.this, "login_account", getString(R.string.email_text));
                            Prefs.getPrefInstance().setValue(OTPActivity.this, "login_access", getString(R.string.logged_in));

                            AppUtil.show_Snackbar(OTPActivity.this, scrollView, response.body().getMsg(), true);
                            loader.setVisibility(View.GONE);
                            // The keyboard is hidden against the scroll view's window token before
                            // the task is cleared, so it does not stay up over the next screen.
                            InputMethodManager inputMethodManager = (InputMethodManager) OTPActivity.this.getSystemService(OTPActivity.this.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
                            startActivity(new Intent(OTPActivity.this, KidsParentsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                        } else {
                            // A wrong code only clears keyboard composition and shows the server
                            // message. The typed digits stay in the pin so they can be edited.
                            otp.clearComposingText();
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(OTPActivity.this, scrollView, response.body().getMsg(), true);
                        }
                    } else {
                        if (response.code() == 401) {
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                View dialog_view = LayoutInflater.from(OTPActivity.this).inflate(AppUtil.setLanguage(OTPActivity.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(OTPActivity.this).setCancelable(false).setView(dialog_view).show();
                                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(OTPActivity.this.getResources().getString(R.string.unauthorized_error));
                                dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);

                                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(OTPActivity.this.getResources().getString(R.string.sign_out));

                                // Same twelve-key sign-out as the resend handlers, restarting the
                                // task at OTPActivity.
                                dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(v -> {

                                    Prefs.getPrefInstance().remove(OTPActivity.this, "token");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_name");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "email");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_about");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_gender");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "phone_number");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "profile_image");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_dob");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "login_access");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "login_account");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_id");
                                    startActivity(new Intent(OTPActivity.this, OTPActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();

                                });


                            }, 1000);
                        } else {
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(OTPActivity.this, scrollView, getString(R.string.something_went_wrong), true);
                        }
                    }

                }

                // Unlike the resend paths there is no button to re-enable here; submit stays
                // usable throughout.
                @Override
                public void onFailure(@NotNull Call<VerifyOTPResponse> call, @NotNull Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(OTPActivity.this, scrollView, getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            AppUtil.show_Snackbar(this, scrollView, getString(R.string.no_internet_connection), false);
        }

    }

    /**
     * The email twin of verifyOTPForMobile, sent to the same verify_otp_email endpoint with
     * "emailId" and an empty sessionId. On success it also fills paramObject for a free order.
     */
    private void verifyOTPForEmail() {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject paramsJSON = new JSONObject();

            try {
                paramsJSON.put("emailId", entered_text);
                paramsJSON.put("otp", Objects.requireNonNull(otp.getText()).toString());
                paramsJSON.put("sessionId", sessionId);

            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(paramsJSON.toString(), MediaType.parse("application/json"));

            Call<VerifyOTPResponse> call = APIUtils.getAPIService().verify_otp_email(requestBody);
            call.enqueue(new Callback<VerifyOTPResponse>() {
                @Override
                public void onResponse(@NotNull Call<VerifyOTPResponse> call, @NotNull Response<VerifyOTPResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus()) {
                            MoEHelper.getInstance(getApplicationContext()).setUniqueId(response.body().getData().get(0).getUserId());
                            Properties properties = new Properties();
                            // The email is sent both as an event attribute and as the MoEngage
                            // user email, mirroring the mobile branch's number handling.
                            properties.addAttribute("logged_in", true);
                            properties.addAttribute("user_email", entered_text);
                            MoEHelper.getInstance(getApplicationContext()).setEmail(entered_text);
                            MoEHelper.getInstance(getApplicationContext()).trackEvent("login", properties);

                            Prefs.getPrefInstance().setValue(OTPActivity.this, "user_id", response.body().getData().get(0).getUserId());
                            Prefs.getPrefInstance().setValue(OTPActivity.this, "token", response.body().getData().get(0).getToken());
                            Prefs.getPrefInstance().setValue(OTPActivity.this, "login_account", getString(R.string.email_text));
                            Prefs.getPrefInstance().setValue(OTPActivity.this, "login_access", getString(R.string.logged_in));
                            try {
                                // These three keys are added to whatever the "json" extra held,
                                // overwriting any values already there under the same names, so
                                // setFreePlan posts them along with the rest.
                                paramObject.put("userId", (response.body().getData().get(0).getUserId()));
                                paramObject.put("billingName", "");
                                paramObject.put("billingEmail", entered_text);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AppUtil.show_Snackbar(OTPActivity.this, scrollView, response.body().getMsg(), true);
                            loader.setVisibility(View.GONE);
                            InputMethodManager inputMethodManager = (InputMethodManager) OTPActivity.this.getSystemService(OTPActivity.this.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
                            startActivity(new Intent(OTPActivity.this, KidsParentsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                        } else {
                            otp.clearComposingText();
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(OTPActivity.this, scrollView, response.body().getMsg(), true);
                        }
                    } else {
                        if (response.code() == 401) {
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                View dialog_view = LayoutInflater.from(OTPActivity.this).inflate(AppUtil.setLanguage(OTPActivity.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(OTPActivity.this).setCancelable(false).setView(dialog_view).show();
                                ((TextView) dialog_view.findViewById(R.id.dialog_text)).setText(OTPActivity.this.getResources().getString(R.string.unauthorized_error));
                                dialog_view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialog_view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);

                                ((Button) dialog_view.findViewById(R.id.dialog_ok)).setText(OTPActivity.this.getResources().getString(R.string.sign_out));

                                // This sign-out goes to Login, while the resend and mobile-verify
                                // sign-outs restart OTPActivity.
                                dialog_view.findViewById(R.id.dialog_ok).setOnClickListener(v -> {

                                    Prefs.getPrefInstance().remove(OTPActivity.this, "token");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_name");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "email");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_about");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_gender");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "phone_number");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "profile_image");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_dob");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "login_access");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "login_account");
                                    Prefs.getPrefInstance().remove(OTPActivity.this, "user_id");
                                    startActivity(new Intent(OTPActivity.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();

                                });


                            }, 1000);
                        } else {
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(OTPActivity.this, scrollView, getString(R.string.something_went_wrong), true);
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<VerifyOTPResponse> call, @NotNull Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(OTPActivity.this, scrollView, getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            AppUtil.show_Snackbar(this, scrollView, getString(R.string.no_internet_connection), false);
        }

    }


    /**
     * The order matters: the layout must be set before ButterKnife.bind, and the views must be
     * bound before the loader and the pin are touched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_otp_screen);
        mTracker = PelraLix.getDefaultTracker();

        ButterKnife.bind(this);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loader.setVisibility(View.GONE);
        loader.setIndeterminate(true);

        // From Lollipop the tint list and tint mode also color the spinner. Older versions rely
        // only on the color filter set on its drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            loader.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            loader.setIndeterminateTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        }

        // Only on KitKat is the translucent status flag turned on. The Lollipop block below turns
        // it off again and paints the bar transparent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }


        isMobile = getIntent().getBooleanExtra("isMobile", false);
        isFromSignUp = getIntent().getBooleanExtra("isFromSignUp", false);
        entered_text = getIntent().getStringExtra("entered_text");
        // finish() only schedules the close. The rest of onCreate still runs, so setOTPText and
        // startTimer see the null or empty value.
        if (entered_text == null || entered_text.equals("")) {
            finish();
        }
        params = getIntent().getStringExtra("json");
        // If the "json" extra is not valid JSON the exception is only logged, and paramObject
        // keeps its previous value.
        try {
            if (params != null && !params.equals("")) {
                paramObject = new JSONObject(params);
            } else {
                paramObject = new JSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the mobile flow takes a session id from the intent; email always sends an empty
        // string.
        if (isMobile) {
            sessionId = getIntent().getStringExtra("session_id");
        } else {
            sessionId = "";
        }
        setOTPText();
        // The countdown starts at once because a code was just sent before this screen opened.
        startTimer();

    }

    /**
     * Disables resend and shows a 60-second countdown on it, one tick per second. onFinish swaps
     * in the clickable resend text.
     */
    private void startTimer() {
        resend.setEnabled(false);
        // Each call makes a new timer and keeps no reference to it, so an earlier timer that is
        // still running is not cancelled.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 45000 ms left gives sec 45, hours 0, minutes 0, and "00:00:45". At
                // the start it shows "00:01:00" or "00:00:59", depending on how many milliseconds
                // are left at the first tick.
                long sec = millisUntilFinished / 1000;

                String time = String.format(Locale.ENGLISH, "%02d:%02d:%02d", sec / 3600,
                        sec % 3600 / 60, sec % 60);
                resend.setText(time);
            }

            @Override
            public void onFinish() {
                setResendText();
            }
        };
        countDownTimer.start();
    }

    /**
     * Shows a progress dialog with the waiting_for_otp message and closes it after 30 seconds if
     * it is still up. Nothing else in this class dismisses it.
     */
    private void initDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.waiting_for_otp));
        if (mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        mProgressDialog.show();

        // Dismiss after 30 seconds
        new Handler().postDelayed(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }, 30000);
    }


    /**
     * Builds the resend label as a spannable and re-enables the view. It runs when the countdown
     * finishes.
     */
    private void setResendText() {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.otp_resend_text));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                otp.clearComposingText();
                if (isMobile && TextUtils.isDigitsOnly(entered_text)) {
                    reSendOTPMobile();
                } else {
                    reSendOTPEmail();
                }
            }
        };
        // The builder holds only otp_resend_text, so the start index is length minus length, which
        // is 0. For a 12-character string the span covers 0 to 12, the whole label.
        spannableStringBuilder.setSpan(clickableSpan, spannableStringBuilder.length() - getString(R.string.otp_resend_text).length(), spannableStringBuilder.length(), 0);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), spannableStringBuilder.length() - getString(R.string.otp_resend_text).length(), spannableStringBuilder.length(), 0);
        resend.setTextColor(getResources().getColor(R.color.white));
        resend.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        // This is the only place that enables resend after a timer, so the link stays disabled
        // until the countdown reaches onFinish.
        resend.setEnabled(true);
    }


    /**
     * Builds the prompt from four parts in an order set by the language. English puts otp_text_1,
     * the channel word, otp_text_2, then the address. Other languages put otp_text_2, the channel
     * word, the address, then otp_text_1.
     */
    private void setOTPText() {
        if (isMobile) {
            // The check is done on the stored "selected_language_code", defaulting to "en", not on
            // the device locale. Upper case such as "EN" also matches because of toLowerCase.
            if (Prefs.getPrefInstance().getValue(this, "selected_language_code", "en").toLowerCase().equals("en")) {
                String text = getResources().getString(R.string.otp_text_1) + " " + getResources().getString(R.string.mobile_number_text) + " " + getResources().getString(R.string.otp_text_2) + " " + entered_text;
                otp_text.setText(text);
            } else {
                String text = getResources().getString(R.string.otp_text_2) + " " + getResources().getString(R.string.mobile_number_text) + " " + entered_text + " " + getResources().getString(R.string.otp_text_1);
                otp_text.setText(text);
            }
        } else {
            if (Prefs.getPrefInstance().getValue(this, "selected_language_code", "en").toLowerCase().equals("en")) {
                String text = getResources().getString(R.string.otp_text_1) + " " + getResources().getString(R.string.email) + " " + getResources().getString(R.string.otp_text_2) + " " + entered_text;
                otp_text.setText(text);
            } else {
                String text = getResources().getString(R.string.otp_text_2) + " " + getResources().getString(R.string.email) + " " + entered_text + " " + getResources().getString(R.string.otp_text_1);
                otp_text.setText(text);
            }
        }
    }


    /**
     * Posts paramObject to make_free_order and goes to KidsParentsActivity on success. Every
     * failure, including a null success flag, shows the generic error and stays on this screen.
     */
    private void setFreePlan() {
        if (AppUtil.isInternetAvailable(OTPActivity.this)) {
            loader.setVisibility(View.VISIBLE);
            // paramObject must already hold what verifyOTPForEmail added, or the order goes out
            // with only the contents of the "json" extra.
            RequestBody requestBody = RequestBody.create(paramObject.toString(), MediaType.parse("application/json"));

            Call<OrderResponse> call = APIUtils.getAPIService().make_free_order(requestBody);
            call.enqueue(new Callback<OrderResponse>() {
                @Override
                public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() != null) {
                        if (response.body().getSuccess()) {
                            loader.setVisibility(View.GONE);
                            startActivity(new Intent(OTPActivity.this, KidsParentsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();

                        } else {
                            loader.setVisibility(View.GONE);
                            // The scroll view is looked up by id here instead of through the bound
                            // field; both refer to the same view.
                            AppUtil.show_Snackbar(OTPActivity.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), false);
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        AppUtil.show_Snackbar(OTPActivity.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), false);

                    }
                }

                @Override
                public void onFailure(Call<OrderResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(OTPActivity.this, findViewById(R.id.scrollView), getString(R.string.something_went_wrong), false);
                }
            });
        } else {
            // The loader was never shown on this branch, so hiding it does nothing visible.
            loader.setVisibility(View.GONE);
            AppUtil.show_Snackbar(OTPActivity.this, findViewById(R.id.scrollView), getString(R.string.no_internet_connection), false);
        }

    }

    /**
     * Runs each time the screen comes to the front. It re-opens the keyboard, re-installs the
     * insets listener, and sends the analytics and MoEngage events again.
     */
    @Override
    protected void onResume() {
        super.onResume();


        showKeyboard();
        // Replaces the top system inset with 0 and keeps the left, right and bottom ones. Content
        // then draws under the transparent status bar while still moving up for the keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (view, insets) ->
                ViewCompat.onApplyWindowInsets(getWindow().getDecorView(), insets.replaceSystemWindowInsets(
                        insets.getSystemWindowInsetLeft(),
                        0,
                        insets.getSystemWindowInsetRight(),
                        insets.getSystemWindowInsetBottom())));

        //track otp screens

        mTracker.setScreenName("Screen Name ~ OTP");
        // Sends one screen-view hit under the screen name set just above.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        //implement moengage for in app
        Properties properties = new Properties();
        properties.addAttribute("otp_screen_opened", true);
        // Tracks the open event before asking MoEngage to show any in-app message for this
        // activity.
        MoEHelper.getInstance(getApplicationContext()).trackEvent("otp_screen_opened", properties);
        MoEInAppHelper.getInstance().showInApp(this);

    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Focuses the pin view, then opens the keyboard after 300 ms so the window has focus when it
     * is asked. toggleSoftInputFromWindow toggles, so if the keyboard is already showing this call
     * hides it.
     */
    private void showKeyboard() {
        otp.focus();
        otp.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(OTPActivity.this.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(otp.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }, 300);
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Hides the keyboard when a touch is lifted or moved outside the focused text field. The touch
     * is always passed on to the superclass, so other views still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // Only plain EditText focus counts. Views from android.webkit classes are skipped.
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Turns the raw screen point into the focused view's parent coordinates. For example,
            // a view at screen x 100 with left 20 and a touch at raw x 90 gives 90 + 20 - 100 =
            // 10, which is left of 20, so the keyboard is hidden.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ((InputMethodManager) OTPActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((OTPActivity.this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        // Dispatch happens after the keyboard check, so hiding the keyboard never consumes the
        // event.
        return super.dispatchTouchEvent(event);
    }

}
