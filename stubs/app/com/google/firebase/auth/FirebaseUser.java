package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Firebase Authentication's FirebaseUser. The uid is derived from the credential
 * that signed in; the ID token is "uid.signature", the signature derived from the uid, the
 * credential's token and the number of forced refreshes, so a refresh gives a new token.
 */
public class FirebaseUser {
    private final String uid;
    private final String credentialToken;
    private int refreshes;

    FirebaseUser(String uid, String credentialToken) {
        this.uid = uid;
        this.credentialToken = credentialToken;
    }

    public String getUid() {
        return uid;
    }

    /**
     * These tokens never expire; Firebase's expire after an hour.
     */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (forceRefresh) refreshes++;
        String source = uid + "|" + credentialToken + "|" + refreshes;
        String signature = UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return Tasks.forResult(new GetTokenResult(uid + "." + signature));
    }
}
