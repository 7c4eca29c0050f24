package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelralix.activities.ui.AssetDetails;
import com.pelralix.activities.ui.SeasonDetails;
import com.pelralix.activities.ui.VideoPlayer;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.util.Prefs;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.UUID;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Base of the asset, player and season tests: a session as the app keeps it after its own sign-in
 * (or Skip), the intents the app's tiles start AssetDetails and SeasonDetails with, and reads of
 * what the server recorded.
 */
abstract class DetailsHost extends AppHost {

    /** The signed-in user's id and token, as OTPActivity stores them. */
    protected String userId;
    protected String token;

    /**
     * Runs what the test's last taps left queued, among them ButterKnife's re-enabling of clicks
     * (a static flag): the next test's first tap would be dropped otherwise.
     */
    @After
    public void idleQueuedTaps() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Context app() {
        return PelraLix.applicationContext;
    }

    /** A guest who pressed Skip: a guest token and login_access "skip". */
    protected void guest() {
        Prefs.getPrefInstance().setValue(app(), "guest_token", call("GET", "/v1/token/guest", "", null).get("data").getAsString());
        Prefs.getPrefInstance().setValue(app(), "login_access", app().getString(R.string.skip_text));
    }

    /** A new user registered and verified by OTP on the server, stored as OTPActivity does. */
    protected void signedIn() {
        guest();
        String guestToken = Prefs.getPrefInstance().getValue(app(), "guest_token", "");
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        JsonObject sent = call("POST", "/v1/register", guestToken,
                "{\"emailId\":\"" + email + "\",\"firstName\":\"Asha\",\"loginSource\":\"0\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject verified = call("POST", "/v1/verifyotp", guestToken, "{\"emailId\":\"" + email + "\",\"otp\":\""
                + server.lastOtp(email) + "\",\"sessionId\":\"" + sent.get("sessionId").getAsString() + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        userId = verified.get("userId").getAsString();
        token = verified.get("token").getAsString();
        Prefs.getPrefInstance().setValue(app(), "user_id", userId);
        Prefs.getPrefInstance().setValue(app(), "token", token);
        Prefs.getPrefInstance().setValue(app(), "email", email);
        Prefs.getPrefInstance().setValue(app(), "user_full_name", "Asha");
        Prefs.getPrefInstance().setValue(app(), "login_account", app().getString(R.string.email_text));
        Prefs.getPrefInstance().setValue(app(), "login_access", app().getString(R.string.logged_in));
    }

    /** The bundle the tiles pass on: nav_list (here empty) and infant. */
    private static Intent tile(Class<? extends Activity> screen) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("nav_list", new ArrayList<NavigationInnerData>());
        return new Intent(app(), screen).putExtras(bundle).putExtra("infant", "Infant");
    }

    /** AssetDetails as VideosListingAdapter / CarousalAdapter2 start it for an asset tile. */
    protected static Intent assetTile(String path) {
        return tile(AssetDetails.class).putExtra("path", path);
    }

    /** SeasonDetails as the adapters start it for a season tile. */
    protected static Intent seasonTile(String seasonPath) {
        return tile(SeasonDetails.class).putExtra("seasonPath", seasonPath);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** AssetDetails of the path once its related and suggested rows are in (play is enabled then). */
    protected static AssetDetails loaded(String path) {
        AssetDetails screen = open(AssetDetails.class, assetTile(path));
        waitFor("related and suggested rows", () -> screen.findViewById(R.id.listing).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** A tap on a view; then the looper runs what the tap queued. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player the screen started for request 1010, as the system starts it (controller kept to end it). */
    protected static ActivityController<VideoPlayer> player(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(1010, started.requestCode);
        return Robolectric.buildActivity(VideoPlayer.class, started.intent).setup();
    }

    /** The ExoPlayer the player screen handed to its PlayerView. */
    protected static Player exo(VideoPlayer screen) {
        return ((PlayerView) screen.findViewById(R.id.videoPlayer)).getPlayer();
    }

    /** Waits until the screen (popups and snackbars included) shows the text. */
    protected static void shows(Activity screen, String text) {
        waitFor("\"" + text + "\"", () -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    /** A GET of the API with the signed-in user's token: the decoded JWT payload. */
    protected JsonObject get(String pathAndQuery) {
        return call("GET", pathAndQuery, token, null);
    }

    /** A POST of the API with the signed-in user's token, as the app sends one. */
    protected JsonObject post(String path, String json) {
        return call("POST", path, token, json);
    }

    private static JsonObject call(String method, String path, String bearer, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + bearer);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            assertEquals(path, 200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                String jwt = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonElement payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt.split("\\.")[1]), StandardCharsets.UTF_8));
                return payload.getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
