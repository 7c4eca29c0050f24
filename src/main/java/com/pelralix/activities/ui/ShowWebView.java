/*
 * Shows one of three screens chosen from intent extras: a server-fetched description rendered as
 * rich text (with an optional embedded video player), a chat support page, or a general web page.
 * For logged-in users it asks the server on create and on every resume whether the plan is still
 * active. If the plan is not active, it blocks the screen with a non-cancelable dialog that leads
 * to plan selection or sign-out. Links tapped in the description go through a birth-year check
 * before they open outside the app, and the tapped URL is passed to that check through the webUrl
 * field. The main WebView's history is saved and restored when the activity is recreated.
 */
package com.pelralix.activities.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.footer.FooterDataResponse;
import com.pelralix.data.models.planvalidity.PlanValidityResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Const;
import com.pelralix.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.inapp.MoEInAppHelper;
import com.razorpay.Checkout;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowWebView extends AppCompatActivity {
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.videoWebView)
    WebView videoWebView;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.video_loader)
    ContentLoadingProgressBar videoLoader;
    @BindView(R.id.video_container)
    ConstraintLayout videoContainer;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.description_container)
    LinearLayout descriptionContainer;
    /**
     * Screen-view tracker fetched from the application in onCreate and used in onResume, which
     * relies on onCreate having run first.
     */
    Tracker mTracker;
    /**
     * Written by the description's link-click handler just before the age dialog opens, and read
     * when a valid birth year is entered. Only the most recently tapped link is kept.
     */
    private String webUrl;
    /**
     * No shown code assigns this after it is initialized, so showAgeVerificationDialog returns
     * true and the link click is consumed.
     */
    private boolean isVerified = true;

    /**
     * The header's back arrow delegates to onBackPressed, so it behaves exactly like the system
     * back key.
     */
    @OnClick(R.id.back)
    void setBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before anything else so the tracker is ready when onResume sends the screen
        // view.
        mTracker = PelraLix.getDefaultTracker();

        // The layout id passes through AppUtil.setLanguage before inflation. ButterKnife.bind must
        // follow this call because it looks up views in the inflated layout.
        setContentView(AppUtil.setLanguage(this, R.layout.activity_web_view));
        ButterKnife.bind(this);

        // The plan check runs only when the stored login_access value equals the logged-in string.
        // onResume repeats the same test, so the check also runs each time the screen returns to
        // the foreground.
        if (Prefs.getPrefInstance().getValue(this, "login_access", "").equals(getString(R.string.logged_in)))
            checkPlanValidity();

        // The loader spins indefinitely and is tinted with the accent color. On API 21 and above
        // the tint list and tint mode are also set, because those APIs do not exist on older
        // versions. Older versions get only the color filter.
        loader.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            loader.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            loader.setIndeterminateTintMode(PorterDuff.Mode.SRC_IN);

        } else {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }

        // Every content view starts hidden, and each branch below turns on only the views it uses.
        webView.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        description.setVisibility(View.GONE);
        descriptionContainer.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        videoLoader.setVisibility(View.GONE);

        // The intent must carry an "access" extra, and in the non-description case a "title"
        // extra, because getStringExtra returns null for a missing key and calling equals on null
        // throws. The chat screen is chosen by comparing the title with the localized chat-support
        // string.
        if (getIntent().getStringExtra("access").equals("desc")) {
            show_description(savedInstanceState);
        } else if (getIntent().getStringExtra("title").equals(getResources().getString(R.string.chat_support))) {
            show_chat_webview(savedInstanceState);
        } else {
            show_webview(savedInstanceState);
        }

    }

    /**
     * Configures the shared webView for a chat page: JavaScript, DOM storage and script-opened
     * windows are enabled, and console messages are logged with their level. No WebViewClient is
     * set here, unlike show_webview.
     */
    private void show_chat_webview(Bundle savedInstanceState) {
        title.setText(getIntent().getStringExtra("title"));
        // This load starts before the settings below are applied, using whatever settings the view
        // already has.
        webView.loadUrl(getIntent().getStringExtra("link"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // WebView debugging is a process-wide static switch. It is turned on only when the app's
        // ApplicationInfo carries the debuggable flag.
        WebView.setWebContentsDebuggingEnabled(isDebuggable());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Logs the page's console output with its source line and file, plus the message
                // level and the object's own toString.
                Log.d("MyApplication", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId() + " --- " + consoleMessage.messageLevel() + "  ---- " + consoleMessage.toString());

                // Returns the superclass result, so this callback only observes the message and
                // leaves the default handling in place.
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // File access is disabled. DOM storage lets the page use local and session storage, and
        // script-opened windows are allowed.
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        // The link is loaded only on a fresh start. After recreation, onRestoreInstanceState
        // restores the saved history into the view instead.
        if (savedInstanceState == null) {

            webView.loadUrl(getIntent().getStringExtra("link"));


        }
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing for users who chose to skip login or when no connection is available. Otherwise
     * it posts the stored user id and processes the reply asynchronously. On success it stores the
     * plan status, and when the plan is inactive it shows the blocking plan dialog.
     */
    public void checkPlanValidity() {
        // The empty then-branch is intentional control flow: skipped-login users and offline
        // devices fall straight through with no request.
        if (Prefs.getPrefInstance().getValue(ShowWebView.this, "login_access", "").equals(getResources().getString(R.string.skip_text)) || !AppUtil.isInternetAvailable(ShowWebView.this)) {
        } else {
            // The request body is {"userId": <stored id>}, with an empty string when no id is
            // stored. A JSONException is only printed, and the request is sent anyway.
            JSONObject j = new JSONObject();
            try {
                j.put("userId",
                        Prefs.getPrefInstance().getValue(ShowWebView.this, "user_id", ""));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = j.toString();
            // The call is enqueued, so it runs off the main thread. On Android, Retrofit delivers
            // the callbacks on the main thread, which is why they can touch views directly.
            Call<PlanValidityResponse> listing = APIUtils.getAPIService().check_plan_validity(json);
            listing.enqueue(new Callback<PlanValidityResponse>() {
                @Override
                public void onResponse(Call<PlanValidityResponse> call, final Response<PlanValidityResponse> response) {
                    // A null body or non-2xx status goes to the else branch, where only 401 gets a
                    // dialog.
                    if (response.isSuccessful() && response.body() != null) {


                        // Only a success flag of true together with a non-empty data list is used,
                        // and only the first element of that list is read.
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Both values are stored as strings produced by toString, for
                                // example "true"/"false" for the plan flag. They are written
                                // before the inactive check, so they are refreshed even when the
                                // plan is active.
                                Prefs.getPrefInstance().setValue(ShowWebView.this, "is_active_plan", response.body().getData().get(0).getIsActivePlan().toString());
                                Prefs.getPrefInstance().setValue(ShowWebView.this, "usage_type", response.body().getData().get(0).getUsageType().toString());
                                // The dialog appears only when the plan is inactive. An active
                                // plan leaves the screen as it is.
                                if (!response.body().getData().get(0).getIsActivePlan()) {
                                    // Preloads the payment checkout ahead of a likely move to the
                                    // plans screen.
                                    Checkout.preload(ShowWebView.this);
                                    LayoutInflater factory = LayoutInflater.from(ShowWebView.this);
                                    final View dialogView = factory.inflate(AppUtil.setLanguage(ShowWebView.this, R.layout.plan_dialog), null);
                                    // The dialog is non-cancelable, so back presses and outside
                                    // taps do not close it. Its texts and listeners are set after
                                    // show(), which still works because they target the same
                                    // inflated view.
                                    new AlertDialog.Builder(ShowWebView.this).setCancelable(false).setView(dialogView).show();

                                    // Both sides are lowercased, so "Free", "FREE" and "free" all
                                    // select the free-trial-expired texts. Any other usage type
                                    // selects the subscription-expired texts.
                                    if (response.body().getData().get(0).getUsageType().toLowerCase().equals("free".toLowerCase())) {
                                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.free_trial_expired));
                                        ((TextView) dialogView.findViewById(R.id.dialog_text_desc)).setText(getResources().getString(R.string.upgrade_now));
                                    } else {
                                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.subscription_plan_expired));
                                        ((TextView) dialogView.findViewById(R.id.dialog_text_desc)).setText(getResources().getString(R.string.subscribe_now));
                                    }
                                    dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.go_to_plans));


                                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.sign_out));
                                    // The dialog's cancel button is relabeled sign-out. It opens a
                                    // second, cancelable confirmation dialog on top of the
                                    // blocking one instead of signing out directly.
                                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                                        LayoutInflater factory1 = LayoutInflater.from(ShowWebView.this);

                                        final View dialogView1 = factory1.inflate(AppUtil.setLanguage(ShowWebView.this, R.layout.simple_dialog_text_button), null);
                                        new AlertDialog.Builder(ShowWebView.this).setView(dialogView1).show();

                                        ((TextView) dialogView1.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.sign_out_text));
                                        ((Button) dialogView1.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.cancel));
                                        ((Button) dialogView1.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.yes));
                                        // Confirming clears the stored session keys, then starts
                                        // Login.
                                        dialogView1.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                            // The same twelve keys are removed by the two other
                                            // sign-out handlers in this class, so a new session
                                            // key has to be added to all three lists.
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "token");
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "user_name");
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "user_full_name");
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "email");
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "user_about");
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "user_gender");
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "phone_number");
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "profile_image");
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "user_dob");
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "login_access");
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "login_account");
                                            Prefs.getPrefInstance().remove(ShowWebView.this, "user_id");

                                            // setFlags replaces the flags set by the preceding
                                            // addFlags, so the final flags are NEW_TASK |
                                            // CLEAR_TASK. CLEAR_TASK empties the back stack, so
                                            // back from Login cannot return here.
                                            startActivity(new Intent(ShowWebView.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            finish();
                                        });
                                    });

                                    // Opens plan selection with access "plans" as the root of a
                                    // new task, using the same flag replacement as the sign-out
                                    // path, and finishes this activity.
                                    dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {

                                        startActivity(new Intent(ShowWebView.this, PlanSelection.class).putExtra("access", "plans").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        finish();


                                    });
                                }
                            }
                        }

                    } else {

                        // A 401 means the session is no longer accepted. After one second a
                        // non-cancelable dialog appears whose only button signs the user out.
                        if (response.code() == 401) {

                            // A Handler created on the main thread posts to the main looper, so
                            // the delayed dialog is built on the UI thread.
                            new Handler().postDelayed(() -> {

                                LayoutInflater factory1 = LayoutInflater.from(ShowWebView.this);
                                final View finalDialogView = factory1.inflate(AppUtil.setLanguage(ShowWebView.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(ShowWebView.this).setCancelable(false).setView(finalDialogView).show();
                                ((TextView) finalDialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                                finalDialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                // Hiding the cancel button leaves sign-out as the only way out of
                                // this dialog.
                                finalDialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) finalDialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                finalDialogView.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "token");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_name");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "email");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_about");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_gender");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "phone_number");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "profile_image");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_dob");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "login_access");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "login_account");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_id");

                                    startActivity(new Intent(ShowWebView.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });


                            }, 1000);
                        }
                        // Every unsuccessful HTTP response, including 401, sets is_api_not_called
                        // to "true". A success response or a network failure leaves it unchanged.
                        Prefs.getPrefInstance().setValue(
                                ShowWebView.this, "is_api_not_called", "true");


                    }
                }

                // Network failures are ignored here: no preference is written and no dialog is
                // shown.
                @Override
                public void onFailure(Call<PlanValidityResponse> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Posts the device type and language to the endpoint named by the "path" extra. It shows the
     * first returned item's label as the title and renders its HTML description into the
     * description view. Every failure path shows the no-data message, and errors other than 401
     * also show a dialog whose OK closes the screen.
     */
    private void show_description(Bundle savedInstanceState) {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject j = new JSONObject();
            try {
                j.put("deviceTypeId", Const.DEVICE_TYPE);
                // langId falls back to "1" when no language has been selected.
                j.put("langId", Prefs.getPrefInstance().getValue(ShowWebView.this, "selected_language", "1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = j.toString();

            // The "path" extra chooses which footer entry is requested, and the JSON is sent with
            // it.
            Call<FooterDataResponse> call = APIUtils.getAPIService().get_footer_data(getIntent().getStringExtra("path"), json);
            call.enqueue(new Callback<FooterDataResponse>() {
                @Override
                public void onResponse(Call<FooterDataResponse> call, Response<FooterDataResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // The title is set even when the description turns out to be
                                // empty.
                                title.setText(response.body().getData().get(0).getLabel());

                                if (response.body().getData().get(0).getDescription() != null && !response.body().getData().get(0).getDescription().isEmpty()) {


                                    // When the description contains an iframe, the first
                                    // double-quoted src value is extracted. For example, <iframe
                                    // width="1" src="abc"> gives "abc", which is loaded in the
                                    // separate video WebView.
                                    if (response.body().getData().get(0).getDescription().contains("iframe")) {
                                        // The pattern only matches src="...". A single-quoted or
                                        // unquoted src finds nothing, and the video container
                                        // stays hidden.
                                        Pattern pattern = Pattern.compile("src=\"([^\"]+)\"");
                                        Matcher matcher = pattern.matcher(response.body().getData().get(0).getDescription());
                                        // Only open the video player when a double-quoted src was found
                                        if (matcher.find()) {
                                            String src = matcher.group(1);
                                            // The video player is shown in addition to the text.
                                            // The full description, iframe markup included, is
                                            // still passed to RichText below.
                                            show_VideoWebview(savedInstanceState, src);
                                        }
                                    }


                                    // The description HTML is rendered into the description
                                    // TextView. Link taps are routed to the age check, and image
                                    // sizes are adjusted by the callbacks below.
                                    RichText.from(response.body().getData().get(0).getDescription())
                                            .singleLoad(false).urlClick(new OnUrlClickListener() {
                                        @Override
                                        public boolean urlClicked(String url) {
                                            // Returning true consumes the click, so RichText does
                                            // not open the link itself. The URL is stored for the
                                            // age check, which opens it in a browser.
                                            webUrl = url;
                                            return showAgeVerificationDialog(ShowWebView.this);
                                        }
                                    })
                                            .fix(new ImageFixCallback() {
                                                @Override
                                                public void onLoading(final ImageHolder holder) {
                                                    // 开始加载
                                                    Log.e("calling", "");

                                                }

                                                @Override
                                                public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                                                    // 图片尺寸就绪
                                                    Log.e("calling", "");
                                                }

                                                @Override
                                                public void onImageReady(ImageHolder holder, int width, int height) {
                                                    // 图片加载完毕
                                                    holder.setHeight(height);
                                                    // Once an image has loaded, its holder takes the
                                                    // loaded image's reported width and height.
                                                    holder.setWidth(width);
                                                }

                                                @Override
                                                public void onFailure(ImageHolder holder, Exception e) {
                                                    // 图片加载失败
                                                    holder.setHeight(50);
                                                    // A failed image keeps a 50 by 50 placeholder so the
                                                    // surrounding text still lays out.
                                                    holder.setWidth(50);


                                                }

                                                @Override
                                                public void onInit(ImageHolder holder) {
                                                }
                                            })
                                            .into(description);

                                    // Both the text view and its container are hidden by default
                                    // and must be made visible together.
                                    description.setVisibility(View.VISIBLE);
                                    descriptionContainer.setVisibility(View.VISIBLE);

                                    loader.setVisibility(View.GONE);

                                } else {
                                    // An empty or null description shows the no-data message
                                    // instead of an empty body.
                                    noDataFound.setVisibility(View.VISIBLE);
                                    loader.setVisibility(View.GONE);

                                }


                            } else {
                                // An empty or null data list is handled the same way as an empty
                                // description.
                                noDataFound.setVisibility(View.VISIBLE);
                                loader.setVisibility(View.GONE);

                            }

                        } else {
                            // A false success flag is treated as no data, with no dialog.
                            noDataFound.setVisibility(View.VISIBLE);
                            loader.setVisibility(View.GONE);

                        }
                    } else {

                        // Same sign-out flow as in checkPlanValidity: after a one-second delay, a
                        // non-cancelable dialog with only a sign-out button.
                        if (response.code() == 401) {

                            new Handler().postDelayed(() -> {

                                LayoutInflater factory = LayoutInflater.from(ShowWebView.this);

                                final View dialogView = factory.inflate(AppUtil.setLanguage(ShowWebView.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(ShowWebView.this).setCancelable(false).setView(dialogView).show();
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "token");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_name");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "email");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_about");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_gender");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "phone_number");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "profile_image");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_dob");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "login_access");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "login_account");
                                    Prefs.getPrefInstance().remove(ShowWebView.this, "user_id");

                                    startActivity(new Intent(ShowWebView.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });


                            }, 1000);
                        } else {


                            // Any other error status shows the no-data message right away, then a
                            // one-second-delayed dialog whose OK button closes this screen.
                            noDataFound.setVisibility(View.VISIBLE);
                            loader.setVisibility(View.GONE);


                            new Handler().postDelayed(() -> {

                                LayoutInflater factory = LayoutInflater.from(ShowWebView.this);

                                final View dialogView = factory.inflate(AppUtil.setLanguage(ShowWebView.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(ShowWebView.this).setCancelable(false).setView(dialogView).show();
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {

                                    finish();

                                });


                            }, 1000);
                        }

                    }
                }

                @Override
                public void onFailure(Call<FooterDataResponse> call, Throwable t) {
                    // A transport failure (no response at all) gets the same handling as an error
                    // status: no-data message plus a dialog that finishes the activity.
                    t.printStackTrace();
                    noDataFound.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);


                    new Handler().postDelayed(() -> {

                        LayoutInflater factory = LayoutInflater.from(ShowWebView.this);

                        final View dialogView = factory.inflate(AppUtil.setLanguage(ShowWebView.this, R.layout.simple_dialog_text_button), null);
                        new AlertDialog.Builder(ShowWebView.this).setCancelable(false).setView(dialogView).show();
                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));

                        dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                        ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                        dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {

                            finish();

                        });


                    }, 1000);
                }
            });
        } else {

            // When offline, no request is made and the loader is never shown. The no-data message
            // appears, followed by a delayed no-connection dialog whose OK finishes the activity.
            noDataFound.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {

                LayoutInflater factory = LayoutInflater.from(ShowWebView.this);

                final View dialogView = factory.inflate(AppUtil.setLanguage(ShowWebView.this, R.layout.simple_dialog_text_button), null);
                new AlertDialog.Builder(ShowWebView.this).setCancelable(false).setView(dialogView).show();
                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {

                    finish();

                });


            }, 1000);

        }

    }

    /**
     * Opens the birth-year PIN dialog and returns isVerified immediately, before anything is
     * entered. The browser is opened later from the PIN listener, using the URL left in webUrl.
     */
    private boolean showAgeVerificationDialog(final Activity context) {
        LayoutInflater factory = LayoutInflater.from(context);
        final View dialogView = factory.inflate(AppUtil.setLanguage(context, R.layout.parent_age_verification_dialog), null);
        final AlertDialog.Builder deleteDialog = new AlertDialog.Builder(context).setCancelable(false);
        deleteDialog.setView(dialogView);
        // show() returns the created dialog, which the PIN listener and the cancel button keep so
        // they can dismiss it.
        final AlertDialog getVerification = deleteDialog.show();
        if (getVerification.getWindow() != null) {
            // Making the window background transparent leaves only the layout's own background
            // visible around the dialog content.
            getVerification.getWindow().getDecorView().getBackground().setAlpha(0);
        }
        final TextView txtVerification = dialogView.findViewById(R.id.verification_text);
        // Once a check has passed, the stored "verification" value is non-empty, and later dialogs
        // show the alternate description text. The check itself is still required each time.
        if (!TextUtils.isEmpty(Prefs.getPrefInstance().getValue(context, "verification", ""))) {
            txtVerification.setText(context.getResources().getString(R.string.verification_description_msg_1));
        }
        final PinEntryEditText pinEntryEditText = dialogView.findViewById(R.id.pin_entry_box);
        pinEntryEditText.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {

            @Override
            public void onPinEntered(CharSequence str) {
                // The PIN is the parent's four-digit birth year
                if (str.length() == 4) {
                    // Runs only once four characters are present; shorter input is ignored.
                    // Integer.parseInt throws on non-digit characters.
                    int birthYear = Integer.parseInt(str.toString());
                    Calendar calendar = Calendar.getInstance();
                    // Age counts whole calendar years and ignores month and day. If the current
                    // year is Y, a birth year of Y-20 gives 20 and passes, while Y-19 gives 19 and
                    // fails. A future year gives a negative age and fails.
                    int age = calendar.get(Calendar.YEAR) - birthYear;
                    if (age >= 20) {
                        getVerification.dismiss();
                        // ACTION_VIEW hands webUrl to whatever app handles it, usually a browser,
                        // instead of opening it inside this activity.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                        startActivity(browserIntent);
                        // Recording a pass only changes the message shown in later dialogs, as
                        // checked above.
                        Prefs.getPrefInstance().setValue(context, "verification", "varification");
                    } else {
                        // A failed check replaces the message and leaves the dialog open for
                        // another attempt.
                        txtVerification.setText(context.getResources().getString(R.string.verification_validation_msg));
                    }

                }
            }
        });

        // Cancel only closes the dialog. webUrl keeps the tapped link until the next tap
        // overwrites it.
        final AppCompatButton btnCancel = dialogView.findViewById(R.id.dialog_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerification.dismiss();
            }
        });
        return isVerified;
    }

    /**
     * Loads the "link" extra into the main webView and keeps all navigation inside it. The loader
     * stays visible until the page starts loading resources or finishes.
     */
    private void show_webview(Bundle savedInstanceState) {
        loader.setVisibility(View.VISIBLE);
        title.setText(getIntent().getStringExtra("title"));
        // Loading every URL in the same view and returning true keeps link taps inside the app
        // instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onLoadResource(WebView view, String url) {
                // The loader is hidden at the first resource load, which can come before the page
                // finishes. onPageFinished hides it too, for pages that report no resource loads.
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loader.setVisibility(View.GONE);

            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("MyApplication", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());

                return super.onConsoleMessage(consoleMessage);
            }
        });

        // Wide viewport together with overview mode fits the page to the screen width. Built-in
        // zoom with the display controls turned off allows pinch zoom without on-screen buttons.
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        // UTF-8 is used to decode pages that do not declare their own charset.
        settings.setDefaultTextEncodingName("utf-8");

        WebView.setWebContentsDebuggingEnabled(isDebuggable());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        // On recreation this is skipped, because the saved history is restored into webView
        // afterwards.
        if (savedInstanceState == null) {
            webView.loadUrl(getIntent().getStringExtra("link"));
        }
        webView.setVisibility(View.VISIBLE);

    }

    /**
     * Plays the iframe source in the separate video WebView. It uses the same client, console
     * logging and settings as the main page view, plus a black background, and its own loader is
     * hidden when loading starts or finishes.
     */
    private void show_VideoWebview(Bundle savedInstanceState, String url) {
        videoContainer.setVisibility(View.VISIBLE);
        videoLoader.setVisibility(View.VISIBLE);
        // The black background shows behind the player while the video page is still loading.
        videoWebView.setBackgroundColor(Color.BLACK);
        videoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onLoadResource(WebView view, String url) {
                videoLoader.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                videoLoader.setVisibility(View.GONE);

            }
        });


        videoWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("MyApplication", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());

                return super.onConsoleMessage(consoleMessage);
            }
        });

        WebSettings settings = videoWebView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");

        WebView.setWebContentsDebuggingEnabled(isDebuggable());
        videoWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        videoWebView.setScrollbarFadingEnabled(true);
        videoWebView.setVerticalScrollBarEnabled(true);
        videoWebView.setHorizontalScrollBarEnabled(true);
        // Only the main view's history is restored after recreation, so the video is loaded each
        // time the description arrives.
        videoWebView.loadUrl(url);

    }

    /**
     * The debuggable flag is set on ApplicationInfo for debug builds, and this check is what gates
     * WebView debugging.
     */
    private boolean isDebuggable() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Each return to the foreground re-checks the plan for logged-in users, sends a screen view,
     * records a "webview_screen_opened" event with a true attribute, and lets the in-app messaging
     * helper show messages on this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Prefs.getPrefInstance().getValue(this, "login_access", "").equals(getString(R.string.logged_in)))
            checkPlanValidity();
        mTracker.setScreenName("Screen Name ~ Footer Description");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        final Properties webviewScreenOpened = new Properties();
        webviewScreenOpened.addAttribute("webview_screen_opened", true);
        // The event is tracked with the application context, so it does not hold a reference to
        // this activity.
        MoEHelper.getInstance(getApplicationContext()).trackEvent("webview_screen_opened", webviewScreenOpened);
        MoEInAppHelper.getInstance().showInApp(this);
    }

    /**
     * Only the main webView's history goes into the bundle. The video view and the rendered
     * description are rebuilt when the description request runs again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    /**
     * This runs after onCreate, which skipped loading the link when the bundle was non-null, so
     * restoring here brings back the saved page history.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    /**
     * Hides the soft keyboard when a touch ends or moves outside the focused EditText, and always
     * passes the event on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();

        // Hide the keyboard when touching outside the focused EditText
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch point into the focused view's parent coordinates so it
            // can be compared with left, right, top and bottom. Example: with the view at screen x
            // 100, left 20 and raw x 50, x is 50 + 20 - 100 = -30, which is below 20, so the touch
            // is outside.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the decor view's application window token, so the keyboard is hidden for
                // this whole window whichever view holds it.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event always reaches the normal dispatch, so hiding the keyboard never swallows the
        // touch.
        return super.dispatchTouchEvent(event);
    }

}
