/*
 * Stand-in for Firebase Authentication, a sign-in service that can't be had here. Signing in with
 * a credential always succeeds and signs in a user whose uid comes from that credential, so two
 * accounts differ; the user stays signed in until signOut.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String account = credential.provider + "/" + credential.token;
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString());
        TaskCompletionSource<AuthResult> result = new TaskCompletionSource<>();
        result.setResult(new AuthResult() { });
        return result.getTask();
    }

    public void signOut() {
        currentUser = null;
    }
}
