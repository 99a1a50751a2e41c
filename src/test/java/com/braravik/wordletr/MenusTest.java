/*
 * Drives the main menu and its dialogs in Robolectric, starting from a fresh launch each time. A
 * shared helper starts the app, dismisses the first-start dialog and marks every word unfound in
 * the word database. Tests then stamp chosen words as found and open menu dialogs by clicking
 * views. Results are read back through `ShadowDialog`, toasts, started intents, stored preferences
 * and the resource ids that drawables were inflated from. The dialogs covered are found words,
 * word search, how to play, rate us and settings, along with the language button and the
 * light/dark theme switch.
 */
package com.braravik.wordletr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.strings.WordDatabase;

/** The game menu and its dialogs, settings, language and theme, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    /** Starts the app, closes the first start's how-to-play and clears found words left by other tests. */
    private static MainActivity start() throws Exception {
        AppStarter.prepareHost(null);
        MainActivity activity = AppStarter.launch().get();
        // Clicking `letsPlay` closes the how-to-play dialog, so the next `getLatestDialog` call
        // finds the dialog a test opens rather than this one.
        ShadowDialog.getLatestDialog().findViewById(R.id.letsPlay).performClick();
        // A null found time marks a word unfound, and this covers every row in every language, so
        // found lists and level counts start empty.
        WordDatabase.helper.getWritableDatabase().execSQL("update kelime set bulmaZamani = null");
        return activity;
    }

    private static void found(String word, String language, String date, int moves, int seconds) {
        // The bound arguments fill the placeholders in order: found time, move count and play
        // seconds, for the one row matched by word and language. An unknown word updates nothing.
        WordDatabase.helper.getWritableDatabase().execSQL("update kelime set bulmaZamani = ?, hamleSayisi = ?, oyunSuresi = ? where kelime = ? and dil = ?",
                new Object[]{date, moves, seconds, word, language});
    }

    /** The menu button of the main menu (it has no id: the first button of the language button's bar). */
    private static Dialog openMenu(MainActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.languageButton).getParent()).getChildAt(0).performClick();
        // The click opens the menu dialog, so the latest dialog is that menu.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int resId(View view) {
        // Uses an ImageView's own drawable when it has one, otherwise the view's background.
        // Robolectric records which resource a drawable was inflated from, so tests can compare it
        // with `R.drawable` ids.
        return shadowOf(view instanceof ImageView && ((ImageView) view).getDrawable() != null ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void menuOpensEachOfItsDialogs() throws Exception {
        MainActivity activity = start();
        Dialog menu = openMenu(activity);

        // Each dialog is closed through its own button before the next menu item is clicked, so
        // every lookup reads the dialog just opened.
        menu.findViewById(R.id.foundWords).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.liste));
        ShadowDialog.getLatestDialog().findViewById(R.id.kapat).performClick();

        menu.findViewById(R.id.findWord).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.inputWord));
        ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick();

        menu.findViewById(R.id.howToPlay).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.letsPlay));
        ShadowDialog.getLatestDialog().findViewById(R.id.letsPlay).performClick();

        menu.findViewById(R.id.rateUs).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.button1).performClick();
        // The rate dialog's first button starts a store intent built from the app's package id;
        // the dialog is no longer showing once it has run.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.braravik.wordletr", store.getDataString());
        assertFalse(rate.isShowing());

        // Settings is opened last and left open, so the test only checks that it appears.
        menu.findViewById(R.id.settings).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.musicSetting));
    }

    @Test
    public void foundWordsAreListedInFoundOrderWithTimeMovesFlagAndTheirDay() throws Exception {
        MainActivity activity = start();
        found("SABAH", "tr", "2024-03-05 10:11:12", 3, 125);
        found("HOUSE", "en", "2024-01-02 08:09:10", 6, 59);
        found("BOZUK", "tr", "2024-02-01 23:00:01", 1, 3600);
        openMenu(activity).findViewById(R.id.foundWords).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.liste);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        // Rows are sorted by found time, oldest first, and not by the order the `found` calls were
        // made. Seconds show as minutes:seconds with no hour field, so 59 shows as "00:59", 125 as
        // "02:05" and 3600 as "60:00".
        String[][] rows = {{"1.", "HOUSE", "00:59", "6"}, {"2.", "BOZUK", "60:00", "1"}, {"3.", "SABAH", "02:05", "3"}};
        // Flags follow each row's language: "en" gives the British flag and "tr" the Turkish one.
        int[] flags = {R.drawable.unitedkingdom, R.drawable.turkey, R.drawable.turkey};
        View[] views = new View[3];
        for (int i = 0; i < 3; i++) {
            views[i] = adapter.getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) views[i].findViewById(R.id.sira)).getText().toString());
            assertEquals(rows[i][1], ((TextView) views[i].findViewById(R.id.kelime)).getText().toString());
            assertEquals(rows[i][2], ((TextView) views[i].findViewById(R.id.time)).getText().toString());
            assertEquals(rows[i][3], ((TextView) views[i].findViewById(R.id.move)).getText().toString());
            assertEquals(flags[i], resId(views[i].findViewById(R.id.language)));
        }

        // A word without a meaning: its day only.
        views[1].findViewById(R.id.kelime).performClick();
        assertEquals("BOZUK", text(activity.dialog, R.id.title));
        // The stored "2024-02-01 23:00:01" is shown day first with dots, as "01.02.2024 23:00:01".
        assertTrue(text(activity.dialog, R.id.description).startsWith("01.02.2024 23:00:01"));
        // BOZUK has no meaning, so the look-up button is hidden and only the day is shown.
        assertEquals(View.GONE, activity.dialog.findViewById(R.id.button2).getVisibility());
        activity.dialog.findViewById(R.id.closeWindow).performClick();

        // A word with a meaning: its day and the look-up button, which opens the meaning.
        views[2].findViewById(R.id.kelime).performClick();
        assertTrue(text(activity.dialog, R.id.description).startsWith("05.03.2024 10:11:12"));
        assertEquals(View.VISIBLE, activity.dialog.findViewById(R.id.button2).getVisibility());
        activity.dialog.findViewById(R.id.button2).performClick();
        Dialog meaning = ShadowDialog.getLatestDialog();
        assertEquals("SABAH", text(meaning, R.id.word));
        assertTrue(text(meaning, R.id.wordMean).contains("Günün"));
    }

    @Test
    public void findWordAnswersMeaningNoMeaningUnknownAndLength() throws Exception {
        MainActivity activity = start();
        openMenu(activity).findViewById(R.id.findWord).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        EditText input = search.findViewById(R.id.inputWord);

        // The input is lower case. Turkish upper-casing maps "i" to "İ", so "çiçek" is looked up
        // as "ÇİÇEK".
        input.setText("çiçek");
        search.findViewById(R.id.searchButton).performClick();
        assertEquals("ÇİÇEK", text(ShadowDialog.getLatestDialog(), R.id.word));
        assertEquals("ÇİÇEK kelimesinin anlamı gösteriliyor.", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.kapat).performClick();

        input.setText("bozuk");
        search.findViewById(R.id.searchButton).performClick();
        assertEquals("BOZUK kelimesi sözlükte var ama anlamı yok.", ShadowToast.getTextOfLatestToast());
        input.setText("qwxyz");
        search.findViewById(R.id.searchButton).performClick();
        assertEquals("QWXYZ kelimesi sözlükte geçmiyor.", ShadowToast.getTextOfLatestToast());
        input.setText("kedi");
        search.findViewById(R.id.searchButton).performClick();
        // A four-letter word is rejected on length before any dictionary lookup gives an answer.
        assertEquals("5 harfli bir kelime yaz.", ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.closeButton).performClick();
        assertFalse(search.isShowing());

        // In English an i is an I: "night" finds NIGHT and its meaning.
        activity.findViewById(R.id.languageButton).performClick();
        openMenu(activity).findViewById(R.id.findWord).performClick();
        search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.inputWord)).setText("night");
        search.findViewById(R.id.searchButton).performClick();
        assertEquals("Showing the meaning of word NIGHT.", ShadowToast.getTextOfLatestToast());
        assertEquals("NIGHT", text(ShadowDialog.getLatestDialog(), R.id.word));
    }

    @Test
    public void storePageFallsBackToTheWebAndInstagramOpens() throws Exception {
        MainActivity activity = start();
        // With activity checking on, `startActivity` fails when no app resolves the intent, so the
        // first store click with no handler ends in the toast below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Dialog menu = openMenu(activity);
        menu.findViewById(R.id.rateUs).performClick();
        activity.dialog.findViewById(R.id.button1).performClick();
        assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.braravik.wordletr");
        // Only the web store link and the Instagram link get a handler. The market link still
        // resolves to nothing, so the store button falls back to the web address.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sample_game")), browser);
        menu.findViewById(R.id.rateUs).performClick();
        activity.dialog.findViewById(R.id.button1).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());

        menu.findViewById(R.id.rateUs).performClick();
        activity.dialog.findViewById(R.id.button2).performClick();
        Intent instagram = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals("https://www.instagram.com/sample_game", instagram.getDataString());
        // The rate dialog stays open after Instagram is started, and its fourth button closes it.
        activity.dialog.findViewById(R.id.button4).performClick();
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void settingsSwitchesFlipPersistAndPauseTheMusic() throws Exception {
        MainActivity activity = start();
        // Music plays from launch, since no setting has been turned off yet.
        assertTrue(activity.musicPlayer.isPlaying());
        Dialog menu = openMenu(activity);
        menu.findViewById(R.id.settings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.musicon, resId(settings.findViewById(R.id.musicSetting)));
        settings.findViewById(R.id.musicSetting).performClick();
        settings.findViewById(R.id.soundSetting).performClick();
        settings.findViewById(R.id.notification).performClick();
        // One click on each switch turns music, sound and notifications off, pauses the player and
        // stores all three as false.
        assertFalse(activity.musicPlayer.isPlaying());
        assertFalse(activity.prefs.getBoolean("gameMusic", true));
        assertFalse(activity.prefs.getBoolean("gameSound", true));
        assertFalse(activity.prefs.getBoolean("notification", true));
        settings.findViewById(R.id.kapat).performClick();

        // Reopened, the settings show what was stored; the music switch resumes the music.
        menu.findViewById(R.id.settings).performClick();
        settings = ShadowDialog.getLatestDialog();
        // The reopened dialog picks its icons from the stored values, so all three show the off
        // state.
        assertEquals(R.drawable.musicoff, resId(settings.findViewById(R.id.musicSetting)));
        assertEquals(R.drawable.soundoff, resId(settings.findViewById(R.id.soundSetting)));
        assertEquals(R.drawable.notioff, resId(settings.findViewById(R.id.notification)));
        // Only music and notifications are turned back on; sound stays off.
        settings.findViewById(R.id.musicSetting).performClick();
        settings.findViewById(R.id.notification).performClick();
        assertTrue(activity.musicPlayer.isPlaying());
        assertEquals(R.drawable.musicon, resId(settings.findViewById(R.id.musicSetting)));
        assertEquals(R.drawable.notion, resId(settings.findViewById(R.id.notification)));
        assertTrue(activity.prefs.getBoolean("gameMusic", false));
        assertTrue(activity.prefs.getBoolean("notification", false));
    }

    @Test
    public void languageSwitchesBothWaysWithItsButtonAndLevelCount() throws Exception {
        MainActivity activity = start();
        found("SABAH", "tr", "2024-03-05 10:11:12", 3, 125);
        found("BOZUK", "tr", "2024-03-06 10:11:12", 2, 60);
        found("HOUSE", "en", "2024-03-07 10:11:12", 4, 30);
        View button = activity.findViewById(R.id.languageButton);
        TextView level = activity.findViewById(R.id.currentLevelTextInMainMenu);

        // The app starts in Turkish, so the first click switches to English.
        button.performClick();
        assertEquals("en", activity.prefs.getString("language", ""));
        assertEquals(R.drawable.languagebutton_en, resId(button));
        // The level label follows found words in the current language: one English word found
        // reads "Lv: 1". The Turkish label uses another prefix, and with two Turkish words found
        // it reads "Sv: 2".
        assertEquals("Lv: 1", level.getText().toString());

        button.performClick();
        assertEquals("tr", activity.prefs.getString("language", ""));
        assertEquals(R.drawable.languagebutton_tr, resId(button));
        assertEquals("Sv: 2", level.getText().toString());
    }

    @Test
    public void themeSwitchesBoardColoursBothWays() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.playButton).performClick();
        AppStarter.idle(3);
        View board = activity.findViewById(R.id.gameMain);
        View icon = activity.findViewById(R.id.lightDarkModeIcon);
        TextView otherRow = activity.findViewById(R.id.wordRow3);

        // Light mode is off at first, so the first click turns it on and stores true.
        icon.performClick();
        assertTrue(activity.prefs.getBoolean("isLightMode", false));
        assertEquals(Color.parseColor("#fcfcfc"), ((ColorDrawable) board.getBackground()).getColor());
        assertEquals(R.drawable.moon, resId(icon));
        assertEquals(Color.parseColor("#747474"), otherRow.getCurrentTextColor());
        assertEquals(Color.rgb(35, 38, 42), activity.gameDescriptionText.getCurrentTextColor());
        // The level text keeps a colour that differs from the light board, so it stays readable.
        assertNotEquals(Color.parseColor("#fcfcfc"), ((TextView) activity.findViewById(R.id.currentLevelInGameMain)).getCurrentTextColor());

        icon.performClick();
        assertFalse(activity.prefs.getBoolean("isLightMode", true));
        // Back in dark mode the board gets its drawable background back in place of the flat light
        // colour, and the other rows return to white text.
        assertEquals(R.drawable.newbg_square, resId(board));
        assertEquals(R.drawable.sun, resId(icon));
        assertEquals(Color.WHITE, otherRow.getCurrentTextColor());
    }
}
