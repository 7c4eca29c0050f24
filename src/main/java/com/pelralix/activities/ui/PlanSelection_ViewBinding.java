/*
 * Connects PlanSelection's ButterKnife fields to its layout. The constructor resolves every
 * required id under source, casts it to the declared type and writes it into the activity. For
 * clickable ids it also keeps the View privately so unbind can detach its listener. The two next
 * buttons pass the tapped view to their handlers, while back and the plan cards call handlers with
 * no argument. unbind nulls every field and listener and works only once.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralix.R;

/**
 * Binds PlanSelection's fields and routes taps on back, the two next buttons and the three plan
 * cards to its methods. By default views are looked up under the activity's decor view.
 */
public class PlanSelection_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind.
   */
  private PlanSelection target;

  /**
   * These six views are held only so unbind can remove their listeners.
   */
  private View backView;
  private View step2NextView;
  private View step2Next1View;
  private View planPrice1View;
  private View planPrice2View;
  private View planPrice3View;

  @UiThread
  public PlanSelection_ViewBinding(PlanSelection target) {
    // With no source given, lookups run under the decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanSelection_ViewBinding(final PlanSelection target, View source) {
    // unbind checks this.target. The anonymous listeners below capture the final parameter
    // instead.
    this.target = target;

    // A required lookup fails if the id is absent or the view is not of the given class, so a
    // layout change that drops or retypes any of these ids breaks binding.
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    // Bound as a plain View, with no cast.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);

    View view;
    // The description names the field and the method and appears only in the error message when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);

    // The tapped button is forwarded as p0.
    view = Utils.findRequiredView(source, R.id.step_2_next, "field 'step2Next' and method 'setStep2Next'");
    target.step2Next = Utils.castView(view, R.id.step_2_next, "field 'step2Next'", AppCompatButton.class);
    step2NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStep2Next(p0);
      }
    });

    // The second next button has its own handler, which also receives the tapped view.
    view = Utils.findRequiredView(source, R.id.step_2_next1, "field 'step2Next1' and method 'setStep2Next1'");
    target.step2Next1 = Utils.castView(view, R.id.step_2_next1, "field 'step2Next1'", AppCompatButton.class);
    step2Next1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStep2Next1(p0);
      }
    });

    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    // The old and current price text for each card, from card 1 to card 3, are paired by their
    // plan_price_N ids, not by the field names.
    target.planPrice1OldText = Utils.findRequiredViewAsType(source, R.id.plan_price_1_old_text, "field 'planPrice1OldText'", TextView.class);
    target.planPriceText1 = Utils.findRequiredViewAsType(source, R.id.plan_price_1_text, "field 'planPriceText1'", TextView.class);
    target.planPrice2OldText = Utils.findRequiredViewAsType(source, R.id.plan_price_2_old_text, "field 'planPrice2OldText'", TextView.class);
    target.planPriceText2 = Utils.findRequiredViewAsType(source, R.id.plan_price_2_text, "field 'planPriceText2'", TextView.class);
    target.planPrice3OldText = Utils.findRequiredViewAsType(source, R.id.plan_price_3_old_text, "field 'planPrice3OldText'", TextView.class);
    target.planPrice3Text = Utils.findRequiredViewAsType(source, R.id.plan_price_3_text, "field 'planPrice3Text'", TextView.class);
    // The feature icons are taken from the _1 ids only.
    target.planSdAvailable = Utils.findRequiredViewAsType(source, R.id.plan_sd_available_1, "field 'planSdAvailable'", ImageView.class);
    target.planHdAvailable = Utils.findRequiredViewAsType(source, R.id.plan_hd_available_1, "field 'planHdAvailable'", ImageView.class);
    target.planScreenWatch = Utils.findRequiredViewAsType(source, R.id.plan_screen_watch_1, "field 'planScreenWatch'", ImageView.class);
    target.planWatchAnywhere = Utils.findRequiredViewAsType(source, R.id.plan_watch_anywhere_1, "field 'planWatchAnywhere'", ImageView.class);
    target.planUnlimitedVideo = Utils.findRequiredViewAsType(source, R.id.plan_unlimited_video_1, "field 'planUnlimitedVideo'", ImageView.class);
    target.planCancelAnytime = Utils.findRequiredViewAsType(source, R.id.plan_cancel_anytime_1, "field 'planCancelAnytime'", ImageView.class);
    target.planFree24 = Utils.findRequiredViewAsType(source, R.id.plan_free_24_1, "field 'planFree24'", ImageView.class);
    target.planPriceText = Utils.findRequiredViewAsType(source, R.id.plan_price_text, "field 'planPriceText'", TextView.class);
    target.planCompletionText = Utils.findRequiredViewAsType(source, R.id.plan_completion_text, "field 'planCompletionText'", TextView.class);
    target.planText = Utils.findRequiredViewAsType(source, R.id.plan_text, "field 'planText'", TextView.class);
    // Fields are matched to ids explicitly: tv_12_month shows view_12month and viewMonth shows
    // view_1month.
    target.tv_12_month = Utils.findRequiredViewAsType(source, R.id.view_12month, "field 'tv_12_month'", TextView.class);
    target.viewMonth = Utils.findRequiredViewAsType(source, R.id.view_1month, "field 'viewMonth'", TextView.class);
    target.planPriceDetail = Utils.findRequiredViewAsType(source, R.id.plan_price_detail, "field 'planPriceDetail'", TextView.class);
    target.planScreenWatchText = Utils.findRequiredViewAsType(source, R.id.plan_screen_watch_text, "field 'planScreenWatchText'", TextView.class);
    target.tv_active_plan = Utils.findRequiredViewAsType(source, R.id.tv_active_plan, "field 'tv_active_plan'", TextView.class);
    // descriptionView holds plan_desc_1, and the numbered fields hold plan_desc_2 to plan_desc_4.
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.plan_desc_1, "field 'descriptionView'", TextView.class);
    target.planDescriptionView2 = Utils.findRequiredViewAsType(source, R.id.plan_desc_2, "field 'planDescriptionView2'", TextView.class);
    target.planDescriptionView3 = Utils.findRequiredViewAsType(source, R.id.plan_desc_3, "field 'planDescriptionView3'", TextView.class);
    target.planDescriptionView4 = Utils.findRequiredViewAsType(source, R.id.plan_desc_4, "field 'planDescriptionView4'", TextView.class);

    // The three plan cards are both the planPrice list and click targets.
    view = Utils.findRequiredView(source, R.id.plan_price_1, "method 'setPlanPrice1'");
    // The first card is kept for unbind. The same view is looked up again below for the planPrice
    // list.
    planPrice1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The card handlers take no view argument, unlike the next buttons.
        target.setPlanPrice1();
      }
    });

    view = Utils.findRequiredView(source, R.id.plan_price_2, "method 'setPlanPrice2'");
    // The second card follows the same pattern and calls setPlanPrice2.
    planPrice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPlanPrice2();
      }
    });

    view = Utils.findRequiredView(source, R.id.plan_price_3, "method 'setPlanPrice3'");
    // The third card follows the same pattern and calls setPlanPrice3.
    planPrice3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPlanPrice3();
      }
    });

    // Builds the planPrice list in order, so index 0 is plan_price_1 and index 2 is plan_price_3.
    // A required lookup throws rather than returning null, so the null filter leaves all three
    // cards.
    target.planPrice = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.plan_price_1, "field 'planPrice'", CardView.class),
        Utils.findRequiredViewAsType(source, R.id.plan_price_2, "field 'planPrice'", CardView.class),
        Utils.findRequiredViewAsType(source, R.id.plan_price_3, "field 'planPrice'", CardView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target before clearing it, so the fields can still be nulled below.
    PlanSelection target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds no view references after unbind.
    target.loader = null;
    target.header = null;
    target.space = null;
    target.container = null;
    target.back = null;
    target.title = null;
    target.step2Next = null;
    target.step2Next1 = null;
    target.scrollview = null;
    target.planPrice1OldText = null;
    target.planPriceText1 = null;
    target.planPrice2OldText = null;
    target.planPriceText2 = null;
    target.planPrice3OldText = null;
    target.planPrice3Text = null;
    target.planSdAvailable = null;
    target.planHdAvailable = null;
    target.planScreenWatch = null;
    target.planWatchAnywhere = null;
    target.planUnlimitedVideo = null;
    target.planCancelAnytime = null;
    target.planFree24 = null;
    target.planPriceText = null;
    target.planCompletionText = null;
    target.planText = null;
    target.tv_12_month = null;
    target.viewMonth = null;
    target.planPriceDetail = null;
    target.planScreenWatchText = null;
    target.tv_active_plan = null;
    target.descriptionView = null;
    target.planDescriptionView2 = null;
    target.planDescriptionView3 = null;
    target.planDescriptionView4 = null;
    // The card list is dropped as a whole; the cards themselves lose their listeners below.
    target.planPrice = null;

    // All six held views lose their listeners and are then released.
    backView.setOnClickListener(null);
    backView = null;
    step2NextView.setOnClickListener(null);
    step2NextView = null;
    step2Next1View.setOnClickListener(null);
    step2Next1View = null;
    planPrice1View.setOnClickListener(null);
    planPrice1View = null;
    planPrice2View.setOnClickListener(null);
    planPrice2View = null;
    planPrice3View.setOnClickListener(null);
    planPrice3View = null;
  }
}
