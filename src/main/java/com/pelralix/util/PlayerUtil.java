/*
 * Wraps an ExoPlayer instance for an Android screen: one of the init methods builds and starts the
 * player for an HLS or progressive URL, and the other methods play, pause, mute, replay, retry and
 * release it. Playback state changes reach an optional VideoStateListener through one shared event
 * listener, but only while the player is set to play. Scrub previews come from a sprite sheet:
 * setTrickPlayAttr attaches a PreviewTimeBar to this object and starts a background fetch of tile
 * metadata, which fills the parallel start/x/y lists that loadPreview hands to a Glide
 * transformation. Scrubbing pauses playback and swaps the host's controller for the preview views;
 * releasing the scrubber shows the controller again and may resume.
 */
package com.pelralix.util;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.pelralix.listeners.PlayerControllerListener;
import com.pelralix.listeners.PreviewBar;
import com.pelralix.listeners.PreviewLoader;
import com.pelralix.listeners.VideoStateListener;
import com.pelralix.util.glide.GlideThumbnailTransformation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts both as the time bar's preview loader and as its scrub listener, so one instance must be
 * passed to setTrickPlayAttr before the user scrubs, and an init method must have run first
 * because the scrub callbacks use player without a null check.
 */
public class PlayerUtil implements PreviewLoader, PreviewBar.OnScrubListener {

    private final Context context;
    private final PlayerControllerListener controllerListener;
    /**
     * Volume to restore on unmute; it is captured at init and refreshed by videoMute whenever the
     * player is not already silent.
     */
    private float currentVolume;
    private DefaultTrackSelector trackSelector;
    /**
     * Only init(String) assigns this field, so retryToPlayVideo can only re-prepare a source built
     * by that overload.
     */
    private MergingMediaSource mediaSource;
    private String thumbnailsUrl;
    private SimpleExoPlayer player;
    private ImageView imageView;
    private PreviewTimeBar previewTimeBar;
    private TextView exoTime;
    /**
     * setTrickPlayAttr forces this to true, so a call to setResumeVideoOnPreviewStop(false) only
     * lasts if it comes after setTrickPlayAttr.
     */
    private boolean resumeVideoOnPreviewStop;
    private FrameLayout frameLayout;
    private LinearLayout trickLayout;
    private VideoStateListener stateListener;

    public void setVideoStateListener(VideoStateListener videoStateListener) {
        stateListener = videoStateListener;
    }

    /**
     * The first url is the sprite sheet image that Glide crops per position; infoUrl points to the
     * JSON tile table that JsonTask downloads, and previews stay empty until that task finishes.
     */
    public void setTrickPlayAttr(ImageView imageView, String url, String infoUrl,
                                 PreviewTimeBar timeBar, TextView exoTime,
                                 FrameLayout frameLayout, LinearLayout trickLayout) {
        this.imageView = imageView;
        this.previewTimeBar = timeBar;
        this.thumbnailsUrl = url;
        this.exoTime = exoTime;
        this.frameLayout = frameLayout;
        this.trickLayout = trickLayout;
        timeBar.addOnScrubListener(this);
        previewTimeBar.setPreviewLoader(this);
        previewTimeBar.setScrubberColor(Color.WHITE);
        resumeVideoOnPreviewStop = true;
        // Runs asynchronously, so loadPreview calls made before the response is parsed pass null
        // tile lists to the transformation.
        new JsonTask().execute(infoUrl);
    }

    public void setResumeVideoOnPreviewStop(boolean resumeVideoOnPreviewStop) {
        this.resumeVideoOnPreviewStop = resumeVideoOnPreviewStop;
    }

