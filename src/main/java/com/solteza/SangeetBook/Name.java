/*
 * Asks for a user name and, once a non-blank one is submitted, stores it through Unlocked.addName.
 * It then opens MainActivity with login set to succesful, which hides the drawer's login item
 * there. The screen is fixed to portrait and finishes after submitting, so it does not stay in the
 * back stack.
 */
package com.solteza.SangeetBook;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Name extends AppCompatActivity {
    Button submit;
    String username;
    EditText uname ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_name);

        submit=findViewById(R.id.submit);
        uname=findViewById(R.id.tv_name);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               username=uname.getText().toString().trim();
               // Input is trimmed first, so a name of only spaces becomes empty and gets the
               // prompt toast instead.
               if (!username.equals("") && username!=null)
               {
                   Unlocked unlocked = new Unlocked();
                   unlocked.addName(username);

                   Toast.makeText(Name.this,"You have succesfully registered...!!!",Toast.LENGTH_LONG).show();
                   Intent i=new Intent(Name.this,MainActivity.class);
                   i.putExtra("login","succesful");
                   startActivity(i);
                   finish();

               }
               else
               {
                   Toast.makeText(Name.this,"Please fill the name",Toast.LENGTH_LONG).show();
               }
            }
        });
    }

    /**
     * Back is swallowed, so it does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
