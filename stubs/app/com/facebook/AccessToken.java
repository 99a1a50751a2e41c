package com.facebook;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's AccessToken. A token is derived from the user the login result
 * hands in: "fb." + the user's name in URL-safe Base64 + "." + a signature of the name, so
 * {@link GraphRequest} can tell the user again from the token alone. The current token is the one
 * of the last successful login, until {@code LoginManager.logOut()}.
 */
public class AccessToken {
    private static volatile AccessToken currentAccessToken;

    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    static AccessToken forUser(String userName) {
        byte[] name = userName.getBytes(StandardCharsets.UTF_8);
        String signature = UUID.nameUUIDFromBytes(name).toString().replace("-", "");
        return new AccessToken("fb." + Base64.encodeToString(name, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + "." + signature);
    }

    /** The user's name that the token was derived from. */
    String userName() {
        return new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Held only in memory here, unlike the Facebook SDK, which also caches the token.
        currentAccessToken = accessToken;
    }
}
