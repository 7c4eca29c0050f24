/*
 * Shows subscription plans to a user with no active paid plan, lets them pick one, asks for a
 * birth year before purchase, takes payment through Razorpay Checkout and then records the order
 * on the backend. onCreate chooses one of three setups from the "access" extra. With "details" or
 * "plans" it fetches plans at once. Any other value first runs checkPlanValidity, which stores the
 * usage type, the active flag and subscriptionId, and only then fetches plans. The card clicks set
 * selected_plan, and startPayment and makeOrder both use it as an index into subscriptionPlanData,
 * so plans must be loaded before a payment starts. Razorpay reports back through onPaymentSuccess,
 * which hands the payment id to makeOrder, or through onPaymentError.
 */
package com.pelralix.activities.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.data.models.orders.OrderResponse;
import com.pelralix.data.models.plans.PlansInnerData;
import com.pelralix.data.models.plans.PlansResponse;
import com.pelralix.data.models.planvalidity.PlanValidityResponse;
import com.pelralix.data.models.subscriptionplans.SubscriptionPlanResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Const;
import com.pelralix.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.inapp.MoEInAppHelper;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PlanSelection for InActive subscribers.
 */
@SuppressWarnings({"FieldCanBeLocal", "CanBeFinal"})
public class PlanSelection extends AppCompatActivity implements PaymentResultListener {

    /* BASIC */
    private static final String TAG = "TAG --> " + PlanSelection.class.getSimpleName();
    private final String params = "";
    // Static flag that makeOrder sets to true once the server returns an order object. Nothing in
    // this class sets it back to false, so it stays true for the rest of the process.
    public static boolean access = false;
    // Copy of the "access" intent extra, set in onCreate. It is static, so the value from the most
    // recently created instance is what every callback and onResume read.
    public static String page_access = "";
    // Navigation list taken from the launching intent. After a successful order it is forwarded
    // unchanged to AssetDetails.
    private ArrayList<NavigationInnerData> navList;
    private FragmentManager fragmentManager;
    // Forwarded to AssetDetails after purchase; makeOrder sets it to "infant" when the launcher
    // passed none.
    private String infant;
    // Set to this activity in onCreate; startPayment casts it back to Activity for Checkout.open.
    private Context context;
    // Index of the chosen plan card: -1 means no choice, and 0 to 2 index both planPrice and
    // subscriptionPlanData.
    private int selected_plan = -1;
    // Analytics tracker fetched in onCreate and used in onResume to send a screen view named
    // according to login state and page_access.
    Tracker mTracker;

    /* RETROFIT OBJECTS */
    private PlansResponse userSubscriptionPlanResponse;
    private SubscriptionPlanResponse subscriptionPlanResponse;
    // Plans from the response with every "tvod" entry removed; position 0, 1 and 2 line up with
    // the three price cards.
    private List<PlansInnerData> subscriptionPlanData;

    // Made visible while a plans or order request runs and hidden again in most response paths.
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;

