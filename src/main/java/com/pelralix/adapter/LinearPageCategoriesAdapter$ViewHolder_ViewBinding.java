/*
 * Attaches the title, the inner horizontal list and the loader of a LinearPageCategoriesAdapter
 * row to its holder by id, and unbind later nulls those fields. Each lookup throws when the id is
 * missing from the row or the view has another type.
 */
package com.pelralix.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralix.R;

public class LinearPageCategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LinearPageCategoriesAdapter.ViewHolder target;

    public LinearPageCategoriesAdapter$ViewHolder_ViewBinding(LinearPageCategoriesAdapter.ViewHolder target, View source) {
        this.target = target;

        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
        target.contentInnerRecycler = Utils.findRequiredViewAsType(source, R.id.content_inner_recycler, "field 'contentInnerRecycler'", RecyclerView.class);
        target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    }

    @Override
    public void unbind() {
        LinearPageCategoriesAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind call throws here instead of
        // nulling them again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTitle = null;
        target.contentInnerRecycler = null;
        target.loader = null;
    }
}
