/*
 * Drives the app's online lobby through Robolectric against a local GameServer started on a free
 * port for each test, with extra players connected as raw socket.io clients. Each test launches
 * MainActivity, signs in through a faked Google or Facebook activity result, then clicks dialog
 * buttons and waits for dialog titles or toasts that the server's replies bring up. The Player
 * helper queues the events each extra player receives, so tests can block on a reply. Static app
 * state in GameSocketHolder (ready, playerTag, playerName, matchTag, socket) is what the
 * assertions read after each exchange.
 */
package com.braravik.wordletr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.braravik.wordletr.AppStarter.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braravik.gameserver.GameServer;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.strings.GameSocketHolder;
import io.socket.client.IO;
import io.socket.client.Socket;

/** The online lobby against the game-server stand-in, with other players as plain sockets. */
@RunWith(RobolectricTestRunner.class)
public class OnlineLobbyTest {
    /**
     * Started fresh before each test on port 0, so every test gets its own server state and player
     * numbering starts again at Player1.
     */
    private GameServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Every Player socket is added here so teardown can close it even when a test fails midway.
     */
    private final List<Socket> sockets = new ArrayList<>();

    @Before
    public void startServer() {
        server = GameServer.start(0);
    }

    /**
     * Other players' sockets are closed before the app socket and the server, so the server is
     * still up while each client disconnects.
     */
    @After
    public void stopAll() {
        for (Socket socket : sockets)
            socket.close();
        AppStarter.closeAppSocket();
        server.stop();
    }

