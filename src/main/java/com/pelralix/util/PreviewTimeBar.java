package com.pelralix.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.pelralix.listeners.PreviewBar;
import com.pelralix.listeners.PreviewLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's time bar (use it as the controller's exo_progress). Scrubbing is forwarded to its
 * OnScrubListeners, and every scrub position, with the duration, to its PreviewLoader.
 */
public class PreviewTimeBar extends DefaultTimeBar implements PreviewBar {

    private final List<PreviewBar.OnScrubListener> scrubListeners = new ArrayList<>();
    private PreviewLoader previewLoader;
    private long duration;
    private boolean showingPreview;

    public PreviewTimeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(@NonNull TimeBar timeBar, long position) {
                showingPreview = true;
                for (PreviewBar.OnScrubListener listener : new ArrayList<>(scrubListeners)) {
                    listener.onScrubStart(PreviewTimeBar.this);
                }
                loadPreview(position);
            }

            @Override
            public void onScrubMove(@NonNull TimeBar timeBar, long position) {
                for (PreviewBar.OnScrubListener listener : new ArrayList<>(scrubListeners)) {
                    listener.onScrubMove(PreviewTimeBar.this, (int) position, true);
                }
                loadPreview(position);
            }

            @Override
            public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
                for (PreviewBar.OnScrubListener listener : new ArrayList<>(scrubListeners)) {
                    listener.onScrubStop(PreviewTimeBar.this);
                }
            }
        });
    }

    /**
     * Kept so the loader gets the total length with each position.
     */
    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        this.duration = duration;
    }

    @Override
    public void setPreviewLoader(PreviewLoader previewLoader) {
        this.previewLoader = previewLoader;
    }

    @Override
    public void addOnScrubListener(PreviewBar.OnScrubListener listener) {
        if (!scrubListeners.contains(listener)) {
            scrubListeners.add(listener);
        }
    }

    /**
     * Called once playback runs again after a scrub. The preview frame itself belongs to the
     * screen (PlayerUtil shows it on scrub start), so the bar only leaves preview mode here.
     */
    @Override
    public void hidePreview() {
        showingPreview = false;
    }

    private void loadPreview(long position) {
        if (showingPreview && previewLoader != null) {
            previewLoader.loadPreview(position, duration);
        }
    }
}
