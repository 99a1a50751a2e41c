package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook SDK's CallbackManager. The login button starts its login intent for a
 * result with {@link #LOGIN_REQUEST_CODE}; the tester answers it (e.g. Robolectric's
 * {@code shadowOf(activity).receiveResult(intent, resultCode, data)}) and the activity hands the
 * result here. RESULT_OK with the user's name in {@link #EXTRA_USER_NAME} logs in as that user;
 * a message in {@link #EXTRA_ERROR} fails the login; anything else cancels it.
 */
public class CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 0xFB10;
    public static final String EXTRA_USER_NAME = "facebook.userName";
    public static final String EXTRA_ERROR = "facebook.error";

    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    /** Called by the login button for the callback that the login result goes to. */
    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginCallback == null) return false;
        String userName = data == null ? null : data.getStringExtra(EXTRA_USER_NAME);
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            loginCallback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && userName != null && !userName.isEmpty()) {
            AccessToken token = AccessToken.forUser(userName);
            AccessToken.setCurrentAccessToken(token);
            loginCallback.onSuccess(new LoginResult(token));
        } else {
            loginCallback.onCancel();
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            // A class here; in the Facebook SDK CallbackManager is an interface, and its Factory
            // returns an implementation.
            return new CallbackManager();
        }
    }
}
