/*
 * Replaces each response body with the JSON object carried in the middle dot-separated segment of
 * a token-shaped body, decoding that segment as URL-safe Base64 UTF-8 text. Successful responses
 * are always rewritten, and any failure to split, decode or parse leaves the empty object "{}" as
 * the new body. Unsuccessful responses are rewritten only when the body has at least three
 * segments; otherwise the already-read text is put back unchanged. The Content-Type header is
 * reused, or "application/json" when it is missing or empty.
 */
package com.pelralix.data.remote;

import android.text.TextUtils;
import android.util.Base64;

import com.auth0.jwt.exceptions.JWTVerificationException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DecryptionInterceptor implements Interceptor {
    private static final String TAG = "OkHttp " + "TAG ---> " + DecryptionInterceptor.class.getSimpleName();
    private static final boolean DEBUG = true;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The call runs first, so this interceptor only ever works on the returned response.
        Response response = chain.proceed(chain.request());
        // successful response with a body: replace it with the decoded JWT payload
        if (response.isSuccessful() && response.body() != null) {
            // Starts as an empty object so that a failed decode still yields the body "{}".
            JSONObject jsonObject = new JSONObject();
            try {
                // string() reads the whole body and can be called only once. For "aaa.bbb.ccc",
                // index 1 picks "bbb". A body with no dot splits into one element, so index 1
                // throws ArrayIndexOutOfBoundsException, which is caught below.
                String encryptedResponse = response.body().string().split("\\.")[1];
                String decryptedResult = new String(Base64.decode(encryptedResponse, Base64.URL_SAFE), StandardCharsets.UTF_8);
                jsonObject = new JSONObject(decryptedResult);
            } catch (JWTVerificationException | JSONException | ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            Response.Builder responseBuilder = response.newBuilder();
            String contentType = response.header("Content-Type");
            responseBuilder.body(ResponseBody.create(MediaType.parse(!TextUtils.isEmpty(contentType) ? contentType : "application/json"), jsonObject.toString()));
            return responseBuilder.build();
        }
        // unsuccessful response: decode only if the body looks like a JWT (header.payload.signature)
        if (response.body() != null) {
            String body = response.body().string();
            // Three or more segments are required: "a.b.c" splits into 3 and is decoded, while
            // "a.b" splits into 2 and is passed through.
            if (body.split("\\.").length > 2) {
                JSONObject jsonObject = new JSONObject();
                try {
                    String encryptedResponse = body.split("\\.")[1];
                    String decryptedResult = new String(Base64.decode(encryptedResponse, Base64.URL_SAFE), StandardCharsets.UTF_8);
                    jsonObject = new JSONObject(decryptedResult);
                } catch (JWTVerificationException | JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                Response.Builder responseBuilder = response.newBuilder();
                String contentType = response.header("Content-Type");
                responseBuilder.body(ResponseBody.create(MediaType.parse(!TextUtils.isEmpty(contentType) ? contentType : "application/json"), jsonObject.toString()));
                response = responseBuilder.build();
            } else {
                // string() above consumed the original body, so a new body is built from the saved
                // text with the original content type.
                response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
            }
        }
        return response;
    }
}
