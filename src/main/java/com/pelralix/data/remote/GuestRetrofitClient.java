/*
 * Builds one shared Retrofit instance on first use and returns that same instance afterwards. Its
 * OkHttp client runs ApiHostInterceptor and then DecryptionInterceptor, allows up to one minute
 * each for connect, read and write, and delivers callbacks on the main thread.
 */
package com.pelralix.data.remote;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

class GuestRetrofitClient {

    /**
     * Null until the first getGuestClient call, then reused by every later call.
     */
    private static Retrofit retrofit;

    /**
     * Lazily builds the Retrofit instance used for guest requests.
     *
     * @return Retrofit
     */
    static Retrofit getGuestClient() {
        if (retrofit == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // Application interceptors run in the order added, so ApiHostInterceptor sees the
            // request first and gets the response only after DecryptionInterceptor has rewritten
            // it.
            httpClient.addInterceptor(new ApiHostInterceptor());
            httpClient.addInterceptor(new DecryptionInterceptor());
            httpClient.connectTimeout(1, TimeUnit.MINUTES);
            httpClient.readTimeout(1, TimeUnit.MINUTES);
            httpClient.writeTimeout(1, TimeUnit.MINUTES);
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.example/v1/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .client(httpClient.build())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
