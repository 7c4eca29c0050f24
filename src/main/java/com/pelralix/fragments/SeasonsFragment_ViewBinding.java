/*
 * Connects SeasonsFragment's fields to the views of its inflated layout and sends ten clickable
 * views to fragment handlers. The constructor walks the layout once: each required id is found,
 * checked against the field's declared type and stored on the fragment. For clickable views, the
 * raw View is also kept in a field of this class before a debouncing listener is attached. unbind
 * can be called once. It nulls all fifty fragment fields it set, then strips the ten listeners, so
 * neither the fragment nor this object still points at the views.
 */
package com.pelralix.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelralix.R;

public class SeasonsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where its null state doubles as the already-unbound flag.
   */
  private SeasonsFragment target;

  /**
   * Raw references to the ten clickable views, kept so unbind can clear their listeners.
   * video_watch_container has no fragment field, so this class holds the only reference to it.
   */
  private View view7f0a0101;

  private View view7f0a0110;

  private View view7f0a0438;

  private View view7f0a0435;

  private View view7f0a0436;

  private View view7f0a0434;

  private View view7f0a00d9;

  private View view7f0a05ec;

  private View view7f0a0386;

  private View view7f0a0657;

  /**
   * Fields are assigned directly on target, so every bound fragment field must be visible from
   * this package, and target is final so the anonymous listeners can capture it.
   */
  public SeasonsFragment_ViewBinding(final SeasonsFragment target, View source) {
    this.target = target;

    View view;
    // The first missing id throws IllegalStateException and aborts the constructor. Fields
    // assigned before that point stay set on the fragment, and no Unbinder is returned to clear
    // them.
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.episodeNoDataFound = Utils.findRequiredViewAsType(source, R.id.episode_no_data_found, "field 'episodeNoDataFound'", TextView.class);
    target.assetImage = Utils.findRequiredViewAsType(source, R.id.asset_image, "field 'assetImage'", ImageView.class);
    target.assetOverflow = Utils.findRequiredViewAsType(source, R.id.asset_overflow, "field 'assetOverflow'", ImageView.class);
    // Bound to both a field and a method, so the view is found once as a plain View, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.play_asset, "field 'playAsset' and method 'onPlayAssetClicked'");
    target.playAsset = Utils.castView(view, R.id.play_asset, "field 'playAsset'", ImageView.class);
    view7f0a0101 = view;
    // Each click calls onPlayAssetClicked with no arguments; the clicked view p0 is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayAssetClicked();
      }
    });
    target.assetImageContainer = Utils.findRequiredViewAsType(source, R.id.asset_image_container, "field 'assetImageContainer'", RelativeLayout.class);
    target.assetImageLayout = Utils.findRequiredViewAsType(source, R.id.asset_image_layout, "field 'assetImageLayout'", ConstraintLayout.class);
    target.assetTitle = Utils.findRequiredViewAsType(source, R.id.asset_title, "field 'assetTitle'", TextView.class);
    target.assetGenre = Utils.findRequiredViewAsType(source, R.id.asset_genre, "field 'assetGenre'", TextView.class);
    target.genreDateContainer = Utils.findRequiredViewAsType(source, R.id.genre_date_container, "field 'genreDateContainer'", LinearLayout.class);
    // The listener sits on the container, not on the assetFavourite image bound below, so
    // onAssetFavouriteContainerClicked fires for taps the container itself receives.
    view = Utils.findRequiredView(source, R.id.asset_favourite_container, "field 'assetFavouriteContainer' and method 'onAssetFavouriteContainerClicked'");
    target.assetFavouriteContainer = Utils.castView(view, R.id.asset_favourite_container, "field 'assetFavouriteContainer'", LinearLayout.class);
    view7f0a0110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssetFavouriteContainerClicked();
      }
    });
    target.assetFavourite = Utils.findRequiredViewAsType(source, R.id.asset_favourite, "field 'assetFavourite'", ImageView.class);
    target.assetFavCount = Utils.findRequiredViewAsType(source, R.id.asset_fav_count, "field 'assetFavCount'", TextView.class);
    target.assetWatch = Utils.findRequiredViewAsType(source, R.id.asset_watch, "field 'assetWatch'", ImageView.class);
    // Field name and id differ here: assetWatchCount reads video_views_count, so renaming the
    // layout id needs this line changed.
    target.assetWatchCount = Utils.findRequiredViewAsType(source, R.id.video_views_count, "field 'assetWatchCount'", TextView.class);
    target.assetFavContainer = Utils.findRequiredViewAsType(source, R.id.asset_fav_container, "field 'assetFavContainer'", LinearLayout.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'descriptionText'", TextView.class);
    target.descriptionImage = Utils.findRequiredViewAsType(source, R.id.description_image, "field 'descriptionImage'", ImageView.class);
    target.descriptionImageLayout = Utils.findRequiredViewAsType(source, R.id.description_image_layout, "field 'descriptionImageLayout'", ConstraintLayout.class);
    // The four social icons follow the same find, cast, store and listen steps. Each needs its own
    // stored View, because unbind must detach every listener separately.
    view = Utils.findRequiredView(source, R.id.asset_facebook, "field 'assetFacebook' and method 'onAssetFacebookClicked'");
    target.assetFacebook = Utils.castView(view, R.id.asset_facebook, "field 'assetFacebook'", ImageView.class);
    view7f0a0438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssetFacebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.asset_instagram, "field 'assetInstagram' and method 'onAssetInstagramClicked'");
    target.assetInstagram = Utils.castView(view, R.id.asset_instagram, "field 'assetInstagram'", ImageView.class);
    view7f0a0435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssetInstagramClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.asset_twitter, "field 'assetTwitter' and method 'onAssetTwitterClicked'");
    target.assetTwitter = Utils.castView(view, R.id.asset_twitter, "field 'assetTwitter'", ImageView.class);
    view7f0a0436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssetTwitterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.asset_linkedin, "field 'assetLinkedin' and method 'onAssetLinkedinClicked'");
    target.assetLinkedin = Utils.castView(view, R.id.asset_linkedin, "field 'assetLinkedin'", ImageView.class);
    view7f0a0434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssetLinkedinClicked();
      }
    });
    // socialContainer is bound only as a field; no click on it is handled here.
    target.socialContainer = Utils.findRequiredViewAsType(source, R.id.social_container, "field 'socialContainer'", LinearLayout.class);
    target.directorInput = Utils.findRequiredViewAsType(source, R.id.director_input, "field 'directorInput'", TextView.class);
    target.director = Utils.findRequiredViewAsType(source, R.id.director, "field 'director'", LinearLayout.class);
    target.castInput = Utils.findRequiredViewAsType(source, R.id.cast_input, "field 'castInput'", TextView.class);
    target.cast = Utils.findRequiredViewAsType(source, R.id.cast, "field 'cast'", LinearLayout.class);
    target.castCrewContainer = Utils.findRequiredViewAsType(source, R.id.cast_crew_container, "field 'castCrewContainer'", LinearLayout.class);
    target.assetDescription = Utils.findRequiredViewAsType(source, R.id.asset_description, "field 'assetDescription'", TextView.class);
    target.descriptionContainer = Utils.findRequiredViewAsType(source, R.id.description_container, "field 'descriptionContainer'", LinearLayout.class);
    // The tabs and the episode RecyclerView are only looked up. Tab selection and adapters are not
    // wired by this class.
    target.seasonsListing = Utils.findRequiredViewAsType(source, R.id.seasons_listing, "field 'seasonsListing'", TabLayout.class);
    // A plain ProgressBar at episode_loader or loader would fail this cast. The reverse, a
    // ContentLoadingProgressBar at progressbar below, passes, since ContentLoadingProgressBar
    // extends ProgressBar.
    target.episodeLoader = Utils.findRequiredViewAsType(source, R.id.episode_loader, "field 'episodeLoader'", ContentLoadingProgressBar.class);
    target.episodeListing = Utils.findRequiredViewAsType(source, R.id.episode_listing, "field 'episodeListing'", RecyclerView.class);
    target.seasonListingContainer = Utils.findRequiredViewAsType(source, R.id.season_listing_container, "field 'seasonListingContainer'", LinearLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", LinearLayout.class);
    // The view at this id must be a NestedScrollView or a subclass, or the cast throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    target.detailsContainer = Utils.findRequiredViewAsType(source, R.id.details_container, "field 'detailsContainer'", LinearLayout.class);
    // The cast to Button also accepts subclasses, so an AppCompatButton in the layout at
    // watch_trailer or rent_asset still binds.
    view = Utils.findRequiredView(source, R.id.watch_trailer, "field 'watchTrailer' and method 'onTrailerClicked'");
    target.watchTrailer = Utils.castView(view, R.id.watch_trailer, "field 'watchTrailer'", Button.class);
    view7f0a05ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrailerClicked();
      }
    });
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.noRegionView = Utils.findRequiredViewAsType(source, R.id.no_region_view, "field 'noRegionView'", TextView.class);
    target.seasonTitle = Utils.findRequiredViewAsType(source, R.id.season_title, "field 'seasonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rent_asset, "field 'rentAsset' and method 'onRentAssetClicked'");
    target.rentAsset = Utils.castView(view, R.id.rent_asset, "field 'rentAsset'", Button.class);
    view7f0a0386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRentAssetClicked();
      }
    });
    target.descriptionTitle = Utils.findRequiredViewAsType(source, R.id.description_title, "field 'descriptionTitle'", TextView.class);
    // premium_asset_label is a Button with no listener, so it is not among the views unbind
    // detaches.
    target.premium_asset_label = Utils.findRequiredViewAsType(source, R.id.premium_asset_label, "field 'premium_asset_label'", Button.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // Only a method is bound here. The view reaches no fragment field and is reachable from this
    // class alone until unbind.
    view = Utils.findRequiredView(source, R.id.video_watch_container, "method 'setVideoWatchContainer'");
    view7f0a0657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVideoWatchContainer();
      }
    });
  }

  @Override
  public void unbind() {
    SeasonsFragment target = this.target;
    // this.target is read and cleared first, so a second call throws here before any field is
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled in declaration order. The clickable ones among them stay
    // referenced by this class until the listener block below.
    target.noDataFound = null;
    target.episodeNoDataFound = null;
    target.assetImage = null;
    target.assetOverflow = null;
    target.playAsset = null;
    target.assetImageContainer = null;
    target.assetImageLayout = null;
    target.assetTitle = null;
    target.assetGenre = null;
    target.genreDateContainer = null;
    target.assetFavouriteContainer = null;
    target.assetFavourite = null;
    target.assetFavCount = null;
    target.assetWatch = null;
    target.assetWatchCount = null;
    target.assetFavContainer = null;
    target.descriptionText = null;
    target.descriptionImage = null;
    target.descriptionImageLayout = null;
    target.assetFacebook = null;
    target.assetInstagram = null;
    target.assetTwitter = null;
    target.assetLinkedin = null;
    target.socialContainer = null;
    target.directorInput = null;
    target.director = null;
    target.castInput = null;
    target.cast = null;
    target.castCrewContainer = null;
    target.assetDescription = null;
    target.descriptionContainer = null;
    target.seasonsListing = null;
    target.episodeLoader = null;
    target.episodeListing = null;
    target.seasonListingContainer = null;
    target.mainContainer = null;
    target.scrollView = null;
    target.back = null;
    target.pageTitle = null;
    target.header = null;
    target.loader = null;
    target.detailsContainer = null;
    target.watchTrailer = null;
    target.progressbar = null;
    target.noRegionView = null;
    target.seasonTitle = null;
    target.rentAsset = null;
    target.descriptionTitle = null;
    target.premium_asset_label = null;
    target.container = null;

    // Each listener is removed before its reference is dropped. Without setOnClickListener(null),
    // the view would keep holding the fragment through the captured target.
    view7f0a0101.setOnClickListener(null);
    view7f0a0101 = null;
    view7f0a0110.setOnClickListener(null);
    view7f0a0110 = null;
    view7f0a0438.setOnClickListener(null);
    view7f0a0438 = null;
    view7f0a0435.setOnClickListener(null);
    view7f0a0435 = null;
    view7f0a0436.setOnClickListener(null);
    view7f0a0436 = null;
    view7f0a0434.setOnClickListener(null);
    view7f0a0434 = null;
    view7f0a00d9.setOnClickListener(null);
    view7f0a00d9 = null;
    view7f0a05ec.setOnClickListener(null);
    view7f0a05ec = null;
    view7f0a0386.setOnClickListener(null);
    view7f0a0386 = null;
    // After this line the Unbinder holds no views and no fragment.
    view7f0a0657.setOnClickListener(null);
    view7f0a0657 = null;
  }
}
