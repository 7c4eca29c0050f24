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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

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

    /** A new user signed up on the server (AppHost.signUp), the id and token kept for the server reads. */
    protected void signedIn() {
        signUp();
        userId = pref("user_id");
        token = pref("token");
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
