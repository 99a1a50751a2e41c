package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In's GoogleSignIn. The account is the one the tester hands in with the
 * result intent: {@link #EXTRA_EMAIL} names it (and {@link #EXTRA_SERVER_CLIENT_ID} the client id
 * its ID token is issued for, when given). A result intent without an e-mail fails with an
 * {@link ApiException} whose status code is {@link #EXTRA_STATUS_CODE}, by default 12501 (the
 * user cancelled).
 */
public final class GoogleSignIn {
    public static final String EXTRA_EMAIL = "googleSignIn.email";
    public static final String EXTRA_SERVER_CLIENT_ID = "googleSignIn.serverClientId";
    public static final String EXTRA_STATUS_CODE = "googleSignIn.statusCode";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null || email.isEmpty()) {
            int statusCode = data == null ? 12501 : data.getIntExtra(EXTRA_STATUS_CODE, 12501);
            return Tasks.forException(new ApiException(new Status(statusCode)));
        }
        return Tasks.forResult(new GoogleSignInAccount(email, data.getStringExtra(EXTRA_SERVER_CLIENT_ID)));
    }
}
