/*
 * Builds APIService implementations from two Retrofit clients, one from RetrofitClient and one
 * from GuestRetrofitClient.
 */
package com.pelralix.data.remote;

public class APIUtils {

    public APIUtils() {
    }

    public static APIService getAPIService() {
        return RetrofitClient.getClient().create(APIService.class);
    }

    public static APIService getGuestAPIService() {
        return GuestRetrofitClient.getGuestClient().create(APIService.class);

    }
}
