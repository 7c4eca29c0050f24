/*
 * Walks the browse flow against the local API server: choosing a section (Kids ages, or Parents
 * behind a birth-year gate), the home screen's carousel and rows, see-all listings that page on
 * scroll, genres, deep links and a rejected request. page waits for HomeScreen's frameContainer to
 * hold a given fragment with a view. seeAll is shared by the listing tests and returns the intent
 * that the Juniors see-all card starts. newProcess clears VideoListingFragment's statics so a
 * recreation behaves like a restart in a new process. It must run after the first setup and before
 * recreate for that effect.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelralix.activities.ui.AssetDetails;
import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.KidsParentsActivity;
import com.pelralix.activities.ui.MenuCategoryActivity;
import com.pelralix.activities.ui.SeasonDetails;
import com.pelralix.activities.ui.SplashScreen;
import com.pelralix.activities.ui.VideoListing;
import com.pelralix.application.PelraLix;
import com.pelralix.fragments.PrimaryAutoPlayNavigationFragment;
import com.pelralix.fragments.PrimaryNavigationFragment;
import com.pelralix.fragments.VideoListingFragment;
import com.pelralix.util.Prefs;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class BrowseTest extends AppHost {

    /** The view of the fragment in HomeScreen's frameContainer, once it is of the given class. */
    static View page(HomeScreen home, Class<?> fragment) {
        // The class check matters because, just after a navigation tap, frameContainer can still
        // hold the previous fragment.
        waitFor(fragment.getSimpleName(), () -> {
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
            return fragment.isInstance(shown) && shown.getView() != null;
        });
        return home.getSupportFragmentManager().findFragmentById(R.id.frameContainer).getView();
    }

    @Test
    public void kidsAgeCategoryOpensHomeWithItsPath() throws IOException {
        guest();
        KidsParentsActivity kidsParents = Robolectric.buildActivity(KidsParentsActivity.class).setup().get();
        RecyclerView entries = kidsParents.findViewById(R.id.recycler_kids_parent);
        // tapRow waits for the rows to load before tapping, so their texts are read only
        // afterwards.
        tapRow(entries, 2, 0, R.id.card_SelectKids);
        assertTrue(texts(entries).containsAll(Arrays.asList("Kids", "Parents")));

        // next checks that MenuCategoryActivity was started and builds it from that intent, so it
        // sees the extras the Kids row set.
        MenuCategoryActivity categories = next(kidsParents, MenuCategoryActivity.class);
        RecyclerView ages = categories.findViewById(R.id.recycler_menu_category);
        // Row 1 is the second age category, Juniors.
        tapRow(ages, 2, 1, R.id.container_view);
        assertTrue(texts(ages).containsAll(Arrays.asList("Toddlers", "Juniors")));

        Intent home = started(categories);
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        // The section passes its path in lower case and its display name as infant; the display
        // name is also stored as user_category.
        assertEquals("juniors", home.getStringExtra("path"));
        assertEquals("Juniors", home.getStringExtra("infant"));
        assertEquals("Juniors", pref("user_category"));
        assertTrue(categories.isFinishing());
    }

    @Test
    public void parentsAskForABirthYearOver21() throws IOException {
        guest();
        KidsParentsActivity kidsParents = Robolectric.buildActivity(KidsParentsActivity.class).setup().get();
        tapRow(kidsParents.findViewById(R.id.recycler_kids_parent), 2, 1, R.id.card_SelectKids);

        // Choosing Parents shows a dialog asking for a birth year instead of starting a screen.
        Dialog gate = ShadowDialog.getLatestDialog();
        EditText pin = gate.findViewById(R.id.pin_entry_box);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // With Y as the calendar year, entering Y minus 21 is refused with the validation message
        // and starts nothing, while Y minus 22 in the same box passes.
        pin.setText(String.valueOf(year - 21));
        assertTrue(texts(gate.getWindow().getDecorView()).contains(kidsParents.getString(R.string.verification_validation_msg)));
        assertEquals(null, shadowOf(kidsParents).getNextStartedActivity());

        pin.setText(String.valueOf(year - 22));
        Intent home = started(kidsParents);
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        assertEquals("parents", home.getStringExtra("path"));
        assertEquals("Parents", home.getStringExtra("infant"));
        // The passed gate leaves the "verification" pref set to this literal.
        assertEquals("varification", pref("verification"));
        assertTrue(kidsParents.isFinishing());
    }

    @Test
    public void homeShowsTheSectionsCarouselAndRowsAndTilesOpenDetails() throws IOException {
        guest();
        HomeScreen home = home("toddlers", "Toddlers");
        ViewPager2 carousel = home.findViewById(R.id.carousal);
        RecyclerView rows = home.findViewById(R.id.listing);
        waitFor("carousel and rows", () -> carousel.getAdapter() != null && rows.getAdapter() != null);
        // The toddlers section gives two banners and two rows.
        assertEquals(2, carousel.getAdapter().getItemCount());
        assertEquals(2, rows.getAdapter().getItemCount());
        RecyclerView firstRow = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_inner_recycler);
        waitFor("row tiles", () -> firstRow.getAdapter() != null && firstRow.getAdapter().getItemCount() > 0);
        // Idling once more lets the tiles bind before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Garden Friends", "New for Kids", "Little Learners", "The Little Lighthouse")));

        // New for Kids: a-1001, g-2001 (a season group), ...
        tapRow(firstRow, 2, 0, R.id.video_item);
        Intent asset = started(home);
        assertEquals(AssetDetails.class.getName(), asset.getComponent().getClassName());
        assertEquals("a-1001", asset.getStringExtra("path"));
        // Position 1 is a season group, so it opens SeasonDetails under the seasonPath extra
        // instead of path.
        tapRow(firstRow, 2, 1, R.id.video_item);
        Intent season = started(home);
        assertEquals(SeasonDetails.class.getName(), season.getComponent().getClassName());
        assertEquals("g-2001", season.getStringExtra("seasonPath"));

        // The carousel's second banner is an episode: its season opens at that episode.
        RecyclerView pages = (RecyclerView) carousel.getChildAt(0);
        // A ViewPager2's child 0 is its inner RecyclerView, which lets tapRow reach the banner at
        // page 1.
        tapRow(pages, 2, 1, R.id.carousal_layout);
        Intent episode = started(home);
        assertEquals(SeasonDetails.class.getName(), episode.getComponent().getClassName());
        assertEquals("g-2001", episode.getStringExtra("seasonPath"));
        // selectedAsset tells the season screen which episode to open at.
        assertEquals("e-2001-101", episode.getStringExtra("selectedAsset"));
    }

    /** Taps the see-all card of the Juniors home's third row: the intent of the listing it starts. */
    static Intent seeAll() {
        guest();
        HomeScreen home = home("juniors", "Juniors");
        RecyclerView rows = home.findViewById(R.id.listing);
        // The row at index 2 is the one whose see-all card is tapped.
        waitFor("rows", () -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(2) != null);
        RecyclerView marathon = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.content_inner_recycler);
        // The row shows the first 10 of its 24 items, then the see-all card.
        waitFor("row tiles", () -> marathon.getAdapter() != null && marathon.getAdapter().getItemCount() == 11);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is first scrolled to the card at position 10.
        marathon.scrollToPosition(10);
        // A viewId of 0 makes tapRow click the row itself; 11 counts the 10 items plus the card.
        tapRow(marathon, 11, 10, 0);
        Intent listing = started(home);
        assertEquals(VideoListing.class.getName(), listing.getComponent().getClassName());
        return listing;
    }

    @Test
    public void seeAllOpensTheRowsListingWhichPagesOnScroll() throws IOException {
        VideoListing listing = Robolectric.buildActivity(VideoListing.class, seeAll()).setup().get();
        RecyclerView videos = listing.findViewById(R.id.video_listing);
        // The first page holds 20 of the row's 24 videos.
        waitFor("first page", () -> videos.getAdapter().getItemCount() == 20);
        assertTrue(texts(listing.getWindow().getDecorView()).contains("Juniors Marathon"));
        videos.scrollBy(0, 100000);
        // Scrolling to the end fetches the remaining 4, giving 24.
        waitFor("second page", () -> videos.getAdapter().getItemCount() == 24);
        videos.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A further scroll to the end, with a second of idle time, adds nothing once all 24 are
        // loaded.
        assertEquals(24, videos.getAdapter().getItemCount());
    }

    /** Unsets the listing fragment's static fields, as a new process starts with them. */
    static void newProcess() throws IllegalAccessException {
        // Every static field is reset, booleans to false and the others to null.
        for (Field field : VideoListingFragment.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        }
    }

    /** The system recreates a listing in a new process, where newInstance never ran: see-all shows its videos and menu, home its genres, though the first request is answered after the recreation. */
    @Test
    public void aListingRecreatedInANewProcessShowsItsVideosAgain() throws Exception {
        // setup runs before newProcess, so the statics are cleared only after the first creation
        // set them, and the recreated activity starts without them.
        ActivityController<VideoListing> controller = Robolectric.buildActivity(VideoListing.class, seeAll()).setup();
        newProcess();
        VideoListing listing = controller.recreate().get();
        RecyclerView videos = listing.findViewById(R.id.video_listing);
        waitFor("first page", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 20);
        tap(listing.findViewById(R.id.ic_menu));
        // The menu popup shows the Parents entry even though the listing was rebuilt without its
        // statics.
        assertTrue(texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("Parents"));

        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class, new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)
                .putExtra("path", "kids").putExtra("infant", "Kids")).setup();
        // Clicking the genre view on the autoplay home page opens the genre listing.
        page(home.get(), PrimaryAutoPlayNavigationFragment.class).findViewById(R.id.genre).performClick();
        // The genre page is shown and asks for its genres; it is recreated before they arrive.
        home.get().getSupportFragmentManager().executePendingTransactions();
        // Clearing the statics after the fragment transaction has run means the recreated genre
        // fragment restores without them while its first request is still unanswered.
        newProcess();
        RecyclerView genres = page(home.recreate().get(), VideoListingFragment.class).findViewById(R.id.video_listing);
        // The genre page must still fill its five genres after the recreation.
        waitFor("genres", () -> genres.getAdapter() != null && genres.getAdapter().getItemCount() == 5);
    }

    @Test
    public void aListingPageThatCannotBeFetchedSaysSoAndTheNextScrollAsksForItAgain() {
        VideoListing listing = Robolectric.buildActivity(VideoListing.class, seeAll()).setup().get();
        RecyclerView videos = listing.findViewById(R.id.video_listing);
        waitFor("first page", () -> videos.getAdapter().getItemCount() == 20);
        // Port 1 points the app where nothing listens, so the next page request fails.
        System.setProperty("pelralix.api.url", "http://127.0.0.1:1");
        videos.scrollBy(0, 100000);
        waitForText(listing, listing.getString(R.string.something_went_wrong));
        // The failure hides the loader as well as showing the message.
        assertEquals(View.GONE, listing.findViewById(R.id.loader).getVisibility());

        // Restores this sandbox's server address.
        thisSandboxServer();
        // A small scroll up and then down again gives the list a fresh scroll to its end, which
        // asks for the failed page once more.
        videos.scrollBy(0, -100);
        videos.scrollBy(0, 100000);
        waitFor("second page", () -> videos.getAdapter().getItemCount() == 24);
    }

    @Test
    public void genresListTheVisibleGenresAndAGenreOpensItsVideos() throws IOException {
        guest();
        HomeScreen home = home("kids", "Kids");
        page(home, PrimaryAutoPlayNavigationFragment.class).findViewById(R.id.genre).performClick();

        RecyclerView genres = page(home, VideoListingFragment.class).findViewById(R.id.video_listing);
        // Row 4 is Parenting; the labels are read after tapRow has waited for all five rows.
        tapRow(genres, 5, 4, R.id.tv_item);
        // Only these five genres are listed, in this order.
        assertEquals(Arrays.asList("Animation", "Learning", "Music", "Adventure", "Parenting"), texts(genres));

        // A genre opens its videos in a PrimaryNavigationFragment.
        View parenting = page(home, PrimaryNavigationFragment.class);
        RecyclerView videos = parenting.findViewById(R.id.listing);
        tapRow(videos, 2, 0, R.id.video_item);
        assertTrue(texts(parenting).containsAll(Arrays.asList("Parenting", "Sleep Routines That Work", "Healthy Lunchboxes")));
        Intent asset = started(home);
        assertEquals(AssetDetails.class.getName(), asset.getComponent().getClassName());
        assertEquals("a-1005", asset.getStringExtra("path"));
    }

    @Test
    public void aLinkOpensItsAssetOnceHomeHasStartedAndIsCleared() throws IOException {
        // signUp leaves a signed-in email session in the prefs.
        signUp();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/sharemeta.php?assetId=a-1003&pageType=asset"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The system resolves the link to the app's splash through the manifest's filter.
        assertEquals(SplashScreen.class.getName(), PelraLix.applicationContext.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The splash stores the linked asset id in deep_linking_id before moving on to the section
        // choice.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, link).setup().get();
        KidsParentsActivity kidsParents = next(splash, KidsParentsActivity.class);
        assertEquals("a-1003", pref("deep_linking_id"));
        // The Parents row and a birth year long past the gate lead straight on to HomeScreen.
        tapRow(kidsParents.findViewById(R.id.recycler_kids_parent), 2, 1, R.id.card_SelectKids);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pin_entry_box)).setText("1980");

        HomeScreen home = next(kidsParents, HomeScreen.class);
        // Once home has started it opens the linked asset.
        Intent asset = started(home);
        assertEquals(AssetDetails.class.getName(), asset.getComponent().getClassName());
        assertEquals("a-1003", asset.getStringExtra("path"));
        // Home clears both deep-link prefs once it has used them.
        assertEquals("", pref("deep_linking_id"));
        assertEquals("", pref("deep_linking_type"));
    }

    @Test
    public void aRejectedNavigationRequestShowsAnErrorWhoseOkClosesTheScreen() {
        // No token: the server answers 401.
        KidsParentsActivity kidsParents = Robolectric.buildActivity(KidsParentsActivity.class).setup().get();
        // The error arrives with the server's reply, so the test waits until its dialog is
        // showing.
        waitFor("error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(texts(error.getWindow().getDecorView()).contains(kidsParents.getString(R.string.something_went_wrong)));
        // The error's button finishes the screen.
        error.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(kidsParents.isFinishing());

        // closed before the answer: the request is cancelled, and no dialog comes up on the gone screen
        Robolectric.buildActivity(KidsParentsActivity.class).create().destroy();
        // Time for any late reply to arrive; assertSame then shows that no newer dialog appeared
        // for the destroyed screen.
        letRepliesArrive(1000);
        assertSame(error, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeWithoutAPathShowsTheLastChosenSection() throws IOException {
        guest();
        // The stored section is what a HomeScreen started without extras has to fall back on.
        Prefs.getPrefInstance().setValue(PelraLix.applicationContext, "user_category", "Juniors");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RecyclerView rows = page(home, PrimaryAutoPlayNavigationFragment.class).findViewById(R.id.listing);
        waitFor("rows", () -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(2) != null);
        // The third row is Juniors Marathon, the same row seeAll uses on the Juniors home.
        assertTrue(texts(rows).contains("Juniors Marathon"));
    }
}
