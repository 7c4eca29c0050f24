/*
 * Connects ProfileFragment's fields to the views of its inflated layout, and sends taps on five
 * views to fragment methods. The constructor finds each required id under source, checks it
 * against the field's type and assigns it straight onto the fragment. For views that take a click,
 * it also keeps the raw View here and attaches a debouncing listener. unbind undoes all of this
 * once: it clears the fourteen fragment fields, removes the five listeners and drops every
 * reference this object holds.
 */
package com.pelralix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralix.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private ProfileFragment target;

  /**
   * Clickable views are stored here, apart from the fragment fields, so unbind can still reach
   * them to remove listeners, including ic_search and logo, which have no fragment field.
   */
  private View view7f0a0416;

  private View view7f0a02d7;

  private View view7f0a0440;

  private View view7f0a0179;

  private View view7f0a0441;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView throws IllegalStateException with this
    // description in the message. The view is fetched as a plain View and cast separately so the
    // same reference can also take the listener.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'setClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view7f0a0416 = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind clears the listener. DebouncingOnClickListener filters rapid repeat clicks before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step. If the layout has a
    // TextView at overflow, it fails with IllegalStateException here instead of a
    // ClassCastException later.
    target.overflow = Utils.findRequiredViewAsType(source, R.id.overflow, "field 'overflow'", ImageView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'profilePicture'", CircularImageView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", TextView.class);
    target.profileEmail = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'profileEmail'", TextView.class);
    target.profilePackage = Utils.findRequiredViewAsType(source, R.id.profile_package, "field 'profilePackage'", TextView.class);
    target.profilePackageExpiry = Utils.findRequiredViewAsType(source, R.id.profile_package_expiry, "field 'profilePackageExpiry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_profile, "field 'editProfile' and method 'setEditProfile'");
    target.editProfile = Utils.castView(view, R.id.edit_profile, "field 'editProfile'", AppCompatButton.class);
    view7f0a02d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEditProfile();
      }
    });
    target.profileAbout = Utils.findRequiredViewAsType(source, R.id.profile_about, "field 'profileAbout'", TextView.class);
    target.infantView = Utils.findRequiredViewAsType(source, R.id.view_infant, "field 'infantView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'icMenu' and method 'showMenu'");
    target.icMenu = Utils.castView(view, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    view7f0a0440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
      }
    });
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_placeHolderImage, "field 'll_image'", LinearLayout.class);
    // The search icon only gets a listener, so its description names just the method and no
    // fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.ic_search, "method 'setSearch'");
    view7f0a0441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo, "method 'showHome'");
    view7f0a0179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHome();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Clearing this.target before anything else makes a repeated unbind fail at once rather than
    // touch views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.overflow = null;
    target.gender = null;
    target.scrollView = null;
    target.profilePicture = null;
    target.profileName = null;
    target.profileEmail = null;
    target.profilePackage = null;
    target.profilePackageExpiry = null;
    target.editProfile = null;
    target.profileAbout = null;
    target.infantView = null;
    target.icMenu = null;
    target.ll_image = null;

    // Removing each listener breaks the view-to-fragment link made through the captured target.
    // All five fields are non-null here because a constructor that fails part way never returns an
    // instance.
    view7f0a0416.setOnClickListener(null);
    view7f0a0416 = null;
    view7f0a02d7.setOnClickListener(null);
    view7f0a02d7 = null;
    view7f0a0440.setOnClickListener(null);
    view7f0a0440 = null;
    view7f0a0441.setOnClickListener(null);
    view7f0a0441 = null;
    view7f0a0179.setOnClickListener(null);
    view7f0a0179 = null;
  }
}
