package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's AuthCredential: the provider and the provider's token
 * that {@link FirebaseAuth#signInWithCredential} signs in with.
 */
public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
