/*
 * Runs a search screen: once the query reaches three characters it sends the keyword to the search
 * endpoint and shows matching assets in a grid, and below that length it shows the user's recent
 * searches instead. The text watcher, focus listener, search button and keyboard search action all
 * lead into the same two requests, getSearchListing and getRecentSearch. These two requests share
 * one Retrofit call field, so starting either one cancels whichever call is still pending, and
 * they also share the adapter and listingData fields. Five helpers switch the screen between
 * loader, results, no-data and recent-search states. Plan validity is checked on create and on
 * every resume, and a 401 from any of the three endpoints shows a sign-out dialog that clears the
 * stored user prefs and restarts at Login.
 */
package com.pelralix.activities.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputEditText;
import com.pelralix.R;
import com.pelralix.adapter.VideosListingAdapter;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.asset.AssetDetailsData;
import com.pelralix.data.models.asset.AssetResponse;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.planvalidity.PlanValidityResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Const;
import com.pelralix.util.Prefs;
import com.pelralix.util.RecyclerViewPositionHelper;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.inapp.MoEInAppHelper;
import com.razorpay.Checkout;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Search extends AppCompatActivity {

    /**
     * Page size added to skip each time a scroll listener detects the end of the results, so skip
     * goes 0, 30, 60 and so on.
     */
    private final int limit = 30;
    /**
     * Fetched in onCreate and used in onResume, so onResume depends on onCreate having run first.
     */
    Tracker mTracker;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.search_input)
    TextInputEditText searchInput;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.search_video_listing)
    RecyclerView searchVideoListing;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.recent_search)
    LinearLayout recentSearch;
    @BindView(R.id.recent_search_not_found)
    TextView noRecentSearchFound;
    @BindView(R.id.recent_search_listing)
    RecyclerView recentSearchListing;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Read from the "nav_list" intent extra at the end of onCreate, and handed to every adapter
     * built later in getSearchListing and getRecentSearch; it is null if the extra is absent.
     */
    private ArrayList<NavigationInnerData> navList;
    private String infant;
    /**
     * Holds whichever adapter was built last: the results adapter from onCreate or from a first
     * search page, or the recent-search adapter from getRecentSearch. clear() and add() go to that
     * one.
     */
    private VideosListingAdapter adapter;
    /**
     * First search pages append to this list with addAll, while getRecentSearch replaces the
     * reference with the response's own list.
     */
    private ArrayList<AssetDetailsData> listingData = new ArrayList<>();
    /**
     * Only ever grows, by limit per detected end of list; nothing in this class sets it back to 0.
     */
    private int skip = 0;
    /**
     * 0 marks a new query, which makes getSearchListing show the loader and rebuild the adapter. A
     * non-empty first page sets it to 1, and each detected end of list adds one.
     */
    private int currentPage = 0;
    /**
     * Shared by search and recent-search requests; whichever method runs next cancels the other's
     * call if it has already been enqueued.
     */
    private Call<AssetResponse> listingResponseCall;
    /**
     * Stops the scroll listeners from advancing skip and currentPage again until a non-empty
     * search page arrives and clears it.
     */
    private boolean loadingInProgress;

    @OnClick(R.id.back)
    void setBack() {
        // Delegates to the standard back handling, which finishes this activity unless something
        // else intercepts back.
        onBackPressed();
    }

    /**
     * Clearing the text also fires the TextWatcher with an empty query, so its short-query branch
     * runs first. For a signed-in user that branch already makes the recent panel visible, so the
     * check below is then false and recent searches are not fetched twice.
     */
    @OnClick(R.id.close)
    void setClose() {
        // requireNonNull throws if the field has no Editable, rather than letting clear() fail
        // later.
        Objects.requireNonNull(searchInput.getText()).clear();
        searchInput.clearFocus();
        if (recentSearch.getVisibility() == View.GONE) {
            // A user counts as a guest when the stored "login_access" value equals the localized
            // skip_text string; guests get no recent-search panel.
            if (Prefs.getPrefInstance().getValue(this, "login_access", "").equals(getResources().getString(R.string.skip_text))) {
                noRecentSearchFound.setVisibility(View.GONE);
                recentSearch.setVisibility(View.GONE);
            } else {
                // Shows the empty recent state at once, and the response from getRecentSearch
                // replaces it with the list if any entries come back.
                setRecentSearchNotFound();
                getRecentSearch();
            }
        }
    }

    /**
     * Hides the keyboard, then applies the three-character minimum. For example, "ab" only shows
     * the type-to-search snackbar (and the recent panel for signed-in users), while "abc" starts a
     * fresh search.
     */
    @OnClick(R.id.search)
    void setSearch() {
        ((InputMethodManager) Objects.requireNonNull(getSystemService(INPUT_METHOD_SERVICE)))
                .hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
        if (Objects.requireNonNull(searchInput.getText()).length() < 3) {
            if (recentSearch.getVisibility() == View.GONE) {
                if (!Prefs.getPrefInstance().getValue(this, "login_access", "").equals(getResources().getString(R.string.skip_text))) {
                    setRecentSearchNotFound();
                    getRecentSearch();
                }
            }
            AppUtil.show_Snackbar(this, searchInput, getString(R.string.type_to_search), true);
        } else {
            // The clear comes before the reset so that results of the new query do not land after
            // rows of the previous one.
            adapter.clear();
            currentPage = 0;
            getSearchListing();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppUtil.setLanguage returns the layout id to inflate; binding on the next line must come
        // after the content view exists.
        setContentView(AppUtil.setLanguage(this, R.layout.activity_search));
        ButterKnife.bind(this);
        // Google Analytics
        mTracker = PelraLix.getDefaultTracker();
        AppUtil.setStatusBar(false, 1, this);

        // The loader is tinted with the accent colour; API 21 and above also get a tint list and
        // mode, and older versions only get the colour filter.
        loader.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            loader.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            loader.setIndeterminateTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
        // Stays hidden until setLoader shows it for the first page of a search.
        loader.setVisibility(View.GONE);

        // onResume calls this too, so on first open the plan check runs twice.
        checkPlanValidity();

        // Guests get the recent panel hidden. Signed-in users get a request for recent searches
        // and the empty recent state. The Retrofit callback runs later on the main thread, so
        // setRecentSearchNotFound always runs before the response can replace it.
        if (Prefs.getPrefInstance().getValue(this, "login_access", "").equals(getResources().getString(R.string.skip_text))) {
            noRecentSearchFound.setVisibility(View.GONE);
            recentSearch.setVisibility(View.GONE);
        } else {
            getRecentSearch();
            close.setVisibility(View.GONE);
            setRecentSearchNotFound();
        }

        // Fires on both gaining and losing focus, but acts only when the query is under three
        // characters and the recent panel is hidden.
        searchInput.setOnFocusChangeListener((v, hasFocus) -> {
           if (Objects.requireNonNull(searchInput.getText()).length() < 3) {
               if (recentSearch.getVisibility() == View.GONE) {
                   if (Prefs.getPrefInstance().getValue(this, "login_access", "").equals(getResources().getString(R.string.skip_text))) {
                       noRecentSearchFound.setVisibility(View.GONE);
                       recentSearch.setVisibility(View.GONE);
                   } else {
                       setRecentSearchNotFound();
                       getRecentSearch();
                   }
               }
           }
        });

        // The three callbacks split the work: beforeTextChanged sees the old text, and
        // afterTextChanged sees the new text and starts searches. Going from "abc" to "abcd" keeps
        // the close icon visible and searches "abcd"; going from "abc" to "ab" hides it and brings
        // back the recent panel.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This length is the text before the edit, so the recent panel logic here reacts
                // to the previous query.
                if (Objects.requireNonNull(searchInput.getText()).length() < 3) {
                    close.setVisibility(View.GONE);
                    if (recentSearch.getVisibility() == View.GONE) {
                         if (Prefs.getPrefInstance().getValue(Search.this, "login_access", "").equals(getResources().getString(R.string.skip_text))) {
                            noRecentSearchFound.setVisibility(View.GONE);
                            recentSearch.setVisibility(View.GONE);
                        } else {
                             setRecentSearchNotFound();
                            getRecentSearch();
                        }
                    }
                } else {
                    close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, and only toggles the close icon; no request
                // starts here.
                if (Objects.requireNonNull(searchInput.getText()).length() < 3) {
                    close.setVisibility(View.GONE);
                } else {
                    close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
               // Every edit that leaves at least three characters starts a new search from page 0.
               // Typing "abcd" fires a search for "abc" and then "abcd", and the second call
               // cancels the first if it is still pending.
               if (Objects.requireNonNull(searchInput.getText()).length() < 3) {
                   close.setVisibility(View.GONE);
                   if (recentSearch.getVisibility() == View.GONE) {
                       if (Prefs.getPrefInstance().getValue(Search.this, "login_access", "").equals(getResources().getString(R.string.skip_text))) {
                            noRecentSearchFound.setVisibility(View.GONE);
                            recentSearch.setVisibility(View.GONE);
                       } else {
                            setRecentSearchNotFound();
                            getRecentSearch();
                       }
                   }
               } else {
                   close.setVisibility(View.VISIBLE);
                   adapter.clear();
                   currentPage = 0;
                   getSearchListing();
               }
            }
        });
        // Only the keyboard's search action is consumed by returning true; other actions return
        // false and fall through to default handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ((InputMethodManager) Objects.requireNonNull(getSystemService(INPUT_METHOD_SERVICE)))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (Objects.requireNonNull(searchInput.getText()).length() < 3) {
                    close.setVisibility(View.GONE);
                    if (recentSearch.getVisibility() == View.GONE) {
                        setRecentSearchNotFound();
                        getRecentSearch();
                    }
                    AppUtil.show_Snackbar(Search.this, searchInput, getString(R.string.type_to_search), true);
                } else {
                    close.setVisibility(View.VISIBLE);
                    adapter.clear();
                    currentPage = 0;
                    getSearchListing();
                }
                // Returning true keeps the IME from doing its own handling of the search action.
                return true;
            }
            return false;
        });

        searchVideoListing.setHasFixedSize(true);
        searchVideoListing.setNestedScrollingEnabled(false);
        // The column count comes from an integer resource, so it can differ per screen
        // configuration.
        searchVideoListing.setLayoutManager(new GridLayoutManager(Search.this, getResources().getInteger(R.integer.character_items_horizontal)));
        adapter = new VideosListingAdapter(Search.this, listingData, navList, infant, getSupportFragmentManager(), "", "search", "horizontal");
        // Stable ids let the RecyclerView match rows across notifyDataSetChanged; turning off
        // change animations stops updated items from cross-fading.
        adapter.setHasStableIds(true);
        searchVideoListing.setAdapter(adapter);
        RecyclerView.ItemAnimator animator = searchVideoListing.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // Built once here and captured by onScrolled below, so it stays tied to this RecyclerView.
        final RecyclerViewPositionHelper positionHelper = RecyclerViewPositionHelper.createHelper(searchVideoListing);

        // Treats the scroll view's last child as the content. It counts as at the bottom when
        // scrollY reaches child height minus viewport height while moving down: a 3000 px child in
        // a 1200 px viewport triggers at scrollY 1800 or more.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View view = v.getChildAt(v.getChildCount() - 1);
            if (view != null) {
                if (scrollY >= view.getMeasuredHeight() - v.getMeasuredHeight() && scrollY > oldScrollY) {
                    // The flag lets only the first bottom hit advance skip and currentPage; later
                    // hits wait until a non-empty page clears it.
                    if (!loadingInProgress) {
                        loadingInProgress = true;
                        skip = skip + limit;
                        currentPage++;
                    }
                }
            }
        });
        searchVideoListing.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // is scrolling down?
                if (dy > 0) {
                    final GridLayoutManager layoutManager = (GridLayoutManager) searchVideoListing.getLayoutManager();
                    if (layoutManager != null) {
                        // Adding 1 turns the zero-based position into a count of items shown.
                        final int lastVisibleItem = positionHelper.findLastCompletelyVisibleItemPosition() + 1; // position start from 0
                        final int totalItemCount = layoutManager.getItemCount();
                        // Only an exact match triggers: with 30 items, the last completely visible
                        // position must be exactly 14, giving 15 = 30 - 15.
                        if (lastVisibleItem == (totalItemCount - 15)) {
                            if (!loadingInProgress) {
                                loadingInProgress = true;
                                skip = skip + limit;
                                currentPage++;
                            }
                        }
                    }
                }
            }
        });

        // Unchecked cast of the serialized extra. Both values are read after the first adapter is
        // built, and the adapters built later by the network callbacks pick them up.
        navList = (ArrayList<NavigationInnerData>) getIntent().getSerializableExtra("nav_list");
        infant = getIntent().getStringExtra("infant");

    }

    /**
     * Needs at least three characters and an adapter already cleared by the caller. Offline it
     * shows a snackbar and sends nothing; otherwise it posts a JSON body and routes the response
     * into results, no-data or the 401 sign-out dialog.
     */
    private void getSearchListing() {
        if (AppUtil.isInternetAvailable(this)) {
            // Only a new query (page 0) replaces the screen with the loader; later pages keep the
            // current results visible.
            if (currentPage == 0) {
                setLoader();
            }
            // isExecuted is true once a call has been enqueued, so a pending search or
            // recent-search request is cancelled before this one replaces the field.
            if (listingResponseCall != null && listingResponseCall.isExecuted()) {
                listingResponseCall.cancel();
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // String.valueOf turns the Editable into its text, or into "null" if there is
                // none.
                jsonObject.put("keyword", String.valueOf(searchInput.getText()));
                jsonObject.put("deviceTypeId", Const.DEVICE_TYPE);
                // Falls back to language id "1" when no language has been stored.
                jsonObject.put("langId", Prefs.getPrefInstance().getValue(Search.this, "selected_language", "1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String requestParams = jsonObject.toString();
            listingResponseCall = APIUtils.getAPIService().get_search_listing(requestParams);
            listingResponseCall.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(Call<AssetResponse> call, Response<AssetResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && response.body().getData().getData().size() != 0) {
                                    // The first non-empty page moves currentPage to 1 and rebuilds
                                    // the layout manager and adapter around listingData; later
                                    // pages go through adapter.add and a full refresh.
                                    if (currentPage == 0) {
                                        currentPage = 1;
                                        listingData.addAll(response.body().getData().getData());
                                        searchVideoListing.setHasFixedSize(true);
                                        searchVideoListing.setNestedScrollingEnabled(false);
                                        searchVideoListing.setLayoutManager(new GridLayoutManager(Search.this, getResources().getInteger(R.integer.character_items_horizontal)));
                                        adapter = new VideosListingAdapter(Search.this, listingData, navList, infant, getSupportFragmentManager(), "", "search", "horizontal");
                                        adapter.setHasStableIds(true);
                                        searchVideoListing.setAdapter(adapter);
                                    } else {
                                        adapter.add(response.body().getData().getData());
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The only place the paging flag is released, so an empty or
                                    // failed page leaves the scroll listeners blocked.
                                    loadingInProgress = false;
                                    setSearchListing();
                                } else {
                                    // An empty first page means no matches; an empty later page
                                    // just keeps the results already shown.
                                    if (currentPage == 0) {
                                        setNoDataFound();
                                    } else {
                                        setSearchListing();
                                    }
                                }
                            } else {
                                // A null data wrapper or success false both fall back to the
                                // no-data state, the same as an empty first page.
                                setNoDataFound();
                            }
                        } else {
                            setNoDataFound();
                        }
                    } else if (response.code() == 401) {
                        // The no-argument Handler posts to the current (main) looper, and the
                        // dialog appears after a one-second delay.
                        final Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            View view = LayoutInflater.from(Search.this).inflate(AppUtil.setLanguage(Search.this, R.layout.simple_dialog_text_button), null);
                            // Not cancelable and with its cancel button hidden, so signing out is
                            // the only way out of the dialog.
                            new AlertDialog.Builder(Search.this).setCancelable(false).setView(view).show();
                            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                            view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) view.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                            view.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                // Removes twelve user keys, including "login_access", so the next
                                // launch does not treat the user as signed in or as a guest.
                                Prefs.getPrefInstance().remove(Search.this, "token");
                                Prefs.getPrefInstance().remove(Search.this, "user_name");
                                Prefs.getPrefInstance().remove(Search.this, "user_full_name");
                                Prefs.getPrefInstance().remove(Search.this, "email");
                                Prefs.getPrefInstance().remove(Search.this, "user_about");
                                Prefs.getPrefInstance().remove(Search.this, "user_gender");
                                Prefs.getPrefInstance().remove(Search.this, "phone_number");
                                Prefs.getPrefInstance().remove(Search.this, "profile_image");
                                Prefs.getPrefInstance().remove(Search.this, "user_dob");
                                Prefs.getPrefInstance().remove(Search.this, "login_access");
                                Prefs.getPrefInstance().remove(Search.this, "login_account");
                                Prefs.getPrefInstance().remove(Search.this, "user_id");
                                // NEW_TASK together with CLEAR_TASK clears the existing task, so
                                // Login becomes its only activity; finish() then closes this
                                // screen.
                                startActivity(new Intent(Search.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            });
                        }, 1000);
                    } else {
                        // Any other HTTP error shows the no-data state together with a generic
                        // error snackbar.
                        setNoDataFound();
                        AppUtil.show_Snackbar(Search.this, searchInput, getString(R.string.something_went_wrong), true);
                    }
                }

                @Override
                public void onFailure(Call<AssetResponse> call, Throwable t) {
                    t.printStackTrace();
                    // A call cancelled by a newer request also lands here; the check keeps that
                    // from showing an error.
                    if (!call.isCanceled()) {
                        AppUtil.show_Snackbar(Search.this, searchInput, getString(R.string.something_went_wrong), true);
                    }
                }
            });
        } else {
            AppUtil.show_Snackbar(this, searchInput, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Fetches the signed-in user's stored searches. It cancels any pending search call through the
     * shared field, and it builds its own adapter on recentSearchListing, which then becomes the
     * shared adapter too.
     */
    private void getRecentSearch() {
        if (AppUtil.isInternetAvailable(this)) {
            if (listingResponseCall != null && listingResponseCall.isExecuted()) {
                listingResponseCall.cancel();
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(this, "user_id", ""));
                // The body carries the stored user id; an absent id is sent as an empty string.
                jsonObject.put("storedResult", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String requestParams = jsonObject.toString();
            listingResponseCall = APIUtils.getAPIService().get_recent_search_listing(requestParams, 0, 10);
            listingResponseCall.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(Call<AssetResponse> call, Response<AssetResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && response.body().getData().getData().size() != 0) {
                                    // Replaces the shared list reference, so later first-page
                                    // searches append to this list rather than to the one built in
                                    // onCreate.
                                    listingData = response.body().getData().getData();
                                    recentSearchListing.setHasFixedSize(true);
                                    // Keeps up to 20 off-screen item views ready for rebinding
                                    // while the list scrolls.
                                    recentSearchListing.setItemViewCacheSize(20);
                                    recentSearchListing.setDrawingCacheEnabled(true);
                                    recentSearchListing.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                    recentSearchListing.setNestedScrollingEnabled(false);
                                    recentSearchListing.setLayoutManager(new GridLayoutManager(Search.this, getResources().getInteger(R.integer.character_items_horizontal)));
                                    adapter = new VideosListingAdapter(Search.this, listingData, navList, infant, getSupportFragmentManager(), "", "search", "horizontal");
                                    adapter.setHasStableIds(true);
                                    recentSearchListing.setAdapter(adapter);
                                    // Shown only when at least one entry came back; every other
                                    // outcome except 401 falls to the empty recent state.
                                    setRecentSearchListing();
                                } else {
                                    setRecentSearchNotFound();
                                }
                            } else {
                                setRecentSearchNotFound();
                            }
                        } else {
                            setRecentSearchNotFound();
                        }
                    } else if (response.code() == 401) {
                        // Same delayed sign-out dialog as in getSearchListing, with the same prefs
                        // cleared and the same restart at Login.
                        final Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            View view = LayoutInflater.from(Search.this).inflate(AppUtil.setLanguage(Search.this, R.layout.simple_dialog_text_button), null);
                            new AlertDialog.Builder(Search.this).setCancelable(false).setView(view).show();
                            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                            view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) view.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                            view.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                Prefs.getPrefInstance().remove(Search.this, "token");
                                Prefs.getPrefInstance().remove(Search.this, "user_name");
                                Prefs.getPrefInstance().remove(Search.this, "user_full_name");
                                Prefs.getPrefInstance().remove(Search.this, "email");
                                Prefs.getPrefInstance().remove(Search.this, "user_about");
                                Prefs.getPrefInstance().remove(Search.this, "user_gender");
                                Prefs.getPrefInstance().remove(Search.this, "phone_number");
                                Prefs.getPrefInstance().remove(Search.this, "profile_image");
                                Prefs.getPrefInstance().remove(Search.this, "user_dob");
                                Prefs.getPrefInstance().remove(Search.this, "login_access");
                                Prefs.getPrefInstance().remove(Search.this, "login_account");
                                Prefs.getPrefInstance().remove(Search.this, "user_id");
                                startActivity(new Intent(Search.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            });
                        }, 1000);
                    } else {
                        // Any other HTTP error leaves the empty recent state and shows a generic
                        // error snackbar.
                        setRecentSearchNotFound();
                        AppUtil.show_Snackbar(Search.this, searchInput, getString(R.string.something_went_wrong), true);
                    }
                }

                @Override
                public void onFailure(Call<AssetResponse> call, Throwable t) {
                    t.printStackTrace();
                    // Cancellation by a newer request is kept silent here as well.
                    if (!call.isCanceled()) {
                        AppUtil.show_Snackbar(Search.this, searchInput, getString(R.string.something_went_wrong), true);
                    }
                }
            });
        } else {
            AppUtil.show_Snackbar(this, searchInput, getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Hides the results, loader and the whole recent panel, leaving only the no-data message.
     */
    private void setNoDataFound() {
        searchVideoListing.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        recentSearch.setVisibility(View.GONE);
        noDataFound.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the recent panel with its empty message and hides both results and loader, so it can
     * safely be called before a recent fetch.
     */
    private void setRecentSearchNotFound() {
        noDataFound.setVisibility(View.GONE);
        searchVideoListing.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        recentSearchListing.setVisibility(View.GONE);
        noRecentSearchFound.setVisibility(View.VISIBLE);
        recentSearch.setVisibility(View.VISIBLE);
    }

    /**
     * The counterpart of the empty state: the recent list is shown and its empty message hidden.
     */
    private void setRecentSearchListing() {
        noDataFound.setVisibility(View.GONE);
        searchVideoListing.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        noRecentSearchFound.setVisibility(View.GONE);
        recentSearchListing.setVisibility(View.VISIBLE);
        recentSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding the recent parent panel is enough here; its inner list and message keep whatever
     * visibility they had for the next time it is shown.
     */
    private void setSearchListing() {
        noDataFound.setVisibility(View.GONE);
        recentSearch.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        searchVideoListing.setVisibility(View.VISIBLE);
    }

    /**
     * The loader is shown alone, with results, no-data and recent panel all hidden.
     */
    private void setLoader() {
        searchVideoListing.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        recentSearch.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only for signed-in users who are online. On success it stores the first record's plan
     * flags, and if the plan is inactive it blocks the screen with a dialog leading either to plan
     * selection or to sign-out.
     */
    public void checkPlanValidity() {
        if (!Prefs.getPrefInstance().getValue(this, "login_access", "").equals(getResources().getString(R.string.skip_text))) {
            if (AppUtil.isInternetAvailable(Search.this)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", Prefs.getPrefInstance().getValue(Search.this, "user_id", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String requestParams = jsonObject.toString();
                APIUtils.getAPIService().check_plan_validity(requestParams).enqueue(new Callback<PlanValidityResponse>() {
                    @Override
                    public void onResponse(Call<PlanValidityResponse> call, Response<PlanValidityResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getSuccess()) {
                                if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                    // Only the first record is read; the active flag is stored as
                                    // the text "true" or "false".
                                    Prefs.getPrefInstance().setValue(Search.this, "is_active_plan", response.body().getData().get(0).getIsActivePlan().toString());
                                    Prefs.getPrefInstance().setValue(Search.this, "usage_type", response.body().getData().get(0).getUsageType());
                                    if (!response.body().getData().get(0).getIsActivePlan()) {
                                        // Loads the Razorpay checkout ahead of time, since the
                                        // dialog offers the way to plan purchase.
                                        Checkout.preload(Search.this);
                                        View view = LayoutInflater.from(Search.this).inflate(AppUtil.setLanguage(Search.this, R.layout.plan_dialog), null);
                                        new AlertDialog.Builder(Search.this).setCancelable(false).setView(view).show();
                                        // equalsIgnoreCase makes "Free" or "FREE" also pick the
                                        // trial-expired wording; any other usage type gets the
                                        // subscription wording.
                                        if (response.body().getData().get(0).getUsageType().equalsIgnoreCase("free")) {
                                            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.free_trial_expired));
                                            ((TextView) view.findViewById(R.id.dialog_text_desc)).setText(getResources().getString(R.string.upgrade_now));
                                        } else {
                                            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.subscription_plan_expired));
                                            ((TextView) view.findViewById(R.id.dialog_text_desc)).setText(getResources().getString(R.string.subscribe_now));
                                        }
                                        view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                        ((Button) view.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.go_to_plans));
                                        ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.sign_out));
                                        // The sign-out button opens a second, cancelable
                                        // confirmation dialog, and only its yes button clears
                                        // prefs.
                                        view.findViewById(R.id.dialog_cancel).setOnClickListener(view12 -> {
                                            View view1 = LayoutInflater.from(Search.this).inflate(AppUtil.setLanguage(Search.this, R.layout.simple_dialog_text_button), null);
                                            new AlertDialog.Builder(Search.this).setView(view1).show();
                                            ((TextView) view1.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.sign_out_text));
                                            ((Button) view1.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.cancel));
                                            ((Button) view1.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.yes));
                                            view1.findViewById(R.id.dialog_ok).setOnClickListener(view13 -> {
                                                Prefs.getPrefInstance().remove(Search.this, "token");
                                                Prefs.getPrefInstance().remove(Search.this, "user_name");
                                                Prefs.getPrefInstance().remove(Search.this, "user_full_name");
                                                Prefs.getPrefInstance().remove(Search.this, "email");
                                                Prefs.getPrefInstance().remove(Search.this, "user_about");
                                                Prefs.getPrefInstance().remove(Search.this, "user_gender");
                                                Prefs.getPrefInstance().remove(Search.this, "phone_number");
                                                Prefs.getPrefInstance().remove(Search.this, "profile_image");
                                                Prefs.getPrefInstance().remove(Search.this, "user_dob");
                                                Prefs.getPrefInstance().remove(Search.this, "login_access");
                                                Prefs.getPrefInstance().remove(Search.this, "login_account");
                                                Prefs.getPrefInstance().remove(Search.this, "user_id");
                                                startActivity(new Intent(Search.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                finish();
                                            });
                                        });
                                        // Going to plans also clears the task, so back does not
                                        // return here past the expired-plan dialog.
                                        view.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                            startActivity(new Intent(Search.this, PlanSelection.class).putExtra("access", "plans").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            finish();
                                        });
                                    }
                                }
                            }
                        } else {
                            // A 401 gets the delayed forced sign-out dialog; other codes only set
                            // the flag below.
                            if (response.code() == 401) {
                                final Handler handler = new Handler();
                                handler.postDelayed(() -> {
                                    View view = LayoutInflater.from(Search.this).inflate(AppUtil.setLanguage(Search.this, R.layout.simple_dialog_text_button), null);
                                    new AlertDialog.Builder(Search.this).setCancelable(false).setView(view).show();
                                    ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                                    view.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                    ((Button) view.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                                    view.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                                        Prefs.getPrefInstance().remove(Search.this, "token");
                                        Prefs.getPrefInstance().remove(Search.this, "user_name");
                                        Prefs.getPrefInstance().remove(Search.this, "user_full_name");
                                        Prefs.getPrefInstance().remove(Search.this, "email");
                                        Prefs.getPrefInstance().remove(Search.this, "user_about");
                                        Prefs.getPrefInstance().remove(Search.this, "user_gender");
                                        Prefs.getPrefInstance().remove(Search.this, "phone_number");
                                        Prefs.getPrefInstance().remove(Search.this, "profile_image");
                                        Prefs.getPrefInstance().remove(Search.this, "user_dob");
                                        Prefs.getPrefInstance().remove(Search.this, "login_access");
                                        Prefs.getPrefInstance().remove(Search.this, "login_account");
                                        Prefs.getPrefInstance().remove(Search.this, "user_id");
                                        startActivity(new Intent(Search.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        finish();
                                    });
                                }, 1000);
                            }
                            // Set for every unsuccessful or bodyless response, including a 401.
                            Prefs.getPrefInstance().setValue(Search.this, "is_api_not_called", "true");
                        }
                    }

                    // Network failures of the plan check are ignored and leave the stored plan
                    // values unchanged.
                    @Override
                    public void onFailure(Call<PlanValidityResponse> call, Throwable t) {

                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the plan every time the screen comes back to the foreground.
        checkPlanValidity();
        // Sends a Google Analytics screen view for each resume, not only the first.
        mTracker.setScreenName("Screen Name ~ Search");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Properties properties = new Properties();
        properties.addAttribute("search_screen_opened", true);
        // Each resume also records a MoEngage event carrying a single true attribute, then lets
        // MoEngage show any in-app message for this activity.
        MoEHelper.getInstance(getApplicationContext()).trackEvent("search_screen_opened", properties);

        MoEInAppHelper.getInstance().showInApp(this);
    }

    /**
     * When an EditText has focus, a touch up or move outside its bounds hides the keyboard.
     * WebView's internal editors are excluded, and the event is always passed on, so the tap still
     * reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the view's parent coordinates. With the view at
            // screen x 100 and left 16, a raw x of 50 gives -34, which is outside; a raw x of 150
            // gives 66.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            // Only the keyboard is hidden; focus stays on the field.
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }
}
