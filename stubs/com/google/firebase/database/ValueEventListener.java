/* Stand-in for the Firebase Realtime Database client: told the data at a path, now and after each change. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
