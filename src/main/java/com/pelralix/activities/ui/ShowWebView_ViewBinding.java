/*
 * Connects a ShowWebView screen's layout to twelve fields, among them two WebViews, two loaders
 * and the containers around the video and the description, and makes the back image call setBack
 * on click. The back view is also kept here so unbind can remove its listener after every field on
 * the target is nulled. Create it once the layout is in place; unbind may run only once.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralix.R;

public class ShowWebView_ViewBinding implements Unbinder {
  private ShowWebView target;

  private View backView;

  public ShowWebView_ViewBinding(ShowWebView target) {
    // Uses the window's decor view as the search root, which requires setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public ShowWebView_ViewBinding(final ShowWebView target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The view is found untyped and then cast, so one lookup serves both the back field and its
    // click handler; a missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a tap that follows another too closely, so a quick double
    // tap calls setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    // Each lookup throws during construction if its id is absent, so every one of these views must
    // exist in the layout.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", WebView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", ConstraintLayout.class);
    target.descriptionContainer = Utils.findRequiredViewAsType(source, R.id.description_container, "field 'descriptionContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.videoLoader = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'videoLoader'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWebView target = this.target;
    // The target is nulled before the fields, so calling unbind again throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.back = null;
    target.title = null;
    target.description = null;
    target.noDataFound = null;
    target.loader = null;
    target.header = null;
    target.videoWebView = null;
    target.videoContainer = null;
    target.descriptionContainer = null;
    target.scrollView = null;
    target.videoLoader = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep.
    backView.setOnClickListener(null);
    backView = null;
  }
}
