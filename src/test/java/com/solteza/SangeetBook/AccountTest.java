/*
 * Tests the account paths as the user meets them: a locked row tapped while signed out and while
 * signed in, the Login-then-Name flow that stores a name, and logout from the drawer. Each test
 * starts from AppTest's signed-out state with nothing unlocked. It drives real activities through
 * Robolectric and checks the started intents, the database values and the visibility of the
 * drawer's menu items.
 */
package com.solteza.SangeetBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class AccountTest extends AppTest {
    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static Menu drawer(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * Alankar Exercises is a locked song on the first page, so a signed-out tap gets the login
     * prompt, and the prompt's positive button leads to Login.
     */
    @Test
    public void aLockedRowSendsASignedOutUserToLogin() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Lets the database listeners fill the page first; click throws if the song's row is
            // not on screen yet.
            idle();
            click(page(main.get(), 0), "Alankar Exercises");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("You must login First", message(dialog));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(Login.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Signed in, the same tap offers an ad instead. Accepting ends with Lyrics opened on song 2,
     * the id stored in the user's songid list, and the row shown without its lock.
     */
    @Test
    public void theRewardedAdUnlocksTheSongForTheSignedInUserAndOpensIt() {
        String uid = signIn("unlock");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle();
            click(page(main.get(), 0), "Alankar Exercises");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("This Note is locked. You have to watch ad to unlock it", message(dialog));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            Intent lyrics = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(Lyrics.class.getName(), lyrics.getComponent().getClassName());
            assertEquals("2", lyrics.getStringExtra("id"));
        }
        // The unlock is stored under a child keyed by the song id, with that same id as its value.
        assertEquals("2", read("Users/" + uid + "/songid/2"));
        // A new MainActivity is built so the page is read through a fresh listener on the user's
        // unlocked ids.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle();
            assertEquals(Arrays.asList("Sa Re Ga Ma", "Alankar Exercises"), rows(page(main.get(), 0)));
        }
    }

    @Test
    public void loginThenNameStoresTheNameAndShowsLogout() {
        Intent name;
        try (ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup()) {
            login.get().findViewById(R.id.login_button).performClick();
            // After the click and an idle, Login has already started Name, so the intent can be
            // captured inside this block.
            idle();
            name = shadowOf(login.get()).getNextStartedActivity();
        }
        assertEquals(Name.class.getName(), name.getComponent().getClassName());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Intent home;
        try (ActivityController<Name> form = Robolectric.buildActivity(Name.class, name).setup()) {
            // Submitting with the field still empty must only show a toast and start no screen.
            form.get().findViewById(R.id.submit).performClick();
            assertEquals("Please fill the name", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(form.get()).getNextStartedActivity());

            ((EditText) form.get().findViewById(R.id.tv_name)).setText(" Asha ");
            form.get().findViewById(R.id.submit).performClick();
            home = shadowOf(form.get()).getNextStartedActivity();
        }
        // The stored name has its surrounding spaces trimmed.
        assertEquals("Asha", read("Users/" + uid + "/Name"));
        // Built from the intent Name started; with a user signed in, the drawer shows logout in
        // place of login.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup()) {
            assertTrue(drawer(main.get()).findItem(R.id.nav_logout).isVisible());
            assertFalse(drawer(main.get()).findItem(R.id.nav_login).isVisible());
        }
    }

    @Test
    public void logoutSignsOutAndShowsLoginAgain() {
        signIn("logout");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Calls the handler directly; the sign-out and the swap of drawer items both take
            // effect without rebuilding the activity.
            main.get().onNavigationItemSelected(drawer(main.get()).findItem(R.id.nav_logout));
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
            assertTrue(drawer(main.get()).findItem(R.id.nav_login).isVisible());
            assertFalse(drawer(main.get()).findItem(R.id.nav_logout).isVisible());
        }
    }
}
