/*
 * Checks where the app's navigation leads and what the song lists show, using the shared sample
 * data of eight songs. Drawer items are fired through MainActivity's handler and the intent each
 * one starts is captured. Song-list intents are then built into a real All, Activity_latest or
 * Activity_fav and their rows are read. Web-page intents are built into their activity, and the
 * test reads the URL its WebView loaded. The search tests set Search_Song's radio buttons and
 * query, then poll the filter, which runs on its own thread. The height qualifier matters because
 * rows reads only laid-out children.
 */
package com.solteza.SangeetBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

// tall enough to show every song
@Config(qualifiers = "h1000dp")
public class ListsTest extends AppTest {
    /** The rows of the song list that this intent opens, which must be this screen. */
    private static List<String> listed(Intent intent, Class<? extends All> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so its extras arrive; the try block destroys the activity
        // before the rows are returned.
        try (ActivityController<? extends All> list = Robolectric.buildActivity(screen, intent).setup()) {
            // Without this idle the Songs listener has not run yet and the list is still empty.
            idle();
            return rows((RecyclerView) list.get().findViewById(R.id.oldrecyle));
        }
    }

    /** The intent that MainActivity starts for this drawer item. */
    private static Intent drawer(MainActivity main, int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // Reading the next started intent also removes it, so each call returns only the intent of
        // its own item.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String loaded(Intent intent, Class<? extends Activity> screen, int webView) {
        try (ActivityController<? extends Activity> page = Robolectric.buildActivity(screen, intent).setup()) {
            return shadowOf((WebView) page.get().findViewById(webView)).getLastLoadedUrl();
        }
    }

