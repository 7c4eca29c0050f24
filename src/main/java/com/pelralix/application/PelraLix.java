/*
 * Sets up process-wide state when the app starts and keeps the API token refreshed. onCreate fills
 * the static context, main-thread handler, crash handler, display size, connectivity receiver and
 * MoEngage push setup, and tracks the resumed activity. setTimerForToken reads the expiry of the
 * stored user or guest JWT, chosen by the "login_access" preference, and starts a countdown. When
 * it ends, getToken or getGuestToken fetches a new token, stores it and calls setTimerForToken
 * again, forming a chain. Failures show a one-button dialog instead of rescheduling. The statics
 * assume onCreate ran before any of them is used.
 */
package com.pelralix.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.auth0.jwt.exceptions.JWTVerificationException;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.data.models.common.GuestTokenResponse;
import com.pelralix.data.models.common.UserTokenResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.notification.CustomPushMessageListener;
import com.pelralix.notification.FcmEventListener;
import com.pelralix.util.AppUtil;
import com.pelralix.util.CrashHandler;
import com.pelralix.util.NetworkStatusChangeReceiver;
import com.pelralix.util.Prefs;
import com.moengage.core.MoEngage;
import com.moengage.core.config.NotificationConfig;
import com.moengage.firebase.MoEFireBaseHelper;
import com.moengage.pushbase.MoEPushHelper;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds process-wide statics that other code reads directly; most are set in onCreate, so reading
 * them earlier yields null or the defaults given here.
 */
public class PelraLix extends Application {
    /**
     * Bound to the main looper in onCreate; volatile so a thread other than the one that assigned
     * it sees the handler.
     */
    public static volatile Handler applicationHandler;
    private static GoogleAnalytics sAnalytics;
    /**
     * The application context rather than an activity, so holding it statically keeps no screen
     * alive; everything here that reads resources or preferences needs onCreate to have set it
     * first.
     */
    public static Context applicationContext;
    public static NetworkStatusChangeReceiver networkStatusChangeReceiver;
    /**
     * Created on the first call to getDefaultTracker and reused by every later call.
     */
    private static Tracker sTracker;
    /**
     * Filled in pixels by checkDisplaySize; stays 0x0 if the window service or display is missing.
     */
    public static Point displaySize = new Point();
    public static float density = 1;
    public static DisplayMetrics display = new DisplayMetrics();
    /**
     * The activity in front, kept by the callbacks registered in onCreate. The token dialogs show
     * on it, since a dialog needs a screen's window; while it is null they are skipped.
     */
    private static Activity resumedActivity;

