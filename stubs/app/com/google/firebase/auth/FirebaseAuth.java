package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Firebase Authentication: signs in offline with the credential it is given. The
 * user's uid is derived from the provider and the provider's token, so the same Google account or
 * Facebook user always gets the same uid. A credential without a token fails.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /**
     * In memory only: null after a restart, where Firebase restores the user.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is empty."));
        }
        String source = credential.provider + ":" + credential.token;
        String uid = UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 28);
        currentUser = new FirebaseUser(uid, credential.token);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
