/*
 * Stand-in for the Facebook Login SDK. Facebook's sign-in service can't be had here, so a login
 * always succeeds, with the access token of one stand-in account, reported to the registered
 * callback on the main thread after the call returns. It keeps no session, so logOut has nothing
 * to end.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    static final String STAND_IN_ACCOUNT_TOKEN = "stand-in-account-token";
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> registered = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registered.onSuccess(new LoginResult(new AccessToken(STAND_IN_ACCOUNT_TOKEN)));
            }
        });
    }

    public void logOut() {
    }
}
