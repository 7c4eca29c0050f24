/*
 * Assigns the VideoPlayer screen's views to its fields and connects three clickable views to
 * setMute, setReplay and setBack through debouncing listeners. The one-argument constructor
 * searches the activity's decor view. Every lookup is required, so a layout missing any id throws
 * at construction. unbind can run only once; it nulls the fields and detaches the three listeners.
 */
package com.pelralix.activities.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelralix.R;

public class VideoPlayer_ViewBinding implements Unbinder {
    private VideoPlayer target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View muteView;
    private View replayView;
    private View backView;

    public VideoPlayer_ViewBinding(VideoPlayer target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayer_ViewBinding(final VideoPlayer target, View source) {
        this.target = target;

        View view;
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.view_video_title, "field 'tv_title'", TextView.class);
        target.countDown = Utils.findRequiredViewAsType(source, R.id.countDown, "field 'countDown'", TextView.class);
        // One view serves both as the exo_mute field and as the setMute click target. It is looked
        // up once and then cast, so an error message names both uses.
        view = Utils.findRequiredView(source, R.id.exo_btn_mute, "field 'exo_mute' and method 'setMute'");
        target.exo_mute = Utils.castView(view, R.id.exo_btn_mute, "field 'exo_mute'", ImageView.class);
        muteView = view;
        // The debouncing listener drops taps that arrive while an earlier one is still pending, so
        // a rapid double tap calls setMute once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setMute();
            }
        });
        target.playerView = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'playerView'", PlayerView.class);
        view = Utils.findRequiredView(source, R.id.replay, "field 'replay' and method 'setReplay'");
        target.replay = Utils.castView(view, R.id.replay, "field 'replay'", ImageView.class);
        replayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setReplay();
            }
        });
        // exo_btn_back is bound only to setBack. The back field assigned above is a different
        // view, R.id.back, and has no listener here.
        view = Utils.findRequiredView(source, R.id.exo_btn_back, "method 'setBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
    }

    @Override
    public void unbind() {
        VideoPlayer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.back = null;
        target.tv_title = null;
        target.countDown = null;
        target.exo_mute = null;
        target.playerView = null;
        target.replay = null;

        // Each listener holds the VideoPlayer. Removing the listeners stops the views from keeping
        // it alive after unbind.
        muteView.setOnClickListener(null);
        muteView = null;
        replayView.setOnClickListener(null);
        replayView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
