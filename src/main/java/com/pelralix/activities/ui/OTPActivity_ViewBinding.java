/*
 * Binds OTPActivity's views and click handlers once, in the constructor, and releases them in
 * unbind. Each required view is looked up by id under the source view, cast to its field's type
 * and stored on the target. Back, submit and resend also get a debouncing click listener that
 * calls the matching target method. Those three views are kept here only so unbind can detach
 * their listeners. The layout must already be set when the binding is built, and unbind may run
 * only once.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.pelralix.R;

/**
 * Binds OTPActivity's fields and routes taps on back, submit and resend to its methods. By default
 * views are looked up under the activity's decor view.
 */
public class OTPActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private OTPActivity target;

  private View backView;
  private View submitView;
  private View resendView;

  @UiThread
  public OTPActivity_ViewBinding(OTPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTPActivity_ViewBinding(final OTPActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout lacks this id; the text names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops taps that follow one still being handled, so a quick double
    // tap calls setBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });

    target.otp = Utils.findRequiredViewAsType(source, R.id.otp, "field 'otp'", PinEntryEditText.class);
    target.otp_text = Utils.findRequiredViewAsType(source, R.id.otp_text, "field 'otp_text'", TextView.class);

    // submit takes the clicked view, which it uses to close the keyboard.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", AppCompatButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.resend, "field 'resend' and method 'resend'");
    target.resend = Utils.castView(view, R.id.resend, "field 'resend'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resend();
      }
    });

    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OTPActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.otp = null;
    target.otp_text = null;
    target.submit = null;
    target.resend = null;
    target.loader = null;
    target.scrollView = null;

    // Removing the listeners stops these views from holding a reference to the activity after
    // unbind.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    resendView.setOnClickListener(null);
    resendView = null;
  }
}
