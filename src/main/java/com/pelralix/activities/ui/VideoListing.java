/*
 * Hosts one video-listing fragment and, on every resume, asks the server whether the signed-in
 * user's plan is still active. onCreate lays the window out edge to edge under a transparent
 * status bar, tints the loader, and on first creation passes the launching intent's path, type,
 * title, infant, nav_list and footer_list extras to the fragment as its arguments.
 * checkPlanValidity stores is_active_plan and usage_type in Prefs. When the plan has expired or
 * the server answers 401, it shows a blocking dialog whose buttons either open plan selection or
 * clear the stored session and restart at Login. show_dismiss_ProgressLoader and setStatusBar are
 * public hooks for the loader and status bar, and a touch outside a focused EditText hides the
 * keyboard.
 */
package com.pelralix.activities.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.planvalidity.PlanValidityResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.fragments.VideoListingFragment;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Prefs;
import com.pelralix.util.ProgressInterface;
import com.razorpay.Checkout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListing extends AppCompatActivity implements ProgressInterface {
    /**
     * Taken from the application in onCreate and used in onResume to record a screen view, so it
     * is always set before use.
     */
    Tracker mTracker;

    private static String TAG = "TAG --> " + VideoListing.class.getSimpleName();

    /**
     * Needs an Activity context, because the dialogs need a window. The button handlers cast the
     * context to VideoListing, so callers must pass a VideoListing instance. The request is
     * asynchronous, and Retrofit runs the callback later on the main thread.
     */
    public static void checkPlanValidity(Context context) {
        // The check is skipped for users whose login_access equals the skip text, and when
        // offline. A missing login_access reads as "", which counts as a real login.
        if (!Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.skip_text)) && AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The request body is {"userId": stored user_id}. It is an empty string when no id
                // is stored. The JSONException is only logged.
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();

            // Each call issues a new request. There is no de-duplication, so repeated resumes can
            // stack several dialogs.
            APIUtils.getAPIService().check_plan_validity(jsonString).enqueue(new Callback<PlanValidityResponse>() {
                @Override
                public void onResponse(Call<PlanValidityResponse> call, Response<PlanValidityResponse> response) {
                    // A non-2xx status or an empty body goes to the else branch. A 2xx response
                    // with a body goes here.
                    if (response.isSuccessful() && response.body() != null) {
                        // Only the first data element is read. When success is false or the list
                        // is null or empty, nothing is stored and no dialog appears.
                        if (response.body().getSuccess() && response.body().getData() != null && !response.body().getData().isEmpty()) {
                            // Both values are stored as strings, so a Boolean plan flag becomes
                            // "true" or "false".
                            Prefs.getPrefInstance().setValue(context, "is_active_plan", response.body().getData().get(0).getIsActivePlan().toString());
                            Prefs.getPrefInstance().setValue(context, "usage_type", response.body().getData().get(0).getUsageType().toString());
                            // The expired-plan dialog cannot be cancelled, so Back and outside
                            // taps leave it open. The user must pick one of its two buttons.
                            if (!response.body().getData().get(0).getIsActivePlan()) {
                                // Loads the payment checkout ahead of time, so it opens faster if
                                // the user goes on to buy a plan.
                                Checkout.preload(context);
                                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.plan_dialog), null);
                                // The texts are set after show() on the same inflated view, and
                                // they still appear because the dialog displays that view
                                // instance.
                                new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                // The comparison ignores case, so "Free" or "FREE" gets the
                                // free-trial wording. Any other usage type gets the subscription
                                // wording.
                                if (response.body().getData().get(0).getUsageType().toLowerCase().equals("free".toLowerCase())) {
                                    ((TextView) (dialogView.findViewById(R.id.dialog_text))).setText(context.getResources().getString(R.string.free_trial_expired));
                                    ((TextView) (dialogView.findViewById(R.id.dialog_text_desc))).setText(context.getResources().getString(R.string.upgrade_now));
                                } else {
                                    ((TextView) (dialogView.findViewById(R.id.dialog_text))).setText(context.getResources().getString(R.string.subscription_plan_expired));
                                    ((TextView) (dialogView.findViewById(R.id.dialog_text_desc))).setText(context.getResources().getString(R.string.subscribe_now));
                                }

                                // Only the title is centred. The description keeps the layout's
                                // alignment.
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                ((Button) (dialogView.findViewById(R.id.dialog_ok))).setText(context.getResources().getString(R.string.go_to_plans));
                                ((Button) (dialogView.findViewById(R.id.dialog_cancel))).setText(context.getResources().getString(R.string.sign_out));
                                // The button labelled sign out opens a second, cancelable
                                // confirmation dialog on top of the expired-plan dialog.
                                dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                                    View signOutDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    new AlertDialog.Builder(context).setView(signOutDialogView).show();
                                    ((TextView) (signOutDialogView.findViewById(R.id.dialog_text))).setText(context.getResources().getString(R.string.sign_out_text));
                                    ((Button) (signOutDialogView.findViewById(R.id.dialog_cancel))).setText(context.getResources().getString(R.string.cancel));
                                    ((Button) (signOutDialogView.findViewById(R.id.dialog_ok))).setText(context.getResources().getString(R.string.yes));
                                    // Confirming removes the twelve session keys below. Keys such
                                    // as is_active_plan and usage_type stay in Prefs.
                                    signOutDialogView.findViewById(R.id.dialog_ok).setOnClickListener(view12 -> {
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

                                        // setFlags replaces the value set by addFlags, so the
                                        // intent carries only NEW_TASK and CLEAR_TASK. Together
                                        // these discard the current task, so Back cannot return to
                                        // the listing.
                                        context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                    });
                                });
                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                    // Opens PlanSelection with access "plans" in a fresh task. It
                                    // then finishes this activity.
                                    context.startActivity(new Intent(context, PlanSelection.class).putExtra("access", "plans").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                    ((VideoListing) context).finish();
                                });
                            }
                        }
                    } else {
                        // 401 gets its own dialog. Every other failure status only reaches the
                        // flag set below.
                        if (response.code() == 401) {
                            // The dialog is posted 1000 ms later on a Handler tied to the thread
                            // running this callback, which is the main thread.
                            new Handler().postDelayed(() -> {
                                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                // This dialog cannot be cancelled, and hiding its cancel button
                                // leaves sign out as the only way forward.
                                new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                ((TextView) (dialogView.findViewById(R.id.dialog_text))).setText(context.getResources().getString(R.string.unauthorized_error));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) (dialogView.findViewById(R.id.dialog_ok))).setText(context.getResources().getString(R.string.sign_out));
                                // Clears the same twelve session keys as the expired-plan sign
                                // out, then starts Login in a fresh task.
                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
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

                                    ((VideoListing) context).finish();
                                });
                            }, 1000);
                        }
                        // Any non-2xx or bodyless response, 401 included, sets is_api_not_called
                        // to "true". A later successful response does not reset it here.
                        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "true");
                    }
                }

                // Network failures are ignored: no preference changes and no dialog.
                @Override
                public void onFailure(Call<PlanValidityResponse> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Filled by ButterKnife.bind in onCreate, which must run after setContentView so the view
     * exists.
     */
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTracker = PelraLix.getDefaultTracker();
        // The layout must be set before ButterKnife.bind. Otherwise the required loader lookup
        // throws.
        setContentView(AppUtil.setLanguage(this, R.layout.activity_video_listing));
        ButterKnife.bind(this);

        // On API 19–20 only, a translucent status bar is the way to draw behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        // The content is laid out under the status bar, so the fragment's views start at the top
        // edge of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // From Lollipop on, the translucent flag is cleared instead, so the transparent colour set
        // next is what shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            // finally change the color
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The loader starts hidden until something calls
        // show_dismiss_ProgressLoader(View.VISIBLE).
        show_dismiss_ProgressLoader(View.GONE);
        loader.setIndeterminate(true);
        // Tint lists are Lollipop APIs, so older versions rely on the drawable colour filter
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
            loader.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            loader.setIndeterminateTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        // getExtras() must be non-null, so the launching intent has to carry extras. nav_list and
        // footer_list are read as raw ArrayLists and may be null.
        ArrayList navList = (ArrayList) getIntent().getExtras().getSerializable("nav_list");
        ArrayList footerList = (ArrayList) getIntent().getExtras().getSerializable("footer_list");
        String infant = getIntent().getStringExtra("infant");

        // After a recreation, the fragment manager restores the existing fragment. Adding it only
        // when there is no saved state avoids a duplicate.
        if (savedInstanceState == null) {
            Fragment videoListingFragment = VideoListingFragment.newInstance(false, navList, infant);

            Bundle bundle = new Bundle();
            bundle.putString("path", getIntent().getStringExtra("path"));
            bundle.putString("type", getIntent().getStringExtra("type"));
            bundle.putString("title", getIntent().getStringExtra("title"));
            bundle.putString("infant", infant);
            bundle.putSerializable("nav_list", navList);
            bundle.putSerializable("footer_list", footerList);
            // An empty access string is passed, in contrast to the "plans" value given to
            // PlanSelection.
            bundle.putString("access", "");

            videoListingFragment.setArguments(bundle);
            // commitNow commits synchronously, so the fragment is attached before onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, videoListingFragment).commitNow();
        }
    }

    @Override
    public void show_dismiss_ProgressLoader(int visibility) {
        loader.setVisibility(visibility);
    }

    /**
     * When value is true, the status bar takes colorPrimaryDark with alpha set to opacity. For
     * example, 0 is fully clear, 128 is about half see-through, and 255 matches the false branch.
     * When value is false, it uses opaque colorPrimaryDark. Before Lollipop only the layout flags
     * change.
     */
    public void setStatusBar(boolean value, int opacity) {
        if (value) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
                // finally change the color
                int r = Color.red(getResources().getColor(R.color.colorPrimaryDark));
                int g = Color.green(getResources().getColor(R.color.colorPrimaryDark));
                int b = Color.blue(getResources().getColor(R.color.colorPrimaryDark));
                getWindow().setStatusBarColor(Color.argb(opacity, r, g, b));
                // The window must draw the system bar backgrounds for setStatusBarColor to take
                // effect.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
                // finally change the color
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The plan is checked again on every resume, including returns from other screens, so a
        // plan that expires while the app is in use is caught on the next return.
        checkPlanValidity(VideoListing.this);
        mTracker.setScreenName("Screen Name ~ Video Listing");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // Only ACTION_UP or ACTION_MOVE touches are handled, and only while an EditText has focus.
        // Views whose class is in android.webkit are excluded.
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // These lines convert the raw screen point into the view's parent coordinates so it
            // can be compared with getLeft, getRight and so on. For example, with getLeft 40,
            // screen x 60 and rawX 50, x = 50 + 40 − 60 = 30. That is below 40, so the touch is
            // outside and the keyboard hides.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((getWindow().getDecorView().getApplicationWindowToken()), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(event);
    }
}
