/*
 * Looks up the container, the three text views and the image of a MenuCategoryAdapter row by id
 * and stores them on the holder, and unbind nulls those fields again. A missing id, or a view of
 * another type, makes the constructor throw. Because unbind clears the target first, a second call
 * throws instead of running twice.
 */
package com.pelralix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralix.R;

public class MenuCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MenuCategoryAdapter.ViewHolder target;

    /**
     * The five views are looked up in turn from source, so the row layout must contain all five
     * ids.
     */
    public MenuCategoryAdapter$ViewHolder_ViewBinding(MenuCategoryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.containerView = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'containerView'", LinearLayout.class);
        target.ageView = Utils.findRequiredViewAsType(source, R.id.view_age, "field 'ageView'", TextView.class);
        target.infantView = Utils.findRequiredViewAsType(source, R.id.view_infant, "field 'infantView'", TextView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.view_description, "field 'descriptionView'", TextView.class);
        target.image_category = Utils.findRequiredViewAsType(source, R.id.image_category, "field 'image_category'", ImageView.class);
    }

    @Override
    public void unbind() {
        MenuCategoryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerView = null;
        target.ageView = null;
        target.infantView = null;
        target.descriptionView = null;
        target.image_category = null;
    }
}
