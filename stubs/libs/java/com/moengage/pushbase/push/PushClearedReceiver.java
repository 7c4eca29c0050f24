// Stand-in for the unavailable MoEngage SDK: receives the delete intent of a dismissed MoEngage
// push notification and hands the payload to the registered PushMessageListener.
package com.moengage.pushbase.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.moengage.pushbase.MoEPushHelper;

public class PushClearedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        MoEPushHelper.getInstance().getMessageListener().onNotificationCleared(context, extras);
    }
}
