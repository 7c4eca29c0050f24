/*
 * Looks up each view of the home screen layout inside a root view and stores it in the matching
 * field of a HomeScreen, throwing through ButterKnife's Utils if a required view is missing or has
 * the wrong type. Four of those views also get click listeners that call back into HomeScreen
 * (setDialogClose, showMenu, setSearch, showHome), and each of them is kept in its own field here.
 * unbind reverses the work: it clears the target's fields, then detaches those listeners, and it
 * can succeed once per binding.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelralix.R;

public class HomeScreen_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private HomeScreen target;

  /**
   * The dialog close view, kept only so unbind can remove its click listener; the next three
   * fields do the same for the menu icon, the search icon and the logo.
   */
  private View view7f0a0109;

  private View view7f0a01d0;

  private View view7f0a01d1;

  private View view7f0a0206;

  /**
   * Searches the activity's whole window decor view, so the activity's content view must already
   * be set when this runs.
   */
  public HomeScreen_ViewBinding(HomeScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout lacking any of these ids throws at that line and leaves
   * the later fields unset.
   */
  public HomeScreen_ViewBinding(HomeScreen target, View source) {
    this.target = target;

    View view;
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
    target.mainScreen = Utils.findRequiredViewAsType(source, R.id.main_screen, "field 'mainScreen'", LinearLayout.class);
    target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frameContainer, "field 'frameContainer'", FrameLayout.class);
    target.bottomMenuRecycler = Utils.findRequiredViewAsType(source, R.id.bottom_menu_recycler, "field 'bottomMenuRecycler'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.drawerContainer, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", LinearLayout.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    // The view is fetched raw and then cast, rather than fetched as a type, because the untyped
    // view is also needed for the listener and the stored field; the description names both the
    // field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.dialog_close, "field 'dialogClose' and method 'setDialogClose'");
    target.dialogClose = Utils.castView(view, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
    view7f0a0109 = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself on the
    // main thread, so a double tap calls setDialogClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDialogClose();
      }
    });
    target.dialogRecycler = Utils.findRequiredViewAsType(source, R.id.dialog_recycler, "field 'dialogRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'icMenu' and method 'showMenu'");
    target.icMenu = Utils.castView(view, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    view7f0a01d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_search, "field 'ic_search' and method 'setSearch'");
    target.ic_search = Utils.castView(view, R.id.ic_search, "field 'ic_search'", ImageView.class);
    view7f0a01d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearch();
      }
    });
    target.viewInfant = Utils.findRequiredViewAsType(source, R.id.view_infant, "field 'viewInfant'", TextView.class);
    target.chatSupport = Utils.findRequiredViewAsType(source, R.id.chat_support, "field 'chatSupport'", FloatingActionButton.class);
    // The logo has no field on the target; it is looked up only to attach the showHome handler, so
    // unbind has no target field to clear for it.
    view = Utils.findRequiredView(source, R.id.logo, "method 'showHome'");
    view7f0a0206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHome();
      }
    });
  }

  @Override
  public void unbind() {
    HomeScreen target = this.target;
    // Because the first call nulls target, any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.mainScreen = null;
    target.frameContainer = null;
    target.bottomMenuRecycler = null;
    target.coordinatorLayout = null;
    target.loader = null;
    target.dialog = null;
    target.dialogTitle = null;
    target.dialogClose = null;
    target.dialogRecycler = null;
    target.icMenu = null;
    target.ic_search = null;
    target.viewInfant = null;
    target.chatSupport = null;

    // Each listener captures the activity, so removing it stops taps on these views from calling
    // into the activity after unbind.
    view7f0a0109.setOnClickListener(null);
    view7f0a0109 = null;
    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
    view7f0a01d1.setOnClickListener(null);
    view7f0a01d1 = null;
    view7f0a0206.setOnClickListener(null);
    view7f0a0206 = null;
  }
}
