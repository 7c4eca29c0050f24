package com.pelralix.activities.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelralix.R;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.asset.AssetDetailsData;
import com.pelralix.data.models.common.AddBookmarkResponse;
import com.pelralix.data.models.common.AddWatchlistResponse;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.listeners.PlayerControllerListener;
import com.pelralix.listeners.VideoStateListener;
import com.pelralix.util.AppUtil;
import com.pelralix.util.PlayerUtil;
import com.pelralix.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Full-screen player for an asset, an episode or a trailer. Plays "playback_url" (HLS) through
 * PlayerUtil from "playback_position" (seconds). On the way out it stores the position as the
 * user's bookmark and adds the asset to the watch list, then returns "isAddedToWatchlist" and
 * "playback_position" (double, seconds) to a caller that started it for request 1010.
 */
public class VideoPlayer extends AppCompatActivity implements PlayerControllerListener, VideoStateListener {

    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.view_video_title)
    TextView tv_title;
    @BindView(R.id.countDown)
    TextView countDown;
    @BindView(R.id.exo_btn_mute)
    ImageView exo_mute;
    @BindView(R.id.videoPlayer)
    PlayerView playerView;
    @BindView(R.id.replay)
    ImageView replay;

    Tracker mTracker;
    private PlayerUtil playerUtil;
    private SimpleExoPlayer player;
    /**
     * The asset's path (its id). Trailers come with an empty path and record nothing.
     */
    private String path;
    private boolean isMuted = false;
    /**
     * Set once leaving has begun, so a second Back does not record the progress again.
     */
    private boolean isLeaving = false;

    @OnClick(R.id.exo_btn_mute)
    void setMute() {
        if (isMuted) {
            playerUtil.videoUnMute();
            exo_mute.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        } else {
            playerUtil.videoMute();
            exo_mute.setImageResource(android.R.drawable.ic_lock_silent_mode);
        }
        isMuted = !isMuted;
    }

    /**
     * Plays again from the start, after the end or after a failed load.
     */
    @OnClick(R.id.replay)
    void setReplay() {
        replay.setVisibility(View.GONE);
        // A failed load leaves the player idle; it has to prepare its source again.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        }
        playerUtil.videoReplay();
        playerUtil.videoPlay();
    }

    @OnClick(R.id.exo_btn_back)
    void setBack() {
        leavePlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = PelraLix.getDefaultTracker();
        setContentView(AppUtil.setLanguage(this, R.layout.activity_video_player));
        ButterKnife.bind(this);

        // Full screen, and the screen stays on while the player is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        path = getIntent().getStringExtra("path");

        // Episodes come without a title; it is the label of the episode_list entry that is played.
        String title = getIntent().getStringExtra("title");
        ArrayList<AssetDetailsData> episodeList = getIntent().getParcelableArrayListExtra("episode_list");
        if (TextUtils.isEmpty(title) && episodeList != null) {
            for (AssetDetailsData episode : episodeList) {
                if (path != null && path.equals(episode.getPath())) {
                    title = episode.getLabel();
                }
            }
        }
        tv_title.setText(title);

        countDown.setVisibility(View.GONE);
        replay.setVisibility(View.GONE);

        // The header (back, title, mute) shows and hides with the player's controls.
        playerView.setControllerVisibilityListener(visibility -> header.setVisibility(visibility));

        playerUtil = new PlayerUtil(this);
        playerUtil.setVideoStateListener(this);
        // The position arrives in seconds; PlayerUtil seeks in milliseconds.
        player = playerUtil.init(getIntent().getStringExtra("playback_url"),
                (int) (parsePosition(getIntent().getStringExtra("playback_position")) * 1000));
        playerView.setPlayer(player);
    }

    /**
     * The bookmark as text: "" for trailers, else seconds such as "42" or "42.5".
     */
    private static double parsePosition(String position) {
        if (TextUtils.isEmpty(position)) {
            return 0;
        }
        try {
            return Double.parseDouble(position);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Screen Name ~ Video Player");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Properties properties = new Properties();
        properties.addAttribute("video_player_screen_opened", true);
        MoEHelper.getInstance(getApplicationContext()).trackEvent("video_player_screen_opened", properties);
    }

    /**
     * Playback pauses while the screen is hidden; the user resumes it with the controls.
     */
    @Override
    protected void onPause() {
        super.onPause();
        playerUtil.videoStop();
    }

    @Override
    protected void onDestroy() {
        playerUtil.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        leavePlayer();
    }

    /**
     * Stops playback and, for an asset watched by a signed-in user, records the position and the
     * watch before returning the result. A finished video is bookmarked at 0, so the next play
     * starts over.
     */
    private void leavePlayer() {
        if (isLeaving) {
            return;
        }
        isLeaving = true;
        playerUtil.videoStop();
        double position = player.getPlaybackState() == Player.STATE_ENDED ? 0 : player.getCurrentPosition() / 1000.0;

        if (!TextUtils.isEmpty(path)
                && Prefs.getPrefInstance().getValue(VideoPlayer.this, "login_access", "").equals(getResources().getString(R.string.logged_in))
                && AppUtil.isInternetAvailable(VideoPlayer.this)) {
            addBookmark(position);
        } else {
            finishWithResult(position, false);
        }
    }

    /**
     * Saves the position as the user's bookmark for this asset, then goes on to the watch list
     * whatever the answer, except on 401.
     */
    private void addBookmark(double position) {
        JSONObject body = new JSONObject();
        try {
            body.put("langId", Prefs.getPrefInstance().getValue(VideoPlayer.this, "selected_language", "1"));
            body.put("assetId", path);
            body.put("userId", Prefs.getPrefInstance().getValue(VideoPlayer.this, "user_id", ""));
            body.put("bookmarkDuration", String.valueOf(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(body.toString(), MediaType.parse("application/json"));
        APIUtils.getAPIService().add_video_bookmark(requestBody).enqueue(new Callback<AddBookmarkResponse>() {
            @Override
            public void onResponse(Call<AddBookmarkResponse> call, Response<AddBookmarkResponse> response) {
                if (response.code() == 401) {
                    HomeScreen.showUnauthorizedDialog(VideoPlayer.this);
                } else {
                    addToWatchlist(position);
                }
            }

            @Override
            public void onFailure(Call<AddBookmarkResponse> call, Throwable t) {
                t.printStackTrace();
                addToWatchlist(position);
            }
        });
    }

    /**
     * Adds the asset to the user's watch list; the answer's status becomes "isAddedToWatchlist".
     */
    private void addToWatchlist(double position) {
        JSONObject body = new JSONObject();
        try {
            body.put("langId", Prefs.getPrefInstance().getValue(VideoPlayer.this, "selected_language", "1"));
            body.put("assetId", path);
            body.put("userId", Prefs.getPrefInstance().getValue(VideoPlayer.this, "user_id", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(body.toString(), MediaType.parse("application/json"));
        APIUtils.getAPIService().add_video_watchlist(requestBody).enqueue(new Callback<AddWatchlistResponse>() {
            @Override
            public void onResponse(Call<AddWatchlistResponse> call, Response<AddWatchlistResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    finishWithResult(position, Boolean.TRUE.equals(response.body().getStatus()));
                } else if (response.code() == 401) {
                    HomeScreen.showUnauthorizedDialog(VideoPlayer.this);
                } else {
                    finishWithResult(position, false);
                }
            }

            @Override
            public void onFailure(Call<AddWatchlistResponse> call, Throwable t) {
                t.printStackTrace();
                finishWithResult(position, false);
            }
        });
    }

    /**
     * Read by AssetDetails and SeasonDetails/SeasonsFragment for request 1010: the watch count goes
     * up when the asset was added, and the position becomes the next start point.
     */
    private void finishWithResult(double position, boolean isAddedToWatchlist) {
        Intent data = new Intent();
        data.putExtra("isAddedToWatchlist", isAddedToWatchlist);
        data.putExtra("playback_position", position);
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * PlayerUtil brings the controls back when scrubbing stops.
     */
    @Override
    public void showController() {
        playerView.showController();
    }

    /**
     * PlayerUtil hides the controls while the user scrubs the time bar.
     */
    @Override
    public void hideController() {
        playerView.hideController();
    }

    @Override
    public void videoEnded() {
        replay.setVisibility(View.VISIBLE);
        playerView.showController();
    }

    @Override
    public void videoReady() {
        replay.setVisibility(View.GONE);
    }

    @Override
    public void videoError() {
        replay.setVisibility(View.VISIBLE);
        AppUtil.show_Snackbar(VideoPlayer.this, playerView, getResources().getString(R.string.video_source_error), true);
    }

    /**
     * Idle while meant to play means the stream could not be loaded.
     */
    @Override
    public void videoIdle() {
        if (!isLeaving) {
            videoError();
        }
    }

    /**
     * PlayerView shows its own buffering spinner.
     */
    @Override
    public void videoBuffering() {
    }
}
