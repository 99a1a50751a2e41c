/*
 * Plays online matches in OnlineGameMain through Robolectric, against a local GameServer whose
 * next Turkish word is fixed to KALEM and a second player on a raw socket.io client. enterMatch
 * runs the whole lobby path (launch, Google sign-in, other player's login, then a random pairing
 * or a friend invite) and builds the game activity from the intent the lobby started. Tests then
 * type on the on-screen keyboard, let the other socket send moves, leaves or disconnects, and step
 * the main looper's clock to get past reveal and streak animations. The other player's received
 * events collect in otherEvents and are consumed by otherGot; energy and streak rewards are read
 * from the default shared preferences.
 */
package com.braravik.wordletr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.braravik.wordletr.AppStarter.waitFor;
import static com.braravik.wordletr.AppStarter.waitForTitle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braravik.gameserver.GameServer;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.strings.GameSocketHolder;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * An online match in OnlineGameMain, reached from the launcher through the lobby, against the
 * game-server stand-in and a second player on a plain socket that the test drives.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
    /**
     * Every event in this list is recorded for the other player; an event left out can never be
     * found by otherGot.
     */
    private static final String[] EVENTS = {"connectedToServer", "createMatch", "startGame", "myMove",
            "opponentsMove", "youWin", "youLose", "invite", "getInvite", "acceptInvite", "cancelInvite"};
    private GameServer server;
    private Socket other;
    /**
     * Copy-on-write because socket.io callbacks add entries on their own threads while the test
     * thread reads and removes them.
     */
    private final List<String> otherEvents = new CopyOnWriteArrayList<>();
    private String otherTag;
    private MainActivity lobby;
    private ActivityController<OnlineGameMain> match;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start(0);
        // Fixes the secret word so moves and result texts can be checked letter by letter.
        server.setNextWord("tr", "KALEM");
        AppStarter.prepareHost(server.getUrl());
    }

    @After
    public void tearDown() {
        if (other != null)
            other.close();
        AppStarter.closeAppSocket();
        server.stop();
    }

    /**
     * Moves the main looper's clock forward, which runs delayed UI work such as reveal and streak
     * animations.
     */
    private static void idleMillis(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits for an entry of the form "event json", takes the latest matching one, removes it and
     * parses its payload; older matching entries stay in the list for later calls.
     */
    private JSONObject otherGot(String event) throws Exception {
        waitFor(event, () -> otherEvents.stream().anyMatch(e -> e.startsWith(event + " ")));
        String last = null;
        for (String e : otherEvents)
            if (e.startsWith(event + " "))
                last = e;
        otherEvents.remove(last);
        return new JSONObject(last.substring(event.length() + 1));
    }

    /**
     * Takes keys and values in pairs, so an odd count throws on the missing value; no arguments
     * sends an empty object, as leaveGame and cancelInvite do.
     */
    private void otherEmit(String event, String... keysAndValues) throws Exception {
        JSONObject data = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        other.emit(event, data);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Asserts the dialog is showing first, so a click on an already closed dialog fails loudly
     * instead of doing nothing.
     */
    private static void click(Dialog dialog, int id) {
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    /** Starts the app, signs in with Google, logs the other player in and opens a match. */
    private OnlineGameMain enterMatch(boolean friend) throws Exception {
        lobby = AppStarter.launch().get();
        // Dismisses the dialog shown at launch before the online menu is opened.
        dialog().findViewById(R.id.letsPlay).performClick();
        lobby.playOnline(null);
        // Waits until the socket is connected and the connect dialog with its first button is up,
        // since clicking earlier would miss the sign-in button.
        waitFor("the connect dialog", () -> GameSocketHolder.socket.connected() && dialog().isShowing()
                && dialog().findViewById(R.id.button1) != null);
        click(dialog(), R.id.button1);
        Intent signIn = shadowOf(lobby).getNextStartedActivityForResult().intent;
        shadowOf(lobby).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "me@b.c"));
        waitFor("the login", () -> GameSocketHolder.ready);

        other = IO.socket(server.getUrl());
        for (String event : EVENTS)
            other.on(event, args -> otherEvents.add(event + " " + args[0]));
        other.connect();
        otherEmit("googleLogin", "googleToken", "other");
        otherTag = otherGot("connectedToServer").getString("playerTag");

        if (friend) {
            otherEmit("invite", "playerTag", GameSocketHolder.playerTag, "language", "tr");
            // Waits for both the invite dialog's title and the other player's own invite reply, so
            // the server has registered the invite before it is accepted.
            waitFor("the invite", () -> dialog().isShowing() && ((TextView) dialog().findViewById(R.id.title)).getText().length() > 0
                    && otherEvents.stream().anyMatch(e -> e.startsWith("invite ")));
            click(dialog(), R.id.button1);
        } else {
            click(dialog(), R.id.button1);
            waitFor("waiting", () -> true);
            otherEmit("createMatch", "language", "tr");
        }
        Intent[] game = new Intent[1];
        // Drains every activity the lobby started and keeps the OnlineGameMain intent, skipping
        // any others.
        waitFor("startGame", () -> {
            Intent next;
            while ((next = shadowOf(lobby).getNextStartedActivity()) != null)
                if (next.getComponent() != null && next.getComponent().getClassName().equals(OnlineGameMain.class.getName()))
                    game[0] = next;
            return game[0] != null;
        });
        otherGot("startGame");
        // The lobby only records the start, so the game screen is built here from that intent and
        // driven through its lifecycle.
        match = Robolectric.buildActivity(OnlineGameMain.class, game[0]).setup();
        return match.get();
    }

    /**
     * For each letter, scans all 32 key buttons and clicks every one whose text matches it.
     */
    private static void type(OnlineGameMain game, String word) {
        for (char c : word.toCharArray())
            for (int i = 0; i < 32; i++) {
                TextView key = game.findViewById(game.getResources().getIdentifier("letterButton" + i, "id", game.getPackageName()));
                if (key.getText().toString().equals(String.valueOf(c)))
                    key.performClick();
            }
    }

    /**
     * Only row 0 of the board is read, which is the row the first move is typed into.
     */
    private static TextView cell(OnlineGameMain game, int column) {
        return game.findViewById(game.getResources().getIdentifier("letter_0_" + column, "id", game.getPackageName()));
    }

    /**
     * Fails with the letter as the message when no key shows it.
     */
    private static TextView key(OnlineGameMain game, String letter) {
        for (int i = 0; i < 32; i++) {
            TextView key = game.findViewById(game.getResources().getIdentifier("letterButton" + i, "id", game.getPackageName()));
            if (key.getText().toString().equals(letter))
                return key;
        }
        throw new AssertionError(letter);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the streak box's drawable was made from, or 0 when the box is empty,
     * so it can be compared with R.drawable.checkforstreak.
     */
    private static int imageOf(Dialog dialog, int box) {
        android.graphics.drawable.Drawable d = ((ImageView) dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier("streakCheck" + box, "id", dialog.getContext().getPackageName()))).getDrawable();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /** The activity's next started activity is the main menu, opened as a return from the game. */
    private static Intent assertBackInMenu(OnlineGameMain game) {
        Intent menu = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("yes", menu.getStringExtra("backFromOnlineGame"));
        assertTrue(game.isFinishing());
        return menu;
    }

    /**
     * The other player leaving ends the match at once as a win for the app player, with input off
     * and the result dialog showing.
     */
    private void winByLeave(OnlineGameMain game) throws Exception {
        otherEmit("leaveGame");
        waitFor("the leave result", () -> !game.inputEnabled && game.dialog.isShowing());
    }

    /** Plays a new random match from the result dialog's create-match button. */
    private void newMatchFromDialog(OnlineGameMain game, int button) throws Exception {
        click(game.dialog, button);
        waitFor("waiting", () -> game.dialog.isShowing());
        otherEmit("createMatch", "language", "tr");
        waitFor("startGame", () -> game.inputEnabled && !game.dialog.isShowing());
        otherGot("startGame");
    }

    /**
     * Covers editing the row, local rejection of short and unknown words, a real move and its
     * reveal, the opponent's move, a win with its streak box, and a clean return to the lobby.
     */
    @Test
    public void randomMatchIsTypedPlayedAndWon() throws Exception {
        OnlineGameMain game = enterMatch(false);
        assertEquals("Player2", ((TextView) game.findViewById(R.id.opponentMovesText)).getText().toString());
        assertEquals("Türkçe", ((TextView) game.findViewById(R.id.matchLanguageTextView)).getText().toString());
        // Typing, deleting, picking a cell and erasing.
        type(game, "KAL");
        game.deleteLetter(null);
        assertEquals("KA", game.getCurrentWord());
        // Picking cell 4 moves the cursor there, so the next letter lands in the last cell.
        game.changeTextPosition(cell(game, 4));
        type(game, "N");
        assertEquals("N", cell(game, 4).getText().toString());
        game.findViewById(R.id.eraseAllText).performClick();
        assertEquals("", game.getCurrentWord());
        // A short row and a word outside the match language's dictionary never reach the server.
        type(game, "KAL");
        game.findViewById(R.id.enterWord).performClick();
        assertEquals(game.stringProvider.getLocalized("writeAll"), game.gameDescriptionText.getText().toString());
        type(game, "EX");
        game.findViewById(R.id.enterWord).performClick();
        assertTrue(game.gameDescriptionText.getText().toString().startsWith("KALEX: "));
        assertTrue(game.gameDescriptionText.getText().toString().contains("Türkçe"));

        game.findViewById(R.id.eraseAllText).performClick();
        type(game, "KALIN");
        game.findViewById(R.id.enterWord).performClick();
        waitFor("myMove", () -> game.myMoves.size() == 1);
        assertEquals("0", otherGot("opponentsMove").getString("letter4Result"));
        // The row is cleared at once, the enter button waits out the reveal.
        assertEquals("", game.getCurrentWord());
        assertFalse(game.findViewById(R.id.enterWord).isEnabled());
        idleMillis(2000);
        // After the reveal the placed letters K and L are tagged "2" and the absent N "3"; the
        // first cell's hint and the shortcut tag KAL__ keep the letters found so far.
        assertEquals("2", key(game, "K").getTag());
        assertEquals("2", key(game, "L").getTag());
        assertEquals("3", key(game, "N").getTag());
        assertEquals("K", cell(game, 0).getHint().toString());
        View correct = game.findViewById(R.id.moveCorrectLetters);
        assertEquals(View.VISIBLE, correct.getVisibility());
        assertEquals("KAL__", correct.getTag());
        idleMillis(600);
        assertTrue(game.findViewById(R.id.enterWord).isEnabled());
        ListView mine = game.findViewById(R.id.myMoves);
        assertEquals(1, mine.getAdapter().getCount());

        // The other side's move is listed with its results only.
        otherEmit("playMove", "word", "KALFA");
        waitFor("opponentsMove", () -> game.opponentMoves.size() == 1);
        // The opponent's KALFA has L in place at index 2 and F, absent from KALEM, at index 3.
        assertEquals(2, game.opponentMoves.get(0).state2());
        assertEquals(0, game.opponentMoves.get(0).state3());

        // Clicking the shortcut fills the row with KAL, so typing EM completes KALEM.
        correct.performClick();
        assertEquals("KAL", game.getCurrentWord());
        type(game, "EM");
        game.findViewById(R.id.enterWord).performClick();
        waitFor("youWin", () -> !game.inputEnabled);
        otherGot("youLose");
        // The result dialog appears after the row reveal, hence the wait of 2500 ms before reading
        // it.
        idleMillis(2500);
        Dialog result = game.dialog;
        assertTrue(result.isShowing());
        assertEquals(game.stringProvider.getLocalized("youWinOnline"), text(result, R.id.title));
        assertTrue(text(result, R.id.description).contains("Player2"));
        assertTrue(text(result, R.id.description).contains("KALEM"));
        // Random layout: new match, meaning, menu; the first straight win fills the first box.
        assertEquals(View.GONE, result.findViewById(R.id.button3).getVisibility());
        assertEquals(game.stringProvider.getLocalized("createMatch"), text(result, R.id.button1text));
        // The streak box is filled by an animation that needs about 1.3 seconds.
        idleMillis(1300);
        assertEquals(R.drawable.checkforstreak, imageOf(result, 1));
        assertEquals(0, imageOf(result, 2));
        assertEquals(game.stringProvider.getLocalized("matchFinishWin"), game.gameDescriptionText.getText().toString());

        // Button two shows the word's meaning in its own dialog; button four returns to the menu.
        click(result, R.id.button2);
        assertEquals("KALEM", text(ShadowDialog.getLatestDialog(), R.id.word));
        click(result, R.id.button4);

        // The finished match leaves no listener behind: log out and in again, and create match waits.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, assertBackInMenu(game)).setup().get();
        menu.playOnline(null);
        waitForTitle(menu, "joinMatchTitle");
        click(menu.dialog, R.id.button4);
        click(menu.dialog, R.id.button1);
        waitForTitle(menu, "serverMessage");
        menu.playOnline(null);
        waitForTitle(menu, "connectToYourAccount");
        click(menu.dialog, R.id.button1);
        Intent signIn = shadowOf(menu).getNextStartedActivityForResult().intent;
        shadowOf(menu).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "me@b.c"));
        waitForTitle(menu, "joinMatchTitle");
        click(menu.dialog, R.id.button1);
        waitForTitle(menu, "opponentWaiting");
    }

    /**
     * A friend match keeps a rematch button in both result dialogs: after a loss the rematch
     * invite is declined, the opponent's own invite is accepted for one energy, and after a win
     * the rematch invites again.
     */
    @Test
    public void friendMatchRematchesByInviteAfterLossAndWin() throws Exception {
        OnlineGameMain game = enterMatch(true);
        otherEmit("playMove", "word", "KALEM");
        waitFor("youLose", () -> !game.inputEnabled && game.dialog.isShowing());
        otherGot("youWin");
        Dialog loss = game.dialog;
        assertEquals(game.stringProvider.getLocalized("opponentWon"), text(loss, R.id.title));
        assertEquals(View.VISIBLE, loss.findViewById(R.id.button3).getVisibility());
        assertEquals(game.stringProvider.getLocalized("matchFinishLose"), game.gameDescriptionText.getText().toString());
        // The loss dialog's rematch invites the opponent, who declines.
        click(loss, R.id.button1);
        assertEquals("tr", otherGot("getInvite").getString("language"));
        otherEmit("cancelInvite");
        waitFor("cancelInvite", () -> game.stringProvider.getLocalized("cancelInvite").equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // An invite from the opponent opens the second dialog; accepting starts the next match.
        otherEmit("invite", "playerTag", GameSocketHolder.playerTag, "language", "tr");
        // An invite during the result screen opens secondDialog so that the result dialog stays in
        // place.
        waitFor("getInvite", () -> game.secondDialog != null && game.secondDialog.isShowing());
        assertEquals(game.stringProvider.getLocalized("youHaveInvite"), text(game.secondDialog, R.id.title));
        int rights = prefs().getInt("gameRight", 0);
        click(game.secondDialog, R.id.button1);
        waitFor("startGame", () -> game.inputEnabled);
        otherGot("startGame");
        assertEquals(rights - 1, prefs().getInt("gameRight", 0));
        assertEquals(0, game.myMoves.size());

        type(game, "KALEM");
        game.findViewById(R.id.enterWord).performClick();
        waitFor("youWin", () -> !game.inputEnabled);
        idleMillis(2500);
        Dialog win = game.dialog;
        assertEquals(game.stringProvider.getLocalized("playAgainWithFriend"), text(win, R.id.button1text));
        assertEquals(View.VISIBLE, win.findViewById(R.id.button3).getVisibility());
        // The win dialog's rematch invites the opponent too.
        click(win, R.id.button1);
        assertEquals("tr", otherGot("getInvite").getString("language"));
    }

    /**
     * A leave and a disconnect both end the match at once as a win; the second straight win fills
     * streak box 2, and a new match without energy only toasts and returns to the menu.
     */
    @Test
    public void leaveAndDisconnectWinAtOnceAndNewMatchNeedsEnergy() throws Exception {
        OnlineGameMain game = enterMatch(false);
        assertEquals(9, prefs().getInt("gameRight", 0));
        winByLeave(game);
        assertEquals(game.stringProvider.getLocalized("youWinOnline"), text(game.dialog, R.id.title));
        // The leave text is the localized template with %s1 replaced by the opponent and %s2 by
        // the word, rendered from HTML as the dialog shows it.
        String left = Html.fromHtml(game.stringProvider.getLocalized("onlineGameLEAVE_GAME").replace("%s1", "Player2").replace("%s2", "KALEM"), 0).toString();
        assertTrue(text(game.dialog, R.id.description).startsWith(left));

        newMatchFromDialog(game, R.id.button1);
        // The new match from the result dialog costs one energy, from 9 to 8.
        assertEquals(8, prefs().getInt("gameRight", 0));
        other.disconnect();
        waitFor("the disconnect result", () -> !game.inputEnabled && game.dialog.isShowing());
        assertEquals(game.stringProvider.getLocalized("youWinOnline"), text(game.dialog, R.id.title));
        assertTrue(text(game.dialog, R.id.description).contains("Player2"));
        assertTrue(text(game.dialog, R.id.description).contains("KALEM"));
        idleMillis(1300);
        assertEquals(R.drawable.checkforstreak, imageOf(game.dialog, 2));

        // With energy at zero, the create-match button cannot start a match.
        prefs().edit().putInt("gameRight", 0).commit();
        click(game.dialog, R.id.button1);
        assertEquals(game.stringProvider.getLocalized("havenotGameRightTitle"), ShadowToast.getTextOfLatestToast());
        assertBackInMenu(game);
    }

    /**
     * Four wins by leave, each followed by a new match, then a fifth win that adds 5 energy and
     * one letter hint and fills box 5; a sixth win shows the get-ready-for-gift text, and a loss
     * crosses and then clears the streak boxes.
     */
    @Test
    public void fifthStraightWinGivesTheGiftAndALossCrossesTheStreak() throws Exception {
        OnlineGameMain game = enterMatch(false);
        for (int win = 1; win < 5; win++) {
            winByLeave(game);
            newMatchFromDialog(game, R.id.button1);
        }
        int rights = prefs().getInt("gameRight", 0);
        // Both reads default to 3 when the key is absent, the same default as the later reads, so
        // the +1 compare stays consistent.
        int letters = prefs().getInt("getLetterRight", 3);
        winByLeave(game);
        assertEquals(rights + 5, prefs().getInt("gameRight", 0));
        assertEquals(letters + 1, prefs().getInt("getLetterRight", 3));
        assertTrue(text(game.dialog, R.id.description).endsWith(game.stringProvider.getLocalized("earnEnergyInOnline")));
        idleMillis(1300);
        assertEquals(R.drawable.checkforstreak, imageOf(game.dialog, 5));

        newMatchFromDialog(game, R.id.button1);
        winByLeave(game);
        assertTrue(text(game.dialog, R.id.description).contains(Html.fromHtml(game.stringProvider.getLocalized("getReadyForGift"), 0).toString()));
        newMatchFromDialog(game, R.id.button1);
        otherEmit("playMove", "word", "KALEM");
        waitFor("youLose", () -> !game.inputEnabled && game.dialog.isShowing());
        // The lost streak's box is crossed, then cleared (running animations move the host's clock on,
        // so only the end is seen here).
        Dialog loss = game.dialog;
        assertEquals(View.VISIBLE, loss.findViewById(R.id.streakState).getVisibility());
        idleMillis(2600);
        assertEquals(0, imageOf(loss, 1));
    }

    /**
     * After recreating the match screen, each socket event has one listener, music stays off as
     * set, and the old activity's timer stops counting.
     */
    @Test
    public void aRecreatedMatchScreenKeepsOneListenerEachTheMusicSettingAndOneClock() throws Exception {
        prefs().edit().putBoolean("gameMusic", false).commit();
        OnlineGameMain old = enterMatch(false);
        assertFalse(old.backgroundMusicPlayer.isPlaying());
        OnlineGameMain game = match.recreate().get();
        // A recreate that added listeners without removing the old ones would make these counts 2.
        for (String event : new String[]{"myMove", "youWin", "disconnect"})
            assertEquals(event, 1, GameSocketHolder.socket.listeners(event).size());
        assertFalse(game.backgroundMusicPlayer.isPlaying());
        // The old activity's seconds stay the same over three seconds of looper time, so only the
        // new screen's clock runs.
        int seconds = old.elapsedSeconds;
        idleMillis(3000);
        assertEquals(seconds, old.elapsedSeconds);
    }

    /**
     * A word the server's one-word dictionary lacks is refused without a move; the toolbar
     * switches colour theme, how-to-play and sound; confirming back to menu gives the opponent a
     * LEAVE_GAME win.
     */
    @Test
    public void backToMenuLeavesTheMatchAndTheToolbarWorks() throws Exception {
        // With KALEM the only Turkish word, KALIN passes the app's own check but is refused by the
        // server.
        server.setDictionary("tr", java.util.Arrays.asList("KALEM"));
        OnlineGameMain game = enterMatch(false);
        type(game, "KALIN");
        game.findViewById(R.id.enterWord).performClick();
        waitFor("WORD_NON_FOUND", () -> game.gameDescriptionText.getText().toString()
                .equals("KALIN: " + game.stringProvider.getLocalized("wordCouldNotFindInDictionary")));
        assertEquals(0, game.myMoves.size());

        game.findViewById(R.id.lightDarkModeIcon).performClick();
        // Light mode changes the description text's colour, and switching back restores #fcfcfc.
        assertTrue(prefs().getBoolean("isLightMode", false));
        assertEquals(Color.rgb(35, 38, 42), game.gameDescriptionText.getCurrentTextColor());
        game.findViewById(R.id.lightDarkModeIcon).performClick();
        assertEquals(Color.parseColor("#fcfcfc"), game.gameDescriptionText.getCurrentTextColor());
        game.howToPlay(null);
        click(ShadowDialog.getLatestDialog(), R.id.letsPlay);
        game.showSettings(null);
        click(ShadowDialog.getLatestDialog(), R.id.soundSetting);
        assertFalse(prefs().getBoolean("gameSound", true));

        game.findViewById(R.id.backToMenu).performClick();
        assertEquals(game.stringProvider.getLocalized("backToMenu"), text(game.dialog, R.id.title));
        // Button two confirms leaving; the server then reports the opponent's win with the reason
        // LEAVE_GAME.
        click(game.dialog, R.id.button2);
        assertEquals("LEAVE_GAME", otherGot("youWin").getString("result"));
        assertBackInMenu(game);
    }

    /**
     * The application's default preferences, the store where the app keeps energy, hints, music,
     * sound and light mode, read here without needing an activity.
     */
    private static android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
