/*
 * Connects Orders' ButterKnife fields and click methods to its layout. The constructor finds each
 * required id under source, stores the typed view in the activity's field, and attaches debounced
 * listeners that call showMenu, setSearch and showHome. unbind undoes all of it once.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralix.R;

/**
 * Binds Orders' header, list, no-data text and loader. ic_search and logo are bound only for their
 * clicks, so their views are held here just for unbind.
 */
public class Orders_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private Orders target;

  /**
   * Clickable views are kept here so unbind can detach their listeners.
   */
  private View icMenuView;

  private View searchView;

  private View logoView;

  public Orders_ViewBinding(Orders target) {
    // With no source given, lookups run under the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public Orders_ViewBinding(final Orders target, View source) {
    this.target = target;

    View view;
    // ic_menu is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'icMenu' and method 'showMenu'");
    target.icMenu = Utils.castView(view, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    icMenuView = view;
    // The debouncing listener drops a repeat tap that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
      }
    });
    target.viewInfant = Utils.findRequiredViewAsType(source, R.id.view_infant, "field 'viewInfant'", TextView.class);
    target.ordersListing = Utils.findRequiredViewAsType(source, R.id.orders_listing, "field 'ordersListing'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    // search and logo have no fields, only click methods.
    view = Utils.findRequiredView(source, R.id.ic_search, "method 'setSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo, "method 'showHome'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Orders target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icMenu = null;
    target.viewInfant = null;
    target.ordersListing = null;
    target.noDataFound = null;
    target.loader = null;

    // Detaching the listeners stops the views from keeping the activity reachable through them.
    icMenuView.setOnClickListener(null);
    icMenuView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    logoView.setOnClickListener(null);
    logoView = null;
  }
}
