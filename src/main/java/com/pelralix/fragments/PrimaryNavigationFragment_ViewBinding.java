/*
 * Wires a PrimaryNavigationFragment to its layout. The constructor finds each required view by id,
 * casts it into the fragment's field, and attaches debounced click listeners to drawer, search and
 * back that call setDrawer, setSearch and setBack. unbind nulls every field, removes those three
 * listeners, and throws if called again.
 */
package com.pelralix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelralix.R;

public class PrimaryNavigationFragment_ViewBinding implements Unbinder {
  private PrimaryNavigationFragment target;

  /**
   * Kept only so unbind can detach the click listeners; the same views are also fragment fields.
   */
  private View drawerView;
  private View searchView;
  private View backView;

  public PrimaryNavigationFragment_ViewBinding(final PrimaryNavigationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with its description if the id is missing from source, so the layout must
    // define all of them.
    target.overflow = Utils.findRequiredViewAsType(source, R.id.overflow, "field 'overflow'", ImageView.class);
    target.carousal = Utils.findRequiredViewAsType(source, R.id.carousal, "field 'carousal'", ViewPager2.class);
    target.carousalContainer = Utils.findRequiredViewAsType(source, R.id.carousal_container, "field 'carousalContainer'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.drawer, "field 'drawer' and method 'setDrawer'");
    target.drawer = Utils.castView(view, R.id.drawer, "field 'drawer'", ImageView.class);
    drawerView = view;
    // Debounced so that quick repeat taps call setDrawer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'setSearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearch();
      }
    });
    // R.id.listing fills primaryNavigationRecycler, so the layout name and the field name differ.
    target.primaryNavigationRecycler = Utils.findRequiredViewAsType(source, R.id.listing, "field 'primaryNavigationRecycler'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    // space is bound as a plain View with no cast.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    PrimaryNavigationFragment target = this.target;
    // target becomes null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overflow = null;
    target.carousal = null;
    target.carousalContainer = null;
    target.scrollView = null;
    target.drawer = null;
    target.search = null;
    target.primaryNavigationRecycler = null;
    target.header = null;
    target.space = null;
    target.noDataFound = null;
    target.back = null;
    target.title = null;
    target.appbar = null;

    // Clearing the listeners drops the anonymous classes that hold the fragment.
    drawerView.setOnClickListener(null);
    drawerView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
