/*
 * Robolectric tests of the daily word. The word is read from the Firebase database under
 * TODAY-language/kelime, the calendar button's drawable shows whether the day is open or done, and
 * progress is kept in the default shared preferences. setUp clears both languages' entries for
 * today and turns music off; each test then seeds the word, starts the app with start(), sets the
 * network with network(), opens the game with tapCalendar() and plays with guess(). One test wins
 * and checks rewards and the per-language done state; the other checks the offline refusal, the
 * update prompt and resuming a half-played day to a loss.
 */
package com.braravik.wordletr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The daily word, from the calendar button of the main menu. */
@RunWith(RobolectricTestRunner.class)
public class DailyWordTest {

    /**
     * Today as yyyy-MM-dd in the default locale, taken once when the class loads; it prefixes the
     * database and preference keys of the day.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

    SharedPreferences prefs;
    MainActivity activity;
    /**
     * The update prompt shown at start, or null when none appeared.
     */
    AlertDialog update;

    @Before
    public void setUp() throws Exception {
        AppStarter.prepareHost(null);
        // Clears today's word in both languages so each test seeds only what it needs.
        FirebaseDatabase.getInstance().getReference().child(TODAY + "-tr").setValue(null);
        FirebaseDatabase.getInstance().getReference().child(TODAY + "-en").setValue(null);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Music off, as in the settings: Robolectric 4.18's looping media player posts its
        // completion twice per loop, so the clock would drown in it over a whole game.
        prefs.edit().putBoolean("gameMusic", false).commit();
    }

    /** The host's networks, as a device reports them: Wi-Fi connected or not, mobile off. */
    static void network(boolean wifiConnected) {
        // Mobile is always disconnected here, so wifiConnected alone decides whether the app sees
        // a connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(wifiConnected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifiConnected);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false);
        // Robolectric's NetworkInfo has no type name; a device's has.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
    }