    // Hidden in "details" and "plans" modes and made invisible (still taking space) in the default
    // mode.
    @BindView(R.id.header)
    RelativeLayout header;
    // In the default mode its height is set to the window's top inset, so the content starts below
    // the status bar.
    @BindView(R.id.space)
    View space;
    // Main content area; also the anchor for the snackbars shown from the plans request.
    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.title)
    TextView title;
    // Purchase button for the first plan. The plans callback relabels it "Purchased" when the
    // first plan is the user's active one.
    @BindView(R.id.step_2_next)
    AppCompatButton step2Next;

    // Purchase button for the second plan. Its text is what showAgeVerificationDialog compares
    // against "Purchased" for both buttons.
    @BindView(R.id.step_2_next1)
    AppCompatButton step2Next1;
    // Scroll container that is scrolled to the top before payment and that anchors most snackbars.
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    // PRICES
    @BindView(R.id.plan_price_1_old_text)
    TextView planPrice1OldText;

    // Shows the rupee symbol plus the first filtered plan's rate once plans load.
    @BindView(R.id.plan_price_1_text)
    TextView planPriceText1;

    @BindView(R.id.plan_price_2_old_text)
    TextView planPrice2OldText;

    // Shows the second filtered plan's rate, if the filtered list has at least two entries.
    @BindView(R.id.plan_price_2_text)
    TextView planPriceText2;

    @BindView(R.id.plan_price_3_old_text)
    TextView planPrice3OldText;

    // Shows the third filtered plan's rate, if the filtered list has at least three entries.
    @BindView(R.id.plan_price_3_text)
    TextView planPrice3Text;

    // The three plan cards in binding order; index i here is the card that selected_plan == i
    // refers to.
    @BindViews({R.id.plan_price_1, R.id.plan_price_2, R.id.plan_price_3})
    List<CardView> planPrice;

    // This icon and the six below it are always marked selected at the end of setViews, and are
    // cleared only in the free-usage branch of the plans callback.
    @BindView(R.id.plan_sd_available_1)
    ImageView planSdAvailable;

    @BindView(R.id.plan_hd_available_1)
    ImageView planHdAvailable;

    @BindView(R.id.plan_screen_watch_1)
    ImageView planScreenWatch;

    @BindView(R.id.plan_watch_anywhere_1)
    ImageView planWatchAnywhere;

    @BindView(R.id.plan_unlimited_video_1)
    ImageView planUnlimitedVideo;

    @BindView(R.id.plan_cancel_anytime_1)
    ImageView planCancelAnytime;

    @BindView(R.id.plan_free_24_1)
    ImageView planFree24;

    // Hidden in all three modes set up by onCreate.
    @BindView(R.id.plan_price_text)
    TextView planPriceText;

    // Hidden by onCreate; in "details" mode the plans callback replaces its text with a line
    // holding a date 15 days ahead.
    @BindView(R.id.plan_completion_text)
    TextView planCompletionText;

    @BindView(R.id.plan_text)
    TextView planText;

    // Text color follows the second card's selected state in setViews.
    @BindView(R.id.view_12month)
    TextView tv_12_month;

    // Text color follows the first card's selected state in setViews.
    @BindView(R.id.view_1month)
    TextView viewMonth;

    // Visible only in "details" mode.
    @BindView(R.id.plan_price_detail)
    TextView planPriceDetail;

    // Filled with the first filtered plan's device count followed by the localized screen_watch
    // string.
    @BindView(R.id.plan_screen_watch_text)
    TextView planScreenWatchText;

    // Shown when the user's active subscription matches the first or second plan, and hidden when
    // neither matches.
    @BindView(R.id.tv_active_plan)
    TextView tv_active_plan;

    // This view and the three below it get fixed description strings in onCreate, not text from
    // the server.
    @BindView(R.id.plan_desc_1)
    TextView descriptionView;

    @BindView(R.id.plan_desc_2)
    TextView planDescriptionView2;

    @BindView(R.id.plan_desc_3)
    TextView planDescriptionView3;

    @BindView(R.id.plan_desc_4)
    TextView planDescriptionView4;

    /* STRING */
    private boolean no_internet = false;

    // True when the validity check reports a usage type of "free" in any letter case. It makes the
    // plans callback clear every card and feature icon instead of marking an owned plan.
    private boolean isFree = false;

    // Empty until checkPlanValidity stores the server's subscription id. While it is non-empty,
    // planSelectionValidator returns false, which blocks card selection and purchase.
    private String subscriptionId = "";

    // ClickListeners
    @OnClick(R.id.step_2_next)
    void setStep2Next(View v) {
        // Position 0 ties this button to the first plan. After a valid age entry, selected_plan is
        // forced to 0, whichever card was tapped before.
        showAgeVerificationDialog(this, 0);

    }

    // Second purchase button; position 1 forces selected_plan to 1 after a valid age entry.
    @OnClick(R.id.step_2_next1)
    void setStep2Next1(View v) {
        showAgeVerificationDialog(this, 1);
    }

    // Runs the checks that come before a purchase and, if they pass, opens the birth-year dialog
    // that leads to startPayment. The order is: network, planSelectionValidator, the "Purchased"
    // label, and a chosen card. A failing validator or a "Purchased" label ends the flow silently.
    // The other two failures show a snackbar.
    private void showAgeVerificationDialog(Activity context, int position) {
        // Checked first, so an offline user gets the no-connection snackbar even if no card is
        // selected.
        if (AppUtil.isInternetAvailable(context)) {
            // Requires no stored subscription and an is_active_plan preference of exactly "false";
            // otherwise nothing happens and no message is shown.
            if (planSelectionValidator()) {
                // Reads only the second button's label, so a "Purchased" label there stops the
                // flow for either button.
                if (!step2Next1.getText().toString().equals("Purchased")) {
                    // A card must have been tapped first; -1 is the value from onCreate, or from
                    // the plans callback when no owned plan matched.
                    if (selected_plan != -1) {
                        // The layout id is passed through AppUtil.setLanguage before inflating,
                        // the same way every dialog on this screen is built.
                        final View view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.parent_age_verification_dialog), null);
                        // Not cancelable, so only the cancel button or a passing birth year closes
                        // it.
                        AlertDialog verification_dialog = new AlertDialog.Builder(context).setCancelable(false).setView(view).show();
                        if (verification_dialog.getWindow() != null) {
                            // Makes the dialog window's own background fully transparent, so only
                            // the inflated layout is seen.
                            verification_dialog.getWindow().getDecorView().getBackground().setAlpha(0);
                        }
                        TextView verification_text = view.findViewById(R.id.verification_text);
                        // Once a verification has been stored, later dialogs show a different
                        // explanation message.
                        if (!TextUtils.isEmpty(Prefs.getPrefInstance().getValue(context, "verification", ""))) {
                            verification_text.setText(context.getResources().getString(R.string.verification_description_msg_1));
                        }
                        PinEntryEditText pinEntry = view.findViewById(R.id.pin_entry_box);
                        pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                            @Override
                            public void onPinEntered(CharSequence str) {
                                // The listener acts only on a four-character entry; shorter
                                // entries are ignored.
                                if (str.length() == 4) {
                                    // Integer.parseInt throws NumberFormatException if the four
                                    // characters are not all digits.
                                    int birthYear = Integer.parseInt(str.toString());
                                    int year = Calendar.getInstance().get(Calendar.YEAR);
                                    // Age is only the difference of calendar years; for example,
                                    // an entry 30 years before the current year gives 30, which
                                    // passes only if Const.age is below 30. The comparison is
                                    // strict, so a difference equal to Const.age fails.
                                    if ((year - birthYear) > Const.age) {
                                        verification_dialog.dismiss();
                                        // Stores a non-empty marker under "verification"; the
                                        // check above only tests for non-empty, so later dialogs
                                        // switch to the alternative text.
                                        Prefs.getPrefInstance().setValue(context, "verification", "varification");
                                        // These calls reselect and restyle the card that belongs
                                        // to the pressed button. startPayment below then charges
                                        // that plan's rate.
                                        if (position == 0) {
                                            // setPlanPrice1 runs the validator again itself; this
                                            // outer check only repeats it.
                                            if (planSelectionValidator())
                                                setPlanPrice1();
                                        } else {
                                            // setPlanPrice2 also checks the validator and leaves
                                            // selected_plan unchanged if it fails.
                                            setPlanPrice2();
                                        }
                                        // Scrolls to the top so the page is at its start when the
                                        // checkout screen returns.
                                        scrollview.fullScroll(View.FOCUS_UP);
                                        // Starts Razorpay with the rate of
                                        // subscriptionPlanData.get(selected_plan).
                                        startPayment();
                                    } else {
                                        // A failed age check changes the message and keeps the
                                        // dialog open for another try.
                                        verification_text.setText(context.getResources().getString(R.string.verification_validation_msg));
                                    }
                                }
                            }
                        });
                        // Closes the dialog without saving a verification or starting payment.
                        AppCompatButton dialog_cancel = view.findViewById(R.id.dialog_cancel);
                        dialog_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                verification_dialog.dismiss();
                            }
                        });
                    } else {
                        // A card must be tapped before either purchase button does anything.
                        AppUtil.show_Snackbar(context, scrollview, context.getResources().getString(R.string.plan_not_selected), false);
                    }
                }

            }
        } else {
            // The same check is made again in makeOrder after payment.
            AppUtil.show_Snackbar(context, scrollview, context.getResources().getString(R.string.no_internet_connection), false);
        }
    }

    // Builds the Razorpay checkout options from the selected plan and opens the checkout screen.
    // The result comes back through onPaymentSuccess or onPaymentError. Any exception while
    // building or opening is caught, logged and shown as a generic snackbar.
    private void startPayment() {
        /*
          You need to pass current activity in order to let Razorpay create CheckoutActivity
         */
        Checkout checkout = new Checkout();
        checkout.setImage(R.mipmap.ic_launcher);
        // The context field was set to this activity in onCreate, so the cast succeeds.
        Activity activity = (Activity) context;

        try {
            JSONObject options = new JSONObject();

            JSONObject theme = new JSONObject();
            // Accent color for the checkout screen, as a hex RGB string.
            theme.put("color", "#e95f05");
            options.put("theme", theme);
            // The app name resource is shown as the merchant name on the checkout screen.
            options.put("name", activity.getResources().getString(R.string.app_name));
            options.put("description", "Purchase Plan");
            // Razorpay expects the currency code; the amount below is read in INR's smallest unit.
            options.put("currency", "INR");
            options.put("receipt", "order_rcptid_11");
            // The plan rate arrives as a decimal string and is sent in the smallest currency unit:
            // "199.99" becomes 19999 after multiplying by 100 and rounding. Math.round on a double
            // yields a long, so fractional paise round to the nearest whole unit.
            options.put("amount", Math.round(Double.parseDouble(subscriptionPlanData.get(selected_plan).getRate()) * 100));

            checkout.setImage(R.mipmap.ic_launcher);

            /*
              Pass your payment options to the Razorpay Checkout as a JSONObject
             */
            checkout.open(activity, options);

        } catch (Exception e) {
            // Covers JSON errors, a non-numeric rate and an out-of-range selected_plan, because
            // all three are raised inside the try block.
            AppUtil.show_Snackbar(context, scrollview, getString(R.string.something_went_wrong), false);
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }

    // Card clicks only select when planSelectionValidator passes; otherwise the tap does nothing,
    // so cards stay inert until an inactive, subscription-free state has been stored.
    @OnClick(R.id.plan_price_1)
    void setPlanPrice1() {
        if (planSelectionValidator()) {
            selected_plan = 0;
            setViews(0);
        }
    }

    @OnClick(R.id.back)
    void setBack() {
        // Closes this screen without any result.
        finish();
    }

    // Selects the second plan card; same validator rule as the first card.
    @OnClick(R.id.plan_price_2)
    void setPlanPrice2() {
        if (planSelectionValidator()) {
            selected_plan = 1;
            setViews(1);
        }
    }

    // Selects the third card. No purchase button passes position 2, so this card has no button of
    // its own in the shown flow.
    @OnClick(R.id.plan_price_3)
    void setPlanPrice3() {
        if (planSelectionValidator()) {
            selected_plan = 2;
            setViews(2);
        }
    }

    // Sets up views, reads the launching extras and picks one of three modes from the "access"
    // extra. Each mode ends by starting the plans fetch directly or through checkPlanValidity, so
    // the screen's later state depends on those callbacks.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker must exist before onResume, which uses it on every resume.
        mTracker = PelraLix.getDefaultTracker();
        setContentView(AppUtil.setLanguage(this, R.layout.activity_plan_selection));
        // Binding must follow setContentView, and every use of the bound views below depends on
        // it.
        ButterKnife.bind(this);

        // Later callbacks and dialogs use this field as their Context.
        context = this;
        fragmentManager = getSupportFragmentManager();

        // The launching intent must carry extras: getExtras() returns null when there are none,
        // and this line would then throw.
        navList = (ArrayList<NavigationInnerData>) getIntent().getExtras().getSerializable("nav_list");
        infant = getIntent().getStringExtra("infant");

        AppUtil.setStatusBar(false, 1, this);

        // Initial state: no card selected, both buttons blue with white text, feature icons
        // selected.
        setViews(-1);

        // The content is shown immediately; the loader reappears only while a request is running.
        loader.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);

        loader.setIndeterminate(true);
        // Both branches apply the blue color filter to the drawable; API 21 and above also set the
        // progress bar's own tint list and mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loader.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.blue), android.graphics.PorterDuff.Mode.SRC_IN);
            loader.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.blue)));
            loader.setIndeterminateTintMode(PorterDuff.Mode.SRC_IN);

        } else {
            loader.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.blue), android.graphics.PorterDuff.Mode.SRC_IN);

        }

        // The four description texts come from string resources, so they follow the app language
        // rather than the server response.
        String plan_description_1 = getString(R.string.plan_description_1);
        String plan_description_2 = getString(R.string.plan_description_2);
        String plan_description_3 = getString(R.string.plan_description_3);
        String plan_description_4 = getString(R.string.plan_description_4);

        descriptionView.setText(plan_description_1);
        planDescriptionView2.setText(plan_description_2);
        planDescriptionView3.setText(plan_description_3);
        planDescriptionView4.setText(plan_description_4);

        // This local variable hides the static access flag for the rest of onCreate; only
        // page_access keeps the extra.
        String access = getIntent().getStringExtra("access");
        page_access = access;
        // "details" mode: fullscreen, no header, price detail shown, and plans fetched without a
        // validity check, so isFree stays false and subscriptionId stays empty.
        if (access != null && access.equals("details")) {

            // Hidden here; in the default branch it is only made invisible, so that branch keeps
            // its layout space.
            header.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Lets the content draw under the status bar while keeping a stable layout.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // The text set here is overwritten by the plans callback in this mode, but the view
            // stays hidden.
            planCompletionText.setVisibility(View.GONE);
            planCompletionText.setText(context.getResources().getString(R.string.plan_completion_text));

            planPriceText.setVisibility(View.GONE);
            // Visible only in "details" mode; both other branches hide it.
            planPriceDetail.setVisibility(View.VISIBLE);

            step2Next.setVisibility(View.VISIBLE);
            step2Next1.setVisibility(View.VISIBLE);

            // Plans are fetched straight away; no validity data is stored first in this mode.
            get_User_Subscription_Plans();
        } else {
            // "plans" mode: same fullscreen layout as "details" but with the price detail hidden
            // and both buttons labelled process_payment.
            if (page_access != null && page_access.equals("plans")) {
                header.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                planCompletionText.setVisibility(View.GONE);
                planCompletionText.setText(context.getResources().getString(R.string.plan_completion_text));

                planPriceText.setVisibility(View.GONE);
                planPriceDetail.setVisibility(View.GONE);

                step2Next.setVisibility(View.VISIBLE);
                // Both buttons get the same label; the plans callback may later change one of them
                // to "Purchased".
                step2Next.setText(getResources().getString(R.string.process_payment));
                step2Next1.setVisibility(View.VISIBLE);
                step2Next1.setText(getResources().getString(R.string.process_payment));
                // Like "details" mode, this fetches plans without a validity check.
                get_User_Subscription_Plans();
            } else {
                // Default mode, used for any other value including a missing extra: the header is
                // invisible and the spacer below takes the status bar height.
                header.setVisibility(View.INVISIBLE);
                // The spacer's height becomes the system window's top inset; for example, a 63 px
                // inset makes a full-width spacer 63 px tall.
                space.setOnApplyWindowInsetsListener((v, insets) -> {
                    int inset = insets.getSystemWindowInsetTop();
                    space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, inset));
                    return insets;
                });
                // Requests a fresh inset pass so the listener runs even if insets were already
                // delivered.
                space.requestApplyInsets();
                planCompletionText.setVisibility(View.GONE);
                planCompletionText.setText(context.getResources().getString(R.string.plan_completion_text));

                planPriceText.setVisibility(View.GONE);
                planPriceDetail.setVisibility(View.GONE);

                step2Next.setVisibility(View.VISIBLE);
                step2Next.setText(getResources().getString(R.string.process_payment));
                step2Next1.setVisibility(View.VISIBLE);
                // The validity check runs before the plan fetch here, so isFree, subscriptionId
                // and the stored flags are set before the plan cards are styled.
                step2Next1.setText(getResources().getString(R.string.process_payment));
                // Work for Checking if user is on inactive Plan
                checkPlanValidity();

            }

        }
        // Sends a MoEngage "plan_selection" event with a single flag attribute each time this
        // activity is created.
        Properties properties = new Properties();
        properties.addAttribute("plan_selection_viewed", true);
        MoEHelper.getInstance(getApplicationContext()).trackEvent("plan_selection", properties);

    }

    // Asks the backend for the user's current plan state. On success it stores usage type and the
    // active flag in preferences and subscriptionId in the field, then fetches plans. Users whose
    // login_access equals the skip_text string, and offline users, are skipped with no message. A
    // failed call, or a response without data, ends here without fetching plans.
    public void checkPlanValidity() {
        if (!Prefs.getPrefInstance().getValue(this, "login_access", "").equals(getResources().getString(R.string.skip_text)) && AppUtil.isInternetAvailable(this)) {
            JSONObject object = new JSONObject();
            try {
                // An empty user id is sent when none is stored, because the preference default is
                // "".
                object.put("userId", Prefs.getPrefInstance().getValue(this, "user_id", ""));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = object.toString();
            // The JSON is sent as a string, unlike makeOrder, which wraps its JSON in an OkHttp
            // RequestBody.
            APIUtils.getAPIService().check_plan_validity(jsonString).enqueue(new Callback<PlanValidityResponse>() {

                @Override
                public void onResponse(Call<PlanValidityResponse> call, Response<PlanValidityResponse> response) {
                    // Only the first entry of the data list is used, and only when the call
                    // succeeded and the list is non-empty.
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && !response.body().getData().isEmpty()) {
                        // Lower-cases before comparing, so "Free" and "FREE" both mark the user as
                        // free.
                        isFree = response.body().getData().get(0).getUsageType().toLowerCase().equals("free");
                        // Stored as text; later code compares is_active_plan against "true" and
                        // "false" as strings.
                        Prefs.getPrefInstance().setValue(PlanSelection.this, "usage_type", response.body().getData().get(0).getUsageType().toString());
                        Prefs.getPrefInstance().setValue(PlanSelection.this, "is_active_plan", response.body().getData().get(0).getIsActivePlan().toString());
                        // A non-empty id here makes planSelectionValidator return false, so the
                        // cards and purchase buttons stop responding.
                        subscriptionId = response.body().getData().get(0).getSubscriptionId();
                        // The plans fetch is chained here so that its callback sees the isFree and
                        // subscriptionId values just set.
                        get_User_Subscription_Plans();
                    }
                }

                @Override
                public void onFailure(Call<PlanValidityResponse> call, Throwable t) {
                    // Failures are only logged; the plan cards stay as onCreate left them.
                    Log.e("onFailure", "");
                }

            });
        }
    }

    // Resets all three cards to enabled and both buttons to blue with white text, then marks the
    // chosen card selected and restyles its texts and button. -1, or any value other than 0 to 2,
    // clears every card's selected state. Value 2 only changes the selected flags and leaves every
    // text color as reset. The feature icons are always marked selected at the end.
    private void setViews(int selected_view) {
        planPrice.get(0).setEnabled(true);
        planPrice.get(1).setEnabled(true);
        planPrice.get(2).setEnabled(true);
        // Resetting both buttons first means that only the button of the chosen card ends up
        // inverted to white with blue text.
        step2Next.setBackgroundColor(getResources().getColor(R.color.blue));
        step2Next.setTextColor(getResources().getColor(R.color.white));

        step2Next1.setBackgroundColor(getResources().getColor(R.color.blue));
        step2Next1.setTextColor(getResources().getColor(R.color.white));

        // Selecting the first card also puts the second card's price and period texts back to
        // their selector colors, which undoes any earlier styling from case 1.
        if (selected_view == 0) {
            planPrice.get(0).setSelected(true);
            planPrice.get(1).setSelected(false);
            planPrice.get(2).setSelected(false);
            // The flag was set on the line above, so this first branch is the one that runs.
            if (planPrice.get(0).isSelected()) {
                planPrice1OldText.setTextColor(getResources().getColor(R.color.gray));
                planPriceText1.setTextColor(getResources().getColor(R.color.white));
                viewMonth.setTextColor(getResources().getColor(R.color.white));

                // The first card's button is inverted to white with blue text to show it matches
                // the selection.
                step2Next.setBackgroundColor(getResources().getColor(R.color.white));
                step2Next.setTextColor(getResources().getColor(R.color.blue));

                planPriceText2.setTextColor(getResources().getColor(R.color.selector_color_accent_white));
                tv_12_month.setTextColor(getResources().getColor(R.color.selector_color_white_accent_2));

            } else {
                planPriceText1.setTextColor(getResources().getColor(R.color.selector_color_accent_white));
                step2Next.setBackgroundColor(getResources().getColor(R.color.blue));
                step2Next.setTextColor(getResources().getColor(R.color.white));
                viewMonth.setTextColor(getResources().getColor(R.color.selector_color_white_accent_2));
            }
            // Only this case re-enables the second button; no other case in this method changes
            // its enabled state.
            step2Next1.setEnabled(true);

        } else if (selected_view == 1) {
            planPrice.get(0).setSelected(false);
            planPrice.get(1).setSelected(true);
            planPrice.get(2).setSelected(false);
            if (planPrice.get(1).isSelected()) {
                planPriceText1.setTextColor(getResources().getColor(R.color.selector_color_accent_white));
                viewMonth.setTextColor(getResources().getColor(R.color.selector_color_white_accent_2));
                planPrice2OldText.setTextColor(getResources().getColor(R.color.gray));
                step2Next1.setBackgroundColor(getResources().getColor(R.color.white));
                planPriceText2.setTextColor(getResources().getColor(R.color.white));
                tv_12_month.setTextColor(getResources().getColor(R.color.white));
                step2Next1.setTextColor(getResources().getColor(R.color.blue));

            } else {
                planPriceText2.setTextColor(getResources().getColor(R.color.selector_color_accent_white));
                tv_12_month.setTextColor(getResources().getColor(R.color.selector_color_white_accent_2));
                step2Next1.setBackgroundColor(getResources().getColor(R.color.blue));
                step2Next1.setTextColor(getResources().getColor(R.color.white));
            }

        } else if (selected_view == 2) {
            planPrice.get(0).setSelected(false);
            planPrice.get(1).setSelected(false);
            planPrice.get(2).setSelected(true);
        } else {
            planPrice.get(0).setSelected(false);
            planPrice.get(1).setSelected(false);
            planPrice.get(2).setSelected(false);
        }

        // Runs for every value, including -1, so the feature icons are selected after each call.
        planSdAvailable.setSelected(true);
        planHdAvailable.setSelected(true);
        planScreenWatch.setSelected(true);
        planWatchAnywhere.setSelected(true);
        planUnlimitedVideo.setSelected(true);
        planCancelAnytime.setSelected(true);
        planFree24.setSelected(true);

    }


    // Fetches the plan list, keeps the non-"tvod" entries, fills the card prices and marks an
    // owned plan as "Purchased" using the stored validity data. A 401 leads to a sign-out dialog.
    // An empty or missing list shows a dialog whose OK button closes the screen. Offline, it sets
    // no_internet and only shows a snackbar.
    private void get_User_Subscription_Plans() {
        if (AppUtil.isInternetAvailable(this)) {
            // The loader is hidden again on success, on a server-reported failure, on other error
            // codes and in onFailure.
            loader.setVisibility(View.VISIBLE);
            JSONObject object = new JSONObject();
            try {
                object.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                object.put("deviceTypeId", Const.DEVICE_TYPE);
                // The language id defaults to "1" when no language has been stored.
                object.put("langId", Prefs.getPrefInstance().getValue(this, "selected_language", "1"));
            } catch (JSONException e) {
                // A JSON error only hides the loader; the request below is still sent with the
                // fields added so far.
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            String jsonString = object.toString();

            // Retrofit runs these callbacks on the main thread, so they can touch views directly.
            APIUtils.getAPIService().get_plans(jsonString).enqueue(new Callback<PlansResponse>() {
                @SuppressLint({"NewApi", "SetTextI18n"})
                @Override
                public void onResponse(Call<PlansResponse> call, Response<PlansResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // A success flag of false only hides the loader, with no message.
                        if (response.body().getSuccess()) {
                            container.setVisibility(View.VISIBLE);
                            userSubscriptionPlanResponse = response.body();
                            if (userSubscriptionPlanResponse != null && userSubscriptionPlanResponse.getData() != null) {
                                if (userSubscriptionPlanResponse.getData().getData() != null && !userSubscriptionPlanResponse.getData().getData().isEmpty()) {
                                    subscriptionPlanData = new ArrayList<>();
                                    // Filters in response order: types svod, tvod, svod give a
                                    // two-entry list holding the first and third plans at
                                    // positions 0 and 1. The match ignores case.
                                    for (int i = 0; i < userSubscriptionPlanResponse.getData().getData().size(); i++) {
                                        if (!userSubscriptionPlanResponse.getData().getData().get(i).getSubscriptionType().equalsIgnoreCase("tvod"))
                                            subscriptionPlanData.add(userSubscriptionPlanResponse.getData().getData().get(i));
                                    }
                                    // If every plan was "tvod", the list is empty and the screen
                                    // falls through to the no-plans dialog.
                                    if (subscriptionPlanData.size() > 0) {
                                        // The device count comes from the first plan only, and the
                                        // label is left unchanged when that count is null.
                                        if (subscriptionPlanData.get(0).getTotalDeviceSupported() != null) {
                                            String screen_watch_text = subscriptionPlanData.get(0).getTotalDeviceSupported() + " " + context.getResources().getString(R.string.screen_watch);
                                            planScreenWatchText.setText(screen_watch_text);
                                        }

                                        // Only "details" mode writes the completion text, using a
                                        // moment 15 days after now in 12-hour "dd/MM/yyyy, hh:mm
                                        // aa" form.
                                        if (page_access != null && page_access.equals("details")) {
                                            Calendar cal = Calendar.getInstance();
                                            cal.add(Calendar.DATE, 15);
                                            // For the "hi" language code the date goes before the
                                            // ends_on phrase; for every other code it comes after.
                                            if (Prefs.getPrefInstance().getValue(PlanSelection.this, "selected_language_code", "").equals("hi")) {
                                                String plan_completion_text = context.getResources().getString(R.string.monthly_charges) + " " + new SimpleDateFormat("dd/MM/yyyy, hh:mm aa", Locale.US).format(cal.getTime()) + " " + context.getResources().getString(R.string.ends_on);
                                                planCompletionText.setText(plan_completion_text);
                                            } else {
                                                String plan_completion_text = context.getResources().getString(R.string.monthly_charges) + " " + context.getResources().getString(R.string.ends_on) + " " + new SimpleDateFormat("dd/MM/yyyy, hh:mm aa", Locale.US).format(cal.getTime());
                                                planCompletionText.setText(plan_completion_text);
                                            }

                                        }

                                        // For paid users, the stored subscriptionId is compared
                                        // with the first and then the second plan's path, and a
                                        // match counts only when is_active_plan is "true".
                                        if (!isFree) {
                                            // The first plan is owned: the second button is
                                            // hidden, the first reads "Purchased", and the first
                                            // card is styled as selected.
                                            if (subscriptionPlanData.get(0).getPath() != null && subscriptionPlanData.get(0).getPath().toString().equals(subscriptionId) && Prefs.getPrefInstance().getValue(PlanSelection.this, "is_active_plan", "").toLowerCase().equals("true")) {
                                                selected_plan = 0;
                                                step2Next1.setVisibility(View.INVISIBLE);
                                                step2Next.setText("Purchased");
                                                tv_active_plan.setVisibility(View.VISIBLE);
                                                setViews(selected_plan);
                                            } else if (subscriptionPlanData.size() > 1 && subscriptionPlanData.get(1).getPath() != null && subscriptionPlanData.get(1).getPath().toString().equals(subscriptionId) && Prefs.getPrefInstance().getValue(PlanSelection.this, "is_active_plan", "").toLowerCase().equals("true")) {
                                                selected_plan = 1;
                                                step2Next.setVisibility(View.INVISIBLE);
                                                tv_active_plan.setVisibility(View.VISIBLE);
                                                step2Next1.setText("Purchased");
                                                setViews(selected_plan);
                                            } else {
                                                // No owned plan: the selection is cleared so the
                                                // user must tap a card before buying.
                                                selected_plan = -1;
                                                tv_active_plan.setVisibility(View.GONE);
                                                setViews(selected_plan);
                                            }
                                        } else {
                                            // Free users see every card deselected and enabled and
                                            // every feature icon cleared. setViews is not called,
                                            // so the buttons keep their earlier colors.
                                            planCompletionText.setVisibility(View.GONE);
                                            planCompletionText.setText("");
                                            planPrice.get(0).setSelected(false);
                                            planPrice.get(1).setSelected(false);
                                            planPrice.get(2).setSelected(false);
                                            planPrice.get(0).setEnabled(true);
                                            planPrice.get(1).setEnabled(true);
                                            planPrice.get(2).setEnabled(true);

                                            planSdAvailable.setSelected(false);
                                            planHdAvailable.setSelected(false);
                                            planScreenWatch.setSelected(false);
                                            planWatchAnywhere.setSelected(false);
                                            planUnlimitedVideo.setSelected(false);
                                            planCancelAnytime.setSelected(false);
                                            planFree24.setSelected(false);
                                        }
                                        // The old-price labels for the second and third cards are
                                        // literal values, not read from the response. The first
                                        // card's old-price text is not set here.
                                        String oldVal = context.getResources().getString(R.string.rupee_symbol) + "360";
                                        planPrice2OldText.setText(oldVal);

                                        String oldVal2 = context.getResources().getString(R.string.rupee_symbol) + "299";
                                        planPrice3OldText.setText(oldVal2);

                                        // Each price is written only if the filtered list is long
                                        // enough, so with two plans the third card keeps its
                                        // layout text.
                                        if (subscriptionPlanData.size() >= 1) {
                                            String text = context.getResources().getString(R.string.rupee_symbol) + " " + subscriptionPlanData.get(0).getRate();
                                            planPriceText1.setText("" + text);
                                        }
                                        if (subscriptionPlanData.size() >= 2) {
                                            String text2 = context.getResources().getString(R.string.rupee_symbol) + " " + subscriptionPlanData.get(1).getRate();
                                            planPriceText2.setText(text2);
                                        }
                                        if (subscriptionPlanData.size() >= 3) {
                                            String text3 = context.getResources().getString(R.string.rupee_symbol) + " " + subscriptionPlanData.get(2).getRate();
                                            planPrice3Text.setText(text3);
                                        }

                                        container.setVisibility(View.VISIBLE);
                                    } else {
                                        // Shown when filtering removed every plan; its only button
                                        // closes this screen.
                                        View dialogView = LayoutInflater.from(PlanSelection.this).inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.simple_dialog_text_button), null);
                                        new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_subscription_plans_found));
                                        dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                        dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                        ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                        dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                                            finish();
                                        });
                                    }
                                } else {
                                    // Same dialog when the response's inner list is null or empty.
                                    View dialogView = LayoutInflater.from(PlanSelection.this).inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.simple_dialog_text_button), null);
                                    new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_subscription_plans_found));
                                    dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                    ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                    dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                                        finish();
                                    });
                                }
                            } else {
                                // Same dialog when the response carries no data object.
                                View dialogView = LayoutInflater.from(PlanSelection.this)
                                        .inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.simple_dialog_text_button), null);
                                new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_subscription_plans_found));
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
                                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                                    finish();
                                });

                            }
                            // Reached after any of the three outcomes above.
                            loader.setVisibility(View.GONE);
                        } else
                            loader.setVisibility(View.GONE);
                    } else if (response.code() == 401) {
                        // A 401 shows, after a one-second delay, a dialog whose button signs the
                        // user out. The loader is not hidden in this path.
                        new Handler().postDelayed(() -> {
                            /* un-authorised user */
                            View dialogView = LayoutInflater.from(PlanSelection.this)
                                    .inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.simple_dialog_text_button), null);
                            new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(l -> {
                                // Clears the stored session and profile keys one by one; only
                                // these twelve keys are removed.
                                Prefs.getPrefInstance().remove(PlanSelection.this, "token");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_name");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_full_name");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "email");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_about");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_gender");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "phone_number");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "profile_image");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_dob");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "login_access");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "login_account");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_id");
                                // setFlags replaces the flags added by addFlags, so the intent
                                // carries NEW_TASK and CLEAR_TASK, which start Login in a fresh
                                // task and drop the old back stack.
                                startActivity(new Intent(PlanSelection.this, Login.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            });
                        }, 1000);
                    } else {
                        // Any other HTTP error shows a generic retryable snackbar.
                        loader.setVisibility(View.GONE);
                        AppUtil.show_Snackbar(PlanSelection.this, container, getString(R.string.something_went_wrong), true);
                    }
                }

                @Override
                public void onFailure(Call<PlansResponse> call, Throwable t) {
                    // Network or parsing failure: same generic snackbar as a non-401 error code.
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(PlanSelection.this, container, getString(R.string.something_went_wrong), true);
                }
            });
        } else {
            // The flag is set but the fetch is not retried here.
            no_internet = true;
            AppUtil.show_Snackbar(this, container, getString(R.string.no_internet_connection), false);
        }
    }

    // On each resume: removes the top system inset unless page_access is "drawer", reports a
    // screen view to analytics, logs a MoEngage event and asks MoEngage to show any in-app
    // message. A null page_access skips the inset change but still gets a screen name.
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (page_access != null && !page_access.equals("drawer")) {

            // The decor view gets the insets with the top set to 0 and left, right and bottom
            // kept, so content is not padded below the status bar.
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) ->
                    ViewCompat.onApplyWindowInsets(getWindow().getDecorView(), insets.replaceSystemWindowInsets(
                            insets.getSystemWindowInsetLeft(),
                            0, /* remove top inset */
                            insets.getSystemWindowInsetRight(),
                            insets.getSystemWindowInsetBottom())));

        }
        // Screen names: a logged-in user gets "User Plan Details" unless page_access is "drawer"
        // or null, in which case it is "Plan Expiry"; anyone else gets "Plan Details".
        if (Prefs.getPrefInstance().getValue(this, "login_access", "").equals(getResources().getString(R.string.logged_in))) {
            if (page_access != null && !page_access.equals("drawer")) {
                mTracker.setScreenName("Screen Name ~ User Plan Details");
            } else
                mTracker.setScreenName("Screen Name ~ Plan Expiry");
        } else
            mTracker.setScreenName("Screen Name ~ Plan Details");
        // The screen name set above is sent as a screen-view hit on each resume.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        Properties properties = new Properties();
        properties.addAttribute("plan_selection_screen_opened", true);
        MoEHelper.getInstance(getApplicationContext()).trackEvent("plan_selection_screen_opened", properties);
        // Must run after super.onResume so the activity is in the foreground when an in-app
        // message is shown.
        MoEInAppHelper.getInstance().showInApp(this);
    }

    // Hides the soft keyboard when a touch up or move falls outside the focused EditText; web view
    // fields are left alone. The event is always passed on afterwards.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the view's parent coordinates. With getLeft() 40,
            // screen x 100 and raw x 90, x becomes 90 + 40 - 100 = 30, which is left of 40, so the
            // keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop()
                    || y > v.getBottom())
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getWindow().getDecorView()
                                .getApplicationWindowToken(), 0);
        }
        // The event still reaches the normal dispatch, so taps on other views work as usual.
        return super.dispatchTouchEvent(ev);
    }

    // True only when no subscription id is stored and the is_active_plan preference is exactly
    // "false" (case-sensitive). In the default mode that means the validity check must have run.
    // In the other two modes it depends on the value an earlier session left in preferences.
    private boolean planSelectionValidator() {
        Log.d(TAG, "planSelectionValidator: " + Prefs.getPrefInstance().getValue(PlanSelection.this, "is_active_plan", ""));
        Log.d(TAG, "planSelectionValidator: " + subscriptionId);
        Log.d(TAG, "planSelectionValidator: " + selected_plan);
        // An unset preference reads as "", which fails the comparison, so cards do not respond
        // until "false" has been stored.
        String isActiveValue = Prefs.getPrefInstance().getValue(PlanSelection.this, "is_active_plan", "");
        return subscriptionId.equals("") && isActiveValue.equals("false");
    }

    // Records a completed Razorpay payment as an order for the selected plan. On success it logs
    // Facebook and MoEngage events, fills an order dialog and either opens the pending asset or
    // re-runs checkPlanValidity. Every failure path shows a dialog built from the server's message
    // or a generic string. It needs subscriptionPlanData loaded and selected_plan in range,
    // because both are read before the request.
    public void makeOrder(String payment_id) {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject object = new JSONObject();
            try {
                object.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                // The Razorpay payment id is sent as the order id.
                object.put("orderId", payment_id);
                // The selected plan's path is sent as the subscription id; checkPlanValidity later
                // returns it, and the plans callback compares it with each plan's path.
                object.put("subscriptionId", subscriptionPlanData.get(selected_plan).getPath());
                // The remaining fields are fixed: a one-off, active, paid order made by the
                // "razor" method from this device type.
                object.put("isRecurring", 0);
                object.put("status", "Active");
                object.put("billingName", Prefs.getPrefInstance().getValue(context, "user_full_name", ""));
                object.put("billingEmail", Prefs.getPrefInstance().getValue(context, "email", ""));
                object.put("usageType", "Paid");
                object.put("isActive", 1);
                object.put("paymentMethod", "razor");
                object.put("deviceTypeId", Const.DEVICE_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = object.toString();
            // Wraps the JSON in a body with the "application/json" media type.
            RequestBody body =
                    RequestBody.create(jsonString, MediaType.parse("application/json"));

            APIUtils.getAPIService().make_order(body).enqueue(new Callback<OrderResponse>() {
                @SuppressLint("NewApi")
                @Override
                public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getFinalObject() != null) {
                                    // Reports a subscribe event valued at the plan rate in INR,
                                    // naming the plan by its label, or by its title when the label
                                    // is null or empty.
                                    AppEventsLogger logger = AppEventsLogger.newLogger(context);
                                    Bundle parameters = new Bundle();
                                    parameters.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, payment_id);
                                    parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR");
                                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, ((subscriptionPlanData.get(selected_plan).getLabel() != null) && (!subscriptionPlanData.get(selected_plan).getLabel().isEmpty())) ? subscriptionPlanData.get(selected_plan).getLabel() : subscriptionPlanData.get(selected_plan).getTitle());
                                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "Subscription");
                                    // Double.parseDouble throws if the rate is not numeric.
                                    logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, Double.parseDouble(subscriptionPlanData.get(selected_plan).getRate()), parameters);
                                    View dialogView =
                                            LayoutInflater.from(PlanSelection.this).inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.order_dialog), null);
                                    // Not cancelable; only its OK button closes it.
                                    new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();

                                    ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));

                                    dialogView.findViewById(R.id.dialog_ok)
                                            .setOnClickListener(
                                                    v -> {
                                                        // OK opens HomeScreen in a fresh task unless
                                                        // page_access is "assetdetail"; with a null
                                                        // page_access it only finishes.
                                                        if (page_access != null && !page_access.equals("assetdetail")) {
                                                            startActivity(new Intent(PlanSelection.this, HomeScreen.class)
                                                                    .putExtra("access", "plans")
                                                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                        }

                                                        finish();
                                                    }
                                            );

                                    try {
                                        // The modified timestamp is read as
                                        // "yyyy-MM-dd'T'HH:mm:ss" and shown as "dd/MM/yy"; an
                                        // unparsable value leaves the date blank.
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                                        Date date = df.parse(response.body().getData().getFinalObject().getModified());
                                        ((TextView) dialogView.findViewById(R.id.order_date)).setText(new SimpleDateFormat("dd/MM/yy", Locale.US).format(date));
                                    } catch (ParseException e) {
                                        ((TextView) dialogView.findViewById(R.id.order_date)).setText("");
                                        e.printStackTrace();
                                    }

                                    ((TextView) dialogView.findViewById(R.id.order_status)).setText((response.body().getData().getFinalObject().getStatus().toLowerCase().equals("active")) ? getString(R.string.active) : getString(R.string.inactive));

                                    // The description is written only when the pay-per-view asset
                                    // title is non-empty; otherwise the layout text stays.
                                    if (response.body().getData().getFinalObject().getAssetTitlePPV() != null && !response.body().getData().getFinalObject().getAssetTitlePPV().equals("")) {
                                        String desc = response.body().getData().getFinalObject().getAssetTitlePPV();
                                        ((TextView) dialogView.findViewById(R.id.order_desc)).setText(desc);
                                    }

                                    // The total is the server's rate string as returned, with no
                                    // formatting.
                                    if (response.body().getData().getFinalObject().getRate() != null && !response.body().getData().getFinalObject().getRate().equals("")) {
                                        ((TextView) dialogView.findViewById(R.id.order_total)).setText(response.body().getData().getFinalObject().getRate());
                                    }

                                    // The service period is shown only when both start and end
                                    // dates are present. Each is parsed with the same pattern as
                                    // the modified date and joined as "start - end" in "dd/MM/yy"
                                    // form.
                                    if (response.body().getData().getFinalObject().getPackageStartDate() != null && !response.body().getData().getFinalObject().getPackageStartDate().equals("")
                                            && response.body().getData().getFinalObject().getPackageEndDate() != null && !response.body().getData().getFinalObject().getPackageEndDate().equals("")) {
                                        try {
                                            SimpleDateFormat df_s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                                            SimpleDateFormat df_e = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                                            Date date_s = df_s.parse(response.body().getData().getFinalObject().getPackageStartDate());
                                            Date date_e = df_e.parse(response.body().getData().getFinalObject().getPackageEndDate());
                                            if (date_s != null && date_e != null) {
                                                String serviceperiod = new SimpleDateFormat("dd/MM/yy", Locale.US).format(date_s) + " - " + new SimpleDateFormat("dd/MM/yy", Locale.US).format(date_e);
                                                ((TextView) dialogView.findViewById(R.id.order_service_period)).setText(serviceperiod);
                                            } else
                                                ((TextView) dialogView.findViewById(R.id.order_service_period)).setText("");
                                        } catch (ParseException e) {
                                            ((TextView) dialogView.findViewById(R.id.order_service_period)).setText("");
                                            e.printStackTrace();
                                        }
                                    }

                                    ((TextView) dialogView.findViewById(R.id.order_payment_method)).setText((response.body().getData().getFinalObject().getPaymentMethod() != null && !response.body().getData().getFinalObject().getPaymentMethod().equals("")) ? response.body().getData().getFinalObject().getPaymentMethod() : "N/A");

                                    // The attribute is added with a null value, so the event
                                    // carries only its name and the key.
                                    Properties properties = new Properties();
                                    properties.addAttribute("total_purchased", null);
                                    MoEHelper.getInstance(getApplicationContext()).trackEvent("product_purchased", properties);

                                    // Marks, for the rest of the process, that a purchase went
                                    // through.
                                    access = true;

                                    loader.setVisibility(View.GONE);
                                    AppUtil.show_Snackbar(context, scrollview, getString(R.string.payment_success), false);
                                    Log.d(TAG, "onResponse: " + Prefs.getPrefInstance().getValue(PlanSelection.this, "open_assest_path", ""));
                                    // A stored asset path means a purchase started from an asset.
                                    // That asset's details open right away with the forwarded
                                    // extras.
                                    if (!Prefs.getPrefInstance().getValue(PlanSelection.this, "open_assest_path", "").equals("")) {
                                        Log.d("TAG", "GOTO ASSEST DETAILS: " + Prefs.getPrefInstance().getValue(PlanSelection.this, "open_assest_path", ""));
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("nav_list", navList);
                                        // AssetDetails always receives a non-null "infant" extra.
                                        if (infant == null)
                                            infant = "infant";
                                        startActivity(new Intent(PlanSelection.this, AssetDetails.class).putExtras(bundle).putExtra("infant", infant)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("path", Prefs.getPrefInstance().getValue(PlanSelection.this, "open_assest_path", "")));
                                    } else {
                                        // With no pending asset, re-running the validity check
                                        // stores the new subscription, and the plans callback then
                                        // labels the owned plan "Purchased".
                                        checkPlanValidity();
                                    }

                                } else {
                                    // A success response without an order object shows an error
                                    // dialog that only closes itself.
                                    loader.setVisibility(View.GONE);

                                    final View dialogView = LayoutInflater.from(PlanSelection.this).inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.simple_dialog_text_button), null);
                                    final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                    if (dialog.getWindow() != null)
                                        dialog.getWindow().getDecorView().getBackground().setAlpha(0);

                                    // When an error body is present, its "message" field is shown
                                    // with HTML tags removed; otherwise, or if it cannot be read,
                                    // the generic message is shown.
                                    if (response.errorBody() != null) {
                                        try {
                                            JSONObject object = new JSONObject(response.errorBody().string());
                                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(object.getString("message")).toString());
                                        } catch (JSONException | IOException e) {
                                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                            e.printStackTrace();
                                        }
                                    } else {
                                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                    }
                                    dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                    ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));

                                    dialogView.findViewById(R.id.dialog_ok)
                                            .setOnClickListener(
                                                    v -> {
                                                        dialog.dismiss();
                                                    }
                                            );
                                }
                            } else {
                                // Same error dialog when the success response has no data.
                                loader.setVisibility(View.GONE);

                                final View dialogView = LayoutInflater.from(PlanSelection.this).inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.simple_dialog_text_button), null);
                                final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                                if (dialog.getWindow() != null)
                                    dialog.getWindow().getDecorView().getBackground().setAlpha(0);

                                if (response.errorBody() != null) {
                                    try {
                                        JSONObject object = new JSONObject(response.errorBody().string());
                                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(object.getString("message")).toString());
                                    } catch (JSONException | IOException e) {
                                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                        e.printStackTrace();
                                    }
                                } else {
                                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                }
                                dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                                ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));

                                dialogView.findViewById(R.id.dialog_ok)
                                        .setOnClickListener(
                                                v -> {
                                                    dialog.dismiss();
                                                }
                                        );
                            }
                        } else {
                            // Same error dialog when the server reports success as false.
                            loader.setVisibility(View.GONE);

                            final View dialogView = LayoutInflater.from(PlanSelection.this).inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.simple_dialog_text_button), null);
                            final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                            if (dialog.getWindow() != null)
                                dialog.getWindow().getDecorView().getBackground().setAlpha(0);

                            if (response.errorBody() != null) {
                                try {
                                    JSONObject object = new JSONObject(response.errorBody().string());
                                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(object.getString("message")).toString());
                                } catch (JSONException | IOException e) {
                                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                    e.printStackTrace();
                                }
                            } else {
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                            }
                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));

                            dialogView.findViewById(R.id.dialog_ok)
                                    .setOnClickListener(
                                            v -> {
                                                dialog.dismiss();
                                            }
                                    );
                        }
                    } else if (response.code() == 401) {
                        // Same delayed sign-out flow as the plans request; here too the loader
                        // stays visible.
                        new Handler().postDelayed(() -> {
                            /* un-authorised user */
                            View dialogView = LayoutInflater.from(PlanSelection.this)
                                    .inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.simple_dialog_text_button), null);
                            new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.unauthorized_error));
                            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.sign_out));
                            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(l -> {
                                Prefs.getPrefInstance().remove(PlanSelection.this, "token");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_name");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_full_name");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "email");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_about");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_gender");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "phone_number");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "profile_image");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_dob");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "login_access");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "login_account");
                                Prefs.getPrefInstance().remove(PlanSelection.this, "user_id");
                                startActivity(new Intent(PlanSelection.this, Login.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            });
                        }, 1000);
                    } else {
                        // Any other HTTP error: the error body's "message" is shown as plain text,
                        // so a message of "<b>Declined</b>" appears as "Declined".
                        loader.setVisibility(View.GONE);

                        final View dialogView = LayoutInflater.from(PlanSelection.this).inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.simple_dialog_text_button), null);
                        // Unlike the other error dialogs, this one keeps its window background.
                        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();

                        if (response.errorBody() != null) {
                            try {
                                JSONObject object = new JSONObject(response.errorBody().string());
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(object.getString("message")).toString());
                            } catch (JSONException | IOException e) {
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                        }
                        dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                        ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));

                        dialogView.findViewById(R.id.dialog_ok)
                                .setOnClickListener(
                                        v -> {
                                            dialog.dismiss();
                                        }
                                );
                    }
                }

                // Transport or parsing failure: hides the loader and shows the generic message in
                // a dialog.
                @Override
                public void onFailure(Call<OrderResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);

                    final View dialogView = LayoutInflater.from(PlanSelection.this).inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.simple_dialog_text_button), null);
                    final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
                    if (dialog.getWindow() != null)
                        dialog.getWindow().getDecorView().getBackground().setAlpha(0);

                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                    dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                    ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));

                    dialogView.findViewById(R.id.dialog_ok)
                            .setOnClickListener(
                                    v -> {
                                        dialog.dismiss();
                                    }
                            );
                }
            });
        } else {
            // Offline after payment: only a dialog is shown, and no order request is sent.
            final View dialogView = LayoutInflater.from(PlanSelection.this).inflate(AppUtil.setLanguage(PlanSelection.this, R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();

            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));

            dialogView.findViewById(R.id.dialog_ok)
                    .setOnClickListener(
                            v -> {
                                dialog.dismiss();
                            }
                    );
        }
    }

    // Razorpay calls this with the payment id once checkout succeeds; it is passed straight to
    // makeOrder.
    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String s) {
        makeOrder(s);
    }

    // Maps Razorpay error codes to messages. A network error shows the no-connection text, invalid
    // options and unknown codes show the generic text, and a cancel shows the checkout's own
    // description when one is present.
    @Override
    public void onPaymentError(int code, String response) {
        switch (code) {
            case Checkout.NETWORK_ERROR:
                AppUtil.show_Snackbar(this, scrollview, getString(R.string.no_internet_connection), false);
                break;
            case Checkout.INVALID_OPTIONS:
                AppUtil.show_Snackbar(this, scrollview, getString(R.string.something_went_wrong), false);
                break;
            case Checkout.PAYMENT_CANCELED:
                // An empty or null response shows nothing but still records the cancel event
                // below.
                if (response != null && !response.equals("")) {
                    try {
                        // The response is expected as JSON; {"error":{"description":"Payment
                        // cancelled"}} shows that description, and a JSON object without "error"
                        // shows the whole raw response.
                        JSONObject object = new JSONObject(response);
                        if (object.has("error")) {
                            JSONObject object1 = object.getJSONObject("error");
                            if (object1 != null) {
                                if (object1.has("description"))
                                    AppUtil.show_Snackbar(this, scrollview, object1.getString("description"), false);
                                else
                                    AppUtil.show_Snackbar(this, scrollview, response, false);
                            }
                        } else
                            AppUtil.show_Snackbar(this, scrollview, response, false);
                    } catch (JSONException e) {
                        // A response that is not JSON shows no snackbar; the cancel event is still
                        // tracked.
                        e.printStackTrace();
                    }
                }
                // Every cancel is sent to MoEngage, whatever the response text held.
                Properties properties = new Properties();
                properties.addAttribute("payment_cancelled", true);
                MoEHelper.getInstance(getApplicationContext()).trackEvent("payment_cancel", properties);
                break;
            default:
                AppUtil.show_Snackbar(this, scrollview, getString(R.string.something_went_wrong), false);
                // Unknown codes are also logged with the raw response for debugging.
                Log.d(TAG, "mytag Payment Error -> Message is : " + response + "  ->  Error Code is : " + code);
                break;
        }
    }
}