    /**
     * Schedules the next token refresh from the stored JWT's expiry. Each successful fetch calls
     * this again, so one call starts a chain that renews the token until a fetch fails. Every call
     * starts its own CountDownTimer and nothing here cancels an earlier one. CountDownTimer posts
     * through a Handler on the calling thread, so this must run on a looper thread such as the
     * main one, where the Retrofit callbacks below run.
     */
    public static void setTimerForToken() {
        JSONObject payload = new JSONObject();
        try {
            Long timeStamp;
            // Chooses which token to read: the user token when the stored login state equals the
            // logged_in string, otherwise the guest token; an empty or missing login value falls
            // to the guest branch.
            if (Prefs.getPrefInstance().getValue(applicationContext, "login_access", "").equals(applicationContext.getResources().getString(R.string.logged_in))) {
                // Splitting on a literal dot gives the header, payload and signature segments of
                // the JWT.
                String[] split_string = Prefs.getPrefInstance().getValue(applicationContext, "token", "").split("\\.");
                // The middle segment of a JWT is its payload, encoded with the URL-safe alphabet.
                String base64EncodedBody = split_string[1];
                payload = new JSONObject(new String(Base64.decode(base64EncodedBody, Base64.URL_SAFE), StandardCharsets.UTF_8));

                // exp is in seconds; taking 20 off makes the refresh fire 20 seconds before
                // expiry, and the product gives epoch milliseconds, e.g. exp 1000 becomes 980 and
                // then 980000.
                timeStamp = payload.getLong("exp") - 20;
                timeStamp *= 1000l;
            } else {
                // Same decoding as the user branch, applied to the guest token.
                String[] split_string = Prefs.getPrefInstance().getValue(applicationContext, "guest_token", "").split("\\.");
                String base64EncodedBody = split_string[1];
                payload = new JSONObject(new String(Base64.decode(base64EncodedBody, Base64.URL_SAFE), StandardCharsets.UTF_8));

                timeStamp = payload.getLong("exp") - 20;
                timeStamp *= 1000l;
            }


            // The Calendar round trip returns the same milliseconds, so tillTime is the target
            // minus the current time; e.g. a target of 980000 and a now of 900000 give an 80000 ms
            // wait.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStamp);

            long tillTime = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

            // onTick does nothing, so the one-second interval has no effect; only onFinish
            // matters. If the token is already within 20 seconds of expiry, tillTime is zero or
            // less and the timer finishes straight away.
            new CountDownTimer(tillTime, 1000) {
                public void onTick(long l) {
                }

                public void onFinish() {
                    // Login state is read again when the timer ends, not when it started, so a
                    // login or logout during the wait fetches the kind of token that is current
                    // then.
                    if (Prefs.getPrefInstance().getValue(applicationContext, "login_access", "").equals(applicationContext.getResources().getString(R.string.logged_in))) {
                        getToken();
                    } else {
                        getGuestToken();
                    }
                }
            }.start();

        } catch (JWTVerificationException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a new user token, stores it and schedules the next refresh. Without network, or on
     * any error, it only shows a dialog on the screen in front (if any) and schedules nothing, so
     * the refresh chain stops until setTimerForToken is called again.
     */
    private static void getToken() {
        // Checked before enqueueing so an offline device gets the no-internet dialog rather than a
        // request that would fail.
        if (AppUtil.isInternetAvailable(applicationContext)) {
            APIUtils.getAPIService().get_user_token().enqueue(new Callback<UserTokenResponse>() {
                @Override
                public void onResponse(Call<UserTokenResponse> call, Response<UserTokenResponse> response) {
                    // A failed HTTP status, an empty body or a null status shows the error dialog;
                    // a false status skips both the store and the reschedule without any dialog.
                    if (response.isSuccessful() && response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus()) {
                            // Stored before setTimerForToken runs, because that method reads the
                            // expiry back from the "token" preference.
                            Prefs.getPrefInstance().setValue(applicationContext, "token", response.body().getData().getToken());
                            setTimerForToken();
                        }
                    } else {
                        // Retrofit delivers these callbacks on the main thread, the same thread
                        // the lifecycle callbacks write resumedActivity on; with no screen in
                        // front the error passes silently.
                        if (resumedActivity == null) {
                            return;
                        }
                        // The layout id goes through AppUtil.setLanguage with the activity before
                        // it is inflated.
                        View dialogView = LayoutInflater.from(resumedActivity).inflate(AppUtil.setLanguage(resumedActivity, R.layout.simple_dialog_text_button), null);
                        // Not cancelable, so back presses and outside taps do not close it; only
                        // the relabelled cancel button does.
                        final AlertDialog dialog = new AlertDialog.Builder(resumedActivity).setCancelable(false).setView(dialogView).show();
                        if (dialog.getWindow() != null) {
                            // Clearing the window background leaves only the rounded white
                            // container, set below, visible.
                            dialog.getWindow().getDecorView().getBackground().setAlpha(0);
                        }
                        dialogView.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setTextColor(applicationContext.getResources().getColor(R.color.black));
                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(applicationContext.getResources().getString(R.string.something_went_wrong));
                        dialogView.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_border_corner_bg);
                        ((Button) dialogView.findViewById(R.id.dialog_ok)).setTextColor(applicationContext.getResources().getColor(R.color.colorAccent));
                        // The ok button is hidden, leaving the cancel button, relabelled ok, as
                        // the single action that dismisses the dialog.
                        dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                        ((Button) dialogView.findViewById(R.id.dialog_cancel)).setTextColor(applicationContext.getResources().getColor(R.color.black));
                        ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(applicationContext.getResources().getString(R.string.ok));
                        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                            dialog.dismiss();
                        });

                    }
                }

                @Override
                public void onFailure(Call<UserTokenResponse> call, Throwable t) {
                    // Covers network errors and errors while building the request or processing
                    // the response; shown with the same dialog and text as a server error.
                    t.printStackTrace();
                    if (resumedActivity == null) {
                        return;
                    }
                    View dialogView = LayoutInflater.from(resumedActivity).inflate(AppUtil.setLanguage(resumedActivity, R.layout.simple_dialog_text_button), null);
                    final AlertDialog dialog = new AlertDialog.Builder(resumedActivity).setCancelable(false).setView(dialogView).show();
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().getBackground().setAlpha(0);
                    }
                    dialogView.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setTextColor(applicationContext.getResources().getColor(R.color.black));
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(applicationContext.getResources().getString(R.string.something_went_wrong));
                    dialogView.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_border_corner_bg);
                    ((Button) dialogView.findViewById(R.id.dialog_ok)).setTextColor(applicationContext.getResources().getColor(R.color.colorAccent));
                    dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setTextColor(applicationContext.getResources().getColor(R.color.black));
                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(applicationContext.getResources().getString(R.string.ok));
                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                }
            });
        } else {
            // Offline: same dialog as above but with the no-internet text, and no retry is
            // scheduled.
            if (resumedActivity == null) {
                return;
            }
            View dialogView = LayoutInflater.from(resumedActivity).inflate(AppUtil.setLanguage(resumedActivity, R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(resumedActivity).setCancelable(false).setView(dialogView).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(0);
            }
            dialogView.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setTextColor(applicationContext.getResources().getColor(R.color.black));
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(applicationContext.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_border_corner_bg);
            ((Button) dialogView.findViewById(R.id.dialog_ok)).setTextColor(applicationContext.getResources().getColor(R.color.colorAccent));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            dialogView.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setTextColor(applicationContext.getResources().getColor(R.color.black));
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(applicationContext.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
    }

    /**
     * Guest counterpart of getToken with the same checks and dialogs; the response's data is the
     * token string itself and goes under "guest_token", which setTimerForToken reads while the
     * user is not logged in.
     */
    private static void getGuestToken() {
        if (AppUtil.isInternetAvailable(applicationContext)) {
            APIUtils.getAPIService().get_guest_token().enqueue(new Callback<GuestTokenResponse>() {
                @Override
                public void onResponse(Call<GuestTokenResponse> call, Response<GuestTokenResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus()) {
                            Prefs.getPrefInstance().setValue(applicationContext, "guest_token", response.body().getData());
                            setTimerForToken();
                        }
                    } else {
                        if (resumedActivity == null) {
                            return;
                        }
                        View dialogView = LayoutInflater.from(resumedActivity).inflate(AppUtil.setLanguage(resumedActivity, R.layout.simple_dialog_text_button), null);
                        final AlertDialog dialog = new AlertDialog.Builder(resumedActivity).setCancelable(false).setView(dialogView).show();
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().getDecorView().getBackground().setAlpha(0);
                        }
                        dialogView.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setTextColor(applicationContext.getResources().getColor(R.color.black));
                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(applicationContext.getResources().getString(R.string.something_went_wrong));
                        dialogView.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_border_corner_bg);
                        ((Button) dialogView.findViewById(R.id.dialog_ok)).setTextColor(applicationContext.getResources().getColor(R.color.colorAccent));
                        dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                        ((Button) dialogView.findViewById(R.id.dialog_cancel)).setTextColor(applicationContext.getResources().getColor(R.color.black));
                        ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(applicationContext.getResources().getString(R.string.ok));
                        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                            dialog.dismiss();
                        });

                    }
                }

                @Override
                public void onFailure(Call<GuestTokenResponse> call, Throwable t) {
                    t.printStackTrace();
                    if (resumedActivity == null) {
                        return;
                    }
                    View dialogView = LayoutInflater.from(resumedActivity).inflate(AppUtil.setLanguage(resumedActivity, R.layout.simple_dialog_text_button), null);
                    final AlertDialog dialog = new AlertDialog.Builder(resumedActivity).setCancelable(false).setView(dialogView).show();
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().getBackground().setAlpha(0);
                    }
                    dialogView.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setTextColor(applicationContext.getResources().getColor(R.color.black));
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(applicationContext.getResources().getString(R.string.something_went_wrong));
                    dialogView.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_border_corner_bg);
                    ((Button) dialogView.findViewById(R.id.dialog_ok)).setTextColor(applicationContext.getResources().getColor(R.color.colorAccent));
                    dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setTextColor(applicationContext.getResources().getColor(R.color.black));
                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(applicationContext.getResources().getString(R.string.ok));
                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                }
            });
        } else {
            if (resumedActivity == null) {
                return;
            }
            View dialogView = LayoutInflater.from(resumedActivity).inflate(AppUtil.setLanguage(resumedActivity, R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(resumedActivity).setCancelable(false).setView(dialogView).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(0);
            }
            dialogView.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setTextColor(applicationContext.getResources().getColor(R.color.black));
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(applicationContext.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_border_corner_bg);
            ((Button) dialogView.findViewById(R.id.dialog_ok)).setTextColor(applicationContext.getResources().getColor(R.color.colorAccent));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            dialogView.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setTextColor(applicationContext.getResources().getColor(R.color.black));
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(applicationContext.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sAnalytics = GoogleAnalytics.getInstance(this);
        // Must be assigned before the lines below: Prefs, checkDisplaySize and the token code all
        // read applicationContext.
        applicationContext = getApplicationContext();

        // Records the launch time as epoch milliseconds in string form under "time", overwriting
        // the value from the previous start.
        Prefs.getPrefInstance().setValue(applicationContext, "time", String.valueOf(System.currentTimeMillis()));

        // Installed for every thread in the process, replacing the previous default handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));

        // Posts to the main looper whatever thread later uses it.
        applicationHandler = new Handler(applicationContext.getMainLooper());
        // Only resume and pause do anything: resumedActivity holds an activity between its resume
        // and pause and is null otherwise, e.g. in the gap after one activity pauses and before
        // the next resumes.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                resumedActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
                resumedActivity = null;
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Runs after applicationContext is set, since it reads the window service through it.
        checkDisplaySize();

        //Receiver
        networkStatusChangeReceiver = new NetworkStatusChangeReceiver();
        // Listens for connectivity change broadcasts; the receiver is kept in the static field so
        // other code can reach it.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkStatusChangeReceiver, intentFilter);

        // MoEngage is built with the app id and notification settings, including the launcher icon
        // and black colour, then initialised before the helpers below get the app's listeners.
        MoEngage moEngage = new MoEngage.Builder(this, "YOUR_MOENGAGE_APP_ID")
                .configureNotificationMetaData(new NotificationConfig(R.mipmap.ic_launcher, 0, R.color.black, "sound", true, true, true))
                .build();

        MoEngage.initialise(moEngage);

        // Registers the app's own listeners with the MoEngage Firebase and push helpers.
        MoEFireBaseHelper.getInstance().addEventListener(new FcmEventListener());
        MoEPushHelper.getInstance().setMessageListener(new CustomPushMessageListener());
    }

    /**
     * Synchronized so concurrent first calls create one tracker; it throws a NullPointerException
     * if called before onCreate has set sAnalytics.
     */
    synchronized public static Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    /**
     * getDefaultDisplay and Display.getSize are deprecated on newer API levels, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    public static void checkDisplaySize() {
        try {
            // Reads applicationContext, so a call before onCreate assigns it throws inside the try
            // and leaves displaySize untouched.
            WindowManager manager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    // getSize writes the width and height in pixels into the shared displaySize
                    // point in place.
                    display.getSize(displaySize);
                }
            }
        } catch (Exception e) {
            // display size stays at its previous value
        }
    }
}
