/*
 * Covers plan purchase and the order list against the test server. openPlans reaches the plans
 * screen through home's menu and waits for its cards. checkout picks the yearly plan, passes the
 * birth-year gate and returns the options the billing SDK's checkout activity was started with.
 * The tests then drive the payment result through the screen's own listener and read orders back
 * from the API.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.Orders;
import com.pelralix.activities.ui.PlanSelection;
import com.pelralix.data.models.orders.OrderInnerData;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.Prefs;
import com.razorpay.Checkout;
import com.razorpay.CheckoutActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Builds on UserHost for home(), tapMenu, birthYear and placeOrder.
 */
public class PlansTest extends UserHost {

    /** Home's menu, "Plans": the plan cards filled from the server. */
    static PlanSelection openPlans() {
        HomeScreen home = home();
        tapMenu(home, R.id.ic_menu, home.getString(R.string.plans));
        PlanSelection plans = next(home, PlanSelection.class);
        // The third card's price becoming "₹ 0" marks the plan data as bound.
        waitFor("plans", () -> text(plans, R.id.plan_price_3_text).equals("₹ 0"));
        return plans;
    }

    /** Picks the second plan, taps the second pay button and passes the age gate: the checkout the billing SDK opens. */
    static JSONObject checkout(PlanSelection plans) throws Exception {
        tap(plans.findViewById(R.id.plan_price_2));
        tap(plans.findViewById(R.id.step_2_next1));
        Dialog gate = ShadowDialog.getLatestDialog();
        // 1980 passes the age check, so the gate closes and the checkout starts.
        birthYear(gate, 1980);
        assertFalse(gate.isShowing());
        Intent checkout = shadowOf(plans).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout is started but not run, so only its OPTIONS extra is parsed.
        return new JSONObject(checkout.getStringExtra("OPTIONS"));
    }

    static boolean snackbar(Activity screen, String text) {
        return texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** The user's orders on the server, as Orders and ProfileFragment ask for them. */
    static List<OrderInnerData> orders() throws Exception {
        // The filter is JSON text with the user id and langId "1".
        String filter = new JSONObject().put("userId", pref("user_id")).put("langId", "1").toString();
        return APIUtils.getAPIService().get_orders(filter).execute().body().getData().getData();
    }

    @Test
    public void plansAreListedAndAnUnpaidCheckoutPlacesNoOrder() throws Exception {
        signUp();
        PlanSelection plans = openPlans();
        assertEquals("₹ 99", text(plans, R.id.plan_price_1_text));
        assertEquals("₹ 999", text(plans, R.id.plan_price_2_text));
        assertEquals("2 " + plans.getString(R.string.screen_watch), text(plans, R.id.plan_screen_watch_text));

        tap(plans.findViewById(R.id.plan_price_2));
        tap(plans.findViewById(R.id.step_2_next1));
        Dialog gate = ShadowDialog.getLatestDialog();
        // A buyer aged 15 fails the gate: it shows the validation message and starts nothing.
        birthYear(gate, Calendar.getInstance().get(Calendar.YEAR) - 15);
        assertEquals(plans.getString(R.string.verification_validation_msg), ((TextView) gate.findViewById(R.id.verification_text)).getText().toString());
        assertEquals(null, shadowOf(plans).getNextStartedActivity());
        // The failed gate is cancelled so checkout() can open a new one.
        tap(gate.findViewById(R.id.dialog_cancel));

        JSONObject options = checkout(plans);
        assertEquals("INR", options.getString("currency"));
        // The amount is in the currency's smallest unit: 999 rupees × 100 = 99900.
        assertEquals(99900, options.getInt("amount"));
        // the billing SDK is not rebuilt here: the checkout ends unpaid, as when the buyer backs out
        plans.onPaymentError(Checkout.PAYMENT_CANCELED, "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment processing cancelled by user\"}}");
        // The error's description text is shown to the user as a message on the screen.
        waitFor("cancel message", () -> snackbar(plans, "Payment processing cancelled by user"));
        assertTrue(orders().isEmpty());
        // A cancelled payment leaves the plan inactive and places no order.
        assertEquals("false", pref("is_active_plan"));
    }

    @Test
    public void payingWithoutChoosingAPlanAsksForOne() throws Exception {
        signUp();
        PlanSelection plans = openPlans();
        tap(plans.findViewById(R.id.step_2_next));
        waitFor("message", () -> snackbar(plans, plans.getString(R.string.plan_not_selected)));
        assertEquals(null, shadowOf(plans).getNextStartedActivity());
    }

    /** The billing SDK is set to paid here, in the test alone, through the app's own listener. */
    @Test
    public void paidCheckoutPostsTheOrderAndThePlanTurnsActive() throws Exception {
        signUp();
        PlanSelection plans = openPlans();
        checkout(plans);
        // A payment id handed to the success callback makes the screen post the order to the
        // server.
        plans.onPaymentSuccess("pay_test_0001");
        waitFor("purchased plan", () -> text(plans, R.id.step_2_next1).equals("Purchased"));
        assertTrue(snackbar(plans, plans.getString(R.string.payment_success)));
        assertEquals(View.VISIBLE, plans.findViewById(R.id.tv_active_plan).getVisibility());
        assertEquals("true", pref("is_active_plan"));
        assertEquals("Paid", pref("usage_type"));
        OrderInnerData order = orders().get(0);
        // Title, rate, payment method and status are checked together as one string.
        assertEquals("Yearly 999 razor 1", order.getTitle() + " " + order.getRate() + " " + order.getPaymentMethod() + " " + order.getStatus());
        Dialog receipt = ShadowDialog.getLatestDialog();
        assertTrue(receipt.isShowing());
        assertTrue(texts(receipt.getWindow().getDecorView()).contains("Yearly"));

        // back home, the plan check finds the plan active and asks for no upgrade
        Prefs.getPrefInstance().remove(plans, "is_active_plan");
        // Opening home triggers the plan check, which writes is_active_plan again from the server.
        home();
        waitFor("plan check", () -> pref("is_active_plan").equals("true"));
        // The receipt is still the latest dialog, so home raised no upgrade prompt.
        assertSame(receipt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ordersListsTheUsersOrders() throws Exception {
        signUp();
        HomeScreen home = home();
        tapMenu(home, R.id.ic_menu, home.getString(R.string.orders));
        Orders empty = next(home, Orders.class);
        // Before any purchase, Orders shows its no-data view.
        waitFor("no orders", () -> empty.findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE);

        placeOrder("plan-yearly", "pay_test_0002");
        // Orders is opened again through the menu so it fetches the order just placed.
        tapMenu(home, R.id.ic_menu, home.getString(R.string.orders));
        Orders orders = next(home, Orders.class);
        View list = orders.findViewById(R.id.orders_listing);
        waitFor("orders", () -> list.getVisibility() == View.VISIBLE && texts(list).contains("razor"));
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd/MM/yy");
        assertTrue(texts(list).contains("999"));
        assertTrue(texts(list).contains("Yearly"));
        // A yearly plan runs from today to 365 days later, both dates in dd/MM/yy.
        assertTrue(texts(list).contains(LocalDate.now().format(day) + " - " + LocalDate.now().plusDays(365).format(day)));
    }
}
