/*
 * Checks the launch path: the timing of the splash timer, that backing out of the splash cancels
 * its pending start, and how MyApplication's app-open ad hands control back through its listener.
 * Time is main-looper time advanced by idleFor, and the ad stubs post their callbacks to that
 * looper, so when a callback runs depends on when the looper is idled.
 */
package com.solteza.SangeetBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends AppTest {
    @Test
    public void splashOpensMainActivityAfterItsTimerAndTheAppOpenAd() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.solteza.SangeetBook.lifecycle-process").close();
        try (ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // Nothing is started at 4 seconds and MainActivity is started by 5, which bounds the
            // splash delay to more than 4 and at most 5 seconds.
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        splash.get().onBackPressed();
        // The splash is destroyed before its timer could fire; idling 5 seconds afterwards must
        // start nothing.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void theAppOpenAdHoldsTheListenerUntilItIsDismissed() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        final int[] told = new int[1];
        MyApplication.OnShowAdCompleteListener listener = new MyApplication.OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
                told[0]++;
            }
        };
        // the ad that the app loaded at start is shown: the listener waits for it to be dismissed
        app.showAdIfAvailable(new Activity(), listener);
        assertEquals(0, told[0]);
        // that ad is used up and the next has not come: the listener is told at once
        app.showAdIfAvailable(new Activity(), listener);
        assertEquals(1, told[0]);
        // Idling runs the first ad's posted dismissal, which tells the listener at last and brings
        // the count to 2.
        idle();
        assertEquals(2, told[0]);
    }
}
