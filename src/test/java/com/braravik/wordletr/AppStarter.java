package com.braravik.wordletr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.strings.GameSocketHolder;
import app.strings.WordDatabase;

/**
 * Starts the app for the tests as a person does: through the launcher intent, with the splash run
 * out. The host is prepared first: every sound is known to Robolectric's media player (an hour
 * long, as a looping sound of a second multiplies the player's pending events on each loop), the
 * word database is opened anew for this test's files, the database stand-in holds the published
 * version (not newer, so no update prompt), and the game server address points at this machine,
 * with no socket or login left from an earlier test, as in a new process.
 */
final class AppStarter {

    private AppStarter() {
    }

    /** Prepares the host; serverUrl null points the socket at a free local port where nothing listens. */
    static void prepareHost(String serverUrl) throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Null makes the next use open the word database anew, not reuse an earlier test's.
        WordDatabase.helper = null;
        if (serverUrl == null) {
            // Port 0 asks the system for a free port; the socket closes right away, so nothing
            // listens there.
            try (ServerSocket free = new ServerSocket(0)) {
                serverUrl = "http://127.0.0.1:" + free.getLocalPort();
            }
        }
        GameSocketHolder.serverUrl = serverUrl;
        GameSocketHolder.socket = null;
        GameSocketHolder.ready = false;
        // 50 is the published version; a test that wants the update prompt sets a higher one.
        FirebaseDatabase.getInstance().getReference().child("updateInfo/currentVersion").setValue(50);
    }

    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = launchIntoSplash();
        // Three seconds run the splash out.
        idle(3);
        return controller;
    }

    /** Starts through the launcher intent; the splash still shows. */
    static ActivityController<MainActivity> launchIntoSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits (20 s at most) for what the socket's threads post, running the main looper meanwhile. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // done is checked after each idle, and the 20 ms sleep gives the socket's threads time to
        // post.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the activity's dialog to show the title of the localized key. */
    static void waitForTitle(MainActivity activity, String key) throws InterruptedException {
        // The title is compared with the localized text, so the check holds in any language.
        waitFor(key, () -> activity.dialog.isShowing() && ((TextView) activity.dialog.findViewById(R.id.title)).getText().toString()
                .equals(activity.localizer.getLocalized(key)));
    }

    /** Closes the app's socket after a test, its listeners first, so nothing of it reaches the next test. */
    static void closeAppSocket() {
        if (GameSocketHolder.socket != null) {
            // Listeners go first, so the events that close brings reach none of them.
            GameSocketHolder.socket.off();
            GameSocketHolder.socket.close();
        }
        // Cleared even when no socket was open, so every test starts as a new process would.
        GameSocketHolder.socket = null;
        GameSocketHolder.ready = false;
    }
}