    @Test
    public void favouritesListsTheStoredSongs() {
        // Stores song 4 in the device table. Activity_fav keeps only the songs that columnExists
        // finds, so one row is left, and it has no lock because song 4 is free.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addFavourite(new Favourite("4"));
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertEquals(Arrays.asList("Barish Ki Dhun"), listed(drawer(main.get(), R.id.nav_fav), Activity_fav.class));
        }
    }

    @Test
    public void drawerPagesOpenTheirScreens() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity home = main.get();
            // Songs in their key order. Signed out with nothing unlocked, the three locked songs
            // show their lock.
            List<String> all = Arrays.asList("Sa Re Ga Ma", "Alankar Exercises (locked)", "Yaman Aroh", "Barish Ki Dhun",
                    "Tara Ginti (locked)", "Purani Yaadein", "Sham Savere (locked)", "Prarthana");
            assertEquals(all, listed(drawer(home, R.id.nav_all), All.class));
            List<String> latest = listed(drawer(home, R.id.nav_latest), Activity_latest.class);
            // Activity_latest reverses the same eight songs, so the last comes first and the first
            // ends at index 7.
            assertEquals("Prarthana", latest.get(0));
            assertEquals("Sa Re Ga Ma", latest.get(7));

            // Both of these items open Web_Note and differ only in the URL it loads; the
            // music-classes item uses WebClass and a different WebView id.
            assertEquals("https://notesite.example/how-to-read-hindi-sargam-notes-of-songs/",
                    loaded(drawer(home, R.id.nav_website), Web_Note.class, R.id.req_web));
            assertEquals("https://www.notesite.example/request-your-song-notes/",
                    loaded(drawer(home, R.id.nav_req), Web_Note.class, R.id.req_web));
            assertEquals("https://www.music-academy.example/",
                    loaded(drawer(home, R.id.nav_musicClasses), WebClass.class, R.id.contact_webview));
            Intent book = drawer(home, R.id.nav_music);
            assertEquals("Song", book.getStringExtra("call"));
            // Building and closing pdf_class with this intent checks that the screen starts with
            // the Song extra.
            Robolectric.buildActivity(pdf_class.class, book).setup().close();
            // The channel and contact items are checked by the data string of the intent each one
            // starts.
            assertEquals("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", drawer(home, R.id.nav_channel).getDataString());
            assertEquals("https://api.whatsapp.com/send?phone=+915550100000&text=Hello i am user from sangeetbook app",
                    drawer(home, R.id.nav_contact).getDataString());

            ViewPager2 pager = home.findViewById(R.id.viewpager2);
            // Moving to page 3 first makes home's reset of the pager to page 0 observable.
            pager.setCurrentItem(3);
            drawer(home, R.id.nav_home);
            assertEquals(0, pager.getCurrentItem());
        }
    }

    /**
     * Clicks each menu item in turn and checks the intent it starts: help opens pdf_class with its
     * own extra, search opens Search_Song, share wraps its intent in a chooser, and rating opens a
     * store URI.
     */
    @Test
    public void optionsMenuOpensHelpSearchShareAndRating() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            shadowOf(main.get()).clickMenuItem(R.id.help);
            Intent help = shadowOf(main.get()).getNextStartedActivity();
            assertEquals("help", help.getStringExtra("call"));
            Robolectric.buildActivity(pdf_class.class, help).setup().close();
            shadowOf(main.get()).clickMenuItem(R.id.search_icon);
            assertEquals(Search_Song.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
            shadowOf(main.get()).clickMenuItem(R.id.share);
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(main.get()).getNextStartedActivity().getAction());
            shadowOf(main.get()).clickMenuItem(R.id.rate_us);
            assertEquals("https://play.google.com/store/apps/details?id=com.solteza.SangeetBook",
                    shadowOf(main.get()).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void searchFiltersBySongTitleOrMovieNameAndOpensTheRow() throws InterruptedException {
        try (ActivityController<Search_Song> search = Robolectric.buildActivity(Search_Song.class).setup()) {
            idle();
            SearchView searchView = search.get().findViewById(R.id.searchview);
            RecyclerView list = search.get().findViewById(R.id.search_songrecyle);
            ((RadioButton) search.get().findViewById(R.id.song)).setChecked(true);
            // With the title field chosen, "era" matches no title, so the list must be empty.
            searchView.setQuery("era", false);
            assertFiltered(list);
            ((RadioButton) search.get().findViewById(R.id.movie)).setChecked(true);
            // With the movie field chosen, "Era" matches one song's movie name, and "monsoon" then
            // matches another's.
            searchView.setQuery("Era", false);
            assertFiltered(list, "Sham Savere (locked)");
            searchView.setQuery("monsoon", false);
            assertFiltered(list, "Barish Ki Dhun");
            click(list, "Barish Ki Dhun");
            Intent lyrics = shadowOf(search.get()).getNextStartedActivity();
            assertEquals("4", lyrics.getStringExtra("id"));
        }
    }

    /**
     * Editing a song while the search screen is open must leave eight rows, with the edited song
     * not added a second time. After the screen closes, another edit must not replace the adapter,
     * which shows the listener was removed.
     */
    @Test
    public void searchTakesAnEditedSongOnceAndStopsListeningWhenClosed() {
        DatabaseReference title = FirebaseDatabase.getInstance().getReference("Songs").child("1").child("title");
        RecyclerView list;
        try (ActivityController<Search_Song> search = Robolectric.buildActivity(Search_Song.class).setup()) {
            idle();
            list = search.get().findViewById(R.id.search_songrecyle);
            title.setValue("Sa Re Ga Ma Pa");
            idle();
            assertEquals(8, list.getAdapter().getItemCount());
        }
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // Putting the title back keeps Songs as the other tests expect, since the setup step
        // clears only Users.
        title.setValue("Sa Re Ga Ma");
        idle();
        assertSame(shown, list.getAdapter());
    }

    /** Waits up to 5 s for the filter, which works on a thread of its own, to show these rows. */
    private static void assertFiltered(RecyclerView list, String... expected) throws InterruptedException {
        List<String> rows = Arrays.asList(expected);
        // Polls every 10 ms and idles the main looper so results posted from the filter thread are
        // applied. After 5 s it gives up, and the final assert reports the mismatch.
        for (long end = System.currentTimeMillis() + 5000; !rows(list).equals(rows) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(rows, rows(list));
    }
}
