/*
 * Generated ButterKnife binder. It looks up the two bound fields of KidsParentsActivity in a view
 * tree and clears them again in unbind.
 */
package com.pelralix.activities.ui;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralix.R;

public class KidsParentsActivity_ViewBinding implements Unbinder {
  private KidsParentsActivity target;

  public KidsParentsActivity_ViewBinding(KidsParentsActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public KidsParentsActivity_ViewBinding(KidsParentsActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or of the wrong type, naming the field in the message.
    target.kidsParentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_kids_parent, "field 'kidsParentRecyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    KidsParentsActivity target = this.target;
    // A second unbind is rejected, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kidsParentRecyclerView = null;
    target.loader = null;
  }
}
