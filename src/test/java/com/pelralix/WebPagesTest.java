/*
 * Tests the pages ShowWebView shows: footer links from the home menu in English and Hindi, the
 * terms and privacy links in Login's notice, a page the server lacks, a page whose link sits
 * behind a birth-year dialog, and the chat support page. The AppHost and UserHost helpers put the
 * app in a signed-up or guest state, open screens and poll with waitFor. The language comes from
 * prefs set before any screen reads its strings. The footer list in AppUtil.Footerdata is filled
 * from the server, and the tests wait for it before tapping anything that depends on it.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.IntroSlider;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.ShowWebView;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class WebPagesTest extends UserHost {

    /** The footer page once its description has arrived. */
    static ShowWebView loaded(ShowWebView page) {
        // Polls rather than asserting once, because the description arrives after a server reply
        // and not during setup.
        waitFor("page", () -> page.findViewById(R.id.description).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void footerLinksInTheMenuOpenTheirPages() throws Exception {
        signUp();
        HomeScreen home = home();
        // The menu labels come from this list, so the test waits until all four entries have
        // arrived, matching the four pages checked below.
        waitFor("footer links", () -> AppUtil.Footerdata.getFooterData().size() == 4);
        String[][] pages = {
                {home.getString(R.string.about_us), "A small library of gentle videos"},
                {home.getString(R.string.terms_of_use), "Videos are for personal, non-commercial viewing"},
                {home.getString(R.string.help_faq), "How do I sign in?"},
                {home.getString(R.string.privacy_policy), "We keep your email or mobile number"}};
        for (String[] expected : pages) {
            tapMenu(home, R.id.ic_menu, expected[0]);
            // Each menu tap starts one ShowWebView from home, and next takes that started activity
            // and builds it.
            ShowWebView page = loaded(next(home, ShowWebView.class));
            assertEquals(expected[0], text(page, R.id.title));
            // The description is also the assertion message, so a failure shows the text that
            // actually arrived.
            assertTrue(text(page, R.id.description), text(page, R.id.description).contains(expected[1]));
        }
    }

    /** Hindi chosen as on the first run's language screen; IntroSlider applies it as it opens. */
    static void chooseHindi() {
        // The prefs must be set before IntroSlider is built, because it reads them as it opens; id
        // "2" goes with code "hi".
        Prefs.getPrefInstance().setValue(RuntimeEnvironment.getApplication(), "selected_language", "2");
        Prefs.getPrefInstance().setValue(RuntimeEnvironment.getApplication(), "selected_language_code", "hi");
        Robolectric.buildActivity(IntroSlider.class).setup();
    }

    @Test
    public void footerLinksInTheMenuOpenTheirPagesInHindi() throws Exception {
        signUp();
        chooseHindi();
        HomeScreen home = home();
        String about = home.getString(R.string.about_us);
        // Checks that the resources now resolve to Hindi before the server's list is checked.
        assertEquals("हमारे बारे में", about);
        // A non-empty list is not enough: the first label must equal the Hindi string, so an
        // English list still present fails the check until the Hindi one is fetched.
        waitFor("Hindi footer links", () -> !AppUtil.Footerdata.getFooterData().isEmpty()
                && about.equals(AppUtil.Footerdata.getFooterData().get(0).getLabel()));
        tapMenu(home, R.id.ic_menu, about);
        ShowWebView page = loaded(next(home, ShowWebView.class));
        assertEquals(about, text(page, R.id.title));
        assertTrue(text(page, R.id.description), text(page, R.id.description).contains("बच्चों और उनके माता-पिता"));
    }

    @Test
    public void loginNoticeOpensTermsAndPrivacy() throws Exception {
        noticeOpensTermsAndPrivacy();
    }

    @Test
    public void loginNoticeOpensTermsAndPrivacyInHindi() throws Exception {
        // Hindi is chosen before the guest state and Login are built, so the notice and its linked
        // words come out in Hindi.
        chooseHindi();
        noticeOpensTermsAndPrivacy();
    }

    /** Login's notice links the terms and privacy words of the chosen language to their pages. */
    static void noticeOpensTermsAndPrivacy() {
        guest();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        TextView notice = login.findViewById(R.id.privacy_notice);
        Spanned spanned = (Spanned) notice.getText();
        // The spans are taken in order: index 0 must cover the terms words and index 1 the privacy
        // words, as the loop below checks.
        ClickableSpan[] links = spanned.getSpans(0, notice.length(), ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            String words = login.getString(i == 0 ? R.string.terms_of_use : R.string.privacy_policy);
            String linked = spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString();
            assertTrue(linked + " links " + words, linked.contains(words));
        }
        // A one-element array lets the lambda keep the intent it captured, since a local variable
        // used in a lambda must be effectively final.
        Intent[] started = new Intent[1];
        // a tap does nothing until the footer links have arrived
        waitFor("terms", () -> {
            // The click is repeated on every poll, so taps made before the footer links arrive,
            // which start nothing, are simply tried again.
            links[0].onClick(notice);
            return (started[0] = shadowOf(login).getNextStartedActivity()) != null;
        });
        // The intent was already taken off the started list inside the lambda, so the page is
        // built from it directly instead of through next.
        ShowWebView terms = loaded(Robolectric.buildActivity(ShowWebView.class, started[0]).setup().get());
        assertEquals(login.getString(R.string.terms_of_use), text(terms, R.id.title));
        // The footer links are loaded by now, so a single tap starts the privacy page.
        links[1].onClick(notice);
        ShowWebView privacy = loaded(next(login, ShowWebView.class));
        assertEquals(login.getString(R.string.privacy_policy), text(privacy, R.id.title));
    }

    /** A footer label the server has no page for is sent as path "-1". */
    @Test
    public void missingPageShowsNoData() throws Exception {
        guest();
        ShowWebView page = Robolectric.buildActivity(ShowWebView.class, new Intent(RuntimeEnvironment.getApplication(), ShowWebView.class)
                .putExtra("access", "desc").putExtra("path", "-1")).setup().get();
        // For path "-1" the page shows its no-data view instead of a description, so the test
        // waits for that view.
        waitFor("no data", () -> page.findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE);
    }

    /** The help page's link opens in the browser once a parent's birth year passes; its video loads again after a rotation. */
    @Test
    public void aPageLinkOpensAfterTheAgeCheckAndItsVideoReloadsOnRotation() throws Exception {
        guest();
        ActivityController<ShowWebView> controller = Robolectric.buildActivity(ShowWebView.class, new Intent(RuntimeEnvironment.getApplication(), ShowWebView.class)
                .putExtra("access", "desc").putExtra("path", "3")).setup();
        ShowWebView page = loaded(controller.get());
        // The video WebView's last loaded URL is an HLS playlist, and the browser intent must
        // carry the same URL.
        String video = shadowOf((WebView) page.findViewById(R.id.videoWebView)).getLastLoadedUrl();
        assertTrue(video, video.endsWith("/media/a-1001/index.m3u8"));
        TextView description = page.findViewById(R.id.description);
        Spanned text = (Spanned) description.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
        // The 1980 birth year passes the age check, and only then is the view intent started.
        birthYear(ShadowDialog.getLatestDialog(), 1980);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(video, browser.getDataString());

        // Recreating the activity works like a rotation; the new instance must load its page again
        // and point its video WebView at the same URL.
        page = loaded(controller.recreate().get());
        assertEquals(video, shadowOf((WebView) page.findViewById(R.id.videoWebView)).getLastLoadedUrl());
    }

    @Test
    public void chatSupportOpensTheChatPage() throws Exception {
        signUp();
        HomeScreen home = home();
        home.findViewById(R.id.chat_support).performClick();
        ShowWebView chat = next(home, ShowWebView.class);
        Intent started = chat.getIntent();
        assertEquals(home.getString(R.string.chat_support), text(chat, R.id.title));
        WebView web = chat.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The chat page loads exactly the link passed in its starting intent's "link" extra, with
        // JavaScript enabled.
        assertEquals(started.getStringExtra("link"), shadowOf(web).getLastLoadedUrl());
    }
}
