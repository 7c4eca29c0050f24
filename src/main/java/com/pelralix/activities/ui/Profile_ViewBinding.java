/*
 * Looks up the loader progress bar in a Profile screen's view tree, stores it in that screen's
 * loader field, and clears the field again on unbind; because the target is nulled first, a second
 * unbind throws.
 */
package com.pelralix.activities.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralix.R;

public class Profile_ViewBinding implements Unbinder {
  private Profile target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public Profile_ViewBinding(Profile target) {
    this(target, target.getWindow().getDecorView());
  }

  public Profile_ViewBinding(Profile target, View source) {
    this.target = target;

    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Profile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loader = null;
  }
}
