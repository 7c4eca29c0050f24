package com.pelralix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.data.remote.APIUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Base of the account jobs' tests: a signed-up user (as Login and OTPActivity leave one) and the app's menu. */
public abstract class UserHost extends AppHost {

    /** The order PlanSelection posts once the billing SDK reports a payment (made here by code: no checkout is paid). */
    public static void placeOrder(String subscriptionId, String paymentId) throws IOException, JSONException {
        JSONObject order = new JSONObject().put("userId", pref("user_id")).put("orderId", paymentId).put("subscriptionId", subscriptionId)
                .put("isRecurring", 0).put("status", "Active").put("billingName", pref("user_full_name")).put("billingEmail", pref("email"))
                .put("usageType", "Paid").put("isActive", 1).put("paymentMethod", "razor").put("deviceTypeId", "2");
        assertTrue(APIUtils.getAPIService().make_order(json(order.toString())).execute().body().getSuccess());
    }

    /** Home, as MenuCategoryAdapter opens it for the first kids' section. */
    public static HomeScreen home() {
        return home("toddlers", "Toddlers");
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
