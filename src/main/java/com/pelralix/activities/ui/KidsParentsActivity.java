/*
 * Fetches navigation entries from the server, shows them in a two-column grid, and may forward
 * straight to a season or asset detail screen named in saved preferences. onCreate binds the
 * views, attaches an empty adapter and starts getNavigationDetails. That method posts a JSON body
 * through Retrofit. In the callback it either hands the entries to setUpNavigation or shows a
 * blocking error dialog whose only button closes the screen. The loader is shown before the
 * request and hidden on each way the request can end. onDestroy cancels the request kept in
 * navigationCall, so a late answer is dropped.
 */
package com.pelralix.activities.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralix.R;
import com.pelralix.adapter.kidasParentAdapter;
import com.pelralix.data.models.navigation.MenuCategory;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.navigation.NavigationResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Const;
import com.pelralix.util.Prefs;
import com.pelralix.util.ProgressInterface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KidsParentsActivity extends AppCompatActivity implements ProgressInterface {
    /**
     * Filled by the generated KidsParentsActivity_ViewBinding during ButterKnife.bind in onCreate.
     * The binding assigns the field directly from outside the class, so it can't be private, and
     * it is null until bind runs.
     */
    @BindView(R.id.recycler_kids_parent)
    RecyclerView kidsParentRecyclerView;
    /**
     * Created once in onCreate before the request starts, because setUpNavigation writes into it
     * when the answer arrives.
     */
    private kidasParentAdapter adapter;
    /**
     * Entries currently shown in the grid. Each successful response replaces it with a fresh list,
     * and the same list is passed as nav_list to the detail screens.
     */
    private ArrayList<NavigationInnerData> menuNavigationData = new ArrayList<>();
    private ArrayList<MenuCategory> menuCategories = new ArrayList<>();
    /**
     * Bound the same way as the recycler view. It can also be driven from outside through
     * show_dismiss_ProgressLoader.
     */
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    /** The pending navigation request, cancelled in onDestroy so no answer reaches a closed screen. */
    private Call<NavigationResponse> navigationCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_kids_parents_screen);
        // Must come after setContentView so both ids exist in the inflated layout; the next lines
        // use the fields it fills.
        ButterKnife.bind(this);
        AppUtil.setStatusBar(false, 1, this);


        // Starts empty; it only gets entries through initPopularView once the request succeeds.
        adapter = new kidasParentAdapter();
        // Two columns, so a two-entry answer fills exactly one row.
        kidsParentRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        kidsParentRecyclerView.setAdapter(adapter);
        // Called last so the adapter and the loader are already in place when the callback runs.
        getNavigationDetails();
    }

    /**
     * Makes one request per call and keeps no retry. Without a connection it never builds a
     * request and shows the no-internet dialog instead. With a connection the body is a JSON
     * object with langId and deviceTypeId, sent as a string.
     */
    private void getNavigationDetails() {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                // langId is always sent as the constant 1.
                jsonObject.put("langId", 1);
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            String jsonString = jsonObject.toString();
            // Kept in the field so onDestroy can cancel it.
            navigationCall = APIUtils.getAPIService().get_navigation(jsonString);
            // On Android, Retrofit delivers both callbacks on the main thread, so they can touch
            // views and start activities directly.
            navigationCall.enqueue(new Callback<NavigationResponse>() {
                @Override
                public void onResponse(Call<NavigationResponse> call, Response<NavigationResponse> response) {
                    // Four nested checks: HTTP success with a non-null body, the success flag
                    // inside the body, a non-null data wrapper, and a non-empty inner list. Each
                    // failing check leads to the same something-went-wrong dialog.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // Reset before filling, so entries from an earlier response never
                            // carry over into this one.
                            menuNavigationData = new ArrayList<>();
                            if (response.body().getData() != null) {
                                // A null or empty inner list counts as a failure and shows the
                                // dialog, not an empty grid.
                                if (response.body().getData().getData() != null && response.body().getData().getData().size() != 0) {
                                    // Hidden as soon as usable entries arrive, before deciding how
                                    // many of them to keep.
                                    loader.setVisibility(View.GONE);
                                    // Exactly two entries: the whole list is shown. Any other
                                    // count keeps only the first one. For example, one entry shows
                                    // that entry, and three entries show only the first of the
                                    // three.
                                    if (response.body().getData().getData().size() == 2) {
                                        menuNavigationData = response.body().getData().getData();
                                        setUpNavigation();
                                    } else {
                                        menuNavigationData.add(response.body().getData().getData().get(0));
                                        // Both outcomes of the login check call setUpNavigation,
                                        // so the shown list does not depend on login state.
                                        if (Prefs.getPrefInstance().getValue(KidsParentsActivity.this, "login_access", "").equals(getResources().getString(R.string.logged_in))) {
                                            setUpNavigation();

                                        } else {
                                            setUpNavigation();
                                        }

                                    }


                                    Log.d("TAG", "GOTO ASSEST DETAILS: " + Prefs.getPrefInstance().getValue(KidsParentsActivity.this, "open_assest_path", ""));

                                    // After the grid is set, a pending deep link in preferences
                                    // decides whether to leave at once. An asset_Type of "season"
                                    // (any letter case) wins over a non-empty open_assest_path.
                                    // With neither, the user stays on this screen.
                                    if (Prefs.getPrefInstance().getValue(KidsParentsActivity.this, "asset_Type", "").equalsIgnoreCase("season")){
                                        Log.d("TAG", "GOTO Season DETAILS: " + Prefs.getPrefInstance().getValue(KidsParentsActivity.this, "open_season_path", ""));
                                        Log.d("TAG", "GOTO Season DETAILS: " + Prefs.getPrefInstance().getValue(KidsParentsActivity.this, "asset_id", ""));
                                        Bundle bundle = new Bundle();
                                        // The kept entry list travels as a Serializable extra so
                                        // the next screen has the same navigation. infant is sent
                                        // as an empty string.
                                        bundle.putSerializable("nav_list", menuNavigationData);
                                        // The season is identified by the asset_id preference;
                                        // open_season_path is only logged above.
                                        startActivity(new Intent(KidsParentsActivity.this, SeasonDetails.class).putExtras(bundle).putExtra("infant", "").putExtra("seasonPath", Prefs.getPrefInstance().getValue(KidsParentsActivity.this, "asset_id", "")));
                                    } else if (!Prefs.getPrefInstance().getValue(KidsParentsActivity.this, "open_assest_path", "").equals("")) {
                                        Log.d("TAG", "GOTO ASSEST DETAILS: " + Prefs.getPrefInstance().getValue(KidsParentsActivity.this, "open_assest_path", ""));
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("nav_list", menuNavigationData);
                                        // path carries the open_assest_path value. The preferences
                                        // are not cleared here, so the same forwarding happens
                                        // again on the next successful response.
                                        startActivity(new Intent(KidsParentsActivity.this, AssetDetails.class).putExtras(bundle).putExtra("infant", "").putExtra("path", Prefs.getPrefInstance().getValue(KidsParentsActivity.this, "open_assest_path", "")));
                                    }
                                } else {
                                    // Reached when the inner list is null or empty.
                                    loader.setVisibility(View.GONE);
                                    View view = LayoutInflater.from(KidsParentsActivity.this).inflate(AppUtil.setLanguage(KidsParentsActivity.this, R.layout.simple_dialog_text_button), null);
                                    // Not cancellable, so Back can't dismiss it; the only way out
                                    // is the button wired below, which closes the activity.
                                    final AlertDialog builder = new AlertDialog.Builder(KidsParentsActivity.this)
                                            .setCancelable(false).setView(view).show();
                                    if (builder.getWindow() != null) {
                                        // Makes the dialog window's own background transparent, so
                                        // only the rounded container drawable is visible.
                                        builder.getWindow().getDecorView().getBackground().setAlpha(0);
                                    }
                                    view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                                    ((TextView) view.findViewById(R.id.dialog_text)).setTextColor(getResources().getColor(R.color.colorPrimary));
                                    ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                    view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                                    ((Button) view.findViewById(R.id.dialog_ok)).setTextColor(getResources().getColor(R.color.colorAccent));
                                    // dialog_ok is styled and then hidden, so dialog_cancel,
                                    // relabelled with the ok string, is the single visible button.
                                    view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                    view.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                                    ((Button) view.findViewById(R.id.dialog_cancel)).setTextColor(getResources().getColor(R.color.black));
                                    ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                                    // Closes this screen, since it has nothing to show without
                                    // entries.
                                    view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> finish());
                                }
                            } else {
                                // Reached when the body's data wrapper is null; same dialog as
                                // above.
                                loader.setVisibility(View.GONE);
                                View view = LayoutInflater.from(KidsParentsActivity.this).inflate(AppUtil.setLanguage(KidsParentsActivity.this, R.layout.simple_dialog_text_button), null);
                                final AlertDialog builder = new AlertDialog.Builder(KidsParentsActivity.this)
                                        .setCancelable(false).setView(view).show();
                                if (builder.getWindow() != null) {
                                    builder.getWindow().getDecorView().getBackground().setAlpha(0);
                                }
                                view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                                ((TextView) view.findViewById(R.id.dialog_text)).setTextColor(getResources().getColor(R.color.colorPrimary));
                                ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                                ((Button) view.findViewById(R.id.dialog_ok)).setTextColor(getResources().getColor(R.color.colorAccent));
                                view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                view.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                                ((Button) view.findViewById(R.id.dialog_cancel)).setTextColor(getResources().getColor(R.color.black));
                                ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                                view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> finish());
                            }
                        } else {
                            // Reached when the body's success flag is false.
                            loader.setVisibility(View.GONE);
                            View view = LayoutInflater.from(KidsParentsActivity.this).inflate(AppUtil.setLanguage(KidsParentsActivity.this, R.layout.simple_dialog_text_button), null);
                            final AlertDialog builder = new AlertDialog.Builder(KidsParentsActivity.this)
                                    .setCancelable(false).setView(view).show();
                            if (builder.getWindow() != null) {
                                builder.getWindow().getDecorView().getBackground().setAlpha(0);
                            }
                            view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                            ((TextView) view.findViewById(R.id.dialog_text)).setTextColor(getResources().getColor(R.color.colorPrimary));
                            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                            view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                            ((Button) view.findViewById(R.id.dialog_ok)).setTextColor(getResources().getColor(R.color.colorAccent));
                            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            view.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                            ((Button) view.findViewById(R.id.dialog_cancel)).setTextColor(getResources().getColor(R.color.black));
                            ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> finish());
                        }

                    } else {
                        // Reached on a non-2xx HTTP status or a missing body.
                        loader.setVisibility(View.GONE);
                        View view = LayoutInflater.from(KidsParentsActivity.this).inflate(AppUtil.setLanguage(KidsParentsActivity.this, R.layout.simple_dialog_text_button), null);
                        final AlertDialog builder = new AlertDialog.Builder(KidsParentsActivity.this)
                                .setCancelable(false).setView(view).show();
                        if (builder.getWindow() != null) {
                            builder.getWindow().getDecorView().getBackground().setAlpha(0);
                        }
                        view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                        ((TextView) view.findViewById(R.id.dialog_text)).setTextColor(getResources().getColor(R.color.colorPrimary));
                        ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                        view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                        ((Button) view.findViewById(R.id.dialog_ok)).setTextColor(getResources().getColor(R.color.colorAccent));
                        view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        view.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                        ((Button) view.findViewById(R.id.dialog_cancel)).setTextColor(getResources().getColor(R.color.black));
                        ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> finish());
                    }
                }

                @Override
                public void onFailure(Call<NavigationResponse> call, Throwable t) {
                    // Cancelled by onDestroy: the screen is gone.
                    if (call.isCanceled()) {
                        return;
                    }
                    // Network or conversion failure that was not a cancel; the user gets the same
                    // something-went-wrong dialog as the response path.
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    View view = LayoutInflater.from(KidsParentsActivity.this).inflate(AppUtil.setLanguage(KidsParentsActivity.this, R.layout.simple_dialog_text_button), null);
                    final AlertDialog builder = new AlertDialog.Builder(KidsParentsActivity.this)
                            .setCancelable(false).setView(view).show();
                    if (builder.getWindow() != null) {
                        builder.getWindow().getDecorView().getBackground().setAlpha(0);
                    }
                    view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
                    ((TextView) view.findViewById(R.id.dialog_text)).setTextColor(getResources().getColor(R.color.colorPrimary));
                    ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                    view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                    ((Button) view.findViewById(R.id.dialog_ok)).setTextColor(getResources().getColor(R.color.colorAccent));
                    view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    view.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
                    ((Button) view.findViewById(R.id.dialog_cancel)).setTextColor(getResources().getColor(R.color.black));
                    ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                    view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> finish());
                }
            });
        } else {
            // No connection, so no request is made. The loader was never shown on this path, so
            // hiding it is harmless, and only the dialog text differs from the other error
            // dialogs.
            loader.setVisibility(View.GONE);
            View view = LayoutInflater.from(KidsParentsActivity.this).inflate(AppUtil.setLanguage(KidsParentsActivity.this, R.layout.simple_dialog_text_button), null);
            final AlertDialog builder = new AlertDialog.Builder(KidsParentsActivity.this)
                    .setCancelable(false).setView(view).show();
            if (builder.getWindow() != null) {
                builder.getWindow().getDecorView().getBackground().setAlpha(0);
            }
            view.findViewById(R.id.container).setBackgroundResource(R.drawable.white_corner_bg);
            ((TextView) view.findViewById(R.id.dialog_text)).setTextColor(getResources().getColor(R.color.colorPrimary));
            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
            // Styled with a different background from the other dialogs, but then hidden like
            // them.
            view.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.accent_small_corner_bg);
            ((Button) view.findViewById(R.id.dialog_ok)).setTextColor(getResources().getColor(R.color.black));
            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            view.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.black_small_border_corner_bg);
            ((Button) view.findViewById(R.id.dialog_cancel)).setTextColor(getResources().getColor(R.color.black));
            ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> finish());
        }
    }

    /**
     * Pushes menuNavigationData into the grid and then hides the loader through the
     * ProgressInterface method.
     */
    private void setUpNavigation() {
        initPopularView(menuNavigationData);
        show_dismiss_ProgressLoader(View.GONE);
    }

    /**
     * ProgressInterface entry point. The activity passes itself to the adapter in initPopularView,
     * so a holder of that reference can pass View.VISIBLE or View.GONE here.
     */
    @Override
    public void show_dismiss_ProgressLoader(int visibility) {
        loader.setVisibility(visibility);
    }

    private void initPopularView(ArrayList<NavigationInnerData> navigationData) {
        // The adapter gets the entry list, the category list and this activity.
        // notifyDataSetChanged then rebinds every visible tile.
        adapter.setList(navigationData, menuCategories, this);
        adapter.notifyDataSetChanged();
    }

    /**
     * Cancels before super.onDestroy so the callback's onFailure sees isCanceled and returns
     * without building a dialog on a finished activity.
     */
    @Override
    protected void onDestroy() {
        // Still null when the no-internet branch ran and no request was created.
        if (navigationCall != null) {
            navigationCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Only logs the asset_id preference. The intent is not stored with setIntent and no new
     * request is made, so the grid and any forwarding stay as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("TAG", "onNewIntent: " + Prefs.getPrefInstance().getValue(this, "asset_id", ""));
        Log.d("TAG", "onNewIntent: ");
    }
}
