/*
 * Finds the required loader view in the window's decor view and assigns it to VideoListing.loader.
 * A layout without R.id.loader throws at construction, and unbind clears the field.
 */
package com.pelralix.activities.ui;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralix.R;

public class VideoListing_ViewBinding implements Unbinder {
    private VideoListing target;

    public VideoListing_ViewBinding(VideoListing target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoListing_ViewBinding(VideoListing target, View source) {
        this.target = target;

        target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    }

    @Override
    public void unbind() {
        VideoListing target = this.target;
        // A second unbind throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loader = null;
    }
}
