package com.braravik.wordletr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.braravik.gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.strings.GameSocketHolder;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The start, not a test (Surefire's default includes leave it out of `mvn -B test`):
 * `mvn -B test -Dtest=StartApp` starts the app in Robolectric through its launcher intent, with the
 * game server stand-in on this machine, lets the splash run out and saves the screen as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric plays only the media it is told about: each sound of the app lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameServer server = GameServer.start(0);
        GameSocketHolder.serverUrl = server.getUrl();
        // The published version that the start compares with.
        FirebaseDatabase.getInstance().getReference().child("updateInfo/currentVersion").setValue(50);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            // The splash shows for about two seconds, then the main menu fades in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved the screen as target/screen.png");
        } finally {
            server.stop();
        }
    }
}
