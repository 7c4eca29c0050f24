package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.pelralix.activities.ui.KidsParentsActivity;
import com.pelralix.activities.ui.Login;
import com.pelralix.data.models.signin.RegisterUserResponse;
import com.pelralix.data.remote.APIUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * Google and Facebook sign-in. The buttons start the SDKs' own sign-in screens; what those
 * screens return is handed to Login as the system would (onActivityResult), and Facebook's Graph
 * "me" answer, which needs Facebook's servers, is handed to the request's own callback.
 */
public class SocialSignInTest extends AppHost {

    @Test
    public void googleSignUpOpensKidsParents() throws Exception {
        Login login = SignInTest.openLogin();
        login.findViewById(R.id.gogole).performClick();
        ShadowActivity.IntentForResult started = startedForResult(login);
        // Without Play services the SDK opens its own sign-in screen.
        assertEquals(123, started.requestCode);
        assertEquals(SignInHubActivity.class.getName(), started.intent.getComponent().getClassName());

        // The account the sign-in screen returns, built by the SDK's own JSON reader (zaa).
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", "g-1").put("email", "ann.google@example.com")
                .put("displayName", "Ann").put("obfuscatedIdentifier", "g-1").put("grantedScopes", new org.json.JSONArray().put("email"))
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600)).toString());
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        // A new account: check_user says unknown, user_registering, then check_plan_validity.
        next(login, KidsParentsActivity.class);
        assertEquals("ann.google@example.com", pref("email"));
        assertEquals("Ann", pref("user_full_name"));
        assertEquals(login.getString(R.string.google_text), pref("login_account"));
        assertEquals(login.getString(R.string.logged_in), pref("login_access"));
        assertEquals(3, pref("token").split("\\.").length);
    }

    @Test
    public void facebookSignInOfAKnownAccountOpensKidsParents() throws Exception {
        Login login = SignInTest.openLogin();
        RequestBody body = json("{\"emailId\":\"carl.facebook@example.com\",\"firstName\":\"Carl\",\"loginSource\":\"2\"}");
        RegisterUserResponse registered = APIUtils.getAPIService().user_registering(body).execute().body();
        String userId = registered.getData().get(0).getUserId().toString();

        facebookSignIn(login, new JSONObject().put("id", "fb-7").put("name", "Carl").put("email", "carl.facebook@example.com"));

        // A known account: check_user, user_signing_in, then check_plan_validity.
        next(login, KidsParentsActivity.class);
        assertEquals(userId, pref("user_id"));
        assertEquals("carl.facebook@example.com", pref("email"));
        assertEquals(login.getString(R.string.facebook_text), pref("login_account"));
        assertEquals(login.getString(R.string.logged_in), pref("login_access"));
    }

    @Test
    public void facebookCancelledStaysOnLoginWithAMessage() throws Exception {
        Login login = SignInTest.openLogin();
        login.findViewById(R.id.facebook).performClick();
        // The user closes Facebook's sign-in screen.
        shadowOf(login).receiveResult(startedForResult(login).intent, Activity.RESULT_CANCELED, null);

        String message = login.getString(R.string.login_cancelled);
        waitFor("login_cancelled", () -> texts(login.getWindow().getDecorView()).contains(message));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(login.getString(R.string.skip_text), pref("login_access"));
    }

    private static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        return started;
    }

    /**
     * Taps the Facebook button, returns what FacebookActivity returns when the user allows the
     * requested permissions (a token result for the request it was started with), then answers the
     * Graph "me" requests that follow as Facebook's Graph API would for the account: that API can't
     * be reached here, so the SDK's request tasks are held in FacebookSdk's executor and each "me"
     * request gets the answer through its own callback, as GraphRequestAsyncTask would deliver it.
     */
    private static void facebookSignIn(Login login, JSONObject me) throws Exception {
        List<Runnable> held = new ArrayList<>();
        Executor executor = FacebookSdk.getExecutor();
        FacebookSdk.setExecutor(held::add);
        try {
            login.findViewById(R.id.facebook).performClick();
            ShadowActivity.IntentForResult started = startedForResult(login);
            assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
            Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            Method permissions = request.getClass().getDeclaredMethod("getPermissions");
            permissions.setAccessible(true);
            assertEquals(new HashSet<>(Arrays.asList("email", "public_profile")), permissions.invoke(request));

            AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), me.getString("id"), Arrays.asList("email", "public_profile"),
                    null, null, AccessTokenSource.WEB_VIEW, null, null, null);
            Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            tokenResult.setAccessible(true);
            shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK,
                    new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            FacebookSdk.setExecutor(executor);
        }
        Method requests = GraphRequestAsyncTask.class.getDeclaredMethod("getRequests");
        requests.setAccessible(true);
        for (Runnable task : held) {
            if (task.getClass().getEnclosingClass() != AsyncTask.class) {
                continue;
            }
            // An AsyncTask hands its executor a FutureTask that refers to the task (this$0).
            Field outer = task.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            for (GraphRequest graphRequest : (GraphRequestBatch) requests.invoke(outer.get(task))) {
                assertEquals("me", graphRequest.getGraphPath());
                graphRequest.getCallback().onCompleted(new GraphResponse(graphRequest, null, me.toString(), me));
            }
        }
    }
}
