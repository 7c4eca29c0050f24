/*
 * Wires the views of one list row to the fields of a VideosListingAdapter.ViewHolder and later
 * releases them. The constructor looks up each view by id in the row's root view and casts it to
 * the field's type. unbind clears the same eleven fields and drops the held target, so it can run
 * only once for each binding.
 */
package com.pelralix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.pelralix.R;

public class VideosListingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideosListingAdapter.ViewHolder target;

  /**
   * ButterKnife's findRequiredViewAsType throws, naming the field, when an id is missing from
   * source or has the wrong view type. So every layout inflated for this holder must contain all
   * eleven ids with matching view classes.
   */
  public VideosListingAdapter$ViewHolder_ViewBinding(VideosListingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.videoItem = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'videoItem'", MaterialCardView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", RelativeLayout.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoOptions = Utils.findRequiredViewAsType(source, R.id.video_options, "field 'videoOptions'", ImageView.class);
    target.videoWatch = Utils.findRequiredViewAsType(source, R.id.video_watch, "field 'videoWatch'", ImageView.class);
    target.videoWatchCount = Utils.findRequiredViewAsType(source, R.id.video_watch_count, "field 'videoWatchCount'", TextView.class);
    target.videoFavorite = Utils.findRequiredViewAsType(source, R.id.video_favorite, "field 'videoFavorite'", ImageView.class);
    target.videoFavoriteCount = Utils.findRequiredViewAsType(source, R.id.video_favorite_count, "field 'videoFavoriteCount'", TextView.class);
    target.premiumImage = Utils.findRequiredViewAsType(source, R.id.imagevew_premium, "field 'premiumImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideosListingAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call fails here rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding stops holding the
    // view holder even if a later line fails.
    this.target = null;

    target.videoItem = null;
    target.videoContainer = null;
    target.videoImage = null;
    target.videoDuration = null;
    target.videoTitle = null;
    target.videoOptions = null;
    target.videoWatch = null;
    target.videoWatchCount = null;
    target.videoFavorite = null;
    target.videoFavoriteCount = null;
    target.premiumImage = null;
  }
}