    /** Starts the app; an update prompt at start is kept in update, and how-to-play is closed. */
    void start() {
        activity = AppStarter.launch().get();
        update = ShadowAlertDialog.getLatestAlertDialog();
        // A copy of the list is walked so the clicks do not alter it mid-loop; only showing
        // dialogs that have a letsPlay button are closed.
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog.findViewById(R.id.letsPlay) != null) dialog.findViewById(R.id.letsPlay).performClick();
        }
        AppStarter.idle(1);
    }

    /** Taps the calendar button and lets the daily intro run out. */
    void tapCalendar() {
        activity.findViewById(R.id.dailyButton).performClick();
        AppStarter.idle(4);
    }

    /** Types the word on the game keyboard and sends it; the reveal and its end run out. */
    void guess(String word) {
        for (char c : word.toCharArray()) {
            // Each letter is looked up among letterButton0 to letterButton31 by its text and
            // clicked once; a letter with no such key is skipped without error.
            for (int i = 0; i < 32; i++) {
                TextView key = activity.findViewById(activity.getResources().getIdentifier("letterButton" + i, "id", activity.getPackageName()));
                if (key.getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                    break;
                }
            }
        }
        activity.findViewById(R.id.enterWord).performClick();
        AppStarter.idle(5);
    }

    String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    int calendarDrawable() {
        // getCreatedFromResId gives the drawable resource the background came from, which tells
        // the calendar states apart.
        return shadowOf(activity.findViewById(R.id.dailyButton).getBackground()).getCreatedFromResId();
    }

    @Test
    public void dailyWordIsPlayedAndWonFromTheCalendarButton() throws Exception {
        FirebaseDatabase.getInstance().getReference().child(TODAY + "-tr/kelime").setValue("ARABA");
        start();
        // The database holds version 50 from prepareHost, so no update prompt appears.
        assertEquals(null, update);
        network(true);
        assertEquals(R.drawable.calendarbutton_active, calendarDrawable());
        // The energy count before the game, so the win's reward of five can be checked.
        int energies = prefs.getInt("gameRight", 0);

        tapCalendar();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gameMain).getVisibility());
        assertEquals("ARABA", activity.currentWord);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Worden TR " + activity.localizer.getLocalized("dailyMode"), title(info));
        info.findViewById(R.id.button1).performClick();

        guess("ASLAN");
        // A wrong guess moves to row 1 and saves the word under wroteWord_TODAY_tr_0, the key of
        // row 0, from which a left game resumes.
        assertEquals(1, activity.currentRow);
        assertEquals("ASLAN", prefs.getString("wroteWord_" + TODAY + "_tr_0", ""));
        guess("ARABA");
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        assertEquals(activity.localizer.getLocalized("youWin"), title(win));
        // A win stores BILDI as the day's tr state, clears the saved row word, adds five energies
        // and turns the calendar to completed.
        assertEquals("BILDI", prefs.getString(TODAY + "-tr", ""));
        assertEquals("", prefs.getString("wroteWord_" + TODAY + "_tr_0", ""));
        assertEquals(energies + 5, prefs.getInt("gameRight", 0));
        assertEquals(R.drawable.calendarbutton_completed, calendarDrawable());

        win.findViewById(R.id.button2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenu).getVisibility());
        activity.findViewById(R.id.dailyButton).performClick();
        // A second tap on a finished day only shows a toast and the menu stays.
        assertEquals("Günlük oyunu tamamlamışsın. Yarın tekrar gel.", ShadowToast.getTextOfLatestToast());

        // Done is per language: English has its own day, and no English word is stored today.
        prefs.edit().putString("language", "en").commit();
        tapCalendar();
        // With language en the tr done state does not apply; TODAY-en holds no word, so the app
        // toasts that none was found and stays in the menu.
        assertEquals("Word could not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenu).getVisibility());
    }

    @Test
    public void offlineIsRefusedAndAHalfPlayedDayResumesToALoss() throws Exception {
        // Version 51 is above the 50 that prepareHost sets, so the update prompt appears at start.
        FirebaseDatabase.getInstance().getReference().child("updateInfo/currentVersion").setValue(51);
        FirebaseDatabase.getInstance().getReference().child(TODAY + "-tr/kelime").setValue("ARABA");
        start();
        // The update prompt at start reads the same database stand-in.
        assertEquals(activity.localizer.getLocalized("updateTitle"), shadowOf(update).getTitle().toString());
        // Declining the update records today as updateDate.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStarter.idle(0);
        assertEquals(TODAY, prefs.getString("updateDate", ""));

        network(false);
        activity.findViewById(R.id.dailyButton).performClick();
        // With both networks down, tapping the calendar is refused with the connection toast.
        assertEquals(activity.localizer.getLocalized("checkInternetConnection"), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenu).getVisibility());

        network(true);
        tapCalendar();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        guess("ASLAN");
        guess("ASKER");
        // After two rows the game is left through its menu button and the confirm button2.
        activity.findViewById(R.id.backToMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenu).getVisibility());

        tapCalendar();
        // The tap resumes at row 2 with the earlier guesses redrawn, so row 1 shows ASKER again.
        assertEquals(2, activity.currentRow);
        assertEquals("ASKER", ((TextView) activity.findViewById(R.id.letter_1_0)).getText().toString()
                + ((TextView) activity.findViewById(R.id.letter_1_1)).getText() + ((TextView) activity.findViewById(R.id.letter_1_2)).getText()
                + ((TextView) activity.findViewById(R.id.letter_1_3)).getText() + ((TextView) activity.findViewById(R.id.letter_1_4)).getText());
        // Four more wrong words make six wrong guesses in all, which ends the day in a loss.
        for (String word : new String[]{"ALTIN", "AKRAN", "AROMA", "ARMUT"}) guess(word);
        Dialog lose = ShadowDialog.getLatestDialog();
        assertTrue(lose.isShowing());
        assertEquals(activity.localizer.getLocalized("youLose"), title(lose));
        // BILEMEDI marks a lost day; the saved word of row 1 is cleared too.
        assertEquals("BILEMEDI", prefs.getString(TODAY + "-tr", ""));
        assertEquals("", prefs.getString("wroteWord_" + TODAY + "_tr_1", ""));
        assertEquals(R.drawable.calendarbutton_completed, calendarDrawable());
    }
}
