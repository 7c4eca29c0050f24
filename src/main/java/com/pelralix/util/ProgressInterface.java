package com.pelralix.util;

/**
 * Implemented by host activities that own the screen's progress loader.
 */
public interface ProgressInterface {
    /**
     * visibility is View.VISIBLE or View.GONE.
     */
    void show_dismiss_ProgressLoader(int visibility);
}
