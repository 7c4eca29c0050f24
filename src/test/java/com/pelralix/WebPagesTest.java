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
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.ShowWebView;
import com.pelralix.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebPagesTest extends UserHost {

    /** The footer page once its description has arrived. */
    static ShowWebView loaded(ShowWebView page) {
        waitFor("page", () -> page.findViewById(R.id.description).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void footerLinksInTheMenuOpenTheirPages() throws Exception {
        signUp();
        HomeScreen home = home();
        waitFor("footer links", () -> AppUtil.Footerdata.getFooterData().size() == 4);
        String[][] pages = {
                {home.getString(R.string.about_us), "A small library of gentle videos"},
                {home.getString(R.string.terms_of_use), "Videos are for personal, non-commercial viewing"},
                {home.getString(R.string.help_faq), "How do I sign in?"},
                {home.getString(R.string.privacy_policy), "We keep your email or mobile number"}};
        for (String[] expected : pages) {
            tapMenu(home, R.id.ic_menu, expected[0]);
            ShowWebView page = loaded(next(home, ShowWebView.class));
            assertEquals(expected[0], text(page, R.id.title));
            assertTrue(text(page, R.id.description), text(page, R.id.description).contains(expected[1]));
        }
    }

    @Test
    public void loginNoticeOpensTermsAndPrivacy() throws Exception {
        guest();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        TextView notice = login.findViewById(R.id.privacy_notice);
        ClickableSpan[] links = ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class);
        Intent[] started = new Intent[1];
        // a tap does nothing until the footer links have arrived
        waitFor("terms", () -> {
            links[0].onClick(notice);
            return (started[0] = shadowOf(login).getNextStartedActivity()) != null;
        });
        ShowWebView terms = loaded(Robolectric.buildActivity(ShowWebView.class, started[0]).setup().get());
        assertEquals(login.getString(R.string.terms_of_use), text(terms, R.id.title));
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
        waitFor("no data", () -> page.findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE);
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
        assertEquals(started.getStringExtra("link"), shadowOf(web).getLastLoadedUrl());
    }
}
