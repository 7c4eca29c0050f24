/*
 * Shows a vertical list of page categories, each row with a title and a horizontal, snapping list
 * of items built by CategoryVideosAdapter. Binding a row first fills the inner list from the
 * category's inline data. When access is "category_videos", it then fetches the row's items and
 * swaps in a new inner adapter, or collapses the row to zero height when nothing usable comes
 * back. A tag token on the inner list ties each reply to the bind that sent it. Each holder keeps
 * its inflated size, so a collapsed row is restored when the holder is reused.
 */
package com.pelralix.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralix.R;
import com.pelralix.data.models.asset.AssetDetailResponse;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.pagecategory.PageCategoryData;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Const;
import com.pelralix.util.MySnapHelper;
import com.pelralix.util.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LinearPageCategoriesAdapter extends RecyclerView.Adapter<LinearPageCategoriesAdapter.ViewHolder> {

    Context context;
    /**
     * This is the caller's list itself, not a copy, so clear and add change it too. Each bind and
     * each reply reads its category from it by position.
     */
    private final List<PageCategoryData> pageCategoriesContents;
    /**
     * infant, menuNavigationData, fragmentManager and access are handed unchanged to every inner
     * CategoryVideosAdapter.
     */
    private final String infant;

    private ArrayList<NavigationInnerData> menuNavigationData;

    private final FragmentManager fragmentManager;
    /**
     * access must not be null because onBindViewHolder calls equals on it. Only "category_videos"
     * starts a network fetch for each row.
     */
    private final String access;


    public LinearPageCategoriesAdapter(Context context, ArrayList<PageCategoryData> pageCategoriesContents,
                                       ArrayList<NavigationInnerData> menuNavigationData, String infant,
                                       androidx.fragment.app.FragmentManager fragmentManager, String access) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.menuNavigationData = menuNavigationData;
        this.pageCategoriesContents = pageCategoriesContents;
        this.infant = infant;
        this.access = access;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent without being attached, so it gets
        // RecyclerView.LayoutParams, which the holder reads and CallListingAPI casts.
        return new ViewHolder(LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.linear_page_category_item), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.contentTitle.setText(pageCategoriesContents.get(position).getLabel());

        // A recycled holder may have been collapsed for an earlier row, so its original size and
        // margins are put back.
        RecyclerView.LayoutParams rowParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        rowParams.setMargins(holder.rowMargins[0], holder.rowMargins[1], holder.rowMargins[2], holder.rowMargins[3]);
        rowParams.height = holder.rowHeight;

        holder.contentInnerRecycler.setHasFixedSize(true);
        holder.contentInnerRecycler.setNestedScrollingEnabled(false);
        holder.contentInnerRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // SnapHelper will not attach while the list already has a fling listener, and a reused
        // holder still has the one from its last bind. Clearing it lets the new MySnapHelper
        // attach.
        holder.contentInnerRecycler.setOnFlingListener(null);
        SnapHelper snapHelper = new MySnapHelper();
        snapHelper.attachToRecyclerView(holder.contentInnerRecycler);

        // The inner adapter is built from the category's inline data, or cleared when it has none. The type falls
        // back to "page_category" when it is null or empty.
        if (pageCategoriesContents.get(position).getData() != null) {
            CategoryVideosAdapter adapter = new CategoryVideosAdapter(context,
                    pageCategoriesContents.get(position).getData(),
                    menuNavigationData, infant, fragmentManager, pageCategoriesContents.get(position).getPath(),
                    pageCategoriesContents.get(position).getType() != null && !pageCategoriesContents.get(position).getType().equals("") ?
                            pageCategoriesContents.get(position).getType() : "page_category",
                    pageCategoriesContents.get(position).getDisplayType(),
                    access, pageCategoriesContents.get(position).getLabel());
            holder.contentInnerRecycler.setAdapter(adapter);
        } else {
            holder.contentInnerRecycler.setAdapter(null);
        }

        // Only this method adds decorations, so at most one exists. Removing it first stops the
        // end spacing from piling up across rebinds.
        if (holder.contentInnerRecycler.getItemDecorationCount() != 0)
            holder.contentInnerRecycler.removeItemDecorationAt(0);

        holder.contentInnerRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Only the first and last items get sdp_5-based padding on their outer side, and
                // middle items get none. A list with a single item gets padding on both sides.
                boolean lastPosition = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
                if (lastPosition) {
                    outRect.right = AppUtil.convertDpToPixel((int) context.getResources().getDimension(R.dimen.sdp_5), context);
                }

                boolean firstPosition = parent.getChildAdapterPosition(view) == 0;
                if (firstPosition) {
                    outRect.left = AppUtil.convertDpToPixel((int) context.getResources().getDimension(R.dimen.sdp_5), context);
                }
            }
        });

        // The loader stays hidden unless CallListingAPI shows it for a fetch.
        holder.loader.setVisibility(View.GONE);

        // The cast holds because the inner adapter set above is either a CategoryVideosAdapter or
        // null.
        if (access.equals("category_videos"))
            CallListingAPI(holder.itemView, position, (CategoryVideosAdapter) holder.contentInnerRecycler.getAdapter(), holder.contentInnerRecycler, holder.loader);
    }

    /**
     * Fetches one row's items and either installs them or collapses the row. view is the row's
     * itemView, and collapsing means zero margins and zero height, which onBindViewHolder undoes
     * on the next bind. position is read again inside the callbacks, so it must still point to the
     * same category when the reply arrives.
     */
    private void CallListingAPI(View view, final int position, final CategoryVideosAdapter adapter, final RecyclerView listing, final ContentLoadingProgressBar loader) {
        // Each call puts a new token in the tag. Suppose a holder is rebound from row 2 to row 7
        // before row 2's reply arrives. The tag then holds row 7's token, and both callbacks drop
        // row 2's reply.
        final Object token = new Object();
        listing.setTag(token);

        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject object = new JSONObject();

            try {
                object.put("deviceTypeId", Const.DEVICE_TYPE);
                object.put("path", pageCategoriesContents.get(position).getPath());
                object.put("type", pageCategoriesContents.get(position).getType());
                // The language id comes from the selected_language pref and defaults to "1". The
                // request sends the raw type, not the page_category fallback, and org.json drops a
                // key whose value is null.
                object.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
            } catch (JSONException e) {
                // A failed put leaves that key out, and the request is still sent.
                e.printStackTrace();
            }

            String filter = object.toString();
            final int limit = 10;

            Call<AssetDetailResponse> call = APIUtils.getAPIService().get_page_category_list(filter, 0, limit);
            call.enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetDetailResponse> call, @NonNull Response<AssetDetailResponse> response) {
                    if (listing.getTag() != token) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // A successful reply with at least one item replaces the inline
                            // adapter with one built from the fetched items, using the same type
                            // fallback.
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                CategoryVideosAdapter adapter = new CategoryVideosAdapter(context, response.body().getData(),
                                        menuNavigationData, infant, fragmentManager, pageCategoriesContents.get(position).getPath(), pageCategoriesContents.get(position).getType() != null && !pageCategoriesContents.get(position).getType().equals("") ? pageCategoriesContents.get(position).getType() : "page_category", pageCategoriesContents.get(position).getDisplayType(),
                                        access, pageCategoriesContents.get(position).getLabel());
                                listing.setAdapter(adapter);
                                listing.setVisibility(View.VISIBLE);
                                loader.setVisibility(View.INVISIBLE);
                                view.setVisibility(View.VISIBLE);
                            } else {
                                // An empty or null item list collapses the row and hides both
                                // views with GONE, with no message.
                                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                                params.setMargins(0, 0, 0, 0);
                                view.setLayoutParams(params);
                                view.getLayoutParams().height = 0;
                                listing.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                            }
                        } else {
                            // When the body reports no success, the row collapses without a
                            // message, and the views go INVISIBLE rather than GONE.
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                            params.setMargins(0, 0, 0, 0);
                            view.setLayoutParams(params);
                            view.getLayoutParams().height = 0;
                            listing.setVisibility(View.INVISIBLE);
                            loader.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // An HTTP error or a missing body collapses the row and also shows a
                        // something-went-wrong snackbar.
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        view.setLayoutParams(params);
                        view.getLayoutParams().height = 0;

                        listing.setVisibility(View.INVISIBLE);
                        loader.setVisibility(View.INVISIBLE);
                        AppUtil.show_Snackbar(context, view, context.getString(R.string.something_went_wrong), false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetDetailResponse> call, @NonNull Throwable t) {
                    // The trace prints even for a stale reply. Only the view changes are skipped
                    // when the token no longer matches.
                    t.printStackTrace();
                    if (listing.getTag() != token) return;
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    view.setLayoutParams(params);
                    view.getLayoutParams().height = 0;
                    listing.setVisibility(View.INVISIBLE);
                    loader.setVisibility(View.INVISIBLE);
                    AppUtil.show_Snackbar(context, view, context.getString(R.string.something_went_wrong), false);
                }
            });
        } else {
            // With no connection, the row collapses at once and no request is sent.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            view.setLayoutParams(params);
            view.getLayoutParams().height = 0;
            listing.setVisibility(View.INVISIBLE);
            loader.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return pageCategoriesContents.size();
    }

    /**
     * size is read before clearing so the removal covers the old contents. For example, four rows
     * give notifyItemRangeRemoved(0, 4).
     */
    public void clear() {
        int size = pageCategoriesContents.size();
        pageCategoriesContents.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * notifyDataSetChanged rebinds every visible row. Under "category_videos", each rebind sends
     * its listing request again.
     */
    public void add(ArrayList<PageCategoryData> list) {
        pageCategoriesContents.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content_title)
        TextView contentTitle;
        @BindView(R.id.content_inner_recycler)
        RecyclerView contentInnerRecycler;
        @BindView(R.id.loader)
        ContentLoadingProgressBar loader;
        /**
         * Height and margins (left, top, right, bottom) are captured once at creation, before any
         * collapse, so onBindViewHolder can put them back.
         */
        final int rowHeight;
        final int[] rowMargins;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            rowHeight = params.height;
            rowMargins = new int[]{params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin};
        }
    }


}
