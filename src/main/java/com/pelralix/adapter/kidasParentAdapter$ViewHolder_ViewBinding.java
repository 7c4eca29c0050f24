/*
 * Binds the four view fields of a selection card holder from its row view, and later clears them.
 * The constructor finds each id under `source` and casts it to the declared widget type. `unbind`
 * nulls the same fields and throws if called a second time.
 */
package com.pelralix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralix.R;

public class kidasParentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private kidasParentAdapter.ViewHolder target;

  public kidasParentAdapter$ViewHolder_ViewBinding(kidasParentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, and the message names the quoted
    // field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", TextView.class);
    target.cardImageView = Utils.findRequiredViewAsType(source, R.id.imageview_card, "field 'cardImageView'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_SelectKids, "field 'cardView'", CardView.class);
    target.view_description = Utils.findRequiredViewAsType(source, R.id.view_description, "field 'view_description'", TextView.class);
  }

  @Override
  public void unbind() {
    kidasParentAdapter.ViewHolder target = this.target;
    // Guards against releasing the same binding twice, since `target` is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.cardImageView = null;
    target.cardView = null;
    target.view_description = null;
  }
}
