/*
 * Connects a Login activity to its layout. It stores ten views in the activity's fields and routes
 * clicks on four of them to the activity's handler methods. Each clickable view is also kept in a
 * field of this class, so unbind can remove its listener after clearing the activity's references.
 * Lookups throw when an id is missing or the view has the wrong type, and the exception names the
 * field. Calling unbind a second time throws.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.pelralix.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  /**
   * These are kept only so unbind can detach the click listeners; the activity's own fields are
   * cleared separately.
   */
  private View signInView;
  private View facebookView;
  private View googleView;
  private View skipView;

  @UiThread
  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.email_container, "field 'emailContainer'", TextInputLayout.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'emailInput'", EditText.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextInputLayout.class);

    View view;
    // Each view is found once as a plain View and then cast for the field, so the same reference
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'setSignIn'");
    target.signIn = Utils.castView(view, R.id.sign_in, "field 'signIn'", AppCompatButton.class);
    signInView = view;
    // ButterKnife's debouncing listener ignores later clicks on any such listener until the main
    // thread runs the re-enable step it posts. A fast double tap therefore reaches setSignIn only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSignIn();
      }
    });

    view = Utils.findRequiredView(source, R.id.facebook, "field 'facebook' and method 'setFacebook'");
    target.facebook = Utils.castView(view, R.id.facebook, "field 'facebook'", LinearLayout.class);
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFacebook();
      }
    });

    view = Utils.findRequiredView(source, R.id.gogole, "field 'google' and method 'onGoogleClicked'");
    target.google = Utils.castView(view, R.id.gogole, "field 'google'", LinearLayout.class);
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.Skip, "field 'skip' and method 'setSkip'");
    target.skip = Utils.castView(view, R.id.Skip, "field 'skip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSkip();
      }
    });

    target.privacyNotice = Utils.findRequiredViewAsType(source, R.id.privacy_notice, "field 'privacyNotice'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailContainer = null;
    target.emailInput = null;
    target.error = null;
    target.signIn = null;
    target.facebook = null;
    target.google = null;
    target.skip = null;
    target.privacyNotice = null;
    target.loader = null;
    target.scrollView = null;

    // The listeners are removed through this class's saved references, because the activity's
    // fields were already set to null above.
    signInView.setOnClickListener(null);
    signInView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    googleView.setOnClickListener(null);
    googleView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
