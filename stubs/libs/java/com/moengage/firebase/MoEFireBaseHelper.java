// Stand-in for the unavailable MoEngage SDK: takes the Firebase push token and payloads from the
// app's messaging service, tells the registered FirebaseEventListeners about new tokens and
// passes MoEngage payloads on to MoEPushHelper.
package com.moengage.firebase;

import android.content.Context;
import android.util.Log;

import com.moengage.firebase.listener.FirebaseEventListener;
import com.moengage.pushbase.MoEPushHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MoEFireBaseHelper {

    private static final MoEFireBaseHelper instance = new MoEFireBaseHelper();

    private final List<FirebaseEventListener> listeners = new CopyOnWriteArrayList<>();

    private MoEFireBaseHelper() {
    }

    public static MoEFireBaseHelper getInstance() {
        return instance;
    }

    public void addEventListener(FirebaseEventListener listener) {
        listeners.add(listener);
    }

    public void passPushToken(Context context, String token) {
        Log.d("MoEFireBaseHelper", "push token " + token);
        for (FirebaseEventListener listener : listeners) {
            listener.onTokenAvailable(token);
        }
    }

    /**
     * Payloads that are not MoEngage pushes are ignored.
     */
    public void passPushPayload(Context context, Map<String, String> payload) {
        if (MoEPushHelper.getInstance().isFromMoEngagePlatform(payload)) {
            MoEPushHelper.getInstance().handlePushPayload(context, payload);
        }
    }
}
