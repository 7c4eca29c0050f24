/*
 * Drives the Search screen against the server data set: result lists for a typed word, the no-data
 * view for an unknown one, the hint when a search is run with no text, and recent searches. Each
 * test signs up or uses a guest, opens Search from Home's search icon or starts it directly, then
 * types into the input and waits for views to become visible, because results arrive
 * asynchronously. Opening a result also records it on the server; savedSearches reads that record
 * through the app's own API client, so the recent list shown once the input is cleared can be
 * checked against it.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelralix.activities.ui.AssetDetails;
import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.Search;
import com.pelralix.data.remote.APIUtils;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends UserHost {

    /** Home's search icon: Search. */
    static Search openFromHome() {
        HomeScreen home = home();
        home.findViewById(R.id.ic_search).performClick();
        return next(home, Search.class);
    }

    static boolean shows(Search search, int id) {
        // Visibility must be exactly VISIBLE; both INVISIBLE and GONE count as not shown.
        return search.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void type(Search search, String text) {
        ((EditText) search.findViewById(R.id.search_input)).setText(text);
    }

    /** The user's saved searches on the server (the recording call runs beside the screen change). */
    static int savedSearches() {
        try {
            // The filter is a JSON string with the signed-in user's id and storedResult true,
            // which selects only that user's saved searches.
            String filter = "{\"userId\":\"" + pref("user_id") + "\",\"storedResult\":true}";
            return APIUtils.getAPIService().get_recent_search_listing(filter, 0, 10).execute().body().getData().getData().size();
        } catch (IOException e) {
            // The IOException becomes an AssertionError, so a failed call fails the waiting test
            // and needs no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void typedQueryListsAssetsAndTheOpenedOneIsSavedAsARecentSearch() throws Exception {
        signUp();
        Search search = openFromHome();
        // A new user starts with no saved searches, so the not-found view for recents must be
        // shown first.
        waitFor("empty recent searches", () -> shows(search, R.id.recent_search_not_found));

        type(search, "moon");
        waitFor("results", () -> shows(search, R.id.search_video_listing));
        View results = search.findViewById(R.id.search_video_listing);
        assertTrue(texts(results).contains("Moon Bus Adventure"));

        results.findViewById(R.id.video_item).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(AssetDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals("a-1004", opened.getStringExtra("path"));
        // The recording call runs beside the screen change, so it is polled until exactly one
        // saved search exists.
        waitFor("the search saved", () -> savedSearches() == 1);

        type(search, "");
        // Clearing the input switches back to the recent list, which now has the opened asset.
        waitFor("recent searches", () -> shows(search, R.id.recent_search_listing));
        assertTrue(texts(search.findViewById(R.id.recent_search_listing)).contains("Moon Bus Adventure"));
    }

    @Test
    public void emptyOrShortQueryAsksForThreeCharacters() throws Exception {
        signUp();
        Search search = openFromHome();
        waitFor("empty recent searches", () -> shows(search, R.id.recent_search_not_found));
        // Tapping the search button with an empty input shows the three-character hint and leaves
        // the recent-search area visible.
        search.findViewById(R.id.search).performClick();
        waitFor("hint", () -> texts(search.getWindow().getDecorView()).contains(search.getString(R.string.type_to_search)));
        assertTrue(shows(search, R.id.recent_search));
    }

    @Test
    public void unknownWordShowsNoDataFound() throws Exception {
        signUp();
        Search search = openFromHome();
        type(search, "zebra");
        waitFor("no data found", () -> shows(search, R.id.no_data_found));
        // When nothing matches, the result list must stay hidden as well as the no-data view
        // appearing.
        assertFalse(shows(search, R.id.search_video_listing));
    }

    @Test
    public void guestSearchesWithoutRecentSearches() throws Exception {
        guest();
        Search search = openFromHome();
        type(search, "songs");
        waitFor("results", () -> shows(search, R.id.search_video_listing));
        assertTrue(texts(search.findViewById(R.id.search_video_listing)).contains("Rainy Day Songs"));
        type(search, "");
        // Guests get no recent-search area at all, so it stays hidden after the input is cleared.
        assertFalse(shows(search, R.id.recent_search));
    }

    /** The genre page (PrimaryNavigationFragment) starts Search with no extras at all. */
    @Test
    public void searchFromTheGenrePageOpens() throws Exception {
        signUp();
        // A bare intent with no extras checks that Search does not depend on extras sent by Home.
        Search search = Robolectric.buildActivity(Search.class, new Intent(RuntimeEnvironment.getApplication(), Search.class)).setup().get();
        type(search, "pip");
        waitFor("results", () -> shows(search, R.id.search_video_listing));
        assertTrue(texts(search.findViewById(R.id.search_video_listing)).contains("Counting with Pip"));
    }
}
