package com.solteza.SangeetBook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share. They run on the sample data of stubs/ (pom.xml names it); each starts
 * signed out, with nothing unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void signedOutWithNothingUnlocked() {
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference("Users").setValue(null);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in the account of this Facebook token and returns its uid. */
    static String signIn(String token) {
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential(token));
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static Object read(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) { }
        });
        idle();
        return value[0];
    }

    /** The list of MainActivity's page at this position. */
    static RecyclerView page(MainActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("f" + position).getView().findViewById(R.id.oldrecyle);
    }

    /** Each row on screen: its song, and " (locked)" when it shows the lock. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.sname)).getText()
                    + (row.findViewById(R.id.lock).getVisibility() == View.VISIBLE ? " (locked)" : ""));
        }
        return rows;
    }

    /** Clicks the row of this song. */
    static void click(RecyclerView list, String song) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.sname)).getText().toString().equals(song)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(song + " is not on screen");
    }
}
