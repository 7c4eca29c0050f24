package com.pelralix.listeners;

/**
 * A seek bar that shows a preview while the user scrubs it: scrub events go to its
 * OnScrubListeners and each scrub position to its PreviewLoader.
 */
public interface PreviewBar {

    void setPreviewLoader(PreviewLoader previewLoader);

    void addOnScrubListener(OnScrubListener listener);

    /**
     * Ends the preview started by the last scrub.
     */
    void hidePreview();

    interface OnScrubListener {
        void onScrubStart(PreviewBar previewBar);

        /**
         * progress is the scrub position in milliseconds.
         */
        void onScrubMove(PreviewBar previewBar, int progress, boolean fromUser);

        void onScrubStop(PreviewBar previewBar);
    }
}
