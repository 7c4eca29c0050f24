// Stand-in for the unavailable MoEngage SDK: holds the app id and notification settings given at
// start-up. No MoEngage server is contacted.
package com.moengage.core;

import android.app.Application;
import android.util.Log;

import com.moengage.core.config.NotificationConfig;

public class MoEngage {

    private static volatile MoEngage instance;

    private final String appId;
    private final NotificationConfig notificationConfig;

    private MoEngage(Builder builder) {
        this.appId = builder.appId;
        this.notificationConfig = builder.notificationConfig;
    }

    /**
     * Makes this configuration the one the helpers use.
     */
    public static void initialise(MoEngage moEngage) {
        instance = moEngage;
        Log.d("MoEngage", "initialised for app id " + moEngage.appId);
    }

    /**
     * The configuration passed to initialise, or null before that.
     */
    public static MoEngage getInstance() {
        return instance;
    }

    /**
     * Null when configureNotificationMetaData was not called.
     */
    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static class Builder {
        private final String appId;
        private NotificationConfig notificationConfig;

        public Builder(Application application, String appId) {
            this.appId = appId;
        }

        public Builder configureNotificationMetaData(NotificationConfig notificationConfig) {
            this.notificationConfig = notificationConfig;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
