/*
 * Connects a SeasonDetails screen's layout to its three view fields and three click handlers. The
 * menu icon is both a field and a button, while the search icon and the logo are looked up only to
 * attach listeners that call setSearch and showHome. unbind nulls the fields, removes the three
 * listeners and refuses a second call.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralix.R;

public class SeasonDetails_ViewBinding implements Unbinder {
  private SeasonDetails target;

  private View icMenuView;

  private View searchView;

  private View logoView;

  public SeasonDetails_ViewBinding(SeasonDetails target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SeasonDetails_ViewBinding(final SeasonDetails target, View source) {
    this.target = target;

    View view;
    // A single untyped lookup serves both the icMenu field and its click handler; a missing id or
    // a failed cast throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'icMenu' and method 'showMenu'");
    target.icMenu = Utils.castView(view, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    icMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
      }
    });
    target.viewInfant = Utils.findRequiredViewAsType(source, R.id.view_infant, "field 'viewInfant'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameSContainer, "field 'frameLayout'", FrameLayout.class);
    // No field receives this view; it is kept only in searchView so unbind can detach its
    // listener.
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
    SeasonDetails target = this.target;
    // Nulling the target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icMenu = null;
    target.viewInfant = null;
    target.frameLayout = null;

    // Clearing the listeners drops the views' references to the activity held through the
    // anonymous classes.
    icMenuView.setOnClickListener(null);
    icMenuView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    logoView.setOnClickListener(null);
    logoView = null;
  }
}
