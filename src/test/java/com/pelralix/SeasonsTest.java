/*
 * Tests the season details screen for series "g-2001". It checks season tabs and episode lists,
 * switching episodes and seasons, and the guest sign-in prompt. It then checks playing a rented
 * episode and the renting flow. season() opens the screen and waits for the first episode to be
 * chosen. checkout() walks from the rent button through the age PIN dialog and the plan dialog to
 * the Razorpay checkout intent, and the two rent tests answer that checkout in different ways: one
 * with a cancel result, the other by calling the app's payment success callback directly. Server
 * state is read back through /v1/order, which must be empty after a cancel and hold one order
 * after a payment.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.SeasonDetails;
import com.pelralix.activities.ui.VideoPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SeasonsTest extends DetailsHost {

    private static String title(SeasonDetails screen) {
        return text(screen, R.id.asset_title);
    }

    private static RecyclerView episodes(SeasonDetails screen) {
        return screen.findViewById(R.id.episode_listing);
    }

    /** Garden Friends, its first season's first episode shown. */
    private static SeasonDetails season() {
        SeasonDetails screen = open(SeasonDetails.class, seasonTile("g-2001"));
        // The episode title is filled after loading, so the wait guarantees the first season's
        // first episode is on screen before any test goes on.
        waitFor("first episode", () -> title(screen).equals("Garden Friends - Seeds"));
        return screen;
    }

    @Test
    public void listsSeasonsAndEpisodesAndShowsTheChosenOne() {
        guest();
        SeasonDetails screen = season();
        TabLayout tabs = screen.findViewById(R.id.seasons_listing);
        // Season 1 has three episodes and Season 2 has two, as the item counts below confirm.
        assertEquals(2, tabs.getTabCount());
        // Each tab uses a custom view, so its label is read from that view's texts and not from
        // the tab's own text.
        assertEquals("[Season 1]", texts(tabs.getTabAt(0).getCustomView()).toString());
        assertEquals("[Season 2]", texts(tabs.getTabAt(1).getCustomView()).toString());
        assertEquals(3, episodes(screen).getAdapter().getItemCount());
        waitFor("cast", () -> !text(screen, R.id.cast_input).isEmpty());
        assertEquals("Mira", text(screen, R.id.director_input));

        // RecyclerView children appear only after layout, so at least two must exist before the
        // second tile (index 1, "Rain") is tapped.
        waitFor("episode tiles", () -> episodes(screen).getChildCount() > 1);
        tap(episodes(screen).getChildAt(1).findViewById(R.id.video_item));
        waitFor("second episode", () -> title(screen).equals("Garden Friends - Rain"));
        assertEquals("The garden is thirsty and everyone waits for a cloud.", text(screen, R.id.asset_description));

        tabs.getTabAt(1).select();
        // Choosing the second season shows its first episode at once.
        waitFor("second season", () -> title(screen).equals("Garden Friends - Bees"));
        assertEquals(2, episodes(screen).getAdapter().getItemCount());

        tap(screen.findViewById(R.id.back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void guestIsAskedToSignInToRent() {
        guest();
        SeasonDetails screen = season();
        waitFor("rent button", () -> screen.findViewById(R.id.rent_asset).getVisibility() == View.VISIBLE);
        tap(screen.findViewById(R.id.rent_asset));
        waitForText(screen, "Please sign in to continue");
        tap(screen.getWindow().getDecorView().findViewById(R.id.dialog_ok));
        next(screen, Login.class);
        // The season path and type are stored before Login opens, and both are expected as exactly
        // these strings.
        assertEquals("g-2001", pref("open_season_path"));
        assertEquals("Season", pref("asset_Type"));
    }

    @Test
    public void rentedSeasonPlaysTheChosenEpisodeAndTakesBackItsPosition() {
        signedIn();
        // An active assetGroup order for the series exists before the screen opens, so it must
        // show Play and hide Rent.
        post("/v1/order", "{\"assetId\":\"g-2001\",\"userId\":\"" + userId + "\",\"orderId\":\"pay_earlier\","
                + "\"subscriptionId\":\"tvod-g-2001\",\"usageType\":\"paid\",\"isActive\":1,\"type\":\"assetGroup\"}");
        // Opened as a home row's episode tile opens it: at its season, with the episode chosen.
        SeasonDetails screen = open(SeasonDetails.class, seasonTile("g-2001")
                .putExtra("selectedCategory", "c-2001-1").putExtra("selectedAsset", "e-2001-102"));
        // The two extras open the screen on season "c-2001-1" with "e-2001-102" chosen, which is
        // the second episode, "Rain", not the default first one.
        waitFor("second episode", () -> title(screen).equals("Garden Friends - Rain"));
        waitFor("play button", () -> screen.findViewById(R.id.play_asset).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rent_asset).getVisibility());

        TextView watched = screen.findViewById(R.id.video_views_count);
        int views = Integer.parseInt(watched.getText().toString());
        tap(screen.findViewById(R.id.play_asset));
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The request carries the episode's own path and stream, not the series' path.
        assertEquals("e-2001-102", request.getStringExtra("path"));
        assertEquals("http://127.0.0.1:" + server.port() + "/media/e-2001-102/index.m3u8", request.getStringExtra("playback_url"));
        ActivityController<VideoPlayer> controller = player(screen);
        VideoPlayer player = controller.get();
        // The player title is the episode name alone, without the series prefix shown on the
        // details screen.
        assertEquals("Rain", text(player, R.id.view_video_title));
        // Waiting for 3000 ms of play means the returned position is past the start.
        waitFor("a few seconds played", () -> exo(player).getPlaybackState() == Player.STATE_READY && exo(player).getCurrentPosition() >= 3000);
        tap(player.findViewById(R.id.exo_btn_back));
        waitFor("the player to close", player::isFinishing);
        Intent result = shadowOf(player).getResultIntent();
        controller.pause().stop().destroy();

        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        // Handing back the player's result adds one to the view count.
        assertEquals(String.valueOf(views + 1), watched.getText().toString());
        tap(screen.findViewById(R.id.play_asset));
        // The next Play request must carry the returned position exactly as the double is turned
        // into text.
        assertEquals(String.valueOf(result.getDoubleExtra("playback_position", -1)),
                shadowOf(screen).peekNextStartedActivityForResult().intent.getStringExtra("playback_position"));
    }

    /** Types a year into the PIN box as a user does, a digit at a time, after clearing it. */
    private static void type(PinEntryEditText box, String digits) {
        // Clearing first means a second call starts a new entry rather than adding to the first
        // year.
        box.setText("");
        for (char digit : digits.toCharArray()) {
            box.append(String.valueOf(digit));
            // Idling the main looper after each digit lets the box's listeners react to each digit
            // as they would to typing; the dialog's check runs once the box is full.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Rent → age gate (a year too late, then one over 21) → the plan dialog → Pay Now: the checkout the SDK starts. */
    private static Intent checkout(SeasonDetails screen) throws Exception {
        waitFor("rent button", () -> screen.findViewById(R.id.rent_asset).getVisibility() == View.VISIBLE);
        tap(screen.findViewById(R.id.rent_asset));
        Dialog age = ShadowDialog.getLatestDialog();
        // The first year fails the age check and the dialog stays open with the under-21 message.
        type(age.findViewById(R.id.pin_entry_box), "2015");
        waitFor("under 21", () -> ((TextView) age.findViewById(R.id.verification_text)).getText().toString().equals("You must be over 21 to continue"));
        type(age.findViewById(R.id.pin_entry_box), "1990");
        // A different latest dialog means the age dialog gave way to the plan dialog, and the age
        // dialog must no longer be showing.
        waitFor("plan dialog", () -> ShadowDialog.getLatestDialog() != age);
        assertTrue(!age.isShowing());
        Dialog plans = ShadowDialog.getLatestDialog();
        RecyclerView rows = plans.findViewById(R.id.plans_recycler);
        waitFor("plan rows", () -> rows.getChildCount() == 1);
        // The row's texts are, in order, price, title with validity, and the button label; the
        // single plan lasts 7 days.
        assertEquals("[₹ 49, Garden Friends\nValid for 7 Days, Pay Now]", texts(rows.getChildAt(0)).toString());
        tap(rows.getChildAt(0).findViewById(R.id.rent_asset));
        waitFor("checkout", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.razorpay.CheckoutActivity", intent.getComponent().getClassName());
        JSONObject options = new JSONObject(intent.getStringExtra("OPTIONS"));
        // Razorpay amounts are in the smallest currency unit, so ₹ 49 is sent as 49 × 100 = 4900
        // paise.
        assertEquals(4900, options.getInt("amount"));
        assertEquals("INR", options.getString("currency"));
        return intent;
    }

    @Test
    public void unpaidRentClosesTheSeasonWithTheCheckoutAnswer() throws Exception {
        signedIn();
        SeasonDetails screen = season();
        Intent checkout = checkout(screen);
        // Billing is not run here: the checkout answers as it does when the user backs out.
        shadowOf(screen).receiveResult(checkout, Activity.RESULT_CANCELED,
                new Intent().putExtra("RESULT", "{\"error\":{\"description\":\"Payment processing cancelled by user\"}}"));
        waitForText(screen, "Payment processing cancelled by user");
        assertTrue(screen.isFinishing());
        // A cancelled checkout must leave the server with no orders.
        assertEquals(0, get("/v1/order").getAsJsonObject("data").getAsJsonArray("data").size());
    }

    @Test
    public void paidRentPostsTheOrderAndUnlocksPlay() throws Exception {
        signedIn();
        SeasonDetails screen = season();
        checkout(screen);
        // Paid only by the test: the app's own success callback with a payment id.
        screen.onPaymentSuccess("pay_local_1");
        waitFor("order dialog", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Order placed successfully"));
        JsonArray orders = get("/v1/order").getAsJsonObject("data").getAsJsonArray("data");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("pay_local_1", order.get("orderId").getAsString());
        assertEquals("tvod-g-2001", order.get("subscriptionId").getAsString());
        assertEquals("g-2001", order.get("assetId").getAsString());
        assertEquals("assetGroup", order.get("type").getAsString());
        // "razor" is the payment method recorded for this checkout.
        assertEquals("razor", order.get("paymentMethod").getAsString());
        // an OTP sign-in stores no email: the app bills it to ""
        assertEquals("", order.get("billingEmail").getAsString());

        // Cancelling the order dialog returns to the screen, which by then has found the new order
        // and shows Play instead of Rent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        waitFor("play button", () -> screen.findViewById(R.id.play_asset).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rent_asset).getVisibility());
    }
}
