package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's AuthResult: the result type of a sign-in task. The app
 * reads the signed-in user through {@link FirebaseAuth#getCurrentUser()}, so it has no members.
 */
public interface AuthResult {
}
