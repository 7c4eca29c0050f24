// Stand-in for the unavailable MoEngage SDK: the callbacks for a MoEngage push. Apps subclass it
// and register it with MoEPushHelper.setMessageListener.
package com.moengage.pushbase.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushMessageListener {

    /**
     * Called with the payload when a MoEngage push arrives, before its notification is posted.
     */
    public void onNotificationReceived(Context context, Bundle extras) {
    }

    /**
     * Called when the notification of a MoEngage push is dismissed.
     */
    public void onNotificationCleared(Context context, Bundle extras) {
    }

    /**
     * Called when the notification is tapped. Opens the app's launcher activity with the payload
     * as extras.
     */
    public void onHandleRedirection(Activity context, Bundle extras) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.putExtras(extras);
            context.startActivity(launchIntent);
        }
    }
}