    /**
     * The context doubles as the controller host; any context that does not implement
     * PlayerControllerListener makes construction fail with a RuntimeException.
     */
    public PlayerUtil(Context context) {
        this.context = context;
        if (context instanceof PlayerControllerListener) {
            controllerListener = (PlayerControllerListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentCommunicationListener");
        }
    }

    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public void videoPlay() {
        if (player != null) player.setPlayWhenReady(true);

    }

    public void videoStop() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void release() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public void videoMute() {
        if (player != null) {
            // Saves the current level before zeroing, unless it is already zero, so videoUnMute
            // can restore it.
            if (player.getVolume() != 0f) {
                currentVolume = player.getVolume();
            }
            player.setVolume(0f);
        }
    }

    /**
     * If videoMute was never called, this just reapplies the volume read at init.
     */
    public void videoUnMute() {
        if (player != null) {
            player.setVolume(currentVolume);
        }
    }

    /**
     * Rewinds to the start but leaves playback paused, so the caller must call videoPlay to start
     * again.
     */
    public void videoReplay() {
        if (player != null) {
            player.seekTo(0);
            player.setPlayWhenReady(false);
        }

    }

    /**
     * Re-prepares the stored source after an error and asks to play; it does nothing until
     * init(String) has stored a source.
     */
    public void retryToPlayVideo() {
        if (mediaSource != null) {
            if (player != null) {
                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Builds an SD-capped HLS player; any exception during setup is caught and reported to the
     * caller as a null return rather than thrown.
     */
    public SimpleExoPlayer init(String url) {
        try {
            trackSelector = new DefaultTrackSelector();

            // Caps track selection at SD resolution, so higher variants in the HLS playlist are
            // never chosen.
            trackSelector.setParameters(
                    trackSelector.buildUponParameters().setMaxVideoSizeSd());

            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);

            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, "app-name"));

            Uri uri = Uri.parse(url);
            // Chunkless preparation lets HLS prepare from the playlist's declared formats without
            // first loading media segments.
            MediaSource mainSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(uri);
            player.addListener(eventListener);
            // EventLogger writes player and analytics events to logcat; it gets its own selector,
            // separate from the one driving playback.
            player.addAnalyticsListener(new EventLogger(new DefaultTrackSelector()));
            Format textFormat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP, Format.NO_VALUE, "en");

            MediaSource textMediaSource = new SingleSampleMediaSource
                    .Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse("http://vidzi.tv/srt/00066/j7trsublx4ax_English.srt"), textFormat, C.TIME_UNSET);
            // Wrapping the single HLS source in a MergingMediaSource keeps the field's type; with
            // one child it plays just that source.
            mediaSource = new MergingMediaSource(mainSource);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            currentVolume = player.getVolume();
            return player;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same HLS setup without the SD cap or chunkless preparation, then jumps to playFrom
     * milliseconds; unlike init(String) it lets exceptions propagate, and its source lives only in
     * the local variable.
     */
    public SimpleExoPlayer init(String url, int playFrom) {
        trackSelector = new DefaultTrackSelector();
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, "app-name"));
        Uri uri = Uri.parse(url);
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.addListener(eventListener);
        player.addAnalyticsListener(new EventLogger(new DefaultTrackSelector()));
        // The seek is issued after prepare, so playback starts at playFrom rather than at zero,
        // e.g. 90000 starts 1:30 in.
        player.seekTo(playFrom);
        currentVolume = player.getVolume();
        return player;
    }

    /**
     * Plays a single progressive file such as MP4; DefaultDataSourceFactory also handles local and
     * content URIs besides HTTP. trackSelector is not reassigned here, so getTrackSelector keeps
     * returning whatever an earlier init set, or null.
     */
    public SimpleExoPlayer initForMP4(String url) {
        player = ExoPlayerFactory.newSimpleInstance(context);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Stage"));
        Uri uri = Uri.parse(url);
        ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        player.prepare(progressiveMediaSource);
        player.setPlayWhenReady(true);
        player.addListener(eventListener);
        currentVolume = player.getVolume();
        return player;
    }

    /**
     * Shared by all three init methods; only onPlayerStateChanged drives behaviour, the rest log
     * or ignore events.
     */
    Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.e("onTracksChanged", "onTracksChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Hides the scrub thumbnail once playback is actually running again, which is how the
            // preview clears after onScrubStop resumes.
            if (playbackState == Player.STATE_READY && playWhenReady && previewTimeBar != null) {
                previewTimeBar.hidePreview();
            }
            // State changes while paused are not forwarded, e.g. buffering after a seek during a
            // pause reaches no listener.
            if (playWhenReady) {
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        if (stateListener != null) {
                            stateListener.videoIdle();
                        }
                        break;
                    case Player.STATE_BUFFERING:
                        if (stateListener != null) {
                            stateListener.videoBuffering();
                        }
                        break;
                    case Player.STATE_READY:
                        if (stateListener != null) {
                            stateListener.videoReady();
                        }
                        break;
                    case Player.STATE_ENDED:
                        if (stateListener != null) {
                            stateListener.videoEnded();
                        }
                        break;
                    default:
                        // Do Nothing
                        break;
                }
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            switch (e.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    IOException ioException = e.getSourceException();
                    if (ioException instanceof HttpDataSource.HttpDataSourceException) {
                        HttpDataSource.HttpDataSourceException httpErrorException = (HttpDataSource.HttpDataSourceException) ioException;
                        DataSpec dataSpec = httpErrorException.dataSpec;
                        if (httpErrorException instanceof HttpDataSource.InvalidResponseCodeException) {
                        }
                    }
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }
    };


    /**
     * Tile size from the JSON, kept as strings and passed unchanged to the thumbnail
     * transformation.
     */
    private String imgHeight, imgWidth;
    /**
     * Parallel lists: index i holds tile i's start position and its x and y offsets in the sprite
     * sheet.
     */
    private ArrayList<Long> start;
    private ArrayList<String> imgX, imgY;

    private class JsonTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reads the whole response body, joining lines with newlines; it returns null on any
         * IOException, and the finally block disconnects and closes the reader whether or not
         * reading succeeded.
         */
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuilder buffer = new StringBuilder();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                    Log.d("Response: ", "> " + line);
                }
                return buffer.toString();


            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Expects an object with tile_width, tile_height and a tiles array of {x, y,
                // start}; a null result or malformed JSON throws here and is silently caught.
                JSONObject jsonObject = new JSONObject(result);
                imgWidth = jsonObject.getString("tile_width");
                imgHeight = jsonObject.getString("tile_height");
                JSONArray jsonArray = jsonObject.getJSONArray("tiles");

                // The lists are replaced before the loop, so a failure partway through leaves them
                // holding only the tiles read so far.
                start = new ArrayList<>();
                imgX = new ArrayList<>();
                imgY = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    imgX.add(jsonArray.getJSONObject(i).getString("x"));
                    imgY.add(jsonArray.getJSONObject(i).getString("y"));
                    start.add(jsonArray.getJSONObject(i).getLong("start"));
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void loadPreview(long currentPosition, long max) {
        // Pauses while the user previews so the video does not advance under the thumbnail.
        if (player.isPlaying()) {
            player.setPlayWhenReady(false);
        }
        try {
            // Loads the full-size sprite sheet so the transformation can crop the tile matching
            // currentPosition; load errors are swallowed and the ImageView keeps its previous
            // image.
            Glide.with(context)
                    .load(thumbnailsUrl)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .transform(new GlideThumbnailTransformation(currentPosition, imgWidth, imgHeight, start, imgX, imgY))
                    .into(imageView);
        } catch (Exception e) {
        }
        // Integer division drops milliseconds, e.g. 65400 becomes 65 before being shown.
        AppUtil.showVideoTime(currentPosition / 1000, exoTime);
    }

    @Override
    public void onScrubMove(PreviewBar previewBar, int progress, boolean fromUser) {

    }

    /**
     * Pauses, hides the host's playback controls and reveals the preview frame, time label and
     * trick-play layout in their place.
     */
    @Override
    public void onScrubStart(PreviewBar previewBar) {
        player.setPlayWhenReady(false);
        controllerListener.hideController();
        frameLayout.setVisibility(View.VISIBLE);
        exoTime.setVisibility(View.VISIBLE);
        trickLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrubStop(PreviewBar previewBar) {
        // The preview views stay visible here; the thumbnail is hidden later by the event listener
        // once resumed playback reaches the ready state.
        if (resumeVideoOnPreviewStop) {
            player.setPlayWhenReady(true);
        }
        controllerListener.showController();
    }
}
