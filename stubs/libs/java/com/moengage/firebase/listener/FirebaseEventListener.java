// Stand-in for the unavailable MoEngage SDK: callbacks for Firebase push events, registered
// with MoEFireBaseHelper.addEventListener. Both default to doing nothing.
package com.moengage.firebase.listener;

import com.google.firebase.messaging.RemoteMessage;

public abstract class FirebaseEventListener {

    /**
     * Called with each new push token handed to MoEFireBaseHelper.passPushToken.
     */
    public void onTokenAvailable(String token) {
    }

    /**
     * Called for a push message that did not come from MoEngage.
     */
    public void onNonMoEngageMessageReceived(RemoteMessage remoteMessage) {
    }
}
