/*
 * Supplies a fixed three-page onboarding slider for a `ViewPager`. Each page inflates the same row
 * layout and fills its title and description from string resources chosen by position. Pages are
 * added to the pager when created and removed when destroyed. The page view itself serves as the
 * page key.
 */
package com.pelralix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelralix.R;
import com.pelralix.util.AppUtil;

public class introSliderAdapter extends PagerAdapter {

    private Context context;

    public introSliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count is fixed at three, so positions 0, 1 and 2 are the only ones the pager
        // requests.
        return 3;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The layout id is passed through `AppUtil.setLanguage` with the context before inflating.
        // It is inflated with no parent because the view is attached to the pager just below.
        View layout = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.row_intro_slider), null);
        TextView sliderTitle = layout.findViewById(R.id.slider_title);
        TextView sliderDesc = layout.findViewById(R.id.slider_desc);

        if (position == 0) {
            sliderTitle.setText(context.getResources().getString(R.string.unlimited_movies));
            sliderDesc.setText(context.getResources().getString(R.string.unlimited_movies_desc));
        } else if (position == 1) {
            sliderTitle.setText(context.getResources().getString(R.string.new_movie_every_week));
            sliderDesc.setText(context.getResources().getString(R.string.new_movie_every_week_desc));
        } else {
            sliderTitle.setText(context.getResources().getString(R.string.watch_everywhere));
            sliderDesc.setText(context.getResources().getString(R.string.watch_everywhere_desc));
        }
        // The container is assumed to be a `ViewPager`, since the view is added through that cast.
        ViewPager viewPager = (ViewPager) container;
        viewPager.addView(layout, 0);
        // Returning the view itself makes it the page key that `isViewFromObject` and
        // `destroyItem` receive.
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because `instantiateItem` returns the very view it added.
        return view == object;
    }
}
