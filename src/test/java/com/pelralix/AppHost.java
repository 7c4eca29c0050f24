package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.data.models.otp.VerifyOTPData;
import com.pelralix.data.models.signin.SendOTPData;
import com.pelralix.data.remote.APIService;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.util.Prefs;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** Base of the jobs' tests: the local API server, the app pointed at it, and the host's looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected static ApiServer server;

    static {
        server = ApiServer.start(0);
        System.setProperty("pelralix.api.url", "http://127.0.0.1:" + server.port());
    }

    private static final List<Throwable> crashes = new ArrayList<>();
    private static int users;

    /** Creates the manifest's content providers (the libraries' init providers), as Android does at a process start. */
    @Before
    public void installProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /**
     * Each Robolectric sandbox (one per configuration, e.g. a test in native graphics mode) loads
     * AppHost anew and starts its own server: the app is pointed back at this sandbox's one.
     */
    @Before
    public void thisSandboxServer() {
        System.setProperty("pelralix.api.url", "http://127.0.0.1:" + server.port());
    }

    /** An uncaught exception fails the test instead of ending the JVM through the app's CrashHandler. */
    @Before
    public void keepCrashesInTheTest() {
        crashes.clear();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
    }

    /** ButterKnife ignores clicks until the looper runs its re-enable post; a test ending right after a click leaves it off. */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Replies still on their way are delivered in this test, not in the next one. */
    @After
    public void noCrash() {
        letRepliesArrive(300);
        assertEquals("uncaught exceptions", new ArrayList<Throwable>(), crashes);
    }

    /** Runs the main looper (and its clock) for about the given real time, so replies on their way arrive. */
    public static void letRepliesArrive(int millis) {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, as the app waits for the network. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one: the intent it started. */
    public static Intent started(Activity from) {
        Intent[] intent = new Intent[1];
        waitFor("a started activity", () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Waits for the activity to start the next one, checks its class and starts it as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent started = started(from);
        assertNotNull(started.getComponent());
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** The texts of the visible TextViews (buttons included) under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Waits until the screen (popups and snackbars included) shows the text. */
    public static void waitForText(Activity screen, String text) {
        waitFor("\"" + text + "\"", () -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    /** The text of the TextView with the id under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView with the id. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the view and lets the looper run what the tap queued (ButterKnife takes one click a frame). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list shows at least count rows and taps the view of row i (or the row). */
    public static void tapRow(RecyclerView list, int count, int i, int viewId) {
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count
                && list.findViewHolderForAdapterPosition(i) != null);
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /** Types a birth year into the age gate the app shows. */
    public static void birthYear(Dialog gate, int year) {
        ((EditText) gate.findViewById(R.id.pin_entry_box)).setText("");
        ((EditText) gate.findViewById(R.id.pin_entry_box)).setText(String.valueOf(year));
        // the PIN box reports the entry at the end of its pop-in animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The home of a section as KidsParentsActivity and MenuCategoryAdapter start it. */
    public static HomeScreen home(String path, String infant) {
        return Robolectric.buildActivity(HomeScreen.class, new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)
                .putExtra("path", path).putExtra("infant", infant)).setup().get();
    }

    /** The app's stored value of the key ("" when none). */
    public static String pref(String key) {
        return Prefs.getPrefInstance().getValue(RuntimeEnvironment.getApplication(), key, "");
    }

    /** A JSON request body, as the app sends its API calls. */
    public static RequestBody json(String text) {
        return RequestBody.create(text, MediaType.parse("application/json"));
    }

    /** A guest as Login's Skip leaves one: the guest token Splash fetched and login_access = skip_text. */
    public static void guest() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            Prefs.getPrefInstance().setValue(context, "guest_token", APIUtils.getAPIService().get_guest_token().execute().body().getData());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Prefs.getPrefInstance().setValue(context, "login_access", context.getString(R.string.skip_text));
    }

    /**
     * Signs up a new email user through the app's own API calls as Login and OTPActivity make them
     * (guest token, register, verify the OTP the server issued) and stores the session as they do.
     * Returns the email.
     */
    public static String signUp() {
        Context context = RuntimeEnvironment.getApplication();
        String email = "user" + (++users) + "." + System.nanoTime() + "@mail.example";
        guest();
        APIService api = APIUtils.getAPIService();
        VerifyOTPData verified;
        try {
            JSONObject register = new JSONObject().put("emailId", email).put("password", "").put("firstName", "")
                    .put("dateOfBirth", "").put("loginSource", "3").put("deviceType", "2").put("deviceToken", "").put("accessToken", "");
            SendOTPData sent = api.user_registering(json(register.toString())).execute().body().getData().get(0);
            JSONObject verify = new JSONObject().put("emailId", email).put("otp", server.lastOtp(email)).put("sessionId", sent.getSessionId());
            verified = api.verify_otp_email(json(verify.toString())).execute().body().getData().get(0);
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
        Prefs.getPrefInstance().setValue(context, "user_id", verified.getUserId());
        Prefs.getPrefInstance().setValue(context, "token", verified.getToken());
        Prefs.getPrefInstance().setValue(context, "login_account", context.getString(R.string.email_text));
        Prefs.getPrefInstance().setValue(context, "login_access", context.getString(R.string.logged_in));
        return email;
    }
}
