/*
 * Fragment page that lists the songs of one category in a RecyclerView and hands the signed-in
 * user's unlocked song ids to the adapter. onCreateView attaches a listener on Users/<uid>/songid
 * that keeps the unlockedSong list current until onDestroyView. onStart attaches a listener on
 * Songs that rebuilds the filtered list and a new ReAdapter on every change, and onStop detaches
 * it. The loading dialog is created in onCreateView, shown in onStart and closed after each song
 * snapshot, so onCreateView must run before onStart.
 */
package com.solteza.SangeetBook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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

/**
 * Lists songs whose category_type is the "category" of its arguments, passing the user's unlocked
 * song ids to the adapter.
 */
public class old extends Fragment {
    View v;
    LoadingDialog loadingDialog;
    FirebaseAuth mAuth;

    List<Model> data;
    ReAdapter songAdapter;
    /**
     * One instance for the fragment's life: the unlocked listener clears and refills it in place,
     * so adapters built earlier hold the same list and see its new contents.
     */
    List<String> unlockedSong=new ArrayList<>();

    private RecyclerView myrecyclerView;
    private DatabaseReference retrieveref;
    private DatabaseReference databaseReference;
    private ValueEventListener songsListener;
    private ValueEventListener unlockedListener;
    String uid;
    /**
     * Position of this page among its tabs, read from the index argument and passed on to each
     * adapter.
     */
    int tabIndex=0;



    public old() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_old, container, false);
        myrecyclerView=v.findViewById(R.id.oldrecyle);
        myrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Arguments must carry index here and category for the song filter in onStart.
        tabIndex=getArguments().getInt("index");
        unlockedSong.clear();
            try {
                mAuth = FirebaseAuth.getInstance();
                // With no signed-in user getCurrentUser() returns null and this call throws. The
                // catch below then skips the listener, leaving unlockedSong empty and retrieveref
                // null.
                uid = mAuth.getCurrentUser().getUid();
                if (uid != null) {
                    retrieveref = FirebaseDatabase.getInstance().getReference("Users").child(uid).child("songid");
                    // Listens until onDestroyView; every change refills the list with all ids.
                    unlockedListener=retrieveref.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange( DataSnapshot snapshot) {
                            unlockedSong.clear();
                            for (DataSnapshot ds : snapshot.getChildren()) {
                                unlockedSong.add(ds.getValue().toString());
                            }
                        }

                        @Override
                        public void onCancelled( DatabaseError error) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        databaseReference = FirebaseDatabase.getInstance().getReference("Songs");
        // Built after inflation because LoadingDialog takes the fragment's view, and onStart needs
        // it ready.
        loadingDialog=new LoadingDialog(v);
        return v;

    }
   @Override
   public void onStart() {
        super.onStart();
       loadingDialog.startFrag();
       // Listener is added on every onStart and removed in onStop, so only the started page
       // rebuilds its adapter.
       songsListener=databaseReference.addValueEventListener(new ValueEventListener() {
           @Override
           public void onDataChange( DataSnapshot snapshot) {
               data=new ArrayList<Model>();
               for(DataSnapshot ds:snapshot.getChildren())
               {
                   DataSnapshot ds2= ds.child("category_type");
                   String s2=ds2.getValue().toString();
                   // Every song child needs a category_type value for toString to succeed. The
                   // match uses equals, so the stored type must equal the category argument
                   // exactly, including case.
                   if (s2.equals(getArguments().getString("category"))) {
                       Model g = ds.getValue(Model.class);
                       data.add(g);

                   }
               }

               loadingDialog.stopDialog();

               // The adapter gets the shared unlockedSong list itself; tabIndex is
               // passed on so that going back from Lyrics reopens this tab.
               songAdapter=new ReAdapter(getActivity(),data,unlockedSong,tabIndex);
               myrecyclerView.setAdapter(songAdapter);
           }

           @Override
           public void onCancelled( DatabaseError error) {
               Toast.makeText(getContext(), "error "+ error.getMessage(), Toast.LENGTH_SHORT).show();

           }
       });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the add in onStart; without it each restart would stack another listener on
        // Songs.
        databaseReference.removeEventListener(songsListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // retrieveref stays null when no user was signed in, so there is then no listener to
        // remove.
        if (retrieveref != null) {
            retrieveref.removeEventListener(unlockedListener);
        }
    }
}
