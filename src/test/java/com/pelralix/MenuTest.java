/*
 * Drives HomeScreen's drawer menu for signed-in and guest sessions. The helpers open the menu only
 * once footer links and home sections are loaded, tap a row by its label, and read the intent the
 * tap started without launching it. The tests check that each entry reaches its screen with the
 * expected extra, that Sign Out clears the session prefs, and that Favourites and Watch List show
 * what was added through the API. Removing a row there is confirmed against the server as well.
 */
package com.pelralix;

import static com.pelralix.BrowseTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.MenuCategoryActivity;
import com.pelralix.activities.ui.Orders;
import com.pelralix.activities.ui.PlanSelection;
import com.pelralix.activities.ui.Profile;
import com.pelralix.activities.ui.ShowWebView;
import com.pelralix.activities.ui.VideoListing;
import com.pelralix.application.PelraLix;
import com.pelralix.data.remote.APIUtils;
import com.pelralix.fragments.PrimaryAutoPlayNavigationFragment;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Prefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Several helpers are static and package-visible so other test classes can open the menu or a
 * listing the same way.
 */
public class MenuTest extends AppHost {

    /** Opens the menu with the home page's drawer button, once the footer links are in. */
    static RecyclerView openMenu(HomeScreen home) {
        // The menu's footer entries come from this shared list, so an empty list would give a menu
        // with rows missing.
        waitFor("footer links", () -> AppUtil.Footerdata.getFooterData().size() > 0);
        // As a user opens it: once home has its sections (the menu lists them).
        waitFor("sections", () -> !ReflectionHelpers.<List<?>>getField(home, "navList").isEmpty());
        // The drawer button sits on the home page's fragment. Tapping it shows a popup window
        // rather than starting an activity.
        page(home, PrimaryAutoPlayNavigationFragment.class).findViewById(R.id.drawer).performClick();
        // The popup is reached through the application shadow's latest popup window, since it is
        // not part of the activity's view tree.
        RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_navigation);
        // Waits until row 0 is bound, so the rows can be read and tapped.
        waitFor("menu rows", () -> items.findViewHolderForAdapterPosition(0) != null);
        return items;
    }

    /** Taps the menu entry with this label and returns the screen it starts. */
    static Intent tapEntry(HomeScreen home, String label) {
        RecyclerView items = openMenu(home);
        // The label must be listed: indexOf gives -1 otherwise, and the scroll and tap below would
        // target no row.
        int i = texts(items).indexOf(label);
        items.scrollToPosition(i);
        // i + 1 rows, up to and including the label's, are required, matching the count argument
        // that remove passes for a listing.
        tapRow(items, i + 1, i, R.id.tv_item);
        return started(home);
    }

    static void assertOpens(Intent intent, Class<? extends Activity> screen, String extra, String value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    @Test
    public void eachMenuEntryOpensItsScreen() throws IOException {
        // A signed-up user is needed: a guest menu has only three entries.
        signUp();
        HomeScreen home = home("kids", "Kids");
        List<String> entries = Arrays.asList("Kids", "Parents", "Favourites", "Watch List", "My Account", "Plans", "Orders",
                "About Us", "Terms of Use", "Help & FAQ", "Privacy Policy", "Sign Out");
        assertEquals(entries, texts(openMenu(home)));
        // Closed first, because tapEntry opens the menu again for each entry.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        assertOpens(tapEntry(home, "Favourites"), VideoListing.class, "title", "Favourites");
        assertOpens(tapEntry(home, "Watch List"), VideoListing.class, "title", "Watch List");
        assertOpens(tapEntry(home, "My Account"), Profile.class, "infant", "Kids");
        assertOpens(tapEntry(home, "Plans"), PlanSelection.class, "access", "drawer");
        assertOpens(tapEntry(home, "Orders"), Orders.class, "access", "drawer");
        // The four information pages share ShowWebView and differ only by the "path" extra, 1 to
        // 4.
        assertOpens(tapEntry(home, "About Us"), ShowWebView.class, "path", "1");
        assertOpens(tapEntry(home, "Terms of Use"), ShowWebView.class, "path", "2");
        assertOpens(tapEntry(home, "Help & FAQ"), ShowWebView.class, "path", "3");
        assertOpens(tapEntry(home, "Privacy Policy"), ShowWebView.class, "path", "4");
        // Parents has no age categories: the age check comes first.
        RecyclerView menu = openMenu(home);
        // Row 1 of 2 is "Parents". Instead of a screen, it raises the PIN dialog, which is
        // dismissed so the next tap reaches the menu.
        tapRow(menu, 2, 1, R.id.tv_item);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.pin_entry_box));
        ShadowDialog.getLatestDialog().dismiss();
        Intent kids = tapEntry(home, "Kids");
        assertEquals(MenuCategoryActivity.class.getName(), kids.getComponent().getClassName());
        // Picking Kids finishes home, so this check comes last.
        assertTrue(home.isFinishing());
    }

    @Test
    public void signOutClearsTheSessionReturnsToLoginAndLeavesAGuestMenu() throws IOException {
        signUp();
        Prefs.getPrefInstance().setValue(PelraLix.applicationContext, "verification", "varification");
        HomeScreen home = home("kids", "Kids");
        RecyclerView items = openMenu(home);
        // "Sign Out" is the last of the 12 rows, at index 11. The tap raises a confirmation dialog
        // in home's window.
        tapRow(items, 12, 11, R.id.tv_item);
        home.getWindow().getDecorView().findViewById(R.id.dialog_ok).performClick();

        Intent login = started(home);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // Both flags clear the back stack, so Back cannot return to the signed-out home.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(home.isFinishing());
        // Each session key is reset to the empty string rather than left as it was.
        for (String key : new String[]{"token", "user_id", "login_account", "verification"}) {
            assertEquals(key, "", pref(key));
        }
        assertEquals("skip", pref("login_access"));

        // A fresh home now lists the guest menu, where "Sign In" leads to Login.
        HomeScreen guestHome = home("kids", "Kids");
        assertEquals(Arrays.asList("Kids", "Parents", "Sign In"), texts(openMenu(guestHome)));
        assertEquals(Login.class.getName(), tapEntry(guestHome, "Sign In").getComponent().getClassName());
    }

    /** The body AssetDetails and VideoPlayer send to add an asset to the user's lists. */
    static RequestBody asset(String userId, String path) {
        // langId is fixed at "1", and the path is sent as the asset id, unescaped.
        return json("{\"langId\":\"1\",\"assetId\":\"" + path + "\",\"userId\":\"" + userId + "\"}");
    }

    /** Opens the menu entry's listing as the menu starts it. */
    static VideoListing listing(String entry) {
        HomeScreen home = home("kids", "Kids");
        Intent intent = tapEntry(home, entry);
        // started() only returns the intent, so the listing is built from it here as the system
        // would.
        return Robolectric.buildActivity(VideoListing.class, intent).setup().get();
    }

    /** Taps the options of row i of the listing and confirms the removal. */
    static void remove(VideoListing listing, RecyclerView videos, int count, int i) {
        // The options button on row i raises a removal dialog in the listing's window, and
        // dialog_ok confirms it.
        tapRow(videos, count, i, R.id.video_options);
        listing.getWindow().getDecorView().findViewById(R.id.dialog_ok).performClick();
    }

    @Test
    public void favouritesListWhatTheUserAddedAndRemovingDropsItThere() throws IOException {
        signUp();
        String user = pref("user_id");
        // Favourites are added through the API before the listing opens, so the screen shows what
        // the server holds.
        APIUtils.getAPIService().add_video_favorite(asset(user, "a-1001")).execute();
        APIUtils.getAPIService().add_video_favorite(asset(user, "a-1003")).execute();

        VideoListing favourites = listing("Favourites");
        RecyclerView videos = favourites.findViewById(R.id.video_listing);
        waitFor("favourites", () -> videos.getChildCount() == 2);
        assertEquals(Arrays.asList("The Little Lighthouse", "Rainy Day Songs"), titles(videos));
        assertTrue(texts(favourites.getWindow().getDecorView()).contains("Favourites"));
        // each card fits its column of the 2-column grid
        assertTrue(videos.getChildAt(0).getRight() < videos.getChildAt(1).getLeft() && videos.getChildAt(1).getRight() < videos.getWidth());
        // Row 0 goes first; the adapter then keeps one item.
        remove(favourites, videos, 2, 0);
        waitFor("row removed", () -> videos.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Rainy Day Songs"), titles(videos));
        // The server's list also holds one item after the removal.
        assertEquals(1, APIUtils.getAPIService().get_favorites("{\"userId\":\"" + user + "\"}").execute().body().getData().getData().size());
    }

    @Test
    public void watchListListsWhatTheUserWatchedAndRemovingTheLastShowsNoData() throws IOException {
        signUp();
        String user = pref("user_id");
        // The watch list is written with add_video_watchlist and read back below with get_history.
        APIUtils.getAPIService().add_video_watchlist(asset(user, "a-1002")).execute();

        VideoListing watchList = listing("Watch List");
        RecyclerView videos = watchList.findViewById(R.id.video_listing);
        waitFor("watch list", () -> videos.getChildCount() == 1);
        assertEquals(Arrays.asList("Counting with Pip"), titles(videos));
        remove(watchList, videos, 1, 0);
        View noData = watchList.findViewById(R.id.no_data_found);
        // Emptying the list swaps the list view for the no-data view.
        waitFor("no data", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, videos.getVisibility());
        assertEquals(0, APIUtils.getAPIService().get_history("{\"userId\":\"" + user + "\"}").execute().body().getData().size());
    }

    /**
     * Only reads children currently laid out, not every adapter item, so long lists give partial
     * results.
     */
    static List<String> titles(RecyclerView videos) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < videos.getChildCount(); i++) {
            out.add(((TextView) videos.getChildAt(i).findViewById(R.id.video_title)).getText().toString());
        }
        return out;
    }
}
