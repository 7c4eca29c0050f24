package com.pelralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelralix.R;
import com.pelralix.data.models.LanguagesInnerData;
import com.pelralix.util.AppUtil;

import java.util.List;

/**
 * Lists the content languages by name, one row each. One click listener serves every row: the
 * clicked name carries its row's ViewHolder as tag, so the listener reads the position from it.
 */
public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.LanguageViewHolder> {

    Context context;
    List<LanguagesInnerData> languages;
    private View.OnClickListener onItemClickListener;

    public LanguagesAdapter(Context context, List<LanguagesInnerData> languages) {
        this.context = context;
        this.languages = languages;
    }

    /**
     * Set after the adapter is attached; rows bound later pick it up, and the rows already bound
     * are rebound.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.mylayout), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        // As in the menu rows, the divider only separates rows, so the first has none.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.languageName.setText(languages.get(position).getLanguageName());
        holder.languageName.setTag(holder);
        holder.languageName.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {

        TextView languageName;
        View divider;

        LanguageViewHolder(View itemView) {
            super(itemView);
            languageName = itemView.findViewById(R.id.tv_item);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
