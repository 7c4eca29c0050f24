/*
 * Wires a PrimaryAutoPlayNavigationFragment to its layout. The constructor looks up each required
 * view by id, casts it into the matching fragment field, and attaches debounced click listeners to
 * five of them. Those listeners call the fragment's genre, drawer, search, previous-image and
 * next-image handlers. The five views are kept privately so unbind can remove the listeners after
 * nulling every fragment field; unbind works once and throws when repeated.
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

import com.google.android.material.tabs.TabLayout;
import com.pelralix.R;

public class PrimaryAutoPlayNavigationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private PrimaryAutoPlayNavigationFragment target;

  /**
   * Views whose listeners unbind must remove; each is also stored in a fragment field.
   */
  private View genreView;
  private View drawerView;
  private View searchView;
  private View ivPreviousView;
  private View ivNextView;

  public PrimaryAutoPlayNavigationFragment_ViewBinding(final PrimaryAutoPlayNavigationFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails here with the given description, so the layout must define genre and
    // every other id below.
    view = Utils.findRequiredView(source, R.id.genre, "field 'genre' and method 'setGenre'");
    target.genre = Utils.castView(view, R.id.genre, "field 'genre'", ImageView.class);
    genreView = view;
    // Debounced so that rapid repeat taps call setGenre only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGenre();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer, "field 'drawer' and method 'setDrawer'");
    target.drawer = Utils.castView(view, R.id.drawer, "field 'drawer'", ImageView.class);
    drawerView = view;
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
    // The field name differs from its id: R.id.listing is bound to primaryNavigationRecycler.
    target.primaryNavigationRecycler = Utils.findRequiredViewAsType(source, R.id.listing, "field 'primaryNavigationRecycler'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", RelativeLayout.class);
    // space is found without a cast, so the fragment field must accept a plain View.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.carousal = Utils.findRequiredViewAsType(source, R.id.carousal, "field 'carousal'", ViewPager2.class);
    target.carousalContainer = Utils.findRequiredViewAsType(source, R.id.carousal_container, "field 'carousalContainer'", RelativeLayout.class);
    target.overflow = Utils.findRequiredViewAsType(source, R.id.overflow, "field 'overflow'", ImageView.class);
    // iv_previous and iv_next call previous_image and next_image on click, with rapid repeat taps
    // dropped by the debouncing listener.
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'iv_previous' and method 'previous_image'");
    target.iv_previous = Utils.castView(view, R.id.iv_previous, "field 'iv_previous'", ImageView.class);
    ivPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous_image();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'next_image'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next_image();
      }
    });
    // Another name mismatch: R.id.tb_page_indicator fills page_indicator.
    target.page_indicator = Utils.findRequiredViewAsType(source, R.id.tb_page_indicator, "field 'page_indicator'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PrimaryAutoPlayNavigationFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the fragment keeps no views from the
    // released layout.
    target.genre = null;
    target.drawer = null;
    target.search = null;
    target.primaryNavigationRecycler = null;
    target.header = null;
    target.headerContainer = null;
    target.space = null;
    target.logo = null;
    target.noDataFound = null;
    target.scrollView = null;
    target.container = null;
    target.carousal = null;
    target.carousalContainer = null;
    target.overflow = null;
    target.iv_previous = null;
    target.iv_next = null;
    target.page_indicator = null;

    // Removing the listeners releases the anonymous classes that capture the fragment.
    genreView.setOnClickListener(null);
    genreView = null;
    drawerView.setOnClickListener(null);
    drawerView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    ivPreviousView.setOnClickListener(null);
    ivPreviousView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
