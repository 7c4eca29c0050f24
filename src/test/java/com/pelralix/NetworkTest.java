package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.pelralix.activities.ui.Profile;
import com.pelralix.application.PelraLix;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network comes back (job 35): the call a screen could not make offline is made again. */
public class NetworkTest extends AppHost {

    @Test
    public void profileOpenedOfflineLoadsWhenTheNetworkComesBack() throws Exception {
        Context context = PelraLix.applicationContext;
        String email = signUp();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Opened from the menu's "my account" while offline.
        Profile profile = Robolectric.buildActivity(Profile.class, new Intent(context, Profile.class)
                .putExtra("nav_list", new ArrayList<>()).putExtra("footer_list", new ArrayList<>()).putExtra("infant", "kids")).setup().get();
        View content = profile.findViewById(R.id.scrollView);
        assertEquals("true", pref("is_api_not_called"));
        assertEquals("profile", pref("api_not_called_from"));
        assertEquals(View.GONE, content.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        waitFor("profile", () -> content.getVisibility() == View.VISIBLE);
        assertEquals("false", pref("is_api_not_called"));
        assertEquals("", pref("api_not_called_from"));
        assertTrue(texts(content).contains(email));
    }

}
