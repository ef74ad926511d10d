/*
 * Writes per-user records to the Firebase Realtime Database under Users/<uid> for whoever is
 * signed in. addUnlocked stores the song id given at construction under songid, and addName stores
 * a name under Name. Both methods look up the current user on every call. They write nothing when
 * no one is signed in, and they print any exception instead of passing it on.
 */
package com.solteza.SangeetBook;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Unlocked {
    String id;
    FirebaseUser user;
    Context context;
    private FirebaseAuth mAuth;
    String userid;
    Boolean check=false;



    public Unlocked(String id) {
        this.id=id;
    }
    public Unlocked(){
        super();
    }
    public Unlocked(String id,Context context){
        this.id=id;
        this.context=context;
    }
   public void addUnlocked(){

       try {
           mAuth=FirebaseAuth.getInstance();

           user=mAuth.getCurrentUser();
           FirebaseDatabase database=FirebaseDatabase.getInstance();


           if(user!=null) {
               userid = user.getUid();
               // Using id as both key and value means unlocking the same song twice rewrites one
               // child instead of adding a second.
               database.getReference("Users").child(userid).child("songid").child(id).setValue(id);

           }

       }
       catch (Exception e){

           e.printStackTrace();
       }
   }

    public void addName(String name){
        try {
            mAuth=FirebaseAuth.getInstance();

            user=mAuth.getCurrentUser();
            DatabaseReference reference=FirebaseDatabase.getInstance().getReference("Users");


            if(user!=null) {
                userid = user.getUid();
                reference.child(userid).child("Name").setValue(name);

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
