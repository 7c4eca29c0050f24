/*
 * Connects a Search screen's layout to its fields: twelve views are found by id, cast and stored
 * on the target, and three of them (back, search and close) also get click listeners that call
 * setBack, setSearch and setClose. The three clickable views are kept in this object as well, so
 * unbind can detach their listeners after it has nulled every field on the target. Build it after
 * the layout is inflated and unbind it only once.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.pelralix.R;

public class Search_ViewBinding implements Unbinder {
  private Search target;

  /**
   * Held here apart from target.back so unbind can still reach the view after the target's fields
   * are nulled.
   */
  private View backView;

  private View searchView;

  private View closeView;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run already.
   */
  public Search_ViewBinding(Search target) {
    this(target, target.getWindow().getDecorView());
  }

  public Search_ViewBinding(final Search target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    // Found untyped first because one view serves both the field and the click handler; the quoted
    // string only labels the error thrown when the id is missing or the cast fails.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'setSearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'setClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Every lookup throws during construction if its id is absent, so all twelve views must exist
    // in the inflated layout.
    target.recentSearch = Utils.findRequiredViewAsType(source, R.id.recent_search, "field 'recentSearch'", LinearLayout.class);
    target.recentSearchListing = Utils.findRequiredViewAsType(source, R.id.recent_search_listing, "field 'recentSearchListing'", RecyclerView.class);
    target.searchVideoListing = Utils.findRequiredViewAsType(source, R.id.search_video_listing, "field 'searchVideoListing'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.noRecentSearchFound = Utils.findRequiredViewAsType(source, R.id.recent_search_not_found, "field 'noRecentSearchFound'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Search target = this.target;
    // The reference is taken and nulled before any clearing, so a second unbind fails at once
    // instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.back = null;
    target.searchInput = null;
    target.search = null;
    target.close = null;
    target.scrollView = null;
    target.recentSearch = null;
    target.recentSearchListing = null;
    target.searchVideoListing = null;
    target.noDataFound = null;
    target.noRecentSearchFound = null;
    target.loader = null;

    // Removing each listener drops the anonymous class's reference to the Search target that the
    // view would otherwise keep.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
