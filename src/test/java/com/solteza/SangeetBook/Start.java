/*
 * Nothing is asserted, so a run fails only when a step throws. Time passes only when idleFor
 * advances the main looper's clock, so the 5 seconds given to the splash and the 1 second given to
 * MainActivity are what let the timer and the posted stub callbacks run. The page printed belongs
 * to the fragment ViewPager2 keeps for the selected tab, and only rows the RecyclerView has laid
 * out appear.
 */
package com.solteza.SangeetBook;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start, not a test: launches SplashScreen under Robolectric with the sample data of stubs/
 * (pom.xml names it), lets its timer run, follows into MainActivity and prints that screen.
 * README.md gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // What Android does before the application starts: lifecycle-process's provider.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.solteza.SangeetBook.lifecycle-process").close();
        try (ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup()) {
            // StartTest shows the splash starts MainActivity after more than 4 and at most 5
            // seconds, so 5 is enough.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            System.out.println("SplashScreen opened " + next.getComponent().getShortClassName());
            // The splash's intent is passed on unchanged, so MainActivity gets whatever extras the
            // splash set.
            try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                print(main.get());
            }
        }
    }

    private static void print(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tblayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // With tab 0 selected the line reads "MainActivity, tabs: [Learn Basics] Raag Filmy
            // ...", with the selected title in brackets.
            titles.append(i == tabs.getSelectedTabPosition() ? " [" + tabs.getTabAt(i).getText() + "]" : " " + tabs.getTabAt(i).getText());
        }
        System.out.println("MainActivity, tabs:" + titles);
        // FragmentStateAdapter tags each page's fragment "f" plus its item id, which is the
        // position unless the adapter overrides getItemId, so tab 0's page is f0.
        View page = main.getSupportFragmentManager().findFragmentByTag("f" + tabs.getSelectedTabPosition()).getView();
        RecyclerView rows = page.findViewById(R.id.oldrecyle);
        // getChildCount counts only attached row views, so rows scrolled out of view are not
        // printed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The name and film are padded to 24 and 20 columns; the third column says locked when
            // the row's lock icon is visible.
            System.out.printf("  %-24s %-20s %s%n", ((TextView) row.findViewById(R.id.sname)).getText(),
                    ((TextView) row.findViewById(R.id.moviename)).getText(),
                    row.findViewById(R.id.lock).getVisibility() == View.VISIBLE ? "locked" : "");
        }
    }
}
