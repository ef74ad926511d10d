/*
 * Signs the user in through the Facebook SDK, then into Firebase Auth with the returned access
 * token, and opens Name on success. onCreate registers the login callback before wiring the
 * button, so any result has somewhere to go. A click asks Facebook for the email and
 * public_profile permissions. Facebook's screen reports to onActivityResult, which passes the
 * result through the callback manager to onSuccess, and onSuccess hands the token to
 * handleFacebookAccessToken. A cancel, a Facebook error or a failed Firebase sign-in only shows a
 * toast and leaves the user on this screen.
 */
package com.solteza.SangeetBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;

/**
 * Signs in with Facebook, then into Firebase with the Facebook token, and goes on to Name.
 */
public class Login extends AppCompatActivity {
    Button login;
    /**
     * Created in onCreate; onActivityResult needs it to route Facebook's result to the callback
     * registered on it.
     */
    CallbackManager callbackManager;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mAuth = FirebaseAuth.getInstance();
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Toast.makeText(Login.this, "Login cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(Login.this, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        login = findViewById(R.id.login_button);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts Facebook's login flow; the outcome comes back through onActivityResult
                // and the callback, not through this listener.
                LoginManager.getInstance().logInWithReadPermissions(Login.this, Arrays.asList("email", "public_profile"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Facebook's login screen reports back here; the callback manager hands it to the callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns the Facebook token into a Firebase credential and signs in with it; the completion
     * listener is scoped to this activity, so the Task API drops it if the activity stops first.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    startActivity(new Intent(Login.this, Name.class));
                    // Finishing takes the login screen off the back stack, so going back from Name
                    // does not return here.
                    finish();
                } else {
                    Toast.makeText(Login.this, "Authentication failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
