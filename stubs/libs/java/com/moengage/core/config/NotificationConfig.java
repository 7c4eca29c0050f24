// Stand-in for the unavailable MoEngage SDK: how notifications for MoEngage pushes look.
package com.moengage.core.config;

public class NotificationConfig {

    public final int smallIcon;
    /** 0 means no large icon. */
    public final int largeIcon;
    public final int notificationColor;
    public final String tone;
    /** True keeps every push in the drawer, false lets each new one replace the last. */
    public final boolean isMultipleNotificationInDrawerEnabled;
    public final boolean isBuildingBackStackEnabled;
    public final boolean isLargeIconDisplayEnabled;

    public NotificationConfig(int smallIcon, int largeIcon, int notificationColor, String tone,
                              boolean isMultipleNotificationInDrawerEnabled,
                              boolean isBuildingBackStackEnabled, boolean isLargeIconDisplayEnabled) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.notificationColor = notificationColor;
        this.tone = tone;
        this.isMultipleNotificationInDrawerEnabled = isMultipleNotificationInDrawerEnabled;
        this.isBuildingBackStackEnabled = isBuildingBackStackEnabled;
        this.isLargeIconDisplayEnabled = isLargeIconDisplayEnabled;
    }
}