    /**
     * A cancelled Google sign-in only toasts its status code and leaves the socket not ready; a
     * second, successful attempt logs in as Player1 with a seven-character tag and shows the
     * join-match menu.
     */
    @Test
    public void googleSignInOpensTheMenuWelcomingThePlayer() throws Exception {
        launch(server.getUrl());
        clickOnline();
        waitForTitle("connectToYourAccount");
        click(R.id.button1);
        // The sign-in click starts an activity that Robolectric records rather than runs; the test
        // answers it by hand with receiveResult.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        // A cancelled sign-in reports its code and sends nothing.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        waitFor("the sign-in failure", () -> "signInResult:failed code=12501".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(GameSocketHolder.ready);

        click(R.id.button1);
        signIn = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "a@b.c"));
        waitForTitle("joinMatchTitle");
        assertTrue(GameSocketHolder.ready);
        assertEquals(7, GameSocketHolder.playerTag.length());
        assertEquals("Player1", GameSocketHolder.playerName);
        assertTrue(text(activity.dialog, R.id.description).contains("Player1"));
    }

    @Test
    public void facebookSignInAndAnotherDeviceLoggingIn() throws Exception {
        launch(server.getUrl());
        clickOnline();
        waitForTitle("connectToYourAccount");
        click(R.id.button2);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginButton.ACTION_LOGIN, login.getAction());
        // The user name extra is the only login data the faked Facebook result carries.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra(CallbackManager.EXTRA_USER_NAME, "Ali Veli"));
        waitForTitle("joinMatchTitle");
        String tag = GameSocketHolder.playerTag;

        // The same Facebook user (the me request's id) logs in from another device.
        long id = UUID.nameUUIDFromBytes("Ali Veli".getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() >>> 12;
        // The id here is built from the same name as the app's login, and the assertion below
        // shows it maps to the same player tag; logging in again with that id must make the server
        // drop the app's session.
        Player other = new Player("facebookLogin", new JSONObject().put("facebookToken", "t").put("facebookId", Long.toString(id)));
        assertEquals(tag, other.tag);
        // The app reacts to the second login with a server-message dialog, a toast and a cleared
        // login state: ready is false and the tag is empty.
        waitForTitle("serverMessage");
        assertEquals("Başka bir cihazdan hesabına giriş yapıldı.", ShadowToast.getTextOfLatestToast());
        assertEquals(l("disconnectedFromServer"), text(activity.dialog, R.id.description));
        assertFalse(GameSocketHolder.ready);
        assertEquals("", GameSocketHolder.playerTag);
    }

    /**
     * Creating a match first waits and is cancelled with a toast, then a second request waits
     * until another player also creates a Turkish match, which pairs the two and hands off to the
     * online game.
     */
    @Test
    public void createMatchWaitsCancelsThenPairsIntoTheOnlineGame() throws Exception {
        signIn();
        click(R.id.button1);
        waitForTitle("opponentWaiting");
        click(R.id.button1);
        waitFor("the cancelled match", () -> l("cancelMatch").equals(ShadowToast.getTextOfLatestToast()));
        waitForTitle("joinMatchTitle");

        click(R.id.button1);
        waitForTitle("opponentWaiting");
        Player other = new Player("Other");
        other.socket.emit("createMatch", new JSONObject().put("language", "tr"));
        // The other player receives the app player's name, which proves the server paired these
        // two sockets.
        assertEquals("Player1", other.await("opponentFound").getString("opponentName"));
        assertStartsOnlineGame(other, "tr");
    }

    /**
     * Checks the invite-by-tag dialog (showing and copying the own tag, refusing short input) and
     * each server refusal code, then an invite the friend withdraws, one the app player withdraws,
     * and one the friend accepts.
     */
    @Test
    public void inviteByTagAnswersEachCode() throws Exception {
        signIn();
        Player friend = new Player("Friend");
        // Third only exists to make Friend busy, first with a pending invite and then with a
        // running match.
        Player third = new Player("Third");

        clickOnline();
        waitForTitle("joinMatchTitle");
        click(R.id.button2);
        Dialog tagDialog = ShadowDialog.getLatestDialog();
        assertTrue(text(tagDialog, R.id.description).contains(GameSocketHolder.playerTag));
        // Clicking the tag text copies the player's own tag to the clipboard.
        tagDialog.findViewById(R.id.description).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(GameSocketHolder.playerTag, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Fewer than seven characters are not sent.
        ((EditText) tagDialog.findViewById(R.id.inputWord)).setText("ABC");
        // With three letters the dialog stays open, so no invite was sent.
        tagDialog.findViewById(R.id.searchButton).performClick();
        assertTrue(tagDialog.isShowing());
        tagDialog.findViewById(R.id.closeButton).performClick();

        inviteAndExpect(GameSocketHolder.playerTag, "YOU_CAN_NOT_SENT_INVITE_YOURSELF");
        inviteAndExpect("2222222", "NOT_FOUND_OR_NOT_ONLINE");
        // Friend now holds Third's pending invite, so the app's invite is refused with
        // YOU_HAVE_INVITE.
        third.socket.emit("invite", new JSONObject().put("playerTag", friend.tag).put("language", "en"));
        friend.await("getInvite");
        inviteAndExpect(friend.tag, "YOU_HAVE_INVITE");
        third.socket.emit("cancelInvite", "");
        friend.await("cancelInvite");
        // Third and Friend both create English matches and are paired, so Friend is in a match for
        // the next refusal.
        third.socket.emit("createMatch", new JSONObject().put("language", "en"));
        friend.socket.emit("createMatch", new JSONObject().put("language", "en"));
        friend.await("startGame");
        inviteAndExpect(friend.tag, "PLAYER_IN_MATCH");
        // Friend leaving ends that match as Third's win and makes Friend free to invite again.
        friend.socket.emit("leaveGame", "");
        third.await("youWin");

        // A lower-case tag still reaches Friend, whose name then shows in the waiting dialog.
        invite(friend.tag.toLowerCase());
        waitForTitle("approvalWaiting");
        assertTrue(text(activity.dialog, R.id.description).contains(friend.name));
        assertEquals("Player1", friend.await("getInvite").getString("opponentName"));
        friend.socket.emit("cancelInvite", "");
        // Friend declining produces a toast and closes the waiting dialog.
        waitFor("the withdrawn invite", () -> l("cancelInvite").equals(ShadowToast.getTextOfLatestToast()) && !activity.dialog.isShowing());
        invite(friend.tag);
        waitForTitle("approvalWaiting");
        // The app player withdraws this time, and Friend is told with cancelInvite.
        click(R.id.button4);
        friend.await("cancelInvite");

        invite(friend.tag);
        waitForTitle("approvalWaiting");
        friend.await("getInvite");
        friend.socket.emit("acceptInvite", "");
        // Friend accepts, so the server reports acceptance to the app side as the invited player.
        assertEquals("INVITED_PLAYER", friend.await("acceptInvite").getString("forWho"));
        assertStartsOnlineGame(friend, "tr");
        assertEquals(friend.tag, GameSocketHolder.matchTag);
    }

    /**
     * An incoming English invite is first declined, then accepted with no energy, which declines
     * it and offers to buy energy or watch an ad, and finally accepted after the ad gives energy.
     */
    @Test
    public void incomingInviteDeclinedOfferedEnergyAndAccepted() throws Exception {
        signIn();
        Player friend = new Player("Friend");
        JSONObject toMe = new JSONObject().put("playerTag", GameSocketHolder.playerTag).put("language", "en");

        friend.socket.emit("invite", toMe);
        waitForTitle("youHaveInvite");
        assertTrue(text(activity.dialog, R.id.description).contains(friend.name));
        assertTrue(text(activity.dialog, R.id.description).contains("İngilizce"));
        // Button four declines, and the inviter is told with cancelInvite.
        click(R.id.button4);
        friend.await("cancelInvite");

        // Without energy, accepting declines and offers to buy or to watch an ad.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("gameRight", 0).commit();
        // Energy was set to zero just before this invite arrives.
        friend.socket.emit("invite", toMe);
        waitForTitle("youHaveInvite");
        click(R.id.button1);
        waitForTitle("havenotGameRightTitle");
        assertEquals(l("buyGameRight"), text(activity.dialog, R.id.button1text));
        assertEquals(l("watchAdFor5Energies"), text(activity.dialog, R.id.button2text));
        // Without energy the invite is declined automatically, before the player picks an option.
        friend.await("cancelInvite");
        // Watching the ad raises energy from 0 to 5, and the next accepted match spends one, which
        // gives the 4 that assertStartsOnlineGame expects.
        click(R.id.button2);
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(activity).getInt("gameRight", 0));

        friend.socket.emit("invite", toMe);
        waitForTitle("youHaveInvite");
        click(R.id.button1);
        // Here the app player is the invited one, yet the friend's acceptInvite reply names
        // INVITE_OWNER, since the friend sent the invite.
        assertEquals("INVITE_OWNER", friend.await("acceptInvite").getString("forWho"));
        assertStartsOnlineGame(friend, "en");
    }

    /**
     * A new player's info dialog shows the tag and ends with "%0.00"; the logout confirmation then
     * disconnects and clears the ready flag.
     */
    @Test
    public void playerInfoWithNoGamesThenLogOut() throws Exception {
        signIn();
        click(R.id.button3);
        waitFor("the player info", () -> activity.dialog.isShowing() && text(activity.dialog, R.id.title).equals("Player1"));
        String info = text(activity.dialog, R.id.description);
        assertTrue(info, info.contains(GameSocketHolder.playerTag) && info.endsWith("%0.00"));
        click(R.id.button4);

        clickOnline();
        waitForTitle("joinMatchTitle");
        click(R.id.button4);
        assertEquals("Hesaptan Çık/Logout", text(activity.dialog, R.id.title));
        click(R.id.button1);
        waitForTitle("serverMessage");
        assertEquals(l("disconnectedFromServer"), text(activity.dialog, R.id.description));
        assertFalse(GameSocketHolder.ready);
    }

    /**
     * With no server URL, clicking Online ends in the could-not-connect dialog; a recreate first
     * checks that the menu's connect-error listener is replaced rather than added twice.
     */
    @Test
    public void unreachableServerShowsConnectError() throws Exception {
        launch(null);
        // Recreated by the system first: the new menu's listeners replace the old one's.
        activity = controller.recreate().get();
        assertEquals(1, GameSocketHolder.socket.listeners("connect_error").size());
        clickOnline();
        waitForTitle("serverMessage");
        assertEquals(l("couldNotConnectToServer"), text(activity.dialog, R.id.description));
    }

    /**
     * Shared end of every pairing: the other player gets startGame in the given language, the
     * lobby finishes and starts OnlineGameMain with the opponent and language, the lobby's socket
     * listeners are gone, and energy has dropped from the 5 that launch sets to 4.
     */
    private void assertStartsOnlineGame(Player other, String language) throws Exception {
        assertEquals(language, other.await("startGame").getString("matchLanguage"));
        waitFor("the finished activity", () -> activity.isFinishing());
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineGameMain.class.getName(), game.getComponent().getClassName());
        assertEquals(other.name, game.getStringExtra("opponentName"));
        assertEquals(language, game.getStringExtra("matchLanguage"));
        // The lobby must take off its startGame, invite, connect and disconnect listeners before
        // handing the shared socket to the game screen, or they would still fire during the match.
        assertFalse(GameSocketHolder.socket.hasListeners("startGame") || GameSocketHolder.socket.hasListeners("invite")
                || GameSocketHolder.socket.hasListeners("connect") || GameSocketHolder.socket.hasListeners("disconnect"));
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(activity).getInt("gameRight", 0));
    }

    /**
     * Points the app at the given server, launches MainActivity and sets energy to 5, so a started
     * match can be checked as costing one.
     */
    private void launch(String url) throws Exception {
        AppStarter.prepareHost(url);
        controller = AppStarter.launch();
        activity = controller.get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("gameRight", 5).commit();
    }

    private void signIn() throws Exception {
        launch(server.getUrl());
        clickOnline();
        waitForTitle("connectToYourAccount");
        click(R.id.button1);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "a@b.c"));
        waitForTitle("joinMatchTitle");
    }

    /**
     * Opens the tag dialog from the online menu and searches the given tag; the dialog closing
     * shows the input passed the length check and an invite was sent.
     */
    private void invite(String tag) throws Exception {
        clickOnline();
        waitForTitle("joinMatchTitle");
        click(R.id.button2);
        Dialog tagDialog = ShadowDialog.getLatestDialog();
        ((EditText) tagDialog.findViewById(R.id.inputWord)).setText(tag);
        tagDialog.findViewById(R.id.searchButton).performClick();
        assertFalse(tagDialog.isShowing());
    }

    /**
     * Sends an invite that the server refuses, and checks that its code shows as the localized
     * server message.
     */
    private void inviteAndExpect(String tag, String code) throws Exception {
        invite(tag);
        waitForTitle("serverMessage");
        assertEquals(l(code), text(activity.dialog, R.id.description));
    }

    /**
     * Finds the Online button as the second child of the daily button's parent, so reordering
     * those menu buttons breaks every test.
     */
    private void clickOnline() {
        ((ViewGroup) activity.findViewById(R.id.dailyButton).getParent()).getChildAt(1).performClick();
    }

    /**
     * Idling the main looper after the click runs the work the click posted before the test checks
     * the result.
     */
    private void click(int button) {
        activity.dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses the activity's own localizer, so assertions match whatever language the app is showing.
     */
    private String l(String key) {
        return activity.localizer.getLocalized(key);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the activity's dialog title shows the given localized key.
     */
    private void waitForTitle(String key) throws InterruptedException {
        AppStarter.waitForTitle(activity, key);
    }

    /** Another player: a plain socket.io client that keeps each event it gets. */
    private class Player {
        final Socket socket;
        final LinkedBlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
        final String tag, name;

        /**
         * Uses one string as both token and id, so each distinct name logs in as its own player.
         */
        Player(String facebookName) throws Exception {
            this("facebookLogin", new JSONObject().put("facebookToken", facebookName).put("facebookId", facebookName));
        }

        Player(String loginEvent, JSONObject login) throws Exception {
            IO.Options options = new IO.Options();
            // forceNew gives each player its own connection instead of sharing one with the app's
            // socket to the same URL, and with reconnection off a closed socket stays closed after
            // teardown.
            options.forceNew = true;
            options.reconnection = false;
            socket = IO.socket(server.getUrl(), options);
            sockets.add(socket);
            // Listeners go on before connect so that connectedToServer, the login reply, cannot
            // arrive unseen.
            for (String event : new String[]{"connectedToServer", "invite", "getInvite", "acceptInvite", "cancelInvite", "startGame", "opponentFound", "youWin"})
                socket.on(event, args -> events.add(new Object[]{event, args[0]}));
            socket.connect();
            // The login is emitted right after connect; the client buffers it until the connection
            // is up.
            socket.emit(loginEvent, login);
            // The constructor blocks until the server confirms the login, so tag and name are set
            // once it returns.
            JSONObject connected = await("connectedToServer");
            tag = connected.getString("playerTag");
            name = connected.getString("playerName");
        }

        /**
         * Polls the queue in 20 ms steps, idling the main looper each round so the app's callbacks
         * keep running, and fails with "no <event>" after 20 seconds.
         */
        JSONObject await(String event) throws Exception {
            long end = System.currentTimeMillis() + 20_000;
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                Object[] next = events.poll(20, TimeUnit.MILLISECONDS);
                // Other events taken off the queue while waiting are dropped, so a test must await
                // events in the order it still needs them.
                if (next != null && next[0].equals(event))
                    return new JSONObject(next[1].toString());
                assertTrue("no " + event, System.currentTimeMillis() < end);
            }
        }
    }
}
