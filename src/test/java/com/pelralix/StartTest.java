package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelralix.activities.ui.KidsParentsActivity;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.SplashScreen;
import com.pelralix.application.PelraLix;
import com.pelralix.util.Const;
import com.pelralix.util.Prefs;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppHost {

    @Test
    public void guestStartGetsATokenAndOpensLogin() {
        // A returning guest: the first run (language, intro) is done.
        Login login = SignInTest.openLogin();
        String token = pref("guest_token");
        assertEquals(3, token.split("\\.").length);
        assertFalse(texts(login.getWindow().getDecorView()).isEmpty());
    }

    @Test
    public void signedInStartOpensKidsParents() {
        SignInTest.signedIn(SignInTest.newMobile());
        KidsParentsActivity kids = next(Robolectric.buildActivity(SplashScreen.class).setup().get(), KidsParentsActivity.class);
        RecyclerView sections = kids.findViewById(R.id.recycler_kids_parent);
        waitFor("the sections", () -> sections.getChildCount() > 0);
    }

    /** The token timer fires 20 s before the token's exp (the server issues tokens for an hour). */
    @Test
    public void guestAndUserTokensAreRenewedBeforeTheyRunOut() {
        Login login = SignInTest.login(30);
        String guest = pref("guest_token");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));
        waitFor("a new guest token", () -> !pref("guest_token").equals(guest));

        // signed in after the timer was set: its next run renews the user token instead
        SignInTest.signedIn(login, SignInTest.newMobile());
        String user = pref("token");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));
        waitFor("a new user token", () -> !pref("token").equals(user));
        assertEquals(3, pref("token").split("\\.").length);
    }

    /** A JWT payload is base64url; this one's text encodes with a '_' and is still read. */
    @Test
    public void aTokenWhosePayloadUsesUrlSafeDigitsIsRenewedToo() {
        SignInTest.login(30);
        String payload = "{\"exp\":" + (System.currentTimeMillis() / 1000 + 60) + ",\"name\":\"अतिथि\"}";
        String guest = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".c2ln";
        Prefs.getPrefInstance().setValue(PelraLix.applicationContext, "guest_token", guest);

        PelraLix.setTimerForToken();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor("a new guest token", () -> !pref("guest_token").equals(guest));
    }

    /** A token that comes while the splash is in the background routes nowhere; back in front, the next screen opens once. */
    @Test
    public void aSplashLeftWhileItsTokenComesOpensTheNextScreenOnceWhenBack() {
        Prefs.getPrefInstance().setValue(PelraLix.applicationContext, Const.APP_STATUS, "1");
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).create().start().resume().pause();
        waitFor("the guest token", () -> !pref("guest_token").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // back in front twice before an answer: two requests, one route
        splash.resume().pause().resume();
        assertEquals(Login.class.getName(), started(splash.get()).getComponent().getClassName());
        letRepliesArrive(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
