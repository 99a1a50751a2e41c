/*
 * Robolectric tests of the back button. In a level game and in an online match it asks before
 * returning to the menu; in the main menu it asks before closing the app. Each test prepares the
 * host through AppStarter, presses back, checks the dialog title, cancels with button4 and checks
 * nothing changed, then presses back again, confirms with button2 and checks where the app went.
 * The menu test runs a local GameServer so the socket really connects and can be seen
 * disconnecting on exit.
 */
package com.braravik.wordletr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braravik.gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.strings.GameSocketHolder;
import io.socket.client.IO;

/** The back button in a game, in the main menu and in an online match. */
@RunWith(RobolectricTestRunner.class)
public class BackButtonTest {

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void backInAGameAsksThenReturnsToTheMenu() throws Exception {
        AppStarter.prepareHost(null);
        MainActivity activity = AppStarter.launch().get();
        // The how-to-play dialog shown at start is closed through letsPlay before the play button
        // is reached.
        ShadowDialog.getLatestDialog().findViewById(R.id.letsPlay).performClick();
        activity.findViewById(R.id.playButton).performClick();
        // Moves the main looper three seconds on so the game screen is in place before back is
        // pressed.
        AppStarter.idle(3);

        activity.onBackPressed();
        // The title comes out in Turkish, the language the app runs in here.
        assertEquals("Menüye Dön", title(activity.dialog));
        activity.dialog.findViewById(R.id.button4).performClick(); // cancel: the game goes on
        assertFalse(activity.dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gameMain).getVisibility());

        activity.onBackPressed();
        activity.dialog.findViewById(R.id.button2).performClick();
        assertFalse(activity.dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gameMain).getVisibility());
    }

    @Test
    public void backInTheMenuAsksThenExitClosesTheSocket() throws Exception {
        // Port 0 lets the server take a free port; getUrl gives the address the app's socket is
        // then pointed at.
        GameServer server = GameServer.start(0);
        try {
            AppStarter.prepareHost(server.getUrl());
            ActivityController<MainActivity> controller = AppStarter.launch();
            MainActivity activity = controller.get();
            ShadowDialog.getLatestDialog().findViewById(R.id.letsPlay).performClick();
            activity.playOnline(null);
            // The socket connects on its own threads, so the test polls for up to 20 seconds in
            // 100 ms steps.
            for (int i = 0; i < 200 && !GameSocketHolder.socket.connected(); i++) Thread.sleep(100);
            assertTrue(GameSocketHolder.socket.connected());
            AppStarter.idle(1);
            // Closes the sign-in choice that playing online opens, so the next back press is
            // handled by the menu.
            activity.dialog.findViewById(R.id.closeWindow).performClick(); // the sign-in choice

            activity.onBackPressed();
            assertEquals("Oyunu Kapat", title(activity.dialog));
            activity.dialog.findViewById(R.id.button4).performClick(); // cancel
            assertFalse(activity.isFinishing());

            activity.onBackPressed();
            activity.dialog.findViewById(R.id.button2).performClick(); // close the game
            assertTrue(activity.isFinishing());
            // Disconnecting also happens off the main thread, so the same polling waits for it.
            for (int i = 0; i < 200 && GameSocketHolder.socket.connected(); i++) Thread.sleep(100);
            assertFalse(GameSocketHolder.socket.connected());
            // The closed menu leaves no listener on the socket.
            controller.pause().stop().destroy();
            assertFalse(GameSocketHolder.socket.hasListeners("connect") || GameSocketHolder.socket.hasListeners("connectedToServer"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void backInAnOnlineMatchAsksThenReturnsToTheMenu() throws Exception {
        AppStarter.prepareHost(null);
        // The match is handed a socket object only; its URL, from prepareHost(null), is a free
        // local port where nothing listens.
        GameSocketHolder.socket = IO.socket(GameSocketHolder.serverUrl);
        Intent game = new Intent().putExtra("opponentName", "Ali").putExtra("matchLanguage", "tr");
        OnlineGameMain match = Robolectric.buildActivity(OnlineGameMain.class, game).setup().get();

        match.onBackPressed();
        assertEquals("Menüye Dön", title(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.button4).performClick();
        assertFalse(match.isFinishing());

        match.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertTrue(match.isFinishing());
        // Confirming is expected to start MainActivity with backFromOnlineGame set to yes; that
        // intent is fed back in below.
        Intent menu = shadowOf(match).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("yes", menu.getStringExtra("backFromOnlineGame"));

        // The main activity opens straight on its menu, without the splash.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, menu).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.splashMain).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenu).getVisibility());
    }
}
