/*
 * Single callback to load a preview from current and total milliseconds.
 */
package com.pelralix.listeners;

public interface PreviewLoader {
    void loadPreview(long currentMs, long totalMs);
}
