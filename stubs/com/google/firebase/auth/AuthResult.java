/* Stand-in for Firebase Authentication: what a successful sign-in gives. */
package com.google.firebase.auth;

public interface AuthResult {
}
