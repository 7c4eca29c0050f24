/*
 * Shows a list of purchase plans as card rows and hands a tapped plan's rate to the hosting screen
 * to start payment. Each row's validity line is built from the season title, the plan's validity
 * days and localized words. The price line is built from a currency sign and the plan's rate. The
 * hosting context must be a `SeasonDetails` activity, because the click handler casts it to that
 * class. The list must be non-null, since the item count reads its size directly.
 */
package com.pelralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralix.R;
import com.pelralix.activities.ui.SeasonDetails;
import com.pelralix.data.models.plans.PlansInnerData;

import java.util.List;

public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.ViewHolder> {


    private Context context;
    private List<PlansInnerData> data;
    private String type = "";
    private FragmentManager fragmentManager;
    private String assetId;
    private String seasonTitleText = "";
    private int selectedPosition = 0;

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.plan_price)
        TextView planPrice;

        @BindView(R.id.plan_validity)
        TextView planValidity;

        @BindView(R.id.rent_asset)
        Button rentAsset;

        @BindView(R.id.plan_container)
        LinearLayout planContainer;

        @BindView(R.id.plan_card)
        CardView planCard;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the given list reference as is. Rows reflect whatever the list holds whenever they are
     * bound.
     */
    public PlansAdapter(Context context, List<PlansInnerData> data, FragmentManager fragmentManager, String assetId, String type, int selectedPosition, String seasonTitleText) {
        this.selectedPosition = selectedPosition;
        this.context = context;
        this.data = data;
        this.type = type;
        this.fragmentManager = fragmentManager;
        this.seasonTitleText = seasonTitleText;
        this.assetId = assetId;
    }

    @Override
    public PlansAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_plans, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // For example, season title "Season 1" and 30 validity days give "Season 1", then a line
        // break, then the `valid_for` text, " 30 " and the `days` text.
        String plan_validity = seasonTitleText + "\n" + context.getResources().getString(R.string.valid_for) + " " + data.get(position).getValidityDays() + " " +
                context.getResources().getString(R.string.days);
        holder.planValidity.setText(plan_validity);
        // The rate is appended after the `rupees_sign` string and one space, as returned by
        // `getRate()`.
        String price = context.getString(R.string.rupees_sign) + " " + data.get(position).getRate();
        holder.planPrice.setText(price);
        // The listener reads `data` at click time, using the position passed to this bind. A
        // context that is not a `SeasonDetails` throws `ClassCastException` only when the button
        // is tapped.
        holder.rentAsset.setOnClickListener(view -> ((SeasonDetails) context).startPayment(data.get(position).getRate()));
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null.
        return data.size();
    }
}
