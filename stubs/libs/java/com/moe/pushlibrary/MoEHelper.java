// Stand-in for the unavailable MoEngage SDK: events and user attributes are only written to the
// log, and the attributes are kept in memory until logoutUser.
package com.moe.pushlibrary;

import android.content.Context;
import android.util.Log;

import com.moengage.core.Properties;
import com.moengage.core.model.AppStatus;
import com.moengage.core.model.UserGender;

import java.util.LinkedHashMap;
import java.util.Map;

public class MoEHelper {

    private static final String TAG = "MoEHelper";
    private static MoEHelper instance;

    private final Map<String, Object> userAttributes = new LinkedHashMap<>();

    private MoEHelper() {
    }

    /**
     * One shared helper for the whole process.
     */
    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoEHelper();
        }
        return instance;
    }

    public void trackEvent(String eventName, Properties properties) {
        Log.d(TAG, "event " + eventName + " " + properties);
    }

    public void setAppStatus(AppStatus status) {
        Log.d(TAG, "app status " + status);
    }

    public void setUniqueId(String uniqueId) {
        setUserAttribute("unique_id", uniqueId);
    }

    public void setFullName(String fullName) {
        setUserAttribute("name", fullName);
    }

    public void setEmail(String email) {
        setUserAttribute("email", email);
    }

    public void setNumber(String number) {
        setUserAttribute("mobile", number);
    }

    public void setGender(UserGender gender) {
        setUserAttribute("gender", gender);
    }

    /**
     * Forgets every user attribute set so far.
     */
    public synchronized void logoutUser() {
        userAttributes.clear();
        Log.d(TAG, "user logged out");
    }

    private synchronized void setUserAttribute(String name, Object value) {
        userAttributes.put(name, value);
        Log.d(TAG, "user attribute " + name + " = " + value);
    }
}
