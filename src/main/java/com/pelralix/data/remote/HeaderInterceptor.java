/*
 * Sets an Authorization bearer header on each outgoing request. It uses the stored "token" when
 * the "login_access" preference equals the logged_in string resource, and the stored "guest_token"
 * otherwise.
 */
package com.pelralix.data.remote;

import com.pelralix.R;
import com.pelralix.application.PelraLix;
import com.pelralix.util.Prefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private static final String TAG = "TAG " + "---> " + HeaderInterceptor.class.getSimpleName();
    private static final boolean DEBUG = true;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            // header() replaces any Authorization value already on the request. A missing
            // preference falls back to "", which gives "Bearer " with no token after it.
            if (Prefs.getPrefInstance().getValue(PelraLix.applicationContext, "login_access", "").equals(PelraLix.applicationContext.getResources().getString(R.string.logged_in))) {
                request = request.newBuilder()
                        .header("Authorization", "Bearer " + Prefs.getPrefInstance().getValue(PelraLix.applicationContext, "token", ""))
                        .build();
            } else {
                request = request.newBuilder()
                        .header("Authorization", "Bearer " + Prefs.getPrefInstance().getValue(PelraLix.applicationContext, "guest_token", ""))
                        .build();
            }
        } catch (Exception e) {
            // Any failure while reading preferences leaves the request as it arrived, without the
            // header.
            e.printStackTrace();
        }
        return chain.proceed(request);
    }
}
