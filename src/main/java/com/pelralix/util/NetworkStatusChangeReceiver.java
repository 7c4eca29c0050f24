package com.pelralix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.pelralix.R;
import com.pelralix.activities.ui.Orders;
import com.pelralix.fragments.EditProfileFragment;
import com.pelralix.fragments.PrimaryAutoPlayNavigationFragment;
import com.pelralix.fragments.PrimaryNavigationFragment;
import com.pelralix.fragments.ProfileFragment;
import com.pelralix.fragments.VideoListingFragment;

/**
 * Registered by PelraLix for connectivity changes. Screens that could not make a call record
 * "is_api_not_called" = "true" and the call's tag in "api_not_called_from"; once the network is
 * back this clears that marker and re-runs the call on the screen that is still shown.
 * Tags whose call is not reachable from here ("genre videos", "asset", "suggested_videos",
 * "related_videos") are left for their screen to clear on its next response.
 */
public class NetworkStatusChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppUtil.isInternetAvailable(context)
                || !Prefs.getPrefInstance().getValue(context, "is_api_not_called", "false").equals("true")) {
            return;
        }
        String calledFrom = Prefs.getPrefInstance().getValue(context, "api_not_called_from", "");
        PrimaryNavigationFragment primaryNavigation = PrimaryNavigationFragment.getInstance();
        PrimaryAutoPlayNavigationFragment primaryAutoPlay = PrimaryAutoPlayNavigationFragment.getInstance();
        VideoListingFragment videoListing = VideoListingFragment.getInstance();
        ProfileFragment profile = ProfileFragment.getInstance();
        EditProfileFragment editProfile = EditProfileFragment.getInstance();

        // Both home fragments share one container, so at most one of them is added.
        switch (calledFrom) {
            // The home screen makes both calls and the later tag overwrites the earlier: re-run both.
            case "primary_navigation":
            case "page_categories":
                if (isShown(primaryNavigation)) {
                    clearMarker(context);
                    primaryNavigation.getPrimaryNavigation();
                    primaryNavigation.getPageCategories();
                } else if (isShown(primaryAutoPlay)) {
                    clearMarker(context);
                    primaryAutoPlay.getCarousel();
                    primaryAutoPlay.getPageCategories();
                }
                break;
            case "listing":
                if (isShown(videoListing)) {
                    clearMarker(context);
                    // The same title test the fragment uses to pick its loader.
                    String title = videoListing.getArguments() != null ? videoListing.getArguments().getString("title") : null;
                    if (videoListing.requireContext().getString(R.string.favourites).equals(title)) {
                        videoListing.getFavourites();
                    } else if (videoListing.requireContext().getString(R.string.watch_list).equals(title)) {
                        videoListing.getWatchList();
                    } else {
                        videoListing.getPageCategoryListing();
                    }
                }
                break;
            case "profile":
                if (isShown(profile)) {
                    clearMarker(context);
                    profile.get_Profile();
                }
                break;
            case "orders":
                if (isShown(profile)) {
                    clearMarker(context);
                    profile.getOrders();
                }
                if (Orders.instance != null && !Orders.instance.isDestroyed()) {
                    clearMarker(context);
                    Orders.instance.getOrders();
                }
                break;
            case "edt_profile":
                if (isShown(editProfile)) {
                    clearMarker(context);
                    editProfile.get_Profile();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only a fragment still attached and with its views can run its call.
     */
    private static boolean isShown(Fragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.getView() != null;
    }

    /**
     * The same values the screens write once a call has been answered.
     */
    private static void clearMarker(Context context) {
        Prefs.getPrefInstance().setValue(context, "is_api_not_called", "false");
        Prefs.getPrefInstance().setValue(context, "api_not_called_from", "");
    }
}
