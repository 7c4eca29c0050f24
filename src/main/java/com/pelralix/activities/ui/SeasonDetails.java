/*
 * Hosts a SeasonsFragment for the season path passed in the launching intent, tagged "Outer" in
 * the frameSContainer layout. The activity reads the path, the viewer category and a navigation
 * list from the intent, labels the header and picks the menu icon. It fills AppUtil's shared
 * footer cache when that cache is empty. The header buttons open the shared menu, the Search
 * screen or home. startPayment opens Razorpay Checkout, and its result callbacks return here: a
 * success is handed to the fragment, and every error shows a message and closes the screen. Back
 * handling counts screens through AppUtil.activityCount and can restart a deep-link entry at
 * KidsParentsActivity.
 */
package com.pelralix.activities.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.footer.FooterLinksInnerData;
import com.pelralix.data.models.footer.FooterLinksResponse;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.fragments.SeasonsFragment;
import com.pelralix.util.AppUtil;
import com.pelralix.util.BackManageInterface;
import com.pelralix.util.Const;
import com.pelralix.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.inapp.MoEInAppHelper;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeasonDetails extends AppCompatActivity implements PaymentResultListener, BackManageInterface {

	@BindView(R.id.ic_menu)
	ImageView icMenu;
	@BindView(R.id.view_infant)
	TextView viewInfant;
	@BindView(R.id.frameSContainer)
	FrameLayout frameLayout;


	private final boolean refreshScreen = false;
	/**
	 * Taken from the intent's "nav_list" extra and forwarded to the fragment, the custom menu and
	 * the Search screen.
	 */
	private ArrayList<NavigationInnerData> navList;
	private String selectedAsset;
	private String selectedCategory;

	/**
	 * Read from the "seasonPath" extra, given to the fragment as its "path" argument, and written
	 * to prefs when the menu opens.
	 */
	private String seasonPath;
	SeasonsFragment seasonsFragment;

	ArrayList<FooterLinksInnerData> footerLinksData;
	Tracker mTracker;
	/**
	 * Viewer category from the "infant" extra; when it is null or empty, init falls back to the
	 * "user_category" preference.
	 */
	private String infant;


	@OnClick(R.id.ic_menu)
	void showMenu() {

		// These three prefs record the current season while the menu is open; onResume removes
		// "open_season_path" again when this screen returns. The footer list passed along is the
		// shared cache, which is still empty if the fetch has not finished.
		Prefs.getPrefInstance().setValue(SeasonDetails.this, "asset_id", seasonPath);
		Prefs.getPrefInstance().setValue(SeasonDetails.this, "asset_Type", "Season");
		Prefs.getPrefInstance().setValue(SeasonDetails.this, "open_season_path", seasonPath);
		AppUtil.showCustomMenu(SeasonDetails.this, icMenu, navList, AppUtil.Footerdata.getFooterData(), infant);
	}

	@OnClick(R.id.ic_search)
	void setSearch() {

		Bundle bundle = new Bundle();
		// Search receives the same navigation list and category that this screen was given.
		bundle.putSerializable("nav_list", navList);

		Intent intent = new Intent(getApplicationContext(), Search.class);
		intent.putExtras(bundle);
		intent.putExtra("infant",infant);
		startActivity(intent);
	}

	@OnClick(R.id.logo)
    void showHome() {
        AppUtil.callHome(SeasonDetails.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// AppUtil.setLanguage receives the layout id, and its return value is what gets inflated.
		setContentView(AppUtil.setLanguage(this,R.layout.activity_season_details));


		// Binding must follow setContentView because the views are looked up in the window's decor
		// view; init relies on icMenu and viewInfant being set.
		ButterKnife.bind(SeasonDetails.this);

		mTracker = PelraLix.getDefaultTracker();


		//fetch footer links if none are cached yet
		if (AppUtil.Footerdata.getFooterData().size() == 0) {

			getFooterDetails();
		}

		// Clears the menu context left by an earlier showMenu call so it is not read as belonging
		// to this launch.
		Prefs.getPrefInstance().remove(SeasonDetails.this, "asset_id");
		Prefs.getPrefInstance().remove(SeasonDetails.this, "asset_Type");
		Prefs.getPrefInstance().remove(SeasonDetails.this, "open_season_path");


		init();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1010 with RESULT_OK and non-null extras is forwarded; the fragment
		// receives the whole result intent.
		if (requestCode == 1010) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					if (seasonsFragment != null)
						seasonsFragment.loadDetails(data);
				}
			}
		}
	}

	/**
	 * Initiate Seasons Fragment and all
	 * other necessary global variables and view.
	 */
	private void init() {
		AppUtil.setStatusBar(refreshScreen,1,this);
		//remove stored season path
		Prefs.getPrefInstance().remove(SeasonDetails.this, "open_season_path");

		// Null when the extra is absent; it is passed on unchanged.
		seasonPath = (getIntent().getStringExtra("seasonPath"));

		infant = getIntent().getStringExtra("infant");

		if (infant != null && !infant.equals("")) {

			// Example: "Parent" or "PARENTS" is shown as given with ic_menu, while any other
			// non-empty value, such as "Kids", is shown with menu_icon.
			if (infant.equalsIgnoreCase("parents") || infant.equalsIgnoreCase("parent")) {
				viewInfant.setText(infant);
				setMenuImage(icMenu, R.drawable.ic_menu);
			} else {
				viewInfant.setText(infant);
				setMenuImage(icMenu, R.drawable.menu_icon);
			}
		} else {

			// In the fallback, a stored "parents" in any letter case is shown as "Parents";
			// anything else, including the empty default, is shown as stored with menu_icon.
			if (Prefs.getPrefInstance().getValue(SeasonDetails.this, "user_category", "").equalsIgnoreCase("parents")) {
				viewInfant.setText("Parents");
				setMenuImage(icMenu, R.drawable.ic_menu);

			} else {
				viewInfant.setText(Prefs.getPrefInstance().getValue(SeasonDetails.this, "user_category", ""));
				setMenuImage(icMenu, R.drawable.menu_icon);
			}
		}


		Bundle getBundle = getIntent().getExtras();
		// The cast is unchecked, so the extra must have been put as a serializable ArrayList of
		// NavigationInnerData.
		navList = (ArrayList<NavigationInnerData>) getBundle.getSerializable("nav_list");
		seasonsFragment = SeasonsFragment.newInstance(navList,infant);
		Bundle args = new Bundle();
		args.putString("path", seasonPath);
		args.putString("type", "asset_group");
		args.putString("title", "");



			// Both extras must be present; if only one is there, neither is forwarded.
			if (getIntent().hasExtra("selectedAsset") && getIntent().hasExtra("selectedCategory")) {
				args.putString("selectedAsset", getIntent().getStringExtra("selectedAsset"));
				args.putString("selectedCategory", getIntent().getStringExtra("selectedCategory"));
			}

		seasonsFragment.setArguments(args);
		// After recreation the FragmentManager already holds the fragment tagged "Outer", so that
		// instance is reused and the new one and its arguments are dropped. Otherwise the new
		// fragment is added without a back-stack entry.
		if (getSupportFragmentManager().findFragmentByTag("Outer") instanceof SeasonsFragment)
			seasonsFragment = (SeasonsFragment) getSupportFragmentManager().findFragmentByTag("Outer");
		else
			getSupportFragmentManager().beginTransaction().add(R.id.frameSContainer, seasonsFragment, "Outer").disallowAddToBackStack().commit();
	}

	@Override
	public void onBackPressed() {

		// The shared count drops by one on every back press. Example: at 0 it becomes -1, and only
		// then is the deep-link check made.
		AppUtil.activityCount = (AppUtil.activityCount - 1);
		if (AppUtil.activityCount < 0) {
			// A non-empty "is_deep" pref marks a deep-link entry: its three prefs are cleared, and
			// KidsParentsActivity starts as the root of a new task that replaces the old one.
			if (!TextUtils.isEmpty(Prefs.getPrefInstance().getValue(SeasonDetails.this, "is_deep", ""))) {
				Prefs.getPrefInstance().remove(SeasonDetails.this, "is_deep");
				Prefs.getPrefInstance().remove(SeasonDetails.this, "deep_linking_id");
				Prefs.getPrefInstance().remove(SeasonDetails.this, "deep_linking_type");

				startActivity(new Intent(SeasonDetails.this, KidsParentsActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
				finish();
			} else
				finish();
		} else
			finish();
	}

	/**
	 * The fragment's back button: the same as the system Back.
	 */
	@Override
	public void go_back() {
		onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the season path stored by showMenu once this screen is visible again.
		Prefs.getPrefInstance().remove(SeasonDetails.this, "open_season_path");
		// Every resume sends one Analytics screen view and one MoEngage event, so coming back from
		// another screen is counted again.
		mTracker.setScreenName("Screen Name ~ Series Details");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		/*to track the page view */
		Properties properties = new Properties();
		properties.addAttribute("series_detail_screen_opened", true);
		MoEHelper.getInstance(getApplicationContext()).trackEvent("series_detail_screen_opened", properties);

		/*
		 *show moengage inapp notification
		 */
		 MoEInAppHelper.getInstance().showInApp(SeasonDetails.this);


	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View view = getCurrentFocus();
		// Acts only when an EditText outside a WebView has focus and the finger lifts or moves.
		if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && (view instanceof EditText) && !view.getClass().getName().startsWith("android.webkit.")) {
			int scrcoords[] = new int[2];
			view.getLocationOnScreen(scrcoords);
			// Converts the raw screen point into the focused view's parent coordinates so it can
			// be compared with the view's bounds. Example: a field with left 100, drawn at screen
			// x 300 and touched at raw x 250, gives 250 + 100 − 300 = 50; that is left of 100, so
			// the keyboard is hidden.
			float x = ev.getRawX() + view.getLeft() - scrcoords[0];
			float y = ev.getRawY() + view.getTop() - scrcoords[1];
			if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
				InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(SeasonDetails.this.getSystemService(INPUT_METHOD_SERVICE));
				imm.hideSoftInputFromWindow(SeasonDetails.this.getWindow().getDecorView().getApplicationWindowToken(), 0);
			}
		}
		// The event is always passed on, so hiding the keyboard never consumes the touch.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	private void setMenuImage(final ImageView image, int iconRes) {
			// Glide loads the drawable resource into the image, which is then made visible.
			Glide.with(this).load(iconRes).into(image);
			image.setVisibility(View.VISIBLE);
	}

	public void getFooterDetails() {
		// When offline nothing is requested, and the next onCreate with an empty cache tries
		// again.
		if (AppUtil.isInternetAvailable(this)) {


			JSONObject jsonObject_in = new JSONObject();

			try {
				jsonObject_in.put("deviceTypeId", Const.DEVICE_TYPE);
				// langId defaults to "1" when no language has been chosen.
				jsonObject_in.put("langId", Prefs.getPrefInstance().getValue(SeasonDetails.this, "selected_language", "1"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String requestParam = jsonObject_in.toString();

			APIUtils.getAPIService().get_footer_links(requestParam).enqueue(new Callback<FooterLinksResponse>() {
				@Override
				public void onResponse(Call<FooterLinksResponse> call, Response<FooterLinksResponse> response) {
					// The data is stored only when the call succeeded, the body's success flag is
					// true and the nested list is non-empty; otherwise the cache stays empty.
					if (response.isSuccessful() && response.body() != null)
						if (response.body().getSuccess())
							if (response.body().getData() != null && response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
								footerLinksData = response.body().getData().getData();

								// This shared cache is what showMenu passes to the custom menu and
								// what onCreate checks before fetching.
								AppUtil.Footerdata.addFooterData(footerLinksData);
							}
				}

				@Override
				public void onFailure(Call<FooterLinksResponse> call, Throwable t) {

				}
			});

		}
	}

	public void startPayment(String amount) {

		final Activity activity = this;

		final Checkout co = new Checkout();

		co.setImage(R.mipmap.ic_launcher);

		try {
			JSONObject options = new JSONObject();
			JSONObject prefill = new JSONObject();
			// This object holds only the checkout theme colour and is nested under "theme".
			prefill.put("color", "#e95f05");
			options.put("theme", prefill);
			options.put("name", getResources().getString(R.string.app_name));
			options.put("description", "Purchase Plan");
			options.put("currency", "INR");
			options.put("receipt", "order_rcptid_11");

			// Razorpay expects the amount in subunits, so "49.5" becomes 4950. A non-numeric
			// amount throws into the catch below.
			long amountInPaise = Math.round(Double.parseDouble(amount) * 100);

			options.put("amount", amountInPaise);//pass amount in currency subunits
			co.setImage(R.mipmap.ic_launcher);
			co.open(activity, options);
		} catch (Exception e) {
			// Any exception above, including a non-numeric amount or a failure in Checkout.open,
			// shows a generic snackbar and is logged with its stack trace.
			AppUtil.show_Snackbar(SeasonDetails.this, frameLayout, getString(R.string.something_went_wrong), false);
			Log.e("mytag", "Error in starting Razorpay Checkout", e);
		}
	}

	@Override
	public void onPaymentSuccess(String s) {

		// s is the payment id from Razorpay. The fragment closes its popup before makeOrder uses
		// the id, and if no fragment exists nothing happens.
		if (seasonsFragment != null) {
			seasonsFragment.closePopup();
			seasonsFragment.makeOrder(s);
		}
	}

	@Override
	public void onPaymentError(int code, String response) {

		switch (code) {
			case Checkout.PAYMENT_CANCELED:
				// On cancel the response is parsed as JSON: error.description is shown when
				// present, otherwise the raw response; text that fails to parse is only printed,
				// with no snackbar.
				if (response != null && !response.equals("")) {
					JSONObject jsonObject = null;

					try {
						jsonObject = new JSONObject(response);

						if (jsonObject.has("error")) {
							JSONObject jsonObject1 = jsonObject.getJSONObject("error");
							if (jsonObject1 != null)
								if (jsonObject1.has("description"))
									AppUtil.show_Snackbar(SeasonDetails.this, frameLayout, jsonObject1.getString("description"), false);
								else
									AppUtil.show_Snackbar(SeasonDetails.this, frameLayout, response, false);
						} else
							AppUtil.show_Snackbar(SeasonDetails.this, frameLayout, response, false);


					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The cancel event is tracked and the screen is closed whether or not a message
				// was shown.
				Properties properties = new Properties();
				properties.addAttribute("payment_cancelled", true);
				MoEHelper.getInstance(getApplicationContext()).trackEvent("payment_cancel", properties);
				finish();
				break;
			// Every other error code also ends in finish after a snackbar; unknown codes are
			// logged together with the response.
			case Checkout.INVALID_OPTIONS:
				AppUtil.show_Snackbar(SeasonDetails.this, frameLayout, getString(R.string.something_went_wrong), false);
				finish();
				break;
			case Checkout.NETWORK_ERROR:
				AppUtil.show_Snackbar(SeasonDetails.this, frameLayout, getString(R.string.no_internet_connection), false);
				finish();
				break;
			default:
				AppUtil.show_Snackbar(SeasonDetails.this, frameLayout, getString(R.string.something_went_wrong), false);
				Log.d("mytag", "mytag Payment Error -> Message is : " + response + "  ->  Error Code is : " + code);
				finish();

		}
	}

	/**
	 * Static nested task, so it holds no reference to the activity; the URL string comes in as
	 * params[0].
	 */
	static class getSize extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			URL imgurl;
			URLConnection urlCon;
			try {
				imgurl = new URL(params[0]);
				urlCon = imgurl.openConnection();
				urlCon.connect();

				return urlCon.getContentLength();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return 0;
		}
	}
}
