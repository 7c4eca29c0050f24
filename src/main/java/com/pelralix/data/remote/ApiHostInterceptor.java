package com.pelralix.data.remote;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the system property pelralix.api.url is set (e.g. "http://127.0.0.1:8123"), sends each
 * request to that scheme, host and port, keeping its path and query. Unset, requests are left as
 * they are.
 */
public class ApiHostInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String apiUrl = System.getProperty("pelralix.api.url");
        if (apiUrl != null && !apiUrl.isEmpty()) {
            HttpUrl target = HttpUrl.get(apiUrl);
            request = request.newBuilder()
                    .url(request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .build();
        }
        return chain.proceed(request);
    }
}
