package com.braravik.wordletr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import app.strings.GameSocketHolder;
import com.google.firebase.database.FirebaseDatabase;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Before
    public void setUp() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // No game server here: a free port of this machine, never the address the code names.
        try (ServerSocket free = new ServerSocket(0)) {
            GameSocketHolder.serverUrl = "http://127.0.0.1:" + free.getLocalPort();
        }
        // The published version the start compares with: not newer, so no update prompt.
        FirebaseDatabase.getInstance().getReference().child("updateInfo/currentVersion").setValue(50);
    }

    @Test
    public void launcherIntentStartsIntoMainMenuWithFirstStartEnergy() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.GONE, activity.findViewById(R.id.splashMain).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenu).getVisibility());
        // The first start gives 5 energy and the first daily reward 5 more.
        assertEquals(10, PreferenceManager.getDefaultSharedPreferences(app).getInt("gameRight", 0));
        assertEquals("x10", ((TextView) activity.findViewById(R.id.remainGameRight)).getText().toString());
    }
}
