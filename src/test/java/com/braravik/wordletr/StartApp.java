package com.braravik.wordletr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.braravik.gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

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
        // Port 0 lets the system choose a free port.
        GameServer server = GameServer.start(0);
        try {
            AppStarter.prepareHost(server.getUrl());
            MainActivity activity = AppStarter.launch().get();
            // The splash shows for about two seconds, then the main menu fades in.
            AppStarter.idle(2);

            View screen = activity.getWindow().getDecorView();
            // The decor view has a size only after the idle above has laid it out.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved the screen as target/screen.png");
        } finally {
            // The server is stopped even when the launch or the capture fails.
            server.stop();
        }
    }
}
