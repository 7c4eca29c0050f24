/*
 * Shows a list of orders, one row each, with order date, asset title, rate, service period and
 * payment method. Dates arrive as yyyy-MM-dd'T'HH:mm:ss text and are shown as dd/MM/yy. Every
 * format uses Locale.US, so parsing and digits do not depend on the device locale.
 */
package com.pelralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelralix.R;
import com.pelralix.data.models.orders.OrderInnerData;
import com.pelralix.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrdersViewHolder> {

    Context context;
    List<OrderInnerData> orderDataList;

    /**
     * The list is kept as given, and getItemCount follows its current size.
     */
    public OrdersAdapter(Context context, List<OrderInnerData> orderDataList){
        this.orderDataList = orderDataList;
        this.context = context;
    }

    @NonNull
    @Override
    public OrdersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.order_item), parent, false);
        return new OrdersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrdersViewHolder holder, int position) {

        // All five views are blanked first, because a reused holder still shows its last row and
        // the try below may stop before setting some of them.
        holder.orderDate.setText("");
        holder.orderDesc.setText("");
        holder.orderTotal.setText("");
        holder.orderServicePeriod.setText("");
        holder.orderPaymentMethod.setText("");

        // Any exception, such as a parse error or a null modified date, ends the bind at that
        // point. Views not yet set stay blank.
        try {
            // The modified date is parsed first, so a bad or null value leaves every view blank,
            // even the payment method that would otherwise show N/A. parse reads from the start of
            // the text and ignores anything after the seconds.
            Date odate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(orderDataList.get(position).getModified());
            if (odate != null)
                holder.orderDate.setText(new SimpleDateFormat("dd/MM/yy", Locale.US).format(odate));

            // When the title or rate is null or empty, the view stays blank.
            if (orderDataList.get(position).getAssetTitlePPV() != null && !orderDataList.get(position).getAssetTitlePPV().equals("")){
                String orderDesc = orderDataList.get(position).getAssetTitlePPV();
                holder.orderDesc.setText(orderDesc);
            }

            if (orderDataList.get(position).getRate() != null && !orderDataList.get(position).getRate().equals("")){
                holder.orderTotal.setText(orderDataList.get(position).getRate());
            }

            // The service period appears only when both start and end are present. If either fails
            // to parse, the exception also skips the payment method.
            if (orderDataList.get(position).getPackageStartDate()!=null && !orderDataList.get(position).getPackageStartDate().equals("")
                    && orderDataList.get(position).getPackageEndDate()!=null && !orderDataList.get(position).getPackageEndDate().equals("")){

                Date startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(orderDataList.get(position).getPackageStartDate());
                Date endDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(orderDataList.get(position).getPackageEndDate());
                if (startDate != null && endDate != null){
                    String range = new SimpleDateFormat("dd/MM/yy", Locale.US).format(startDate) + " - " + new SimpleDateFormat("dd/MM/yy", Locale.US).format(endDate);
                    holder.orderServicePeriod.setText(range);
                }
            }

            holder.orderPaymentMethod.setText(orderDataList.get(position).getPaymentMethod() != null && !orderDataList.get(position).getPaymentMethod().equals("") ? orderDataList.get(position).getPaymentMethod() : "N/A");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return orderDataList.size();
    }

    /**
     * Finds the five text views by id once per holder, so later binds do not search the layout
     * again.
     */
    class OrdersViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder{

        private TextView orderDate, orderDesc, orderServicePeriod, orderPaymentMethod, orderTotal;
        OrdersViewHolder(View itemView) {
            super(itemView);

            orderDate = itemView.findViewById(R.id.order_date);
            orderDesc = itemView.findViewById(R.id.order_desc);
            orderServicePeriod = itemView.findViewById(R.id.order_service_period);
            orderPaymentMethod = itemView.findViewById(R.id.order_payment_method);
            orderTotal = itemView.findViewById(R.id.order_total);

        }
    }

}
