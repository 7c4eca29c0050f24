/*
 * Callbacks reporting video playback states: ended, ready, error, idle, buffering.
 */
package com.pelralix.listeners;

public interface VideoStateListener {
    void videoEnded();
    void videoReady();
    void videoError();
    void videoIdle();
    void videoBuffering();
}
