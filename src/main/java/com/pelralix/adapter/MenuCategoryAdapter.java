/*
 * Shows a list of menu categories, each with a description, a name and an image, and opens the
 * home screen for the tapped category. The list and the host activity come in through setList.
 * Context is taken from the parent when a holder is created and is later used by clicks. A tap
 * saves the category's name in prefs, starts HomeScreen with its path and name, and finishes the
 * host activity.
 */
package com.pelralix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.pelralix.R;
import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.navigation.MenuCategory;
import com.pelralix.util.Prefs;

import java.util.ArrayList;

public class MenuCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_ITEM = 0;

    private Context context;
    private Activity mActivity;
    private ArrayList<MenuCategory> menuCategoriesList;

    /**
     * setList sends no change notification itself. getItemCount reports zero until a non-null list
     * is set.
     */
    public void setList(ArrayList<MenuCategory> menuCategoriesList, Activity mActivity) {
        this.menuCategoriesList = menuCategoriesList;
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // getItemViewType always returns VIEW_TYPE_ITEM, so this switch always creates a holder
        // and the null default is never returned.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.row_age_group_kids, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            // The description goes into ageView and the name into infantView. The name is the
            // label, or the title when the label is null or empty.
            viewHolder.ageView.setText(menuCategoriesList.get(position).getDescription());

            viewHolder.infantView.setText((menuCategoriesList.get(position).getLabel() != null && !menuCategoriesList.get(position).getLabel().isEmpty() ?
                    menuCategoriesList.get(position).getLabel() : menuCategoriesList.get(position).getTitle()));
            viewHolder.descriptionView.setVisibility(View.GONE);

            // Loading goes through the application context, so the request is not tied to this
            // activity's lifecycle. DATA caching keeps the fetched source on disk.
            Glide.with(PelraLix.applicationContext).asBitmap()
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .load(menuCategoriesList.get(position).getFilePath())
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(viewHolder.image_category);

            // The listener captures the position at bind time. The same label-or-title choice is
            // stored under user_category and sent as the infant extra.
            viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Prefs.getPrefInstance().setValue(context, "user_category", menuCategoriesList.get(position).getLabel() != null && !menuCategoriesList.get(position).getLabel().isEmpty() ?
                            menuCategoriesList.get(position).getLabel() : menuCategoriesList.get(position).getTitle());

                    Intent intent = new Intent(context, HomeScreen.class);
                    // Joining with "" turns a null path into the text "null".
                    intent.putExtra("path", "" + menuCategoriesList.get(position).getPath());
                    intent.putExtra("infant", menuCategoriesList.get(position).getLabel() != null && !menuCategoriesList.get(position).getLabel().isEmpty() ?
                            menuCategoriesList.get(position).getLabel() : menuCategoriesList.get(position).getTitle());
                    mActivity.startActivity(intent);
                    // Finishing the host activity takes it off the back stack, so going back from
                    // HomeScreen does not return to this list.
                    mActivity.finish();
                }
            });
        }
    }

    private void showImage(int gradientId, ImageView gradient_image) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(gradientId)
                .centerInside();
        requestBuilder.into(gradient_image);
        gradient_image.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return menuCategoriesList != null ? menuCategoriesList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container_view)
        LinearLayout containerView;
        @BindView(R.id.view_age)
        TextView ageView;
        @BindView(R.id.view_infant)
        TextView infantView;
        @BindView(R.id.view_description)
        TextView descriptionView;
        @BindView(R.id.image_category)
        ImageView image_category;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
