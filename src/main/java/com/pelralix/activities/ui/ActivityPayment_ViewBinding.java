/*
 * Binds ActivityPayment's scrollview field to the layout view with id scrollView and clears it on
 * unbind; the one-argument constructor searches the window's decor view.
 */
package com.pelralix.activities.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralix.R;

public class ActivityPayment_ViewBinding implements Unbinder {
  private ActivityPayment target;

  public ActivityPayment_ViewBinding(ActivityPayment target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPayment_ViewBinding(ActivityPayment target, View source) {
    this.target = target;

    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollview'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ActivityPayment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollview = null;
  }
}
