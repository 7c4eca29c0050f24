// Stand-in for Google Analytics (play-services-analytics), an analytics service: the only served
// build (8.4.0) fails at run time against play-services-basement 17 and the newer ones need an
// unserved implementation. It hands out trackers that log their hits and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource (an xml tracker file) is accepted and not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
