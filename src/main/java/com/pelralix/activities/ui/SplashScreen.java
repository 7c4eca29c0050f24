/*
 * Runs the launch screen: it saves the Firebase messaging token and any deep-link query values,
 * then on each resume requests a guest token. Once a token arrives while the screen is in front,
 * it routes after one second to KidsParentsActivity, LanguageSelection or Login and finishes. A
 * refused or failed request shows a blocking dialog, and a 401 offers a sign-out that clears
 * stored user data. A remote-settings path can instead drive the Play in-app update flow through a
 * shared AppUpdateManager and install listener, and checkNewAppVersionState needs
 * checkForAppUpdate to create both first.
 */
package com.pelralix.activities.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelralix.R;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.MiscDataResponse;
import com.pelralix.data.models.common.GuestTokenResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.core.model.AppStatus;
import com.moengage.inapp.MoEInAppHelper;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity {

    /**
     * Request code passed to both update flows; onActivityResult matches it to drop the install
     * listener when the flow does not return RESULT_OK.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    private static final String TAG = "TAG --> " + SplashScreen.class.getSimpleName();
    /**
     * Main-looper handler that delays the routing runnable; onPause and onDestroy clear it, so a
     * pending route never fires once the splash has left the front.
     */
    Handler handler;
    /**
     * Routing step, rebuilt on each onResume; it opens the next screen and then finishes this one.
     */
    Runnable runnable;
    /**
     * Analytics tracker used in onResume to send one screen view per resume.
     */
    Tracker mTracker;
    /**
     * Root layout bound by ButterKnife in onCreate; it anchors the update-downloaded snackbar.
     */
    @BindView(R.id.container)
    RelativeLayout container;
    /**
     * Created only in checkForAppUpdate, so it stays null unless the force-update path ran;
     * methods that use it rely on that order or check for null.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Install-state callback built in checkForAppUpdate and registered only before a flexible
     * update; it is unregistered when the download finishes, the flow fails or returns non-OK, or
     * the activity is destroyed.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = PelraLix.getDefaultTracker();
        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView, because the required lookup of container searches
        // the inflated layout and fails if the view is absent.
        ButterKnife.bind(this);

        // Firebase is initialised here, before the instance-id request below uses it.
        FirebaseApp.initializeApp(this);

        // Fetches the messaging instance token asynchronously and stores it as "fcm_id"; a failed
        // task returns early and leaves any earlier stored value unchanged.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // requireNonNull turns a null result into a NullPointerException inside the
                    // listener rather than storing a null token.
                    String token = Objects.requireNonNull(task.getResult()).getToken();
                    Prefs.getPrefInstance().setValue(this, "fcm_id", token);
                });

        // Bound to the main looper so the routing runnable runs on the UI thread, where
        // startActivity and finish are called.
        handler = new Handler(Looper.getMainLooper());

        Intent mainIntent = getIntent();
        String action = mainIntent.getAction();
        Uri data = mainIntent.getData();
        // Only a launch from a link carries data; a query parameter missing from the link makes
        // getQueryParameter return null, and that null is passed to setValue as is.
        if (data != null) {
            Prefs.getPrefInstance().setValue(SplashScreen.this, "deep_linking_id", data.getQueryParameter("assetId"));
            Prefs.getPrefInstance().setValue(SplashScreen.this, "deep_linking_type", data.getQueryParameter("pageType"));
        }

    }

    /**
     * Asks the guest API for the offline_download_expiration and app_force_update settings and
     * copies them to preferences. It then either starts the update checks or, when force update is
     * not "true", requests the guest token. Without internet, or on a failed or empty response,
     * nothing further happens on this path.
     */
    private void callMiscData() {
        if (AppUtil.isInternetAvailable(this)) {
            // The body is a JSON object whose "key" array lists the wanted setting names, sent as
            // the string {"key":["offline_download_expiration","app_force_update"]}.
            JSONObject jsonPara = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                array.put("offline_download_expiration");
                // for force update
                array.put("app_force_update");
                jsonPara.put("key", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String encodedString = jsonPara.toString();
            APIUtils.getGuestAPIService().misc_data(encodedString).enqueue(new Callback<MiscDataResponse>() {
                @Override
                public void onResponse(Call<MiscDataResponse> call, Response<MiscDataResponse> response) {
                    // Every check must pass, including a true success flag and a non-empty data
                    // list; otherwise the callback ends without storing anything or routing.
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && !response.body().getData().isEmpty()) {
                        // Each entry is matched by key, so an entry with a null key would throw
                        // here, and a repeated key leaves its last value stored.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            if (response.body().getData().get(i).getVariableKey().equals("offline_download_expiration")) {
                                Prefs.getPrefInstance().setValue(SplashScreen.this, "expiration_time", response.body().getData().get(i).getVariableValue());
                            }
                            if (response.body().getData().get(i).getVariableKey().equals("app_force_update")) {
                                Prefs.getPrefInstance().setValue(SplashScreen.this, "app_force_update", response.body().getData().get(i).getVariableValue());
                            }
                        }
                        // Reads the value just stored, or one kept from an earlier launch if the
                        // reply lacked that key; only the exact string "true" enters the update
                        // path.
                        if (Prefs.getPrefInstance().getValue(SplashScreen.this, "app_force_update", "").equals("true")) {
                            // checkForAppUpdate must run first because it creates appUpdateManager
                            // and the install listener that checkNewAppVersionState uses.
                            checkForAppUpdate();
                            checkNewAppVersionState();
                        } else {
                            Log.d("mytag", " check for update - task listener - update is not available - cont to handler ");
                            getGuestAuthToken();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MiscDataResponse> call, Throwable t) {
                    // A network failure is only printed; no update check or token request follows
                    // from this path.
                    t.printStackTrace();
                }
            });

        }
    }

    /**
     * Requests a guest token. On success it stores the token, starts the token timer and schedules
     * routing. Every failure path shows a dialog whose OK button finishes the activity, except a
     * 401, which offers a sign-out. It is called from onResume each time, and from the settings
     * and update paths when no update is pending.
     */
    public void getGuestAuthToken() {
        if (AppUtil.isInternetAvailable(this)) {
            APIUtils.getAPIService().get_guest_token().enqueue(new Callback<GuestTokenResponse>() {
                @Override
                public void onResponse(Call<GuestTokenResponse> call, Response<GuestTokenResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // A 2xx reply whose status flag is false counts as a refusal and gets the
                        // generic error dialog below.
                        if (response.body().getStatus()) {
                            Prefs.getPrefInstance().setValue(SplashScreen.this, "guest_token", response.body().getData());
                            PelraLix.setTimerForToken();
                            // runnable is assigned in onResume after this request is enqueued.
                            // Retrofit delivers the callback on the main thread after onResume
                            // returns, so it is set by then. Routing is posted only while this
                            // screen is in front (a reply after onPause is dropped, as onResume
                            // asks again), and once, when two requests answer.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, 1000);
                            }

                        } else {
                            // The dialog cannot be cancelled and its only button finishes the
                            // activity, so the user cannot stay on the splash without a token.
                            LayoutInflater inflater = LayoutInflater.from(SplashScreen.this);
                            final View dialogView = inflater.inflate(AppUtil.setLanguage(SplashScreen.this, R.layout.simple_dialog_text_button), null);
                            new AlertDialog.Builder(SplashScreen.this).setCancelable(false).setView(dialogView).show();
                            TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
                            dialog_text.setText(getResources().getString(R.string.something_went_wrong));
                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            Button btn_contact_ok = dialogView.findViewById(R.id.dialog_ok);
                            btn_contact_ok.setText(getResources().getString(R.string.ok));
                            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
                        }
                    } else {
                        // A 401 gets its own dialog whose button signs the user out; any other
                        // error code falls through to the generic dialog.
                        if (response.code() == 401) {
                            // Shown after 100 ms on a new Handler rather than the field handler,
                            // so the clearing in onPause and onDestroy does not cancel it.
                            new Handler().postDelayed(() -> {
                                LayoutInflater inflater = LayoutInflater.from(SplashScreen.this);
                                final View dialogView = inflater.inflate(AppUtil.setLanguage(SplashScreen.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(SplashScreen.this).setCancelable(false).setView(dialogView).show();
                                TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
                                dialog_text.setText(getResources().getString(R.string.unauthorized_error));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                Button btn_contact_ok = dialogView.findViewById(R.id.dialog_ok);
                                btn_contact_ok.setText(getResources().getString(R.string.sign_out));
                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                                    // Clears twelve stored user keys; guest_token and fcm_id are
                                    // left in place.
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "token");
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "user_name");
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "user_full_name");
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "email");
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "user_about");
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "user_gender");
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "phone_number");
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "profile_image");
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "user_dob");
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "login_access");
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "login_account");
                                    Prefs.getPrefInstance().remove(SplashScreen.this, "user_id");
                                    // NEW_TASK with CLEAR_TASK starts Login in a fresh task,
                                    // removing this and any earlier activities.
                                    startActivity(new Intent(SplashScreen.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                });
                            }, 100);
                        } else {

                            LayoutInflater inflater = LayoutInflater.from(SplashScreen.this);
                            final View dialogView = inflater.inflate(AppUtil.setLanguage(SplashScreen.this, R.layout.simple_dialog_text_button), null);
                            new AlertDialog.Builder(SplashScreen.this).setCancelable(false).setView(dialogView).show();
                            TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
                            dialog_text.setText(getResources().getString(R.string.something_went_wrong));
                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            Button btn_contact_ok = dialogView.findViewById(R.id.dialog_ok);
                            btn_contact_ok.setText(getResources().getString(R.string.ok));
                            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GuestTokenResponse> call, Throwable t) {
                    // A transport failure, with no reply at all, gets the same finishing dialog as
                    // a refused token.
                    t.printStackTrace();
                    LayoutInflater inflater = LayoutInflater.from(SplashScreen.this);
                    final View dialogView = inflater.inflate(AppUtil.setLanguage(SplashScreen.this, R.layout.simple_dialog_text_button), null);
                    new AlertDialog.Builder(SplashScreen.this).setCancelable(false).setView(dialogView).show();
                    TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
                    dialog_text.setText(getResources().getString(R.string.something_went_wrong));
                    dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                    Button btn_contact_ok = dialogView.findViewById(R.id.dialog_ok);
                    btn_contact_ok.setText(getResources().getString(R.string.ok));
                    dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
                }
            });

        } else {
            // Offline: no request is sent and no routing is scheduled; the dialog appears after
            // 100 ms.
            new Handler().postDelayed(() -> {
                LayoutInflater inflater = LayoutInflater.from(SplashScreen.this);
                final View dialogView = inflater.inflate(AppUtil.setLanguage(SplashScreen.this, R.layout.simple_dialog_text_button), null);
                // Unlike the other dialogs this one is cancelable, so back dismisses it and leaves
                // the splash open until the next onResume tries again.
                new AlertDialog.Builder(SplashScreen.this).setView(dialogView).show();
                TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
                dialog_text.setText(getResources().getString(R.string.no_internet_connection));
                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                Button btn_contact_ok = dialogView.findViewById(R.id.dialog_ok);
                btn_contact_ok.setText(getResources().getString(R.string.ok));
                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                    // OK finishes the activity only for a logged-in user; for anyone else this
                    // listener does nothing on the click.
                    if (Prefs.getPrefInstance().getValue(SplashScreen.this, "login_access", "").equals(getString(R.string.logged_in))) {
                        finish();
                    }
                });

            }, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without internet this call shows the offline dialog instead, and nothing gets scheduled.
        getGuestAuthToken();

        // A user who is not logged in gets "login_account" cleared and "login_access" set to the
        // skip text before Login opens, once the first run has shown the intro. Either way the
        // splash finishes, so back never returns here.
        runnable = () -> {
            Log.d("mytag", " in runnable ");
            // Routing keys on login_access being equal to the logged_in string resource; any other
            // value, including the empty default, falls through to the checks below.
            if (Prefs.getPrefInstance().getValue(SplashScreen.this, "login_access", "").equals(getString(R.string.logged_in))) {
                startActivity(new Intent(SplashScreen.this, KidsParentsActivity.class));
            } else if (!Prefs.getPrefInstance().getValue(SplashScreen.this, "appstatus", "").equals("1")) {
                // First run, until the intro has been seen: language choice, then IntroSlider.
                startActivity(new Intent(SplashScreen.this, LanguageSelection.class).putExtra("access", true));
            } else {
                Prefs.getPrefInstance().setValue(this, "login_account", "");
                Prefs.getPrefInstance().setValue(this, "login_access", getString(R.string.skip_text));
                startActivity(new Intent(SplashScreen.this, Login.class));
            }
            finish();
        };
        // Sends one screen-view hit per resume, so every return to the splash is counted again.
        mTracker.setScreenName("Screen Name ~ Splash");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Replaces the decor view's top system-window inset with 0 while keeping left, right and
        // bottom. For example, insets (0, 63, 0, 126) become (0, 0, 0, 126), so content is not
        // padded below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> ViewCompat.onApplyWindowInsets(getWindow().getDecorView(), insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom())));

        //Moe app install / update track
        MoEHelper.getInstance(getApplicationContext()).setAppStatus(AppStatus.INSTALL);
        // Both statuses are reported on every resume, INSTALL first and then UPDATE.
        MoEHelper.getInstance(getApplicationContext()).setAppStatus(AppStatus.UPDATE);

        // Two analytics events are tracked on every resume, each with one true attribute named
        // after the event.
        Properties appLaunch = new Properties();
        appLaunch.addAttribute("app_launch",true);
        MoEHelper.getInstance(getApplicationContext()).trackEvent("app_launch",appLaunch);


        Properties splashScreen = new Properties();
        splashScreen.addAttribute("splash_screen_opened",true);
        MoEHelper.getInstance(getApplicationContext()).trackEvent("splash_screen_opened",splashScreen);

        //Moengage in-app message
        MoEInAppHelper.getInstance().showInApp(this);


    }


    /**
     * Fetches update info from Play. On failure, or when no update exists, it falls back to
     * getGuestAuthToken. When an update exists it starts a flexible flow if that type is allowed
     * and otherwise an immediate one. Other availability states take no action here and are left
     * to checkNewAppVersionState.
     */
    private void checkForAppUpdate() {

        Log.d("mytag", " Check for update ");
        // Creates the manager shared with checkNewAppVersionState, both start methods, the
        // snackbar action and unregisterInstallStateUpdListener; it must exist before any of them
        // runs.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Only the DOWNLOADED state acts: it shows the restart snackbar and unregisters this
        // listener, so later states are not observed.
        installStateUpdatedListener = state -> {

            Log.d("mytag", " check for update - install state is -> " + state.installStatus());
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                Log.d("mytag", " check for update - install state is -> downloaded");
                popupSnackbarForCompleteUpdateAndUnregister();
            }

        };

        appUpdateInfoTask
                .addOnFailureListener(e -> {

                    Log.d("mytag", "check for update -  fail listener - cont to handler - message is - " + e.getMessage());
                    e.printStackTrace();
                    getGuestAuthToken();
                }).addOnSuccessListener(appUpdateInfo -> {
            Log.d("mytag", " check for update - task listener ");

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                Log.d("mytag", " check for update - task listener - update is available ");
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    Log.d("mytag", " check for update - task listener - update is flexible ");
                    // The listener is registered before the flow starts so that this flexible
                    // download's DOWNLOADED state is not missed; startAppUpdateFlexible removes it
                    // again if launching fails.
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    Log.d("mytag", " check for update - task listener - update is immediate ");
                    startAppUpdateImmediate(appUpdateInfo);
                } else {
                    // When neither type is reported as allowed, an immediate flow is still
                    // requested.
                    Log.d("mytag", " check for update - task listener - update type is not allowed - start immediate ");
                    startAppUpdateImmediate(appUpdateInfo);
                }

            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                Log.d("mytag", " check for update - task listener - update is not available - cont to handler ");
                getGuestAuthToken();
            }


        });

    }

    /**
     * Starts the blocking update flow; its outcome arrives in onActivityResult under
     * REQ_CODE_VERSION_UPDATE. A failure to launch is only logged, and no install listener is
     * involved.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        Log.d("mytag", " start immediate update ");

        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    REQ_CODE_VERSION_UPDATE);

            Log.d("mytag", " immediate update started ... waiting for result ");

        } catch (IntentSender.SendIntentException e) {
            Log.d("mytag", " immediate update error ... check stack trace ");
            e.printStackTrace();
        }

    }

    /**
     * Starts the background-download flow with the same request code; the listener the caller
     * registered reports its install states.
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        Log.d("mytag", " start flexible update ");

        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    REQ_CODE_VERSION_UPDATE);

            Log.d("mytag", " flexible update started ... waiting for result ");

        } catch (IntentSender.SendIntentException e) {
            Log.d("mytag", " flexible update error ... check ");
            e.printStackTrace();
            // The caller registered the listener just before this call, so a failed launch removes
            // it again.
            unregisterInstallStateUpdListener();
        }

    }


    @Override
    protected void onPause() {
        // Drops any pending route so no screen opens after the splash has left the front; onResume
        // schedules a new one through the next token reply.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    /**
     * Shows an indefinite snackbar on container whose Restart action calls completeUpdate to
     * install the downloaded update. The listener is removed at once, since spotting DOWNLOADED
     * was its only job.
     */
    private void popupSnackbarForCompleteUpdateAndUnregister() {
        Log.d("mytag", "complete update popup ");
        //noinspection ConstantConditions
        Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.restart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("mytag", "update completed ");
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.colorRed));
        snackbar.show();
        unregisterInstallStateUpdListener();
    }

    /**
     * Queries update state again with the manager from checkForAppUpdate. A finished download gets
     * the restart snackbar, an update already started by the app is reopened as an immediate flow,
     * and an available update gets the same flexible-or-immediate choice as in checkForAppUpdate.
     * Nothing here calls getGuestAuthToken.
     */
    private void checkNewAppVersionState() {
        Log.d("mytag", " check new version ");

        appUpdateManager
                .getAppUpdateInfo()
                .addOnFailureListener(e -> {
                    Log.d("mytag", "check new version -  fail listener - " + e.getMessage());
                    e.printStackTrace();
                }).addOnSuccessListener(appUpdateInfo -> {
            Log.d("mytag", " check new version - in listener " +
                    "\n available version code -> " + appUpdateInfo.availableVersionCode() +
                    "\n client version staleness days -> " + appUpdateInfo.clientVersionStalenessDays() +
                    "\n update availability -> " + appUpdateInfo.updateAvailability() +
                    "\n update priority -> " + appUpdateInfo.updatePriority() +
                    "\n status is -> " + appUpdateInfo.installStatus());

            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {

                Log.d("mytag", " check new version - in listener - status downloaded ");
                //inform user update to install
                popupSnackbarForCompleteUpdateAndUnregister();
            }
            // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS means an immediate flow started by this app
            // has not finished, so the flow is opened again.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                Log.d("mytag", " check new version - in listener - status is -> dev triggered -> update in progress -> start immediate update");
                startAppUpdateImmediate(appUpdateInfo);
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {


                Log.d("mytag", " check new version - in listener - status is -> update available");

                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    Log.d("mytag", " check new version - in listener - update is flexible ");
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    Log.d("mytag", " check new version - in listener - update is immediate ");
                    startAppUpdateImmediate(appUpdateInfo);
                } else {
                    Log.d("mytag", " check new version - in listener - update type is not allowed -> start immediate ");
                    startAppUpdateImmediate(appUpdateInfo);
                }

            }
        });

    }


    /**
     * The null checks cover runs where checkForAppUpdate never executed, such as onDestroy after a
     * plain token-and-route launch.
     */
    private void unregisterInstallStateUpdListener() {
        Log.d("mytag", " unregister install state update listener ");
        if (appUpdateManager != null && installStateUpdatedListener != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
            Log.d("mytag", " state update listener unregistered ");
        }
    }

    // result of the in-app update flow
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("mytag", " on activity result " +
                " request code is -> " + requestCode +
                " result code is -> " + resultCode);

        // Any non-OK result for the update request, such as a cancelled flow, drops the install
        // listener; RESULT_OK leaves it registered to catch DOWNLOADED.
        if (requestCode == REQ_CODE_VERSION_UPDATE && resultCode != RESULT_OK) {
            Log.d("mytag", "Update flow failed! Result code: " + resultCode);
            unregisterInstallStateUpdListener();

        }
    }

    @Override
    protected void onDestroy() {
        // Removes the install listener, if one was created, so no install event reaches the
        // destroyed activity.
        unregisterInstallStateUpdListener();
        if (handler != null) {
            handler.removeCallbacks(runnable);//kill all callbacks before activity destroyed so it doesnt leak
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

    }

    // hide the keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only UP and MOVE events on a focused EditText are checked; editors whose class lives
        // under android.webkit are skipped, and every event still goes on to super.
        View v = getCurrentFocus();

        if (v != null
                && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText
                && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the view's parent coordinates. For example, a
            // field at screen x 100 with getLeft 40 and a touch at raw x 90 gives x = 90 + 40 -
            // 100 = 30, which is left of 40, so the keyboard hides.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the decor view's window token, so the keyboard is hidden for this window
                // whichever view holds it.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
