package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Google Sign-In's GoogleSignInAccount. Its ID token is derived from the account's
 * e-mail and the client id: "gid." + the e-mail in URL-safe Base64 + "." + a signature of both.
 */
public class GoogleSignInAccount {
    private final String email;
    private final String serverClientId;

    GoogleSignInAccount(String email, String serverClientId) {
        this.email = email;
        this.serverClientId = serverClientId;
    }

    /**
     * Never null here; the SDK's is null without requestIdToken.
     */
    public String getIdToken() {
        byte[] subject = email.getBytes(StandardCharsets.UTF_8);
        String signature = UUID.nameUUIDFromBytes((email + "|" + serverClientId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return "gid." + Base64.encodeToString(subject, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + "." + signature;
    }
}
