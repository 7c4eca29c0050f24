/*
 * Firebase event listener that saves each token it is given under the "fcm_id" preference, the
 * same key MyFirebaseMessagingService writes. It only logs messages that did not come from
 * MoEngage.
 */
package com.pelralix.notification;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.pelralix.application.PelraLix;
import com.pelralix.util.Prefs;
import com.moengage.firebase.listener.FirebaseEventListener;

public class FcmEventListener extends FirebaseEventListener {
    @Override
    public void onTokenAvailable(String token) {
        Log.e("remoteMessage", "remoteMessage token available");
        Prefs.getPrefInstance().setValue(PelraLix.applicationContext, "fcm_id", token);
    }

    @Override
    public void onNonMoEngageMessageReceived(RemoteMessage remoteMessage) {
        Log.e("remoteMessage", "remoteMessage " + remoteMessage);
    }
}
