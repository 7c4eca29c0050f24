/*
 * Checks that screens opened offline record the call they could not make and run it once
 * connectivity returns. Profile, home and Orders each set the is_api_not_called and
 * api_not_called_from prefs while offline. network(true) then sends the connectivity broadcast
 * that makes the app retry, and both prefs are reset. A token renewal offline is also checked to
 * raise the no-internet dialog on the current screen.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.Orders;
import com.pelralix.activities.ui.Profile;
import com.pelralix.application.PelraLix;
import com.pelralix.fragments.PrimaryNavigationFragment;
import com.pelralix.util.Prefs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network comes back: the calls a screen could not make offline are made again. */
public class NetworkTest extends AppHost {

    @Test
    public void profileOpenedOfflineLoadsWhenTheNetworkComesBack() throws Exception {
        Context context = PelraLix.applicationContext;
        String email = signUp();
        network(false);

        // Opened from the menu's "my account" while offline.
        Profile profile = Robolectric.buildActivity(Profile.class, new Intent(context, Profile.class)
                .putExtra("nav_list", new ArrayList<>()).putExtra("footer_list", new ArrayList<>()).putExtra("infant", "kids")).setup().get();
        View content = profile.findViewById(R.id.scrollView);
        // The prefs pair is the app's record of the pending call and the screen that owes it.
        assertEquals("true", pref("is_api_not_called"));
        assertEquals("profile", pref("api_not_called_from"));
        assertEquals(View.GONE, content.getVisibility());

        // Going online sends CONNECTIVITY_ACTION, and the app's receiver retries the recorded
        // call.
        network(true);
        waitFor("profile", () -> content.getVisibility() == View.VISIBLE);
        assertEquals("false", pref("is_api_not_called"));
        assertEquals("", pref("api_not_called_from"));
        // The loaded profile shows the email this user signed up with.
        assertTrue(texts(content).contains(email));
    }

    @Test
    public void homeOpenedOfflineLoadsCarouselAndRowsWhenTheNetworkComesBack() {
        // A genre screen another test class left open would take the reload: the receiver checks it first.
        PrimaryNavigationFragment left = PrimaryNavigationFragment.getInstance();
        // commitNow removes the fragment at once, before the broadcast below can reach it.
        if (left != null && left.isAdded()) {
            left.getParentFragmentManager().beginTransaction().remove(left).commitNow();
        }
        guest();
        network(false);
        HomeScreen home = home("toddlers", "Toddlers");
        ViewPager2 carousel = home.findViewById(R.id.carousal);
        RecyclerView rows = home.findViewById(R.id.listing);
        // The rows' tag is written over the carousel's.
        assertEquals("page_categories", pref("api_not_called_from"));

        network(true);
        waitFor("carousel and rows", () -> carousel.getAdapter() != null && rows.getAdapter() != null);
        // Two carousel items are expected from the server once the retry completes.
        assertEquals(2, carousel.getAdapter().getItemCount());
        assertEquals("false", pref("is_api_not_called"));
    }

    @Test
    public void ordersOpenedOfflineLoadWhenTheNetworkComesBack() throws Exception {
        signUp();
        // An order is placed while still online, so the offline list has something to load later.
        UserHost.placeOrder("plan-yearly", "pay_test_0003");
        network(false);
        Context context = PelraLix.applicationContext;
        Orders orders = Robolectric.buildActivity(Orders.class, new Intent(context, Orders.class)
                .putExtra("nav_list", new ArrayList<>()).putExtra("footer_list", new ArrayList<>()).putExtra("infant", "kids")).setup().get();
        View list = orders.findViewById(R.id.orders_listing);
        assertEquals("orders", pref("api_not_called_from"));
        // Offline, the screen shows its no-data view instead of the list.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.no_data_found).getVisibility());

        network(true);
        // "razor" is the payment method text on the placed order, so its presence means the row is
        // bound.
        waitFor("orders", () -> list.getVisibility() == View.VISIBLE && texts(list).contains("razor"));
        assertEquals(View.GONE, orders.findViewById(R.id.no_data_found).getVisibility());
        assertEquals("false", pref("is_api_not_called"));
    }

    /** The token timer runs out offline: the screen in front says so (the app used to end). */
    @Test
    public void aTokenRenewalOfflineSaysSoOnTheScreenInFront() {
        Login login = SignInTest.openLogin();
        network(false);
        // The middle part carries "exp" 1, an expiry long past, so the renewal timer finds the
        // guest token expired.
        String expired = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString("{\"exp\":1}".getBytes(StandardCharsets.UTF_8)) + ".c2ln";
        Prefs.getPrefInstance().setValue(login, "guest_token", expired);

        // The dialog is read right after this call, so it is expected to be showing by the time
        // the call returns.
        PelraLix.setTimerForToken();
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertTrue(texts(message.getWindow().getDecorView()).contains(login.getString(R.string.no_internet_connection)));
    }

    /** Turns the network off, or on with the broadcast Android sends then. */
    static void network(boolean on) {
        Context context = PelraLix.applicationContext;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline. A connected Wi-Fi network reads as online.
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Only going online sends a broadcast. Going offline changes state silently, as screens
        // check it when they make a call.
        if (on) {
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
