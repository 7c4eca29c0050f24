/*
 * Shows a full-screen, swipeable introduction: onCreate sets the layout, binds views with
 * ButterKnife, makes the status bar transparent and connects the pager to a circle indicator.
 * Pressing the watch-now button writes three preference values, opens HomeScreen and finishes this
 * activity. onResume drops the top system inset, reports a screen view to the analytics tracker
 * and an event to MoEngage. Touch dispatch hides the keyboard when a touch lands outside a focused
 * text field.
 */
package com.pelralix.activities.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.adapter.introSliderAdapter;
import com.pelralix.application.PelraLix;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.inapp.MoEInAppHelper;

import me.relex.circleindicator.CircleIndicator;

public class IntroSlider extends AppCompatActivity {
    private static String TAG = "TAG --> " + IntroSlider.class.getSimpleName();
    @BindView(R.id.slider)
    ViewPager slider;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.watch_now)
    Button watchNow;
    /**
     * Set in onCreate and used in onResume, which the activity lifecycle always runs afterwards.
     */
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppUtil.setLanguage(this, R.layout.activity_intro_slider));
        // Must follow setContentView, because binding searches the already inflated views for the
        // annotated ids.
        ButterKnife.bind(this);

        mTracker = PelraLix.getDefaultTracker();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //Remove notification bar

        // On API 19 and 20 the status bar is made translucent so the layout-fullscreen flags below
        // let content draw behind it. From API 21 that flag is cleared again and the bar colour is
        // set to transparent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        slider.setAdapter(new introSliderAdapter(this));
        // The indicator is attached after the adapter is set, since it builds its dots from the
        // pager's adapter.
        indicator.setViewPager(slider);
    }

    @OnClick(R.id.watch_now)
    void setWatchNow() {
        // Stores appstatus "1", an empty login account and the skip text as login access before
        // leaving the intro.
        Prefs.getPrefInstance().setValue(this, "appstatus", "1");
        Prefs.getPrefInstance().setValue(this, "login_account", "");
        Prefs.getPrefInstance().setValue(this, "login_access", getString(R.string.skip_text));

        startActivity(new Intent(this, HomeScreen.class));
        // Finishing removes the intro from the back stack, so Back from HomeScreen does not return
        // here.
        finish();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Only acts for a focused EditText on finger up or move, and skips views whose class is in
        // the android.webkit package.
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Maps the raw screen touch into the view's parent coordinates. For example, with the
            // field at screen x 100, left 20 and right 220, a raw x of 50 gives 50 + 20 - 100 =
            // -30, which is below 20 and outside, so the keyboard is hidden; a raw x of 150 gives
            // 70, which is inside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Passes on the left, right and bottom system insets but sets the top one to zero, so the
        // layout is not pushed below the transparent status bar.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) ->
                ViewCompat.onApplyWindowInsets(getWindow().getDecorView(), insets.replaceSystemWindowInsets(
                    insets.getSystemWindowInsetLeft(),
                    0,
                    insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom())));

        mTracker.setScreenName("Screen Name ~ Introductory Slider");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Properties properties = new Properties();
        properties.addAttribute("intro_slider_screen_opened", true);

        MoEHelper.getInstance(getApplicationContext()).trackEvent("intro_slider_screen_opened", properties);
        // Gives MoEngage a chance to show an in-app message on this screen each time it resumes.
        MoEInAppHelper.getInstance().showInApp(this);
    }
}
