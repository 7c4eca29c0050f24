package com.pelralix.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.pelralix.data.models.asset.AssetDetailsData;
import com.pelralix.data.models.navigation.NavigationInnerData;

import java.util.ArrayList;

/**
 * The horizontal carousel of one page-category row. Its cards and taps are those of
 * VideosListingAdapter: displayType picks the vertical or horizontal card and artwork, and a tap
 * opens the season page for asset groups and the asset page otherwise.
 */
public class CategoryVideosAdapter extends VideosListingAdapter {

    /**
     * access and label describe the row the carousel sits in (its listing source and title).
     */
    public CategoryVideosAdapter(Context context, ArrayList<AssetDetailsData> data, ArrayList<NavigationInnerData> navList,
                                 String infant, FragmentManager fragmentManager, String path, String type,
                                 String displayType, String access, String label) {
        super(context, data, navList, infant, fragmentManager, path, type, displayType);
    }
}
