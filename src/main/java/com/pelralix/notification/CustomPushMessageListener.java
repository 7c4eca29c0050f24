/*
 * Push listener that handles a tapped notification by letting the base class redirect first. It
 * then stores the payload's assetId and pageType, plus an is_deep flag set to "true", in
 * preferences. Cleared and received events only delegate to the base class.
 */
package com.pelralix.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pelralix.util.Prefs;
import com.moengage.pushbase.push.PushMessageListener;

public class CustomPushMessageListener extends PushMessageListener {
    @Override
    public void onHandleRedirection(Activity context, Bundle extras) {
        super.onHandleRedirection(context, extras);
        // A key missing from the bundle makes Bundle.getString return null, so that null is what
        // gets stored.
        Prefs.getPrefInstance().setValue(context, "deep_linking_id", extras.getString("assetId"));
        Prefs.getPrefInstance().setValue(context, "deep_linking_type", extras.getString("pageType"));
        Prefs.getPrefInstance().setValue(context, "is_deep", "true");
    }

    @Override
    public void onNotificationCleared(Context context, Bundle extras) {
        super.onNotificationCleared(context, extras);
    }

    @Override
    public void onNotificationReceived(Context context, Bundle extras) {
        super.onNotificationReceived(context, extras);
    }
}
