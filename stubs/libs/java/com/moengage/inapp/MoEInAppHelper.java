// Stand-in for the unavailable MoEngage SDK: there is no campaign server, so no in-app message
// is ever shown.
package com.moengage.inapp;

import android.content.Context;
import android.util.Log;

public class MoEInAppHelper {

    private static final MoEInAppHelper instance = new MoEInAppHelper();

    private MoEInAppHelper() {
    }

    public static MoEInAppHelper getInstance() {
        return instance;
    }

    /**
     * Shows nothing: no in-app campaign is available.
     */
    public void showInApp(Context context) {
        Log.d("MoEInAppHelper", "no in-app message for " + context);
    }
}
