/*
 * Runs the full play flow of a details screen against the local test server. A bookmark posted
 * before the screen loads becomes the player's start position. The player's result, sent on Back,
 * is fed back into the details screen, and the server is then checked for the saved bookmark and
 * the watchlist entry. A second test covers a premium asset: the first Play leads to plan
 * selection, and only after a paid order and a resume does Play start the stream.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonObject;
import com.pelralix.activities.ui.AssetDetails;
import com.pelralix.activities.ui.PlanSelection;
import com.pelralix.activities.ui.VideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class PlayTest extends DetailsHost {

    @Test
    public void playsTheStreamFromTheBookmarkAndReturnsTheResult() {
        signedIn();
        // The bookmark goes to the server before the details screen loads, so the play request
        // carries "1345". It is in seconds, while ExoPlayer positions are in milliseconds, hence
        // the 1345000 check further down.
        post("/v1/bookmark", "{\"assetId\":\"a-1001\",\"userId\":\"" + userId + "\",\"bookmarkDuration\":\"1345\"}");
        AssetDetails details = loaded("a-1001");
        TextView watched = details.findViewById(R.id.video_watch_count);
        // Read now so the count can be compared after the player's result comes back, where it
        // must be one higher.
        int views = Integer.parseInt(watched.getText().toString());
        tap(details.findViewById(R.id.play_video));
        // peek leaves the started intent in place, and the same request is handed back through
        // receiveResult near the end.
        Intent request = shadowOf(details).peekNextStartedActivityForResult().intent;
        String stream = "http://127.0.0.1:" + server.port() + "/media/a-1001/index.m3u8";
        assertEquals(stream, request.getStringExtra("playback_url"));
        assertEquals("1345", request.getStringExtra("playback_position"));

        ActivityController<VideoPlayer> controller = player(details);
        VideoPlayer screen = controller.get();
        SimpleExoPlayer exo = (SimpleExoPlayer) exo(screen);
        assertEquals("The Little Lighthouse", text(screen, R.id.view_video_title));
        waitFor("ready", () -> exo.getPlaybackState() == Player.STATE_READY);
        assertEquals(stream, exo.getCurrentMediaItem().playbackProperties.uri.toString());
        // 1345 seconds is 1345000 ms, so any position at or past it shows playback resumed from
        // the bookmark rather than from zero.
        assertTrue("resumes at the bookmark", exo.getCurrentPosition() >= 1345000);

        // Mute toggles: the first tap drops the volume to 0, the second restores it to 1.
        tap(screen.findViewById(R.id.exo_btn_mute));
        assertEquals(0f, exo.getVolume(), 0f);
        tap(screen.findViewById(R.id.exo_btn_mute));
        assertEquals(1f, exo.getVolume(), 0f);

        View replay = screen.findViewById(R.id.replay);
        // The replay view is the signal that the stream reached its end; the state check then
        // confirms STATE_ENDED.
        waitFor("the end", () -> replay.getVisibility() == View.VISIBLE);
        assertEquals(Player.STATE_ENDED, exo.getPlaybackState());
        tap(replay);
        // Requiring at least 2000 ms after replay shows playback restarted and moved on, which
        // sets the lower bound of 2 on the returned position below.
        waitFor("playing again from the start", () -> exo.getPlaybackState() == Player.STATE_READY && exo.getCurrentPosition() >= 2000);
        assertTrue(exo.getPlayWhenReady());
        assertEquals(View.GONE, replay.getVisibility());

        tap(screen.findViewById(R.id.exo_btn_back));
        waitFor("the player to close", screen::isFinishing);
        ShadowActivity finished = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, finished.getResultCode());
        Intent result = finished.getResultIntent();
        assertTrue(result.getBooleanExtra("isAddedToWatchlist", false));
        double position = result.getDoubleExtra("playback_position", -1);
        // The returned position is in seconds: at least 2 from the wait after replay, and the
        // check also requires it to be under 60.
        assertTrue(String.valueOf(position), position >= 2 && position < 60);
        controller.pause().stop().destroy();

        JsonObject asset = get("/v1/asset/a-1001").getAsJsonArray("data").get(0).getAsJsonObject();
        // The server bookmark must be the same string as the double the player returned, so both
        // sides use the same double-to-text form.
        assertEquals(String.valueOf(position), asset.get("bookmarkDuration").getAsString());
        assertEquals("a-1001", get("/v1/watchlist").getAsJsonArray("data").get(0).getAsJsonObject().get("path").getAsString());

        shadowOf(details).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(String.valueOf(views + 1), watched.getText().toString());
        tap(details.findViewById(R.id.play_video));
        // The next Play request resumes from the position the player returned, not from the
        // original 1345.
        assertEquals(String.valueOf(position), shadowOf(details).peekNextStartedActivityForResult().intent.getStringExtra("playback_position"));
    }

    @Test
    public void premiumAssetPlaysOnlyWithAPaidPlan() {
        signedIn();
        ActivityController<AssetDetails> controller = Robolectric.buildActivity(AssetDetails.class, assetTile("a-1004")).setup();
        AssetDetails details = controller.get();
        // Play is tapped only once the related and suggested rows are visible, so the screen's
        // data has loaded first.
        waitFor("related and suggested rows", () -> details.findViewById(R.id.listing).getVisibility() == View.VISIBLE);
        tap(details.findViewById(R.id.play_video));
        waitForText(details, details.getString(R.string.subscribe_to_continue));
        tap(details.getWindow().getDecorView().findViewById(R.id.dialog_ok));
        Intent plans = shadowOf(details).getNextStartedActivity();
        assertEquals(PlanSelection.class.getName(), plans.getComponent().getClassName());
        // The "access" extra tells PlanSelection that it was opened from the asset details screen.
        assertEquals("assetdetail", plans.getStringExtra("access"));

        // The plan bought there (paid by the test), then back on the details screen.
        post("/v1/order", "{\"userId\":\"" + userId + "\",\"orderId\":\"pay_plan\",\"subscriptionId\":\"plan-monthly\","
                + "\"usageType\":\"paid\",\"isActive\":1}");
        // Pausing and resuming makes the screen run its plan check again now that the paid order
        // exists; the pref becomes "true" only after that.
        controller.pause().resume();
        waitFor("the plan check", () -> pref("is_active_plan").equals("true"));
        tap(details.findViewById(R.id.play_video));
        assertEquals("http://127.0.0.1:" + server.port() + "/media/a-1004/index.m3u8",
                shadowOf(details).peekNextStartedActivityForResult().intent.getStringExtra("playback_url"));
    }
}
