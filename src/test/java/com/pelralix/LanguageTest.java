/*
 * Walks a first run of the app and checks one offline case. The splash screen hands over to the
 * language list, and tapping Hindi stores the choice in prefs. The intro then opens with the Hindi
 * locale applied, and "watch now" starts HomeScreen as a skipped sign-in. Offline, the language
 * screen shows the no-internet dialog.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.IntroSlider;
import com.pelralix.activities.ui.LanguageSelection;
import com.pelralix.activities.ui.SplashScreen;
import com.pelralix.application.PelraLix;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Choose a language and see the intro: the first run of the app. */
public class LanguageTest extends AppHost {

    @Test
    public void firstRunChoosesALanguageThenTheIntroOpensHome() {
        // With no language chosen yet, the splash screen starts LanguageSelection next.
        LanguageSelection selection = next(Robolectric.buildActivity(SplashScreen.class).setup().get(), LanguageSelection.class);
        RecyclerView languages = selection.findViewById(R.id.languages);
        // The list is filled asynchronously; both rows must be bound before row 1 can be read.
        waitFor("languages", () -> languages.getChildCount() == 2);
        TextView hindi = languages.getChildAt(1).findViewById(R.id.tv_item);
        assertEquals("Hindi", hindi.getText().toString());
        hindi.performClick();

        // The choice is stored both as the row's id "2" and as the locale code "hi".
        assertEquals("2", pref("selected_language"));
        assertEquals("hi", pref("selected_language_code"));
        IntroSlider intro = next(selection, IntroSlider.class);
        // The locale is applied both to the new screen's configuration and as the JVM default, so
        // the intro's resources resolve from values-hi.
        assertEquals("hi", intro.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("hi", Locale.getDefault().getLanguage());
        assertEquals(3, ((ViewPager) intro.findViewById(R.id.slider)).getAdapter().getCount());
        // values-hi: the intro's first page in Hindi
        assertTrue(texts(intro.getWindow().getDecorView()).contains("असीमित फ़िल्में"));

        intro.findViewById(R.id.watch_now).performClick();
        Intent home = shadowOf(intro).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        // Leaving the intro marks the app as past its first run and records the sign-in as
        // skipped.
        assertEquals("1", pref("appstatus"));
        assertEquals(intro.getString(R.string.skip_text), pref("login_access"));
        assertTrue(intro.isFinishing());
    }

    /** Offline, the first run's language screen says so instead of staying empty. */
    @Test
    public void offlineTheLanguageScreenSaysSo() {
        // The network is off before the screen is built, so its first request already finds no
        // connection.
        NetworkTest.network(false);
        LanguageSelection selection = Robolectric.buildActivity(LanguageSelection.class,
                new Intent(PelraLix.applicationContext, LanguageSelection.class).putExtra("access", true)).setup().get();
        // Idling 100 ms lets posted work run so the dialog is up before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(selection.getString(R.string.no_internet_connection), text(shown.getWindow().getDecorView(), R.id.dialog_text));
    }
}
