package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.SplashScreen;
import com.pelralix.application.PelraLix;
import com.pelralix.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppHost {

    @Test
    public void guestStartGetsATokenAndOpensLogin() {
        // A returning guest: the first run (language, intro) is done.
        Prefs.getPrefInstance().setValue(PelraLix.applicationContext, "appstatus", "1");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Login login = next(splash, Login.class);
        String token = Prefs.getPrefInstance().getValue(PelraLix.applicationContext, "guest_token", "");
        assertEquals(3, token.split("\\.").length);
        assertFalse(texts(login.getWindow().getDecorView()).isEmpty());
    }
}
