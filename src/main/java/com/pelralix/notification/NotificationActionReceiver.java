/*
 * Receiver for broadcasts carrying downloadId and name extras. It reads the id two ways: through
 * the extras bundle, and through getIntExtra with a default of 0.
 */
package com.pelralix.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extras are read but not acted on.
        intent.getExtras().getInt("downloadId");
        intent.getIntExtra("downloadId", 0);
        intent.getExtras().getString("name");
    }

}
