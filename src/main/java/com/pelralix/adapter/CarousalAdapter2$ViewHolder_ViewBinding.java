/*
 * Connects each view field of a carousel row holder to the matching view in the inflated row, and
 * clears those fields again on unbind. The constructor looks up every id under the source view and
 * assigns it. unbind first drops the stored target and then nulls each field, so calling it a
 * second time throws.
 */
package com.pelralix.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralix.R;

public class CarousalAdapter2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null here marks the bindings as already cleared.
   */
  private CarousalAdapter2.ViewHolder target;

  public CarousalAdapter2$ViewHolder_ViewBinding(CarousalAdapter2.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted text names the field in the error.
    target.carousalImage = Utils.findRequiredViewAsType(source, R.id.carousal_image, "field 'carousalImage'", ImageView.class);
    target.carousalForeground = Utils.findRequiredViewAsType(source, R.id.carousal_foreground, "field 'carousalForeground'", ImageView.class);
    target.carousalTitle = Utils.findRequiredViewAsType(source, R.id.carousal_title, "field 'carousalTitle'", TextView.class);
    target.carousalDesc = Utils.findRequiredViewAsType(source, R.id.carousal_desc, "field 'carousalDesc'", TextView.class);
    target.carousalLayout = Utils.findRequiredViewAsType(source, R.id.carousal_layout, "field 'carousalLayout'", RelativeLayout.class);
    target.premiumView = Utils.findRequiredViewAsType(source, R.id.premium_view, "field 'premiumView'", LinearLayout.class);
    target.rentAsset = Utils.findRequiredViewAsType(source, R.id.rent_asset, "field 'rentAsset'", Button.class);
  }

  @Override
  public void unbind() {
    CarousalAdapter2.ViewHolder target = this.target;
    // Guards against a double unbind, which would otherwise null fields of a holder that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carousalImage = null;
    target.carousalForeground = null;
    target.carousalTitle = null;
    target.carousalDesc = null;
    target.carousalLayout = null;
    target.premiumView = null;
    target.rentAsset = null;
  }
}
