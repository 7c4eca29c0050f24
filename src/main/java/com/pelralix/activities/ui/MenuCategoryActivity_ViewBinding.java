/*
 * Binds MenuCategoryActivity's recycler field and sends clicks on the logo view to its showHome
 * method. The logo view has no field in the activity, so this class keeps its own reference to it
 * in order to remove the listener in unbind. unbind throws if it is called a second time.
 */
package com.pelralix.activities.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralix.R;

public class MenuCategoryActivity_ViewBinding implements Unbinder {
  private MenuCategoryActivity target;

  private View appLogoView;

  @UiThread
  public MenuCategoryActivity_ViewBinding(MenuCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuCategoryActivity_ViewBinding(final MenuCategoryActivity target, View source) {
    this.target = target;

    target.menuCategoryRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_menu_category, "field 'menuCategoryRecycler'", RecyclerView.class);

    View view;
    // The message names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.app_logo_view, "method 'showHome'");
    appLogoView = view;
    // The debouncing listener ignores repeat taps until the main thread runs the re-enable step it
    // posts, so a double tap calls showHome once.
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
    MenuCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuCategoryRecycler = null;

    appLogoView.setOnClickListener(null);
    appLogoView = null;
  }
}
