/*
 * Shows a list of AssetDetailsData items in a RecyclerView: picks a vertical or horizontal row
 * layout, loads artwork with Glide and formats each item's duration text. The type string passed
 * to the constructor drives most of the behaviour. It picks the row layout, decides whether rows
 * offer a remove option for favourites or the watch list, decides whether taps record a recent
 * search, and sets which activity class the host context is cast to on sign-out. Remove and
 * recent-search requests go out through Retrofit. A successful remove edits the backing list in
 * place, while a 401 reply opens a sign-out dialog that clears stored user keys and restarts at
 * Login. The confirmation popup lives in a shared field that the remove callbacks dismiss.
 */
package com.pelralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.card.MaterialCardView;
import com.pelralix.R;
import com.pelralix.activities.ui.AssetDetails;
import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.Search;
import com.pelralix.activities.ui.SeasonDetails;
import com.pelralix.activities.ui.VideoListing;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.asset.AssetDetailsData;
import com.pelralix.data.models.common.AddWatchlistResponse;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.user.AddRemoveFavouriteResponse;
import com.pelralix.data.models.user.AddSearchResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.fragments.SeasonsFragment;
import com.pelralix.fragments.VideoListingFragment;
import com.pelralix.util.AppUtil;
import com.pelralix.util.BlurPopupWindow;
import com.pelralix.util.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * adapter is used to list assets(videos, audios, etc)
 */
public class VideosListingAdapter extends RecyclerView.Adapter<VideosListingAdapter.ViewHolder> {

    /**
     * Backing list, held by reference and edited in place by addAll, add, clear and the remove
     * callbacks. Positions given to onBindViewHolder index into it.
     */
    ArrayList<AssetDetailsData> data;
    private FragmentManager fragmentManager;
    Context context;
    /**
     * The constructor sets this to the same value as type. The sign-out handlers read it to decide
     * whether the host is a HomeScreen.
     */
    private String access = "";
    /**
     * infant is forwarded unchanged as the "infant" extra on every detail screen this adapter
     * opens.
     */
    private String path, infant;
    /**
     * Passed on as the serialized "nav_list" extra when SeasonDetails or AssetDetails is opened.
     */
    private ArrayList<NavigationInnerData> navList;
    /**
     * Confirmation popup from the most recent options tap. The remove callbacks and their 401
     * handlers dismiss whatever this holds, so it must be built before either remove method runs.
     */
    BlurPopupWindow dialog;
    /**
     * A case-insensitive "vertical" selects the vertical row layout in onCreateViewHolder, while
     * only "horizontal" selects horizontal artwork in onBindViewHolder.
     */
    private String imageType;
    String type = "";

