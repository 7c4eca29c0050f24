/*
 * A ViewPager that sizes its height to the view of the current page and can have swiping turned
 * off. On each measure pass it measures that page's view at its natural height, then either fixes
 * the pager's height to it or animates the layout height toward it over one second. The field
 * mAnimStarted links the measure pass to the animation's listener, so a new height animation is
 * not started while one is running. Turning swiping off makes both touch handlers return false
 * without passing the event to ViewPager.
 */
package com.pelralix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

	/**
	 * Set to the view of the current page on each measure pass that is not blocked by a running
	 * animation.
	 */
	View child;
	boolean canSwipe =  true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * True while a height animation runs; it also stops onMeasure from reading the adapter during
	 * that time.
	 */
	private Boolean mAnimStarted = false;


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(!mAnimStarted && getAdapter() != null){
			int position = getCurrentItem();
			// The adapter must be a FragmentStatePagerAdapter, or this cast throws; if the
			// fragment has no view yet, child is null and the target height stays 0.
			View view = ((FragmentStatePagerAdapter)getAdapter()).getItem(position).getView();
			child = view;
			int height = 0;
			if (child != null) {
				// Measuring with an UNSPECIFIED height lets the page report its full natural
				// height.
				child.measure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				int h = child.getMeasuredHeight();
				if (h < getMinimumHeight()) {
					h = getMinimumHeight();
				}
				height = h;
			}
			int newHeight = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
			// A stored height other than 0, with a different target spec, starts an animation;
			// otherwise the pager's height is set straight to the exact target.
			if (getLayoutParams().height != 0 && heightMeasureSpec != newHeight) {
				// Not the first measurement and
				// we have got a different height
				final int targetHeight = height;
				final int currentHeight = getLayoutParams().height;
				final int heightChange = targetHeight - currentHeight;
				Animation a = new Animation() {
					@Override
					protected void applyTransformation(
							float interpolatedTime, Transformation t) {
						if (interpolatedTime >= 1) {
							getLayoutParams().height = targetHeight;
						} else {
							// The height grows linearly from the current value: from 400 to a
							// target of 600, heightChange is 200, and at interpolatedTime 0.5 the
							// height is 400 + 100 = 500.
							int stepHeight = (int) (heightChange * interpolatedTime);
							getLayoutParams().height = currentHeight
									+ stepHeight;
						}
						requestLayout();
					}

					@Override
					public boolean willChangeBounds() {
						return true;
					}
				};
				a.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						mAnimStarted = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mAnimStarted = false;
					}
				});
				a.setDuration(1000);
				startAnimation(a);
				// The flag is set at once rather than waiting for onAnimationStart, so the
				// requestLayout calls made by the animation do not start a second one.
				mAnimStarted = true;
			} else {
				heightMeasureSpec = newHeight;
			}
		}

		// The second measure pass uses the exact height spec when one was chosen above.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	public void canSwipe(boolean can) {
		canSwipe = can;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While swiping is off, the pager never takes touch events, so they go to other views.
		return (canSwipe) ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return (canSwipe) ? super.onInterceptTouchEvent(event) : false;
	}

	/**
	 * The passed view is stored, but the layout request it triggers re-runs onMeasure, which takes
	 * child from the adapter again when no animation is running.
	 */
	public void measureCurrentView(View newcurrentview) {
		child = newcurrentview;
		requestLayout();
	}
}
