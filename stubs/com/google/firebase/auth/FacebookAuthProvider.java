/* Stand-in for Firebase Authentication: makes a credential of a Facebook access token. */
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
