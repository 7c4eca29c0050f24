/*
 * Drives the asset details screen against the local API server: each test signs in or becomes a
 * guest, opens the screen for one asset path through DetailsHost's helpers, then checks what the
 * views show or what a tap leads to. Waits go through waitFor, because tap only idles work already
 * queued and server replies land later. The favourite test reads the favourites list after each
 * tap, so a like has to reach the server rather than only toggle the heart. The guest test follows
 * the sign-in prompt into Login and checks the prefs that keep the asset path.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelralix.activities.ui.AssetDetails;
import com.pelralix.activities.ui.Login;

import java.util.List;

import org.junit.Test;

public class AssetDetailsTest extends DetailsHost {

    @Test
    public void showsTheAssetItsCastAndRelatedAndSuggestedVideos() {
        signedIn();
        AssetDetails screen = loaded("a-1001");
        assertEquals("The Little Lighthouse", text(screen, R.id.video_title));
        assertEquals("2021", text(screen, R.id.asset_date));
        assertEquals("Animation, Adventure", text(screen, R.id.asset_genre));
        assertEquals("22:30 Min", text(screen, R.id.video_duration));
        assertEquals("A small lighthouse on a windy island learns that every light matters.", text(screen, R.id.details));
        assertEquals("Mira", text(screen, R.id.director_input));
        assertEquals("Lena", text(screen, R.id.cast_input));
        // The counts are compared with the JSON that get returns for the asset path, not with
        // fixed numbers, so the test keeps passing whatever counts that data holds.
        JsonObject asset = get("/v1/asset/a-1001").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(asset.get("likeCount").getAsString(), text(screen, R.id.video_favorite_count));
        assertEquals(asset.get("watchedCount").getAsString(), text(screen, R.id.video_watch_count));
        // texts collects only visible TextViews, so these checks cover what the rows show; the
        // missing title means the asset is not offered among its own suggestions.
        List<String> shown = texts(screen.findViewById(R.id.listing));
        assertTrue(shown.toString(), shown.contains("Related Videos") && shown.contains("Suggested Videos"));
        assertTrue(shown.toString(), shown.contains("Moon Bus Adventure"));
        assertFalse("the asset itself is not suggested", shown.contains("The Little Lighthouse"));
    }

    @Test
    public void unknownAssetShowsNoData() {
        signedIn();
        AssetDetails screen = open(AssetDetails.class, assetTile("a-9999"));
        // The no-data view appears only after the reply for the unknown path arrives, so the test
        // waits for it instead of checking at once.
        waitFor("no data", () -> screen.findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void heartAddsAndRemovesTheFavouriteOnTheServer() {
        signedIn();
        AssetDetails screen = loaded("a-1002");
        View heart = screen.findViewById(R.id.video_favorite);
        // The count is read before the first tap so that both checks are relative: a screen
        // showing 7 must show 8 after the like and 7 again after the unlike.
        int likes = Integer.parseInt(text(screen, R.id.video_favorite_count));
        tap(screen.findViewById(R.id.video_favorite_container));
        waitFor("liked", heart::isSelected);
        assertEquals(String.valueOf(likes + 1), text(screen, R.id.video_favorite_count));
        waitForText(screen, "Added to favourites");
        // The favourites list nests its entries under data.data; its first entry must be the liked
        // path.
        assertEquals("a-1002", get("/v1/assetfavourite").getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("path").getAsString());

        tap(screen.findViewById(R.id.video_favorite_container));
        waitFor("unliked", () -> !heart.isSelected());
        assertEquals(String.valueOf(likes), text(screen, R.id.video_favorite_count));
        // After the unlike, the list must be empty again.
        assertEquals(0, get("/v1/assetfavourite").getAsJsonObject("data").getAsJsonArray("data").size());
    }

    @Test
    public void shareOffersTheAssetLinkInAChooser() {
        signedIn();
        AssetDetails screen = loaded("a-1001");
        tap(screen.findViewById(R.id.video_watch_container));
        // tap has already idled the looper, so the chooser is started by this point and the test
        // can read it without waiting.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the title's slug, a newline, then the share link carrying the asset
        // id.
        assertEquals("the-little-lighthouse\nhttps://share.example/sharemeta.php?id=a-1001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void guestIsAskedToSignInToLikeOrToPlayAPremiumAsset() {
        guest();
        AssetDetails screen = loaded("a-1004");
        tap(screen.findViewById(R.id.video_favorite_container));
        waitForText(screen, "Please sign in to continue");
        // The prompt's buttons are found in the screen's own decor view, so the prompt sits in the
        // activity's window.
        tap(screen.getWindow().getDecorView().findViewById(R.id.dialog_cancel));
        waitFor("prompt closed", () -> !texts(screen.getWindow().getDecorView()).contains("Please sign in to continue"));
        // Cancelling the prompt must leave the heart unselected, which means no like was made.
        assertFalse(screen.findViewById(R.id.video_favorite).isSelected());

        // Play on this premium asset raises the same prompt for a guest.
        tap(screen.findViewById(R.id.play_video));
        waitForText(screen, "Please sign in to continue");
        tap(screen.getWindow().getDecorView().findViewById(R.id.dialog_ok));
        next(screen, Login.class);
        // Both keys must hold the asset path by the time Login is started.
        assertEquals("a-1004", pref("asset_id"));
        assertEquals("a-1004", pref("open_assest_path"));
    }
}
