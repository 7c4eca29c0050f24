/*
 * Wires an EditProfileFragment to its layout. The constructor finds each required view in source
 * by id, casts it and stores it in the fragment's fields, and gives six views debounced click
 * listeners that call fragment methods. Those six views are also kept in private fields so unbind
 * can take their listeners off. unbind clears every fragment field and listener once, and a second
 * call throws.
 */
package com.pelralix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelralix.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings already released.
   */
  private EditProfileFragment target;

  /**
   * These views hold click listeners and are kept only so unbind can detach them. close,
   * selectPicture, saveProfile and icMenu are also fragment fields; icSearch and logo are not.
   */
  private View closeView;
  private View selectPictureView;
  private View saveProfileView;
  private View icMenuView;
  private View icSearchView;
  private View logoView;

  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // Fails with this description if R.id.close is not in source, so the layout must contain every
    // id bound here.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'setClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // The debouncing listener drops taps that come in quick succession, so a burst of taps calls
    // setClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose();
      }
    });
    // findRequiredViewAsType finds and casts in one step. It is used where no click handler needs
    // the raw View.
    target.overflow = Utils.findRequiredViewAsType(source, R.id.overflow, "field 'overflow'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.imageLoader = Utils.findRequiredViewAsType(source, R.id.image_loader, "field 'imageLoader'", ProgressBar.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'profilePicture'", CircularImageView.class);
    view = Utils.findRequiredView(source, R.id.select_picture, "field 'selectPicture' and method 'setSelectPicture'");
    target.selectPicture = Utils.castView(view, R.id.select_picture, "field 'selectPicture'", ImageView.class);
    selectPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSelectPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_profile, "field 'saveProfile' and method 'setSaveProfile'");
    target.saveProfile = Utils.castView(view, R.id.save_profile, "field 'saveProfile'", AppCompatButton.class);
    saveProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSaveProfile();
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextInputLayout.class);
    target.userNameInput = Utils.findRequiredViewAsType(source, R.id.user_name_input, "field 'userNameInput'", TextInputEditText.class);
    target.genderMale = Utils.findRequiredViewAsType(source, R.id.gender_male, "field 'genderMale'", TextView.class);
    target.genderFemale = Utils.findRequiredViewAsType(source, R.id.gender_female, "field 'genderFemale'", TextView.class);
    target.genderOther = Utils.findRequiredViewAsType(source, R.id.gender_other, "field 'genderOther'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", TextInputLayout.class);
    target.userEmailInput = Utils.findRequiredViewAsType(source, R.id.user_email_input, "field 'userEmailInput'", TextInputEditText.class);
    target.userChangePassword = Utils.findRequiredViewAsType(source, R.id.user_change_password, "field 'userChangePassword'", TextInputLayout.class);
    target.userChangePasswordInput = Utils.findRequiredViewAsType(source, R.id.user_change_password_input, "field 'userChangePasswordInput'", TextInputEditText.class);
    target.userAbout = Utils.findRequiredViewAsType(source, R.id.user_about, "field 'userAbout'", TextInputLayout.class);
    target.userAboutInput = Utils.findRequiredViewAsType(source, R.id.user_about_input, "field 'userAboutInput'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'icMenu' and method 'showMenu'");
    target.icMenu = Utils.castView(view, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    icMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
      }
    });
    target.infantView = Utils.findRequiredViewAsType(source, R.id.view_infant, "field 'infantView'", TextView.class);
    // Only a click handler is bound for ic_search and logo; the fragment gets no field for either.
    view = Utils.findRequiredView(source, R.id.ic_search, "method 'setSearch'");
    icSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo, "method 'showHome'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHome();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    // Bindings can be released only once, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that this binding no longer refers to the fragment.
    this.target = null;

    // Nulling the fragment fields stops the fragment from holding views of a released layout.
    target.close = null;
    target.overflow = null;
    target.scrollView = null;
    target.imageLoader = null;
    target.profilePicture = null;
    target.selectPicture = null;
    target.saveProfile = null;
    target.userName = null;
    target.userNameInput = null;
    target.genderMale = null;
    target.genderFemale = null;
    target.genderOther = null;
    target.userEmail = null;
    target.userEmailInput = null;
    target.userChangePassword = null;
    target.userChangePasswordInput = null;
    target.userAbout = null;
    target.userAboutInput = null;
    target.icMenu = null;
    target.infantView = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment through
    // the captured target.
    closeView.setOnClickListener(null);
    closeView = null;
    selectPictureView.setOnClickListener(null);
    selectPictureView = null;
    saveProfileView.setOnClickListener(null);
    saveProfileView = null;
    icMenuView.setOnClickListener(null);
    icMenuView = null;
    icSearchView.setOnClickListener(null);
    icSearchView = null;
    logoView.setOnClickListener(null);
    logoView = null;
  }
}
