/*
 * Wires AssetDetails' view fields to views in its layout and routes clicks on eight of those views
 * to its handler methods. The constructor looks each view up by id and casts it to the field's
 * type. For a clickable view it also keeps the view in a private field and attaches a debouncing
 * listener that calls the matching target method. unbind reverses this: it clears every field it
 * set on the target, then detaches and drops each stored listener view, and it can run only once.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralix.R;

public class AssetDetails_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already cleared,
   * which makes a second unbind throw.
   */
  private AssetDetails target;

  /**
   * Each of these eight fields keeps a view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View view7f0a0078;

  private View view7f0a01d1;

  private View view7f0a01d0;

  private View view7f0a02ba;

  private View view7f0a0206;

  private View view7f0a03af;

  private View view7f0a03bc;

  private View view7f0a03d0;

  /**
   * Activity form: it searches the whole window from its decor view, so the layout must already be
   * in place or the required lookups below throw.
   */
  public AssetDetails_ViewBinding(AssetDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call its methods on each
   * click.
   */
  public AssetDetails_ViewBinding(final AssetDetails target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view across lookup, cast, storage and listener
    // setup.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted description names the field in that error.
    target.assetDate = Utils.findRequiredViewAsType(source, R.id.asset_date, "field 'assetDate'", TextView.class);
    // genreDivider, divider and line are fetched with findRequiredView and no type, so those
    // fields receive a plain View.
    target.genreDivider = Utils.findRequiredView(source, R.id.genre_divider, "field 'genreDivider'");
    target.assetGenre = Utils.findRequiredViewAsType(source, R.id.asset_genre, "field 'assetGenre'", TextView.class);
    target.genreDateContainer = Utils.findRequiredViewAsType(source, R.id.genre_date_container, "field 'genreDateContainer'", LinearLayout.class);
    target.directorInput = Utils.findRequiredViewAsType(source, R.id.director_input, "field 'directorInput'", TextView.class);
    target.director = Utils.findRequiredViewAsType(source, R.id.director, "field 'director'", LinearLayout.class);
    target.castInput = Utils.findRequiredViewAsType(source, R.id.cast_input, "field 'castInput'", TextView.class);
    target.cast = Utils.findRequiredViewAsType(source, R.id.cast, "field 'cast'", LinearLayout.class);
    target.castCrewContainer = Utils.findRequiredViewAsType(source, R.id.cast_crew_container, "field 'castCrewContainer'", LinearLayout.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.overflow = Utils.findRequiredViewAsType(source, R.id.overflow, "field 'overflow'", ImageView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", ConstraintLayout.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.videoDownload = Utils.findRequiredViewAsType(source, R.id.video_download, "field 'videoDownload'", ImageView.class);
    target.videoDownloadContainer = Utils.findRequiredViewAsType(source, R.id.video_download_container, "field 'videoDownloadContainer'", LinearLayout.class);
    target.videoForeground = Utils.findRequiredViewAsType(source, R.id.video_foreground, "field 'videoForeground'", ImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    // Clickable views take two steps: findRequiredView fetches the view with a description naming
    // both field and handler, then castView checks its type before it goes into the field.
    view = Utils.findRequiredView(source, R.id.play_video, "field 'playVideo' and method 'setPlayVideo'");
    target.playVideo = Utils.castView(view, R.id.play_video, "field 'playVideo'", ImageView.class);
    view7f0a02ba = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable step it
    // posts to the view has run, and only then forwards to doClick; the clicked view passed in is
    // not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPlayVideo();
      }
    });
    target.movieDetailsContainer = Utils.findRequiredViewAsType(source, R.id.movie_details_container, "field 'movieDetailsContainer'", LinearLayout.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
    target.videoFavorite = Utils.findRequiredViewAsType(source, R.id.video_favorite, "field 'videoFavorite'", ImageView.class);
    target.videoFavoriteCount = Utils.findRequiredViewAsType(source, R.id.video_favorite_count, "field 'videoFavoriteCount'", TextView.class);
    target.videoWatch = Utils.findRequiredViewAsType(source, R.id.video_watch, "field 'videoWatch'", ImageView.class);
    target.videoWatchCount = Utils.findRequiredViewAsType(source, R.id.video_watch_count, "field 'videoWatchCount'", TextView.class);
    target.detailsContainer = Utils.findRequiredViewAsType(source, R.id.details_container, "field 'detailsContainer'", LinearLayout.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.listing = Utils.findRequiredViewAsType(source, R.id.listing, "field 'listing'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    // Same find, cast, keep and listen pattern as playVideo; each click runs only target.setBack.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a0078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    target.listingLoader = Utils.findRequiredViewAsType(source, R.id.listing_loader, "field 'listingLoader'", ContentLoadingProgressBar.class);
    // The trailer view is cast to Button rather than ImageView, so a layout with another widget
    // under watch_trailer makes castView throw.
    view = Utils.findRequiredView(source, R.id.watch_trailer, "field 'watchTrailer' and method 'setPlayTrailer'");
    target.watchTrailer = Utils.castView(view, R.id.watch_trailer, "field 'watchTrailer'", Button.class);
    view7f0a03d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPlayTrailer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'icMenu' and method 'showMenu'");
    target.icMenu = Utils.castView(view, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    view7f0a01d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMenu();
      }
    });
    // The video_views_count id feeds a field named videoCount; only the id passed here decides
    // which view is bound.
    target.videoCount = Utils.findRequiredViewAsType(source, R.id.video_views_count, "field 'videoCount'", TextView.class);
    target.viewInfant = Utils.findRequiredViewAsType(source, R.id.view_infant, "field 'viewInfant'", TextView.class);
    // Whole containers, not their icons, take the clicks for favorite and watch; videoFavorite and
    // videoWatch above are bound only as fields.
    view = Utils.findRequiredView(source, R.id.video_favorite_container, "field 'videoFavoriteContainer' and method 'setVideoFavorite'");
    target.videoFavoriteContainer = Utils.castView(view, R.id.video_favorite_container, "field 'videoFavoriteContainer'", LinearLayout.class);
    view7f0a03af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setVideoFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_watch_container, "field 'videoWatchContainer' and method 'setVideoWatchContainer'");
    target.videoWatchContainer = Utils.castView(view, R.id.video_watch_container, "field 'videoWatchContainer'", LinearLayout.class);
    view7f0a03bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setVideoWatchContainer();
      }
    });
    // The download-cancel widgets are bound as fields only, and no click handler is attached to
    // any of them here.
    target.downloadCancel = Utils.findRequiredViewAsType(source, R.id.download_cancel, "field 'downloadCancel'", ImageView.class);
    target.downloadStatus = Utils.findRequiredViewAsType(source, R.id.download_status, "field 'downloadStatus'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.videoDownloadCancelContainer = Utils.findRequiredViewAsType(source, R.id.video_download_cancel_container, "field 'videoDownloadCancelContainer'", LinearLayout.class);
    // ic_search and logo get handlers but no field on the target, so their views are held only in
    // the private fields of this class.
    view = Utils.findRequiredView(source, R.id.ic_search, "method 'setSearch'");
    view7f0a01d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo, "method 'showHome'");
    view7f0a0206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHome();
      }
    });
  }

  /**
   * Must run once, after the views are no longer needed; the listeners capture target, so
   * detaching them drops those references.
   */
  @Override
  public void unbind() {
    AssetDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, leaving the target with no reference to any
    // view set above.
    target.assetDate = null;
    target.genreDivider = null;
    target.assetGenre = null;
    target.genreDateContainer = null;
    target.directorInput = null;
    target.director = null;
    target.castInput = null;
    target.cast = null;
    target.castCrewContainer = null;
    target.noDataFound = null;
    target.scrollView = null;
    target.container = null;
    target.overflow = null;
    target.videoContainer = null;
    target.videoImage = null;
    target.divider = null;
    target.videoDownload = null;
    target.videoDownloadContainer = null;
    target.videoForeground = null;
    target.videoTitle = null;
    target.playVideo = null;
    target.movieDetailsContainer = null;
    target.videoDuration = null;
    target.videoFavorite = null;
    target.videoFavoriteCount = null;
    target.videoWatch = null;
    target.videoWatchCount = null;
    target.detailsContainer = null;
    target.details = null;
    target.line = null;
    target.listing = null;
    target.header = null;
    target.back = null;
    target.title = null;
    target.loader = null;
    target.listingLoader = null;
    target.watchTrailer = null;
    target.icMenu = null;
    target.videoCount = null;
    target.viewInfant = null;
    target.videoFavoriteContainer = null;
    target.videoWatchContainer = null;
    target.downloadCancel = null;
    target.downloadStatus = null;
    target.cancel = null;
    target.videoDownloadCancelContainer = null;

    // Each stored view loses its listener before its field is dropped, so a later click on a
    // surviving view reaches no handler.
    view7f0a02ba.setOnClickListener(null);
    view7f0a02ba = null;
    view7f0a0078.setOnClickListener(null);
    view7f0a0078 = null;
    view7f0a03d0.setOnClickListener(null);
    view7f0a03d0 = null;
    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
    view7f0a03af.setOnClickListener(null);
    view7f0a03af = null;
    view7f0a03bc.setOnClickListener(null);
    view7f0a03bc = null;
    view7f0a01d1.setOnClickListener(null);
    view7f0a01d1 = null;
    view7f0a0206.setOnClickListener(null);
    view7f0a0206 = null;
  }
}
