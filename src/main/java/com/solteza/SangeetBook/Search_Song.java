/*
 * Loads every song under the database's "Songs" node into a list and lets the user filter it by
 * title or by movie name. Two value listeners run for the life of the screen. One keeps
 * unlockedSong filled with the signed-in user's ids under Users/uid/songid; the other refills data
 * and builds a fresh RecyleAdap on each change. Typing passes the radio choice and the text to
 * that adapter's filter, and onDestroy removes both listeners.
 */
package com.solteza.SangeetBook;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Search_Song extends AppCompatActivity {

    SearchView searchView;
    RadioButton song,movie;
    RadioGroup radioGroup;
    RecyclerView myrecyclerView;
    RecyleAdap allAdapter;
    Toolbar toolbar;
    List<Model> data;
    DatabaseReference databaseReference;
    FirebaseAuth mAuth;
    String uid;
    DatabaseReference retrieveref;
    /**
     * Shared by reference with each adapter, so ids that arrive later show as unlocked at the next
     * bind.
     */
    List<String> unlockedSong = new ArrayList<>();
    List<Model> datafull,temp = new ArrayList<>();
    ValueEventListener songsListener,unlockedListener;
    boolean searchby;
    int SelectId=R.id.mtrl_calendar_main_pane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search__song);

        searchView=findViewById(R.id.searchview);
        song=findViewById(R.id.song);
        movie=findViewById(R.id.movie);
        radioGroup=findViewById(R.id.radioGroup);
        // Opens the search field expanded rather than as an icon.
        searchView.setIconified(false);
        myrecyclerView=findViewById(R.id.search_songrecyle);

        toolbar=findViewById(R.id.search_toolbar);

           // The toolbar becomes the action bar, so a tap on the up arrow reaches
           // onOptionsItemSelected as android.R.id.home.
           setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);





        FirebaseDatabase.getInstance();
        unlockedSong.clear();

        // With no signed-in user, getCurrentUser() returns null and getUid throws. The catch then
        // leaves retrieveref null and unlockedSong empty, so every "true" song shows as locked.
        try {
            mAuth = FirebaseAuth.getInstance();
            uid = mAuth.getCurrentUser().getUid();
            if (uid != null) {
                retrieveref = FirebaseDatabase.getInstance().getReference("Users").child(uid).child("songid");

                // The listener fires again on every change and refills the list with every child,
                // so a removed id no longer counts.
                unlockedListener=retrieveref.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        unlockedSong.clear();
                        for (DataSnapshot value : snapshot.getChildren()) {
                            // Each child value is stored in string form; check compares these
                            // strings to song ids with equals.
                            unlockedSong.add(value.getValue().toString());
                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        databaseReference= FirebaseDatabase.getInstance().getReference("Songs");

        data=new ArrayList<>();

        // Each change refills the same list with all songs and builds a new adapter.
        songsListener=databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                data.clear();
                for (DataSnapshot s:snapshot.getChildren())
                {
                    // Each child is read into a Model.
                    Model m=s.getValue(Model.class);
                    data.add(m);
                }
                // Because a new adapter is built, any typed query and search choice are not
                // applied to the refreshed list until the text changes again.
                allAdapter=new RecyleAdap(data,unlockedSong,Search_Song.this);
                myrecyclerView.setLayoutManager(new LinearLayoutManager(Search_Song.this));

                myrecyclerView.setAdapter(allAdapter);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });



         searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Keeps the field expanded while the user types.
                searchView.setIconified(false);

                // If neither radio button is checked, searchby keeps its earlier value, which starts
                // as false (search by movie name).
                if (song.isChecked())
                {
                    searchby=true;
                }
                if (movie.isChecked())
                {
                    searchby=false;
                }

                // the adapter exists only after the song list has loaded
                if (allAdapter != null) {
                    allAdapter.setSearchby(searchby);
                    // Filtering is asynchronous; rows change once publishResults runs.
                    allAdapter.getFilter().filter(s);
                }


                // Returning false lets SearchView carry out its default handling, such as showing
                // suggestions.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView's default action; filtering has
                // already happened while typing.
                return false;
            }
        });


searchView.setOnCloseListener(new SearchView.OnCloseListener() {
    @Override
    public boolean onClose() {
        // Returning false keeps the default close behavior of clearing and collapsing the field.
        return false;
    }
});


    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {


        // The up arrow finishes this screen, and super still runs for any item.
        if (item.getItemId()==android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // songsListener is always set in onCreate; the unlocked listener exists only if
        // retrieveref was set, which the null test checks.
        databaseReference.removeEventListener(songsListener);
        if (retrieveref != null) {
            retrieveref.removeEventListener(unlockedListener);
        }
    }


}
