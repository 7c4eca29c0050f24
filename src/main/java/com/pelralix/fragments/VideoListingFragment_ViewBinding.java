/*
 * Binds VideoListingFragment's header and list containers to its fields, and sends taps on the
 * menu icon, search icon and logo to showMenu, setSearch and showHome. The constructor must
 * complete before unbind. unbind clears the seven fragment fields, removes the three listeners and
 * can run only once.
 */
package com.pelralix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelralix.R;

public class VideoListingFragment_ViewBinding implements Unbinder {
  private VideoListingFragment target;

  /**
   * Kept for unbind. ic_search and logo have no fragment field, so these are their only references
   * here.
   */
  private View view7f0a0440;

  private View view7f0a0441;

  private View view7f0a0179;

  public VideoListingFragment_ViewBinding(final VideoListingFragment target, View source) {
    this.target = target;

    View view;
    // scrollView is typed LinearLayout for this fragment. The view at this id must be a
    // LinearLayout or subclass, unlike the NestedScrollView expected by the other two bindings.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.viewInfant = Utils.findRequiredViewAsType(source, R.id.view_infant, "field 'viewInfant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'icMenu' and method 'showMenu'");
    target.icMenu = Utils.castView(view, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    view7f0a0440 = view;
    // The debounced listener captures target and ignores the clicked view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", AppBarLayout.class);
    target.ll_header_name = Utils.findRequiredViewAsType(source, R.id.ll_header_name, "field 'll_header_name'", LinearLayout.class);
    target.ll_video_list = Utils.findRequiredViewAsType(source, R.id.ll_video_list, "field 'll_video_list'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_search, "method 'setSearch'");
    view7f0a0441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo, "method 'showHome'");
    view7f0a0179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHome();
      }
    });
  }

  @Override
  public void unbind() {
    VideoListingFragment target = this.target;
    // A second unbind throws here because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.title = null;
    target.viewInfant = null;
    target.icMenu = null;
    target.header = null;
    target.ll_header_name = null;
    target.ll_video_list = null;

    // Detaching each listener drops the view's hold on the fragment captured by the anonymous
    // classes.
    view7f0a0440.setOnClickListener(null);
    view7f0a0440 = null;
    view7f0a0441.setOnClickListener(null);
    view7f0a0441 = null;
    view7f0a0179.setOnClickListener(null);
    view7f0a0179 = null;
  }
}
