/*
 * Binds IntroSlider's slider, indicator and watch-now button from a root view, throwing if any id
 * is missing or has the wrong type. Clicks on the button go to setWatchNow through a debouncing
 * listener. The button is also held here so that unbind, after clearing the activity's fields, can
 * detach that listener; unbind succeeds once and throws on a second call.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralix.R;

import me.relex.circleindicator.CircleIndicator;

public class IntroSlider_ViewBinding implements Unbinder {
  private IntroSlider target;

  private View view7f0a03cf;

  public IntroSlider_ViewBinding(IntroSlider target) {
    // The window decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public IntroSlider_ViewBinding(IntroSlider target, View source) {
    this.target = target;

    View view;
    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.watch_now, "field 'watchNow' and method 'setWatchNow'");
    target.watchNow = Utils.castView(view, R.id.watch_now, "field 'watchNow'", Button.class);
    view7f0a03cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWatchNow();
      }
    });
  }

  @Override
  public void unbind() {
    IntroSlider target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slider = null;
    target.indicator = null;
    target.watchNow = null;

    view7f0a03cf.setOnClickListener(null);
    view7f0a03cf = null;
  }
}
