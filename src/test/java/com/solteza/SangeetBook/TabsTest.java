/*
 * Checks MainActivity's category tabs against the sample songs: which rows each page lists, which
 * carry the lock, and when a page picks up changes in the database. Lock state comes from the
 * signed-in user's entries under Users/uid/songid, and a page only refreshes its list while
 * MainActivity is started.
 */
package com.solteza.SangeetBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabsTest extends AppTest {
    @Test
    public void eachTabListsItsCategoryWithTheLockOnSongsTheUserHasNotUnlocked() {
        // signIn gives the uid the app reads under Users; writing songid/2 unlocks song 2 for that
        // user.
        String uid = signIn("tabs");
        FirebaseDatabase.getInstance().getReference("Users").child(uid).child("songid").child("2").setValue("2");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle();
            TabLayout tabs = main.get().findViewById(R.id.tblayout);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(tabs.getTabAt(i).getText().toString());
            }
            assertEquals(Arrays.asList("Learn Basics", "Raag", "Filmy", "Bhajans", "Old is Gold", "Patriotic",
                    "Rajasthani", "Punjabi", "Gujarati", "Bhojpuri"), titles);
            // song 2 is locked, but this user has unlocked it
            assertEquals(Arrays.asList("Sa Re Ga Ma", "Alankar Exercises"), rows(page(main.get(), 0)));

            tabs.getTabAt(2).select();
            idle();
            // Tara Ginti stays locked because only song 2 was unlocked.
            assertEquals(Arrays.asList("Barish Ki Dhun", "Tara Ginti (locked)"), rows(page(main.get(), 2)));
        }
    }

    @Test
    public void aPageFollowsTheSongsOnlyWhileItIsStarted() {
        DatabaseReference title = FirebaseDatabase.getInstance().getReference("Songs").child("1").child("title");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle();
            // The adapter is kept so the test can tell whether the page rebuilt its list while
            // stopped.
            RecyclerView.Adapter<?> shown = page(main.get(), 0).getAdapter();
            main.pause().stop();
            title.setValue("Sa Re Ga Ma Pa");
            idle();
            // The same adapter after the write shows the stopped page ignored the change.
            assertSame(shown, page(main.get(), 0).getAdapter());
            main.restart().resume();
            idle();
            // After restart the new title appears, and with nothing unlocked in this test Alankar
            // Exercises shows locked.
            assertEquals(Arrays.asList("Sa Re Ga Ma Pa", "Alankar Exercises (locked)"), rows(page(main.get(), 0)));
        }
        // Restores the title for the other tests.
        title.setValue("Sa Re Ga Ma");
    }
}
