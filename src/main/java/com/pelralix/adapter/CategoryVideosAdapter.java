package com.pelralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelralix.R;
import com.pelralix.activities.ui.VideoListing;
import com.pelralix.data.models.asset.AssetDetailsData;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.util.AppUtil;

import java.util.ArrayList;

/**
 * The horizontal carousel of one page-category row. Its cards and taps are those of
 * VideosListingAdapter: displayType picks the vertical or horizontal card and artwork, and a tap
 * opens the season page for asset groups and the asset page otherwise. A home row (access
 * "category_videos") ends with a "see all" card that opens the row's whole list in VideoListing.
 */
public class CategoryVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SEE_ALL = 1;

    private final VideosListingAdapter videos;
    private final Context context;
    private final ArrayList<NavigationInnerData> navList;
    private final String infant, path, type, label;
    private final boolean seeAll;

    /**
     * access and label describe the row the carousel sits in (its listing source and title).
     */
    public CategoryVideosAdapter(Context context, ArrayList<AssetDetailsData> data, ArrayList<NavigationInnerData> navList,
                                 String infant, FragmentManager fragmentManager, String path, String type,
                                 String displayType, String access, String label) {
        this.videos = new VideosListingAdapter(context, data, navList, infant, fragmentManager, path, type, displayType);
        this.context = context;
        this.navList = navList;
        this.infant = infant;
        this.path = path;
        this.type = type;
        this.label = label;
        this.seeAll = "category_videos".equals(access);
    }

    @Override
    public int getItemViewType(int position) {
        return position < videos.getItemCount() ? 0 : VIEW_TYPE_SEE_ALL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SEE_ALL) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.see_all_item), parent, false)) {
            };
        }
        return videos.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideosListingAdapter.ViewHolder) {
            videos.onBindViewHolder((VideosListingAdapter.ViewHolder) holder, position);
        } else {
            // The listing pages this row's items with get_page_category_list, as the row does.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("nav_list", navList);
                bundle.putSerializable("footer_list", AppUtil.Footerdata.getFooterData());
                context.startActivity(new Intent(context, VideoListing.class)
                        .putExtras(bundle)
                        .putExtra("infant", infant)
                        .putExtra("path", path)
                        .putExtra("type", type)
                        .putExtra("title", label));
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.getItemCount() + (seeAll ? 1 : 0);
    }
}
