package com.solteza.SangeetBook;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every song, with the user's unlocked ids, as the tabs do. Activity_latest and Activity_fav
 * change which songs are kept and in what order.
 */
public class All extends AppCompatActivity {
    RecyclerView myrecyclerView;
    List<String> unlockedSong = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same list view as a tab's.
        setContentView(R.layout.fragment_old);
        myrecyclerView = findViewById(R.id.oldrecyle);
        myrecyclerView.setLayoutManager(new LinearLayoutManager(this));

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            FirebaseDatabase.getInstance().getReference("Users").child(user.getUid()).child("songid")
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            unlockedSong.clear();
                            for (DataSnapshot ds : snapshot.getChildren()) {
                                unlockedSong.add(ds.getValue().toString());
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) { }
                    });
        }

        FirebaseDatabase.getInstance().getReference("Songs").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<Model> data = new ArrayList<>();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    Model song = ds.getValue(Model.class);
                    if (keep(song)) {
                        data.add(song);
                    }
                }
                order(data);
                // Index 0: going back from a song opens MainActivity on its first tab.
                myrecyclerView.setAdapter(new ReAdapter(All.this, data, unlockedSong, 0));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(All.this, "error " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Whether a song is listed: here every one is. */
    boolean keep(Model song) {
        return true;
    }

    /** Puts the listed songs in order: here they stay in the database's key order. */
    void order(List<Model> data) { }
}
