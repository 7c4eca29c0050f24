/*
 * Binds the five view fields of a plans row holder from its inflated row view, and clears them
 * again later. The constructor looks up each id under `source` and stores the cast view on the
 * holder. `unbind` nulls the same fields and can succeed only once per binding.
 */
package com.pelralix.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralix.R;

public class PlansAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlansAdapter.ViewHolder target;

  public PlansAdapter$ViewHolder_ViewBinding(PlansAdapter.ViewHolder target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails if the id is absent from `source` or is not of the given
    // class. The quoted field name is the text used in that failure message.
    target.planPrice = Utils.findRequiredViewAsType(source, R.id.plan_price, "field 'planPrice'", TextView.class);
    target.planValidity = Utils.findRequiredViewAsType(source, R.id.plan_validity, "field 'planValidity'", TextView.class);
    target.rentAsset = Utils.findRequiredViewAsType(source, R.id.rent_asset, "field 'rentAsset'", Button.class);
    target.planContainer = Utils.findRequiredViewAsType(source, R.id.plan_container, "field 'planContainer'", LinearLayout.class);
    target.planCard = Utils.findRequiredViewAsType(source, R.id.plan_card, "field 'planCard'", CardView.class);
  }

  @Override
  public void unbind() {
    PlansAdapter.ViewHolder target = this.target;
    // A second call finds `target` already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so later calls see the
    // cleared state even though the local copy is still in use.
    this.target = null;

    target.planPrice = null;
    target.planValidity = null;
    target.rentAsset = null;
    target.planContainer = null;
    target.planCard = null;
  }
}
