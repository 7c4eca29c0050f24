/*
 * Takes a plan price from the starting Intent's "rate" extra, opens a Razorpay Checkout for it and
 * acts on the result. startPayment builds the checkout options and opens the payment screen, and
 * Checkout answers through the two PaymentResultListener methods. On success this screen closes,
 * then the result string goes to the shared SeasonsFragment, which closes its popup and places the
 * order. Each error code shows a snackbar on scrollview and closes the screen.
 */
package com.pelralix.activities.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralix.R;
import com.pelralix.fragments.SeasonsFragment;
import com.pelralix.util.AppUtil;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPayment extends AppCompatActivity implements PaymentResultListener {

    private static final String TAG = "TAG --> " + ActivityPayment.class.getSimpleName();

    /**
     * Filled by ActivityPayment_ViewBinding when ButterKnife.bind runs, and every snackbar in this
     * class anchors to it.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollview;

    private void startPayment(String amount) {
        final Checkout co = new Checkout();
        co.setImage(R.mipmap.ic_launcher);

        // Any exception while building options or opening checkout lands in the catch below,
        // including a missing or non-numeric rate from parseDouble; the user then sees a snackbar
        // and the activity stays open.
        try {
            JSONObject options = new JSONObject();
            //set razor pay theme
            JSONObject theme = new JSONObject();
            theme.put("color", "#e95f05");
            options.put("theme", theme);
            options.put("name", getResources().getString(R.string.app_name));
            options.put("description", "Purchase Plan");
            options.put("currency", "INR");
            options.put("receipt", "order_rcptid_11");
            // Math.round removes floating-point drift: "199.99" times 100 may come out a hair off
            // 19999, and rounding yields the whole number 19999.
            options.put("amount", Math.round(Double.parseDouble(amount) * 100));//pass amount in currency subunits

            co.setImage(R.mipmap.ic_launcher);
            co.open(this, options);
        } catch (Exception e) {
            AppUtil.show_Snackbar(this, scrollview, getString(R.string.something_went_wrong), false);
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Binding has to come before startPayment, because its failure path already uses
        // scrollview for the snackbar.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String amount = intent.getStringExtra("rate");

        startPayment(amount);
    }

    @Override
    public void onPaymentSuccess(String s) {
        // SeasonsFragment is reached through its static getInstance, and closePopup runs before
        // makeOrder receives the string Checkout passed in.
        finish();
        SeasonsFragment.getInstance().closePopup();
        SeasonsFragment.getInstance().makeOrder(s);
    }

    @Override
    public void onPaymentError(int code, String response) {
        switch (code) {
            case Checkout.PAYMENT_CANCELED:
                // A null or empty response shows nothing but still reaches the tracking and finish
                // below; a JSON body shows the nested error description when present, else the raw
                // text.
                if (response != null && !response.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("error")) {
                            jsonObject = jsonObject.getJSONObject("error");
                            if (jsonObject != null) {
                                if (jsonObject.has("description"))
                                    AppUtil.show_Snackbar(ActivityPayment.this, scrollview, jsonObject.getString("description"), false);
                                else
                                    AppUtil.show_Snackbar(ActivityPayment.this, scrollview, response, false);
                            }
                        } else {
                            AppUtil.show_Snackbar(ActivityPayment.this, scrollview, response, false);
                        }
                    } catch (JSONException e) {
                        // A response that isn't JSON is only printed, so the user sees no message
                        // before the screen closes.
                        e.printStackTrace();
                    }
                }
                Properties properties = new Properties();
                properties.addAttribute("payment_cancelled", true);
                MoEHelper.getInstance(getApplicationContext()).trackEvent("payment_cancel", properties);
                finish();
                break;
            case Checkout.NETWORK_ERROR:
                AppUtil.show_Snackbar(ActivityPayment.this, scrollview, getString(R.string.no_internet_connection), false);
                finish();
                break;
            case Checkout.INVALID_OPTIONS:
                AppUtil.show_Snackbar(ActivityPayment.this, scrollview, getString(R.string.something_went_wrong), false);
                finish();
                break;
            default:
                AppUtil.show_Snackbar(ActivityPayment.this, scrollview, getString(R.string.something_went_wrong), false);
                Log.d(TAG, "mytag Payment Error -> Message is : " + response + "  ->  Error Code is : " + code);
                finish();
        }
    }
}
