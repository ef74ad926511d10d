/*
 * Drives the Lyrics screen under Robolectric, either reached the way a user reaches it, by
 * clicking a row in MainActivity (open), or launched straight from an intent carrying an id and a
 * song name (lyricsOf). Each activity is built with an ActivityController in try-with-resources,
 * and closing the block destroys it, so several tests go on to check what a destroyed screen no
 * longer does. The ad stubs post their callbacks to the main looper, so every action is followed
 * by idle() before anything is asserted. The one test that writes to Firebase puts the value back
 * at the end.
 */
package com.solteza.SangeetBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class LyricsTest extends AppTest {
    /** Opens this free song from MainActivity's tab and returns the intent that opens its Lyrics. */
    private static Intent open(int tab, String song) {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle();
            ((TabLayout) main.get().findViewById(R.id.tblayout)).getTabAt(tab).select();
            idle();
            click(page(main.get(), tab), song);
            // Clicking a free row must finish MainActivity as well as start Lyrics.
            assertTrue(main.get().isFinishing());
            // The intent is returned rather than launched, so each caller builds Lyrics from
            // exactly what MainActivity put in it; the back test relies on it carrying enough for
            // Lyrics to return to tab 2.
            return shadowOf(main.get()).getNextStartedActivity();
        }
    }

    private static Intent lyricsOf(String id) {
        // Bypasses MainActivity, and the song name is always Barish Ki Dhun whatever the id, which
        // is why the share test looks for that name with id 4.
        return new Intent(RuntimeEnvironment.getApplication(), Lyrics.class).putExtra("id", id).putExtra("songname", "Barish Ki Dhun");
    }

    @Test
    public void aFreeRowOpensItsLyricsWithEachStoredNewlineAsALineBreak() {
        Intent intent = open(0, "Sa Re Ga Ma");
        assertEquals(Lyrics.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<Lyrics> lyrics = Robolectric.buildActivity(Lyrics.class, intent).setup()) {
            idle();
            assertEquals("Sa Re Ga Ma", ((TextView) lyrics.get().findViewById(R.id.sname)).getText().toString());
            assertEquals("Sa Re Ga Ma\nPa Dha Ni Sa\nSa Ni Dha Pa\nMa Ga Re Sa",
                    ((TextView) lyrics.get().findViewById(R.id.tv_lyrics)).getText().toString());
        }
    }

    @Test
    public void aSongWithoutLyricsShowsNoneAndAClosedScreenStopsListening() {
        // The test expects song 9 to have no lyrics; the reference is kept past the activity's
        // life so the test can write to it after the screen is closed.
        DatabaseReference lyricsOf9 = FirebaseDatabase.getInstance().getReference("Lyrics").child("9");
        TextView shown;
        try (ActivityController<Lyrics> lyrics = Robolectric.buildActivity(Lyrics.class, lyricsOf("9")).setup()) {
            idle();
            shown = lyrics.get().findViewById(R.id.tv_lyrics);
            assertEquals("", shown.getText().toString());
            // getLatestAlertDialog() must not be null here, so Lyrics has shown a dialog while it
            // waits; the assertion needs that dialog gone even when the lyrics come back empty.
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
        // The controller was closed above, which destroyed Lyrics; writing lyrics now and idling
        // must leave the old TextView empty, so the screen no longer listens.
        lyricsOf9.child("lyrics").setValue("Sa Re");
        idle();
        assertEquals("", shown.getText().toString());
        // Removes the lyrics again so song 9 has none for later tests.
        lyricsOf9.setValue(null);
    }

    @Test
    public void favAfterTheRewardedAdStoresTheSongAndDeleteRemovesIt() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        try (ActivityController<Lyrics> lyrics = Robolectric.buildActivity(Lyrics.class, lyricsOf("4")).setup()) {
            idle();
            // The stub rewarded ad reports shown, reward and dismissed in one posted task, so a
            // single idle completes the ad and whatever Lyrics does on the reward.
            lyrics.get().findViewById(R.id.fav_song).performClick();
            idle();
            assertTrue(db.columnExists("4"));
            assertEquals(View.GONE, lyrics.get().findViewById(R.id.fav_song).getVisibility());
            assertEquals(View.VISIBLE, lyrics.get().findViewById(R.id.delete).getVisibility());
        }
        // opened again, a stored song shows delete
        try (ActivityController<Lyrics> lyrics = Robolectric.buildActivity(Lyrics.class, lyricsOf("4")).setup()) {
            idle();
            assertEquals(View.VISIBLE, lyrics.get().findViewById(R.id.delete).getVisibility());
            // No idle comes between this click and the asserts, so removal and the button swap
            // must happen within the click itself.
            lyrics.get().findViewById(R.id.delete).performClick();
            assertFalse(db.columnExists("4"));
            assertEquals(View.VISIBLE, lyrics.get().findViewById(R.id.fav_song).getVisibility());
        }
    }

    @Test
    public void shareShowsTheChooserWithTheSongNameAfterTheInterstitialOrWithoutOne() {
        try (ActivityController<Lyrics> lyrics = Robolectric.buildActivity(Lyrics.class, lyricsOf("4")).setup()) {
            idle();
            // The stub interstitial loads whenever a network is active, so this first share goes
            // through the ad before the chooser.
            lyrics.get().findViewById(R.id.share_song).performClick();
            idle();
            Intent chooser = shadowOf(lyrics.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the share intent in EXTRA_INTENT; its text must carry the songname
            // extra.
            Intent sharing = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(sharing.getStringExtra(Intent.EXTRA_TEXT).contains("Barish Ki Dhun"));
            // with no network the interstitial fails to load
            shadowOf((ConnectivityManager) lyrics.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            // The stub checks the network when an ad is loaded, so with none active this click
            // takes the failed-ad path and must still open the chooser.
            lyrics.get().findViewById(R.id.share_song).performClick();
            idle();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(lyrics.get()).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void backReopensMainActivityOnTheTabTheSongCameFrom() {
        // Tab 2 is Filmy in TabsTest's title list; opening through MainActivity lets the intent
        // carry where the song came from.
        Intent intent = open(2, "Barish Ki Dhun");
        Intent back;
        try (ActivityController<Lyrics> lyrics = Robolectric.buildActivity(Lyrics.class, intent).setup()) {
            idle();
            lyrics.get().onBackPressed();
            idle();
            // Back must start MainActivity, not just finish Lyrics; the intent is read before the
            // block closes.
            back = shadowOf(lyrics.get()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Launched with the back intent unchanged: the tab strip and the pager must both land on
        // item 2, with Tara Ginti still marked locked.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, back).setup()) {
            idle();
            assertEquals(2, ((TabLayout) main.get().findViewById(R.id.tblayout)).getSelectedTabPosition());
            assertEquals(2, ((ViewPager2) main.get().findViewById(R.id.viewpager2)).getCurrentItem());
            assertEquals(Arrays.asList("Barish Ki Dhun", "Tara Ginti (locked)"), rows(page(main.get(), 2)));
        }
    }

    @Test
    public void requestOpensTheRequestPageAndBackOnMainActivityMovesTheTaskBack() {
        try (ActivityController<Lyrics> lyrics = Robolectric.buildActivity(Lyrics.class, lyricsOf("4")).setup()) {
            idle();
            lyrics.get().findViewById(R.id.request_song).performClick();
            // Robolectric records the started intent instead of launching it, so Web_Note is built
            // from it by hand.
            Intent request = shadowOf(lyrics.get()).getNextStartedActivity();
            // Pause and stop mimic Lyrics being covered by the request page.
            lyrics.pause().stop();
            try (ActivityController<Web_Note> page = Robolectric.buildActivity(Web_Note.class, request).setup()) {
                // The WebView's shadow records the last URL it was asked to load, so the page is
                // checked without any network.
                assertEquals("https://www.notesite.example/request-your-song-notes/",
                        shadowOf((WebView) page.get().findViewById(R.id.req_web)).getLastLoadedUrl());
            }
            // back from the request page, the song is still there
            lyrics.restart().resume();
            assertFalse(lyrics.get().isFinishing());
        }
        // A fresh MainActivity with no extras: back there must move the task to the background
        // instead of finishing it.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            main.get().onBackPressed();
            assertTrue(shadowOf(main.get()).isTaskMovedToBack());
        }
    }
}
