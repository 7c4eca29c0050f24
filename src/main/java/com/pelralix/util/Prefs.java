package com.pelralix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String key/value store over the app's SharedPreferences file (Const.PREFS_FILENAME). Any Context
 * may be passed and any thread may call it: the file is always opened on the application context.
 */
public class Prefs {

    private static Prefs prefInstance;

    private Prefs() {
    }

    public static synchronized Prefs getPrefInstance() {
        if (prefInstance == null) {
            prefInstance = new Prefs();
        }
        return prefInstance;
    }

    private SharedPreferences getPrefs(Context context) {
        Context appContext = context.getApplicationContext();
        return (appContext != null ? appContext : context).getSharedPreferences(Const.PREFS_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or defaultValue when the key is not stored.
     */
    public String getValue(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * apply updates the in-memory copy at once, so the value is read back by the next getValue
     * from any thread; the file is written in the background. A null value removes the key.
     */
    public void setValue(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }
}
