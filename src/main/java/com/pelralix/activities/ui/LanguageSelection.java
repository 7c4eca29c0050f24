/*
 * Shows a full-screen list of languages fetched from the server, saves the one the user taps, and
 * then either opens the intro slider or returns a result to the screen that started it. onCreate
 * sets the window flags and calls init, which binds the views and then calls getLanguages. Its
 * callback replaces allLanguages with the server list and gives that same list to the adapter, so
 * the adapter position of a tapped row indexes into it. Each failure hides the loader and shows a
 * one-button dialog. The access extra, read once in onCreate, decides in the click listener which
 * exit is taken.
 */
package com.pelralix.activities.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.adapter.LanguagesAdapter;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.LanguagesInnerData;
import com.pelralix.data.models.LanguagesResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.inapp.MoEInAppHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageSelection extends AppCompatActivity {

    /**
     * ButterKnife fills these three fields in init; until then they are null, so nothing may touch
     * them before init runs.
     */
    @BindView(R.id.language_selection_bg)
    ImageView languageSelectionBg;
    @BindView(R.id.languages)
    RecyclerView languages;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;

    private static final String TAG = "TAG --> " + LanguageSelection.class.getSimpleName();

    /**
     * Created only after a successful, non-empty response; before that it stays null.
     */
    LanguagesAdapter languagesAdapter;
    /**
     * Starts empty and is replaced by the server's list. The click listener reads items by adapter
     * position, so this must stay the same list the adapter was built with.
     */
    List<LanguagesInnerData> allLanguages = new ArrayList<LanguagesInnerData>();

    /**
     * Copied once from the intent extra of the same name, and false when that extra is absent.
     * True sends the user on to the intro slider after a pick; false returns a result to the
     * caller instead.
     */
    boolean access;
    String path;

    /**
     * Set in onCreate, before onResume first uses it to report screen views.
     */
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);

        mTracker = PelraLix.getDefaultTracker();

        access = getIntent().getBooleanExtra("access",false);

        // Together these steps make the layout draw behind a transparent status bar. KitKat up to,
        // but not including, Lollipop uses the translucent-status flag. Lollipop and later clear
        // that flag and paint the bar transparent instead. From KitKat on, the layout is kept
        // stable and extends under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Must come after setContentView, because binding looks the views up in the layout
        // inflated there.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so coming back from another screen records
        // another screen view and another MoEngage event.
        mTracker.setScreenName("Screen Name ~ " + "Language Selection");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Properties properties = new Properties();
        properties.addAttribute("language_selection_screen_opened",true);
        MoEHelper.getInstance(getApplicationContext()).trackEvent("language_selection_screen_opened",properties);
        MoEInAppHelper.getInstance().showInApp(this);
    }

    /**
     * Without a connection no request is made, and a no-internet dialog appears after 100 ms. With
     * a connection the loader is shown and the request is queued. Retrofit on Android delivers the
     * callback on the main thread, which is why the callback can update views directly.
     */
    public void getLanguages() {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            APIUtils.getAPIService().getLanguages()
                    .enqueue(new Callback<LanguagesResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<LanguagesResponse> call, @NonNull Response<LanguagesResponse> response) {
                            // The list is shown only when five checks all pass: a 2xx status, a
                            // non-null body, a true success flag, non-null data and a non-empty
                            // inner list. Each level that fails has its own else branch with the
                            // same generic error dialog.
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().getSuccess()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                            allLanguages = response.body().getData().getData();
                                            // The layout manager, adapter and click listener are
                                            // set up here, on each successful load, not in init.
                                            languages.setHasFixedSize(true);
                                            languages.setNestedScrollingEnabled(false);
                                            languages.setLayoutManager(new LinearLayoutManager(LanguageSelection.this));
                                            languagesAdapter = new LanguagesAdapter(LanguageSelection.this, allLanguages);
                                            languages.setAdapter(languagesAdapter);
                                            // The adapter receives onItemClickListener only after
                                            // it has been built around allLanguages, so each tap
                                            // resolves against the list that was just loaded.
                                            languagesAdapter.setOnItemClickListener(onItemClickListener);
                                            languages.setVisibility(View.VISIBLE);
                                            loader.setVisibility(View.GONE);
                                        } else {
                                            loader.setVisibility(View.GONE);
                                            View dialogView = LayoutInflater.from(LanguageSelection.this).inflate(AppUtil.setLanguage(LanguageSelection.this, R.layout.simple_dialog_text_button), null);
                                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                            ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                            // OK closes the whole screen; the user gets no retry.
                                            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> finish());
                                            showDialogView(dialogView);
                                        }

                                    } else {
                                        loader.setVisibility(View.GONE);
                                        View dialogView = LayoutInflater.from(LanguageSelection.this).inflate(AppUtil.setLanguage(LanguageSelection.this, R.layout.simple_dialog_text_button), null);
                                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                        dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                        dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                        ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                        dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> finish());
                                        showDialogView(dialogView);
                                    }
                                } else {
                                    loader.setVisibility(View.GONE);
                                    View dialogView = LayoutInflater.from(LanguageSelection.this).inflate(AppUtil.setLanguage(LanguageSelection.this, R.layout.simple_dialog_text_button), null);
                                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                    dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                    ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                    dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> finish());
                                    showDialogView(dialogView);
                                }

                            } else {
                                loader.setVisibility(View.GONE);
                                // HTTP 401 means the server rejected the request as unauthorized,
                                // so this dialog's only button signs the user out.
                                if (response.code() == 401) {
                                    // The dialog is posted 100 ms later on the current thread's
                                    // looper instead of being shown at once.
                                    new Handler().postDelayed(() -> {
                                        View dialogView = LayoutInflater.from(LanguageSelection.this).inflate(AppUtil.setLanguage(LanguageSelection.this, R.layout.simple_dialog_text_button), null);
                                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                                        dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                        dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                        ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                        dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                                            // Removes all twelve stored user keys before going to
                                            // Login, so the next screen finds no signed-in user.
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "token");
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "user_name");
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "user_full_name");
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "email");
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "user_about");
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "user_gender");
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "phone_number");
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "profile_image");
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "user_dob");
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "login_access");
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "login_account");
                                            Prefs.getPrefInstance().remove(LanguageSelection.this, "user_id");
                                            // NEW_TASK with CLEAR_TASK starts Login as the root of
                                            // a fresh task and drops the screens that were behind
                                            // this one. finish then closes this screen.
                                            startActivity(new Intent(LanguageSelection.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            finish();
                                        });
                                        showDialogView(dialogView);
                                    }, 100);
                                } else {
                                    // Any other non-success status, such as 500, shows the generic
                                    // dialog at once, with no delay, and OK finishes the screen.
                                    View dialogView = LayoutInflater.from(LanguageSelection.this).inflate(AppUtil.setLanguage(LanguageSelection.this, R.layout.simple_dialog_text_button), null);
                                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                    dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                    ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                    dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> finish());
                                    showDialogView(dialogView);
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<LanguagesResponse> call, @NonNull Throwable t) {
                            // Retrofit calls this when no response was obtained at all, for
                            // example on a network error or a body that could not be converted.
                            t.printStackTrace();
                            loader.setVisibility(View.GONE);

                            View dialogView = LayoutInflater.from(LanguageSelection.this).inflate(AppUtil.setLanguage(LanguageSelection.this, R.layout.simple_dialog_text_button), null);
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> finish());
                            showDialogView(dialogView);
                        }
                    });
        } else {
            // This branch needs no server round trip and has no loader to hide, because the loader
            // was never shown.
            new Handler().postDelayed(() -> {
                View dialogView = LayoutInflater.from(LanguageSelection.this).inflate(AppUtil.setLanguage(LanguageSelection.this, R.layout.simple_dialog_text_button), null);
                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                    // OK finishes the screen only when login_access holds the logged-in string.
                    // For anyone else the click does nothing and the dialog stays open.
                    if(Prefs.getPrefInstance().getValue(LanguageSelection.this,"login_access","").equals(getString(R.string.logged_in)))
                    finish();
                });
                showDialogView(dialogView);
            }, 100);
        }
    }

    /**
     * Expects each item view's tag to be its RecyclerView.ViewHolder. The adapter position read
     * from that holder is then used as an index into allLanguages.
     */
    private final android.view.View.OnClickListener onItemClickListener = v -> {
        int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
        LanguagesInnerData data = allLanguages.get(position);
        // The old code must be read before the setValue calls below overwrite it; otherwise the
        // comparison would always see the new code.
        String oldLanguageCode = Prefs.getPrefInstance().getValue(LanguageSelection.this, "selected_language_code", "");
        // The new code is lower-cased; the comparison with the old code ignores case.
        String language = data.getLanguageCode().toString().toLowerCase();
        // The id is stored as a string, and the code is stored as the data holds it, without the
        // lower-casing applied to the local copy.
        Prefs.getPrefInstance().setValue(LanguageSelection.this, "selected_language", data.getLanguageId().toString());
        Prefs.getPrefInstance().setValue(LanguageSelection.this, "selected_language_code", data.getLanguageCode());
        if (access) {
            // On this path appstatus is reset to "0" before the intro slider starts, and no result
            // is set for a caller.
            Prefs.getPrefInstance().setValue(LanguageSelection.this,"appstatus","0");
            startActivity(new Intent(LanguageSelection.this, IntroSlider.class));
        }else{
            // Example: old code "EN" and tapped "en" compare equal, so the result is
            // RESULT_CANCELED. Old "en" and tapped "fr" differ, so the result is RESULT_OK with
            // isLanguageChanged set to true.
            if(language.equalsIgnoreCase(oldLanguageCode))
            {
                setResult(RESULT_CANCELED);
            }
            else
            {
                Intent intent=new Intent();
                intent.putExtra("isLanguageChanged",true);
                setResult(RESULT_OK,intent);
            }
        }
        // Both paths close this screen once the choice has been saved.
        finish();
    };

    /**
     * Builds and shows a new dialog on each call. No reference is kept, so nothing in this class
     * dismisses it.
     */
    private void showDialogView(View dialogView) {
        new AlertDialog.Builder(this).setView(dialogView).show();
    }

    /**
     * Binding has to finish before getLanguages runs, because that method uses the loader and list
     * views at once.
     */
    private void init() {
        ButterKnife.bind(this);
        getLanguages();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Watches every touch before it is dispatched. While a text field has focus, a lift or drag
     * outside that field hides the soft keyboard. Views whose class lives under android.webkit are
     * left alone.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();

        // Hide the keyboard when a touch lands outside the focused text field
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Converts the raw screen position into the view's parent coordinates so it can be
            // tested against left, top, right and bottom. Example: the view sits at screen x 100
            // with left 20, and a touch at raw x 50 gives 50 + 20 - 100 = -30. That is below 20,
            // so it counts as outside.
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];

            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }
}
