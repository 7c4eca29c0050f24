package com.pelralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelralix.R;
import com.pelralix.data.models.genre.GenreData;
import com.pelralix.fragments.PrimaryNavigationFragment;
import com.pelralix.util.AppUtil;

import java.util.List;

/**
 * Grid of genre names. A tap opens that genre's videos in the home screen's frame container:
 * PrimaryNavigationFragment with type "genre" reads the path as the genre id.
 */
public class GenreListingAdapter extends RecyclerView.Adapter<GenreListingAdapter.GenreViewHolder> {

    Context context;
    List<GenreData> genres;
    private final FragmentManager fragmentManager;

    /**
     * path and type are those of the genre page itself; each genre tap builds its own.
     */
    public GenreListingAdapter(Context context, List<GenreData> genres, FragmentManager fragmentManager,
                               String path, String type) {
        this.context = context;
        this.genres = genres;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public GenreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GenreViewHolder(LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.mylayout), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GenreViewHolder holder, int position) {
        // Grid cells need no separators.
        holder.divider.setVisibility(View.GONE);
        holder.genreName.setText(genres.get(position).getGenreName());
        holder.genreName.setOnClickListener(v -> {
            GenreData genre = genres.get(holder.getAdapterPosition());
            AppUtil.setup_Fragment(fragmentManager, PrimaryNavigationFragment.newInstance(), genre.getGenreId(),
                    "genre", "Inner", genre.getGenreName());
        });
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    static class GenreViewHolder extends RecyclerView.ViewHolder {

        TextView genreName;
        View divider;

        GenreViewHolder(View itemView) {
            super(itemView);
            genreName = itemView.findViewById(R.id.tv_item);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