    //    Constructor
    public VideosListingAdapter(Context context, ArrayList<AssetDetailsData> data, ArrayList<NavigationInnerData> navList,
                                String infant, FragmentManager fragmentManager, String path, String type, String imageType) {
        this.context = context;
        this.data = data;
        this.fragmentManager = fragmentManager;
        this.path = path;
        this.navList = navList;
        this.infant = infant;
        this.type = type;
        this.imageType = imageType;
        this.access = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null or empty imageType falls through to the horizontal layouts, so a row with no
        // image type gets a horizontal shape.
        if (imageType != null && !imageType.equals("") && imageType.toLowerCase().equals("vertical")) {
            return new ViewHolder(LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.video_listing_item_vertical), parent, false));
        } else {
            // This check ignores case: type "ASSET_GROUP" with a non-vertical imageType picks
            // video_listing_item_horizontal_2.
            if (type.equalsIgnoreCase("asset_group")) {
                return new ViewHolder(LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.video_listing_item_horizontal_2), parent, false));
            } else {
                return new ViewHolder(LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.video_listing_item_horizontal), parent, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Any imageType other than "horizontal", including null and "vertical", takes the vertical
        // artwork branch below.
        if (imageType != null && !imageType.equals("") && imageType.toLowerCase().equals("horizontal")) {
            // Only an empty string shows the placeholder directly. A null path is passed to Glide
            // like any other value.
            if (data.get(position).getHorizontalFilePath() != null && data.get(position).getHorizontalFilePath().equals("")) {
                holder.videoImage.setImageResource(R.drawable.placeholder_horizontal);
            } else {
                // Glide is tied to the application context, so the request is not bound to the
                // hosting screen's lifecycle. DATA caching keeps the original download on disk,
                // and a quarter-size thumbnail is shown while the full image loads.
                Glide.with(PelraLix.applicationContext)
                        .load(data.get(position).getHorizontalFilePath())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .fitCenter()
                        .thumbnail(0.25F)
                        .placeholder(R.drawable.placeholder_horizontal)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.placeholder_horizontal)
                        .into(holder.videoImage);
            }
        } else {
            if (data.get(position).getVerticalFilePath() != null && data.get(position).getVerticalFilePath().equals("")) {
                holder.videoImage.setImageResource(R.drawable.placeholder_vertical);
            } else {
                Glide.with(PelraLix.applicationContext)
                        .load(data.get(position).getVerticalFilePath())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .fitCenter()
                        .thumbnail(0.25F)
                        .placeholder(R.drawable.placeholder_vertical)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.placeholder_vertical)
                        .into(holder.videoImage);
            }
        }

        // A null or empty duration, and any parse failure below, shows "00:00" followed by the Hrs
        // string.
        if (data.get(position).getDuration() != null && !data.get(position).getDuration().equals("")) {
            // Exactly two colons means an hours value. For example, "01:30:15" parses and is
            // re-formatted as "01:30" plus the Hrs string, which drops the seconds.
            if (StringUtils.countMatches(data.get(position).getDuration(), ":") == 2) {
                try {
                    Date date = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(data.get(position).getDuration());
                    if (date != null) {
                        String timeText = new SimpleDateFormat("HH:mm", Locale.US).format(date) +
                                " " + context.getResources().getString(R.string.Hrs);
                        holder.videoDuration.setText(timeText);
                    } else {
                        String timeText = "00:00 " + context.getResources().getString(R.string.Hrs);
                        holder.videoDuration.setText(timeText);
                    }
                } catch (ParseException e) {
                    String timeText = "00:00 " + context.getResources().getString(R.string.Hrs);
                    holder.videoDuration.setText(timeText);
                    e.printStackTrace();
                }
            } else {
                try {
                    // Any other duration is read as minutes and seconds. UTC makes the parsed
                    // epoch offset equal the elapsed time: "45:30" gives 2,730,000 ms, which
                    // divided by 60,000 is 45, shown as "45" plus the Min string. "%02d" pads
                    // single digits, so "05:10" shows "05".
                    SimpleDateFormat minuteFormat = new SimpleDateFormat("mm:ss", Locale.US);
                    minuteFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date = minuteFormat.parse(data.get(position).getDuration());
                    if (date != null) {
                        String timeText = String.format(Locale.US, "%02d", date.getTime() / 60000L) + " " + context.getResources().getString(R.string.Min);
                        holder.videoDuration.setText(timeText);
                    } else {
                        String timeText = "00:00 " + context.getResources().getString(R.string.Hrs);
                        holder.videoDuration.setText(timeText);
                    }
                } catch (ParseException e) {
                    String timeText = "00:00 " + context.getResources().getString(R.string.Hrs);
                    holder.videoDuration.setText(timeText);
                    e.printStackTrace();
                }
            }
        } else {
            String timeText = "00:00 " + context.getResources().getString(R.string.Hrs);
            holder.videoDuration.setText(timeText);
        }

        // Only isPremium() equal to 1 shows the badge. INVISIBLE rather than GONE keeps the
        // badge's space in the row, so the layout does not shift.
        if (data.get(position).isPremium() == 1) {
            holder.premiumImage.setVisibility(View.VISIBLE);
        } else {
            holder.premiumImage.setVisibility(View.INVISIBLE);
        }

        holder.videoTitle.setText(data.get(position).getLabel());
        // Both counts are numbers converted to text, so a zero count shows "0" rather than hiding
        // the field.
        holder.videoWatchCount.setText(String.valueOf(data.get(position).getWatchedCount()));
        holder.videoFavoriteCount.setText(String.valueOf(data.get(position).getLikeCount()));

        // The options button appears only when type equals the localized favourites or watch list
        // string, so callers must pass those resource values.
        if (type.equals(context.getResources().getString(R.string.favourites)) ||
                type.equals(context.getResources().getString(R.string.watch_list))) {
            holder.videoOptions.setVisibility(View.VISIBLE);
            // Each tap builds a new blurred confirmation popup and stores it in dialog, replacing
            // the previous reference. Back and background touches do not close it; only its
            // buttons or a remove callback do.
            holder.videoOptions.setOnClickListener(v -> {
                View layout = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                dialog = new BlurPopupWindow.Builder<>(context)
                        .setContentView(layout)
                        .setGravity(Gravity.CENTER)
                        .setScaleRatio(0.2F)
                        .setBlurRadius(10.0F)
                        .setAnimationDuration(100L)
                        .setTintColor(Color.argb(180, 0, 0, 0))
                        .setDismissOnClickBack(false)
                        .setDismissOnTouchBackground(false)
                        .build();
                dialog.show();
                if (type.equals(context.getResources().getString(R.string.favourites))) {
                    ((TextView) layout.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.remove_favorite_text));
                } else {
                    ((TextView) layout.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.remove_watchlist_text));
                }
                ((Button) layout.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));
                ((Button) layout.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.yes));
                // position is the one captured at bind time. The remove call uses it both to pick
                // the asset path and as the index to delete from data.
                layout.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type.equals(context.getResources().getString(R.string.favourites))) {
                            removeFromFavorites(data.get(position).getPath(), holder, position);
                        } else {
                            removeFromWatchList(data.get(position).getPath(), holder, position);
                        }
                    }
                });
                layout.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the popup and sends no request.
                        dialog.dismiss();
                    }
                });
            });
        } else {
            holder.videoOptions.setVisibility(View.GONE);
        }

        // Navigation depends first on the tapped item's own type, then on the adapter's type.
        holder.videoItem.setOnClickListener(v -> {

            // A group item opens SeasonDetails with its own path as the season path, so the
            // adapter type is not consulted.
            if (data.get(position).getType() != null && data.get(position).getType().equals("asset_group")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("nav_list", navList);
                context.startActivity(new Intent(context, SeasonDetails.class)
                        .putExtras(bundle)
                        .putExtra("infant", infant)
                        .putExtra("seasonPath", data.get(position).getPath()));
            } else {
                // In search results the tapped asset's path is recorded as a recent search before
                // navigating. The request runs in the background and does not hold up the
                // navigation.
                if (type.equals("search")) {
                    addToRecentSearch(v, data.get(position).getPath());
                }

                // Inside a season listing the row opens no new screen. Instead the adapter
                // refreshes its rows and asks the SeasonsFragment instance to load the tapped
                // asset's details at this position.
                if (type.equals("asset_group")) {
                    notifyDataSetChanged();
                    SeasonsFragment.getInstance().getAssetDetail(data.get(position).getPath(), position);
                } else {
                    // An asset with both a group id and a category id opens SeasonDetails with the
                    // group id as season path and the category and asset preselected. Otherwise
                    // AssetDetails opens for the asset path alone.
                    if (data.get(position).getAssetGroupId() != null && !data.get(position).getAssetGroupId().isEmpty()
                            && data.get(position).getAssetCategoryId() != null && !data.get(position).getAssetCategoryId().isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("nav_list", navList);
                        context.startActivity(new Intent(context, SeasonDetails.class)
                                .putExtra("selectedCategory", data.get(position).getAssetCategoryId())
                                .putExtra("selectedAsset", data.get(position).getPath())
                                .putExtras(bundle)
                                .putExtra("infant", infant)
                                .putExtra("seasonPath", data.get(position).getAssetGroupId()));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("nav_list", navList);
                        context.startActivity(new Intent(context, AssetDetails.class)
                                .putExtra("path", data.get(position).getPath())
                                .putExtras(bundle)
                                .putExtra("infant", infant));
                    }
                }
            }
        });
    }

    /**
     * @param assetDetailsData This adds an ArrayList to this adapter
     */
    public void addAll(ArrayList<AssetDetailsData> assetDetailsData) {
        // Appends to the shared list and redraws every row. Unlike add, this sends no range
        // notification.
        this.data.addAll(assetDetailsData);

        if (type.equalsIgnoreCase("asset_group"))
            Log.d("mytag", " -- "+this.data.size());

        notifyDataSetChanged();
    }
    /**
     * Sends a request to remove assetId from favourites and, on success, deletes index pos from
     * data. It is called only from the popup's OK button, so dialog is already set when the
     * callbacks run.
     */
    final void removeFromFavorites(String assetId, final ViewHolder holder, int pos) {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject body = new JSONObject();
            try {
                // langId falls back to "1" and userId to an empty string when the preferences hold
                // no value.
                body.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
                body.put("assetId", assetId);
                body.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON body is sent as application/json. enqueue runs the call asynchronously and
            // reports back through the callback.
            RequestBody requestBody = RequestBody.create(body.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().remove_video_favorite(requestBody).enqueue(new Callback<AddRemoveFavouriteResponse>() {
                @Override
                public void onResponse(Call<AddRemoveFavouriteResponse> call, Response<AddRemoveFavouriteResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // A successful reply carrying data removes the row locally. Success
                        // without data, or a false success flag, reloads the favourites through
                        // VideoListingFragment instead, and the popup stays open.
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                AppUtil.show_Snackbar(context, holder.itemView, response.body().getMessage(), false);
                                // The row is removed before the popup closes, and the list is
                                // redrawn only if rows remain.
                                data.remove(pos);
                                dialog.dismiss();
                                if (data.size() != 0) {
                                    notifyDataSetChanged();
                                } else {
                                    // Once the last row is gone the fragment shows its empty state
                                    // instead of the adapter refreshing.
                                    VideoListingFragment.setNoDataFound();
                                }
                            } else {
                                VideoListingFragment.getInstance().getFavourites();
                            }
                        } else {
                            VideoListingFragment.getInstance().getFavourites();
                        }

                    } else if (response.code() == 401) {
                        // A 401 waits one second, closes the confirmation popup and shows a dialog
                        // that cannot be cancelled and whose only button signs out.
                        new Handler().postDelayed(() -> {
                            View layout = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            dialog.dismiss();
                            new AlertDialog.Builder(context).setCancelable(false).setView(layout).show();
                            ((TextView) layout.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.unauthorized_error));
                            layout.findViewById(R.id.dialog_text).setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                            // The cancel button is hidden, so sign-out is the only way to leave
                            // this dialog.
                            layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) layout.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_out));
                            layout.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                // Sign-out removes the token and each stored profile key listed
                                // here, then starts Login in a new task that clears the existing
                                // back stack.
                                Prefs.getPrefInstance().remove(context, "token");
                                Prefs.getPrefInstance().remove(context, "user_name");
                                Prefs.getPrefInstance().remove(context, "user_full_name");
                                Prefs.getPrefInstance().remove(context, "email");
                                Prefs.getPrefInstance().remove(context, "user_about");
                                Prefs.getPrefInstance().remove(context, "user_gender");
                                Prefs.getPrefInstance().remove(context, "phone_number");
                                Prefs.getPrefInstance().remove(context, "profile_image");
                                Prefs.getPrefInstance().remove(context, "user_dob");
                                Prefs.getPrefInstance().remove(context, "login_access");
                                Prefs.getPrefInstance().remove(context, "login_account");
                                Prefs.getPrefInstance().remove(context, "user_id");
                                context.startActivity(new Intent(context, Login.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                // The host context is cast according to type: "genre" expects a
                                // HomeScreen, "search" expects a Search, and anything else expects
                                // a VideoListing. A host of another class makes the cast throw
                                // ClassCastException.
                                if (access.equals("genre")) {
                                    ((HomeScreen) context).finish();
                                } else {
                                    if (type.equals("search")) {
                                        ((Search) context).finish();
                                    } else {
                                        ((VideoListing) context).finish();
                                    }
                                }
                            });
                        }, 1000);
                    } else {
                        // Other HTTP errors only show a snackbar, and both the row and the popup
                        // stay as they are.
                        AppUtil.show_Snackbar(context, holder.itemView, context.getResources().getString(R.string.something_went_wrong), true);
                    }
                }

                @Override
                public void onFailure(Call<AddRemoveFavouriteResponse> call, Throwable t) {
                    // Network or conversion failures leave the list untouched and show a generic
                    // error snackbar.
                    t.printStackTrace();
                    AppUtil.show_Snackbar(context, holder.itemView, context.getResources().getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            // When offline, no request is sent and the popup stays open.
            AppUtil.show_Snackbar(context, holder.itemView, context.getResources().getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Follows the same flow as removeFromFavorites against the watch-list endpoint. Success is
     * read through getStatus and getMsg with no data check, so any true status removes the row.
     */
    final void removeFromWatchList(String assetId, final ViewHolder holder, int pos) {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject body = new JSONObject();
            try {
                body.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
                body.put("assetId", assetId);
                body.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(body.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().remove_video_watchlist(requestBody).enqueue(new Callback<AddWatchlistResponse>() {
                @Override
                public void onResponse(Call<AddWatchlistResponse> call, Response<AddWatchlistResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatus()) {
                            AppUtil.show_Snackbar(context, holder.itemView, response.body().getMsg(), false);
                            data.remove(pos);
                            dialog.dismiss();
                            if (data.size() != 0) {
                                notifyDataSetChanged();
                            } else {
                                VideoListingFragment.setNoDataFound();
                            }
                        } else {
                            // A false status reloads the watch list from the server instead of
                            // editing the local list.
                            VideoListingFragment.getInstance().getWatchList();
                        }
                    } else if (response.code() == 401) {
                        new Handler().postDelayed(() -> {
                            View layout = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            dialog.dismiss();
                            new AlertDialog.Builder(context).setCancelable(false).setView(layout).show();
                            ((TextView) layout.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.unauthorized_error));
                            layout.findViewById(R.id.dialog_text).setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                            layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) layout.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_out));
                            layout.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                Prefs.getPrefInstance().remove(context, "token");
                                Prefs.getPrefInstance().remove(context, "user_name");
                                Prefs.getPrefInstance().remove(context, "user_full_name");
                                Prefs.getPrefInstance().remove(context, "email");
                                Prefs.getPrefInstance().remove(context, "user_about");
                                Prefs.getPrefInstance().remove(context, "user_gender");
                                Prefs.getPrefInstance().remove(context, "phone_number");
                                Prefs.getPrefInstance().remove(context, "profile_image");
                                Prefs.getPrefInstance().remove(context, "user_dob");
                                Prefs.getPrefInstance().remove(context, "login_access");
                                Prefs.getPrefInstance().remove(context, "login_account");
                                Prefs.getPrefInstance().remove(context, "user_id");
                                context.startActivity(new Intent(context, Login.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                if (access.equals("genre")) {
                                    ((HomeScreen) context).finish();
                                } else {
                                    if (type.equals("search")) {
                                        ((Search) context).finish();
                                    } else {
                                        ((VideoListing) context).finish();
                                    }
                                }
                            });
                        }, 1000);
                    } else {
                        AppUtil.show_Snackbar(context, holder.itemView, context.getResources().getString(R.string.something_went_wrong), true);
                    }
                }

                @Override
                public void onFailure(Call<AddWatchlistResponse> call, Throwable t) {
                    t.printStackTrace();
                    AppUtil.show_Snackbar(context, holder.itemView, context.getResources().getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            AppUtil.show_Snackbar(context, holder.itemView, context.getResources().getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Records searchTerm as a recent search of type "asset". The reply is ignored except for 401,
     * which shows the same sign-out dialog, and nothing is sent when offline.
     */
    private void addToRecentSearch(View root, String searchTerm) {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject body = new JSONObject();
            try {
                body.put("langId", Prefs.getPrefInstance().getValue(context, "selected_language", "1"));
                body.put("searchTerm", searchTerm);
                body.put("type", "asset");
                body.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(body.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().add_to_recent_search(requestBody).enqueue(new Callback<AddSearchResponse>() {
                @Override
                public void onResponse(Call<AddSearchResponse> call, Response<AddSearchResponse> response) {
                    // Unlike the remove callbacks, this 401 path closes no popup, since a search
                    // tap opens none.
                    if (response.code() == 401) {
                        new Handler().postDelayed(() -> {
                            View layout = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            new AlertDialog.Builder(context).setCancelable(false).setView(layout).show();
                            ((TextView) layout.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.unauthorized_error));
                            layout.findViewById(R.id.dialog_text).setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                            layout.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) layout.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_out));
                            layout.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                Prefs.getPrefInstance().remove(context, "token");
                                Prefs.getPrefInstance().remove(context, "user_name");
                                Prefs.getPrefInstance().remove(context, "user_full_name");
                                Prefs.getPrefInstance().remove(context, "email");
                                Prefs.getPrefInstance().remove(context, "user_about");
                                Prefs.getPrefInstance().remove(context, "user_gender");
                                Prefs.getPrefInstance().remove(context, "phone_number");
                                Prefs.getPrefInstance().remove(context, "profile_image");
                                Prefs.getPrefInstance().remove(context, "user_dob");
                                Prefs.getPrefInstance().remove(context, "login_access");
                                Prefs.getPrefInstance().remove(context, "login_account");
                                Prefs.getPrefInstance().remove(context, "user_id");
                                context.startActivity(new Intent(context, Login.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                if (access.equals("genre")) {
                                    ((HomeScreen) context).finish();
                                } else {
                                    if (type.equals("search")) {
                                        ((Search) context).finish();
                                    } else {
                                        ((VideoListing) context).finish();
                                    }
                                }
                            });
                        }, 1000);
                    }
                }

                @Override
                public void onFailure(Call<AddSearchResponse> call, Throwable t) {
                    // Failures are only logged, and the user sees nothing.
                    t.printStackTrace();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so edits from the remove callbacks count once the
        // adapter is notified.
        return data.size();
    }

    /**
     * @param data This adds an ArrayList to this adapter
     */
    public void add(ArrayList<AssetDetailsData> data) {
        int initialSize = this.data.size();
        this.data.addAll(data);
        // Here data is the parameter, so data.size() is the number of new items. With 10 rows and
        // 5 added, rows 10 to 14 are reported as inserted.
        notifyItemRangeInserted(initialSize, data.size());
    }

    /**
     * This removes data from this adapter
     */
    public void clear() {
        // The old size must be read before clearing, because the removal range covers rows 0 to
        // initialSize minus 1.
        int initialSize = this.data.size();
        this.data.clear();
        notifyItemRangeRemoved(0, initialSize);
    }

    /**
     * Holds one row's views. ButterKnife fills the fields through the generated binding, so every
     * row layout this adapter inflates must contain all eleven ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_item)
        MaterialCardView videoItem;
        @BindView(R.id.video_container)
        RelativeLayout videoContainer;
        @BindView(R.id.video_image)
        ImageView videoImage;
        @BindView(R.id.video_duration)
        TextView videoDuration;
        @BindView(R.id.imagevew_premium)
        ImageView premiumImage;
        @BindView(R.id.video_title)
        TextView videoTitle;
        @BindView(R.id.video_options)
        ImageView videoOptions;
        @BindView(R.id.video_watch)
        ImageView videoWatch;
        @BindView(R.id.video_watch_count)
        TextView videoWatchCount;
        @BindView(R.id.video_favorite)
        ImageView videoFavorite;
        @BindView(R.id.video_favorite_count)
        TextView videoFavoriteCount;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding runs once per holder, and recycled holders keep the same view references
            // across rebinds.
            ButterKnife.bind(this, itemView);
        }
    }
}
