package com.pelralix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.data.models.otp.VerifyOTPData;
import com.pelralix.data.models.signin.SendOTPData;
import com.pelralix.data.remote.APIService;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.Prefs;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Base of the account jobs' tests: a signed-up user (as Login and OTPActivity leave one) and the app's menu. */
public abstract class UserHost extends AppHost {
    private static int users;

    /**
     * Signs up a new email user through the app's own API calls as Login and OTPActivity make them
     * (guest token, register, verify the OTP the server issued) and stores the session as they do.
     */
    public static String signUp() throws IOException, JSONException {
        Context context = RuntimeEnvironment.getApplication();
        String email = "user" + (++users) + "." + System.nanoTime() + "@mail.example";
        APIService api = APIUtils.getAPIService();
        Prefs.getPrefInstance().setValue(context, "guest_token", api.get_guest_token().execute().body().getData());
        JSONObject register = new JSONObject().put("emailId", email).put("password", "").put("firstName", "")
                .put("dateOfBirth", "").put("loginSource", "3").put("deviceType", "2").put("deviceToken", "").put("accessToken", "");
        SendOTPData sent = api.user_registering(json(register)).execute().body().getData().get(0);
        JSONObject verify = new JSONObject().put("emailId", email).put("otp", server.lastOtp(email)).put("sessionId", sent.getSessionId());
        VerifyOTPData verified = api.verify_otp_email(json(verify)).execute().body().getData().get(0);
        Prefs.getPrefInstance().setValue(context, "user_id", verified.getUserId());
        Prefs.getPrefInstance().setValue(context, "token", verified.getToken());
        Prefs.getPrefInstance().setValue(context, "login_account", context.getString(R.string.email_text));
        Prefs.getPrefInstance().setValue(context, "login_access", context.getString(R.string.logged_in));
        return email;
    }

    /** The order PlanSelection posts once the billing SDK reports a payment (made here by code: no checkout is paid). */
    public static void placeOrder(String subscriptionId, String paymentId) throws IOException, JSONException {
        JSONObject order = new JSONObject().put("userId", pref("user_id")).put("orderId", paymentId).put("subscriptionId", subscriptionId)
                .put("isRecurring", 0).put("status", "Active").put("billingName", pref("user_full_name")).put("billingEmail", pref("email"))
                .put("usageType", "Paid").put("isActive", 1).put("paymentMethod", "razor").put("deviceTypeId", "2");
        assertTrue(APIUtils.getAPIService().make_order(json(order)).execute().body().getSuccess());
    }

    /** Home, as MenuCategoryAdapter opens it for the first kids' section. */
    public static HomeScreen home() {
        return Robolectric.buildActivity(HomeScreen.class, new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)
                .putExtra("path", "toddlers").putExtra("infant", "Toddlers")).setup().get();
    }

    /** A guest as Login's Skip leaves one: the guest token Splash fetched and login_access = skip_text. */
    public static void guest() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Prefs.getPrefInstance().setValue(context, "guest_token", APIUtils.getAPIService().get_guest_token().execute().body().getData());
        Prefs.getPrefInstance().setValue(context, "login_access", context.getString(R.string.skip_text));
    }

    private static RequestBody json(JSONObject body) {
        return RequestBody.create(body.toString(), MediaType.parse("application/json"));
    }

    public static String pref(String key) {
        return Prefs.getPrefInstance().getValue(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Taps the screen's menu button, then the item with the label in the popup the menu shows. */
    public static void tapMenu(Activity activity, int menuButton, String label) {
        activity.findViewById(menuButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("menu shown", popup);
        View item = withText(popup.getContentView(), label);
        assertNotNull("menu item " + label + " in " + texts(popup.getContentView()), item);
        item.performClick();
    }

    /** Taps the view and lets the frame pass (ButterKnife takes one click a frame). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible view under root showing the text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
