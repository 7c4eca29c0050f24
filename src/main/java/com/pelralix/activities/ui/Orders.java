/*
 * Shows the signed-in user's orders in a vertical list. onCreate binds the views, reads the menu
 * lists and the "infant" label from the intent, picks the menu icon, hides the list and the
 * no-data text, and starts getOrders. The Retrofit callback then shows either the adapter rows or
 * the no-data text. It also writes two Prefs markers, "is_api_not_called" and
 * "api_not_called_from", that record whether an orders load is still owed. Because getOrders and
 * the static instance are public, outside code can reload the open screen.
 */
package com.pelralix.activities.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.adapter.OrdersAdapter;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.footer.FooterLinksInnerData;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.orders.OrderResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.inapp.MoEInAppHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's orders, opened from the menu ("nav_list", "footer_list", "infant"), one
 * OrdersAdapter row per order under the standard header.
 */
public class Orders extends AppCompatActivity {

    /**
     * Hidden at start and shown only while a request is in flight. Both callbacks hide it again.
     */
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.ic_menu)
    ImageView icMenu;
    @BindView(R.id.view_infant)
    TextView viewInfant;
    @BindView(R.id.orders_listing)
    RecyclerView ordersListing;
    @BindView(R.id.no_data_found)
    TextView noDataFound;

    /**
     * Taken from the application in onCreate and used in onResume for screen-view hits.
     */
    Tracker mTracker;
    /**
     * Either list is null when the caller sent no extra. Both are only passed on to the menu and
     * search, never read here.
     */
    private ArrayList<NavigationInnerData> navList;
    private ArrayList<FooterLinksInnerData> footerList;
    /**
     * Never null after onCreate, because a missing extra becomes "".
     */
    private String infant;
    /** The Orders screen last opened, for NetworkStatusChangeReceiver to reload. */
    public static Orders instance;

    @OnClick(R.id.ic_menu)
    void showMenu() {
        // Passes the values read in onCreate unchanged, so a null list reaches AppUtil as null.
        AppUtil.showCustomMenu(Orders.this, icMenu, navList, footerList, infant);
    }

    @OnClick(R.id.ic_search)
    void setSearch() {
        Bundle bundle = new Bundle();
        // Search receives nav_list and infant but not the footer list.
        bundle.putSerializable("nav_list", navList);
        startActivity(new Intent(Orders.this, Search.class).putExtras(bundle).putExtra("infant", infant));
    }

    @OnClick(R.id.logo)
    void showHome() {
        AppUtil.callHome(Orders.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = PelraLix.getDefaultTracker();
        // setContentView must come before ButterKnife.bind, which looks up each required id in the
        // inflated layout.
        setContentView(AppUtil.setLanguage(this, R.layout.activity_orders));
        ButterKnife.bind(this);
        // Set after binding, so a caller that reaches getOrders through instance finds the views
        // already assigned.
        instance = this;

        loader.setIndeterminate(true);
        // On API 21 and up the accent colour is also set as the indeterminate tint; older versions
        // get only the colour filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            loader.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            loader.setIndeterminateTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
        loader.setVisibility(View.GONE);

        // The menu passes both lists as Serializable extras.
        navList = (ArrayList<NavigationInnerData>) getIntent().getSerializableExtra("nav_list");
        footerList = (ArrayList<FooterLinksInnerData>) getIntent().getSerializableExtra("footer_list");
        // Defaulting to "" keeps setText and the equalsIgnoreCase checks below from receiving
        // null.
        infant = getIntent().getStringExtra("infant");
        if (infant == null) {
            infant = "";
        }

        // The parents section gets ic_menu, any other menu_icon.
        viewInfant.setText(infant);
        // Case-insensitive: "Parents" or "PARENT" select ic_menu, while "parenting" does not.
        if (infant.equalsIgnoreCase("parents") || infant.equalsIgnoreCase("parent")) {
            Glide.with(this).load(R.drawable.ic_menu).into(icMenu);
        } else {
            Glide.with(this).load(R.drawable.menu_icon).into(icMenu);
        }

        ordersListing.setLayoutManager(new LinearLayoutManager(this));
        // Both stay hidden until the first answer, so neither flashes before the result is known.
        ordersListing.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);

        // Called from onCreate rather than onResume, so returning to this screen does not reload.
        getOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sends a screen-view hit and a MoEngage event, then asks MoEngage to show any
        // in-app message.
        mTracker.setScreenName("Screen Name ~ Orders");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Properties properties = new Properties();
        properties.addAttribute("orders_screen_opened", true);
        MoEHelper.getInstance(getApplicationContext()).trackEvent("orders_screen_opened", properties);
        MoEInAppHelper.getInstance().showInApp(Orders.this);
    }

    @Override
    protected void onDestroy() {
        // A newer Orders may already have replaced instance. Clearing it only when it still points
        // here keeps that newer reference intact.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Loads the user's orders, as ProfileFragment.getOrders does, and lists them all. No orders, an
     * error or no connection leave the no-data text; a 401 leads to the sign-out dialog.
     */
    public void getOrders() {
        // Offline, no request is sent and the retry markers are set instead.
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonBody = new JSONObject();
            try {
                // A JSONException from put is only logged, so the request still goes out with
                // whatever fields were added.
                jsonBody.put("userId", Prefs.getPrefInstance().getValue(Orders.this, "user_id", ""));
                jsonBody.put("langId", Prefs.getPrefInstance().getValue(Orders.this, "selected_language", "1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is posted as a JSON string. Retrofit delivers these callbacks on the main
            // thread, so they can touch the views directly.
            APIUtils.getAPIService().get_orders(jsonBody.toString()).enqueue(new Callback<OrderResponse>() {
                @Override
                public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                    // Any answer clears the retry markers, as in ProfileFragment.
                    Prefs.getPrefInstance().setValue(Orders.this, "is_api_not_called", "false");
                    Prefs.getPrefInstance().setValue(Orders.this, "api_not_called_from", "");
                    // Hidden whatever the outcome, including the 401 branch.
                    loader.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        // Rows appear only when success is true and the nested list has items.
                        // Boolean.TRUE.equals treats a null success as false. For example, success
                        // true with an empty list shows the no-data text without a snackbar.
                        if (Boolean.TRUE.equals(response.body().getSuccess()) && response.body().getData() != null
                                && response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                            // A new adapter on each call means a reload replaces the rows instead
                            // of adding to them.
                            ordersListing.setAdapter(new OrdersAdapter(Orders.this, response.body().getData().getData()));
                            ordersListing.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.GONE);
                        } else {
                            ordersListing.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } else if (response.code() == 401) {
                        // Only the dialog opens; the list and the no-data text keep their current
                        // visibility.
                        HomeScreen.showUnauthorizedDialog(Orders.this);
                    } else {
                        // Any other HTTP error, such as 500, shows the no-data text plus the error
                        // snackbar.
                        ordersListing.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                        AppUtil.show_Snackbar(Orders.this, noDataFound, getResources().getString(R.string.something_went_wrong), true);
                    }
                }

                @Override
                public void onFailure(Call<OrderResponse> call, Throwable t) {
                    // Only an IOException marks the load as owed. Any other failure leaves the
                    // markers as they were and only shows the error.
                    if (t instanceof IOException) {
                        Prefs.getPrefInstance().setValue(Orders.this, "is_api_not_called", "true");
                        Prefs.getPrefInstance().setValue(Orders.this, "api_not_called_from", "orders");
                    }
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    ordersListing.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    AppUtil.show_Snackbar(Orders.this, noDataFound, getResources().getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            // The loader was never shown on this path, so nothing needs hiding.
            Prefs.getPrefInstance().setValue(Orders.this, "is_api_not_called", "true");
            Prefs.getPrefInstance().setValue(Orders.this, "api_not_called_from", "orders");
            noDataFound.setVisibility(View.VISIBLE);
            AppUtil.show_Snackbar(Orders.this, noDataFound, getResources().getString(R.string.no_internet_connection), false);
        }
    }

}
