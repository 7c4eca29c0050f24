/*
 * Looks up the three views that LanguageSelection declares with BindView and stores them in that
 * activity's fields, then sets those fields back to null on unbind. The one-argument constructor
 * searches from the activity's decor view. Each lookup throws if the id is missing or the view has
 * the wrong type.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralix.R;

public class LanguageSelection_ViewBinding implements Unbinder {
  private LanguageSelection target;

  @UiThread
  public LanguageSelection_ViewBinding(LanguageSelection target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSelection_ViewBinding(LanguageSelection target, View source) {
    this.target = target;

    target.languageSelectionBg = Utils.findRequiredViewAsType(source, R.id.language_selection_bg, "field 'languageSelectionBg'", ImageView.class);
    target.languages = Utils.findRequiredViewAsType(source, R.id.languages, "field 'languages'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSelection target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageSelectionBg = null;
    target.languages = null;
    target.loader = null;
  }
}
