package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's GraphRequest: the "me" request answers offline from the access
 * token, on the main looper. The user's id is a number derived from the user's name; "name" is
 * that name. Only the requested "fields" are given ("id,name" when none are set); the stand-in
 * knows no e-mail, so "email" is left out, as Facebook does for users without one.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * No network request is made here; the SDK sends a Graph API request in the background.
     */
    public void executeAsync() {
        String userName = accessToken.userName();
        List<String> fields = Arrays.asList(parameters.getString("fields", "id,name").split(","));
        final JSONObject me = new JSONObject();
        try {
            if (fields.contains("id")) {
                long id = UUID.nameUUIDFromBytes(userName.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() >>> 12;
                me.put("id", Long.toString(id));
            }
            if (fields.contains("name")) me.put("name", userName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
