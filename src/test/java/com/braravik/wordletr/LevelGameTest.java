package com.braravik.wordletr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.strings.WordDatabase;
import app.strings.WordDatabaseHelper;

/** The level game and its result dialog, from the play button. */
@RunWith(RobolectricTestRunner.class)
public class LevelGameTest {

    static void prepare() throws Exception {
        AppStarter.prepareHost(null);
    }

    /**
     * The test application's default preferences, the same store the keys below are written to and
     * read back from.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A returning English player (rules already read) whose level word is {@code answer}. */
    static ActivityController<MainActivity> launchEnglish(String answer) {
        // commit writes synchronously, so the values are stored before the activity starts and
        // reads them. Keys of a language end with its code, as in "findMeen" for English.
        prefs().edit().putBoolean("firstStart", true).putString("language", "en").putString("findMeen", answer).commit();
        return AppStarter.launch();
    }

    static View view(MainActivity a, String name) {
        // Ids are looked up by name, so the numbered cells and keys need no separate R field each.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    /**
     * Rows and columns count from 0, and a row has 5 cells.
     */
    static TextView cell(MainActivity a, int row, int col) {
        return (TextView) view(a, "letter_" + row + "_" + col);
    }

    static TextView key(MainActivity a, char letter) {
        // Only keys letterButton0 to letterButton31 are searched. A letter that none of them shows
        // fails the test instead of returning null.
        for (int i = 0; i < 32; i++) {
            TextView key = (TextView) view(a, "letterButton" + i);
            if (key.getText().toString().equals(String.valueOf(letter))) return key;
        }
        throw new AssertionError("no key " + letter);
    }

    static void type(MainActivity a, String letters) {
        for (char c : letters.toCharArray()) key(a, c).performClick();
    }

    /** Types a row and sends it, then lets the letters be revealed. */
    static void guess(MainActivity a, String word) {
        type(a, word);
        a.findViewById(R.id.enterWord).performClick();
        AppStarter.idle(3);
    }

    static String tags(MainActivity a, int row) {
        StringBuilder s = new StringBuilder();
        // StringBuilder prints a null tag as "null", so the expected strings also prove that each
        // revealed cell got a tag: "2" is green, "1" is elsewhere in the word, and "" is absent.
        for (int i = 0; i < 5; i++) s.append(cell(a, row, i).getTag()).append(',');
        return s.toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @Test
    public void playButtonToWinWritesTheWordAndOpensTheResultDialog() {
        MainActivity a = launchEnglish("MAGIC").get();
        a.findViewById(R.id.playButton).performClick();
        AppStarter.idle(3);
        // Starting the level spends one energy, and the next level below takes it to 8.
        assertEquals(9, prefs().getInt("gameRight", 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.gameMain).getVisibility());
        assertEquals("LEVEL: 1", ((TextView) a.findViewById(R.id.currentLevelInGameMain)).getText().toString());
        assertEquals("MAGIC", a.currentWord);

        // A short row shakes with its message; an unknown word is refused; both leave row 0.
        type(a, "AB");
        a.findViewById(R.id.enterWord).performClick();
        assertEquals(a.localizer.getLocalized("writeAll"), a.gameDescriptionText.getText().toString());
        a.findViewById(R.id.eraseAllText).performClick();
        assertEquals("", cell(a, 0, 0).getText().toString());
        // Erasing the row empties its cells and puts the cursor back on column 0.
        assertEquals(0, a.currentColumn);
        type(a, "QQQQQ");
        a.findViewById(R.id.enterWord).performClick();
        assertEquals("QQQQQ: " + a.localizer.getLocalized("wordCouldNotFindInDictionary"), a.gameDescriptionText.getText().toString());
        // Neither refused row moves play on to row 1.
        assertEquals(0, a.currentRow);
        a.findViewById(R.id.eraseAllText).performClick();

        guess(a, "LOGIC");
        assertEquals(1, a.currentRow);
        // Each sent row is stored under wroteWord_<language>_<row>, and a left level is rebuilt
        // from these rows.
        assertEquals("LOGIC", prefs().getString("wroteWord_en_0", ""));
        assertEquals(",,2,2,2,", tags(a, 0));
        // The greens are copied into the new row and the cursor goes to its first empty cell.
        view(a, "moveRow0").performClick();
        assertEquals("", cell(a, 1, 0).getText().toString());
        assertEquals("GIC", "" + cell(a, 1, 2).getText() + cell(a, 1, 3).getText() + cell(a, 1, 4).getText());
        assertEquals(0, a.currentColumn);
        type(a, "MA");
        a.findViewById(R.id.enterWord).performClick();
        AppStarter.idle(5);

        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(a.localizer.getLocalized("youWin"), text(result, R.id.title));
        assertEquals("1", text(result, R.id.currentStreakCount));
        assertEquals("1", text(result, R.id.bestStreakCount));
        assertEquals(1, prefs().getInt("currentStreaken", 0));
        assertNotEquals("", WordDatabase.queryValue("bulmaZamani", "kelime", "dil='en' and kelime='MAGIC'", ""));
        // The move count is 2, for LOGIC and MAGIC: the short row and QQQQQ are not counted.
        assertEquals("2", WordDatabase.queryValue("hamleSayisi", "kelime", "dil='en' and kelime='MAGIC'", ""));
        // The level clock is set back to 0 once the level is won.
        assertEquals(0, prefs().getInt("passedTimeen", -1));

        result.findViewById(R.id.lookMean).performClick();
        assertEquals("MAGIC", text(ShadowDialog.getLatestDialog(), R.id.word));

        // Share: the screenshot is saved and goes out through the FileProvider of the manifest.
        // (Robolectric keeps the public Pictures folder outside its external storage; as on a
        // device, it is put inside.)
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        result.findViewById(R.id.share).performClick();
        AppStarter.idle(1);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.braravik.wordletr.provider", image.getAuthority());
        File saved = new File(pictures, image.getLastPathSegment());
        assertTrue(saved.length() > 0);
        // The share-only view is hidden again once the picture is saved.
        assertEquals(View.GONE, a.findViewById(R.id.forShare).getVisibility());

        // Next level: a new word and another energy.
        a.findViewById(R.id.restartGame).performClick();
        AppStarter.idle(3);
        assertEquals(8, prefs().getInt("gameRight", 0));
        assertEquals("LEVEL: 2", ((TextView) a.findViewById(R.id.currentLevelInGameMain)).getText().toString());
        assertNotEquals("MAGIC", a.currentWord);
    }

    @Test
    public void repeatedLettersColourOnceAndKeysOnlyMoveUpThenALeftLevelResumesAndSixMissesLose() {
        // A streak of 3 and a best of 4 are set, so the loss below shows which of the two is
        // reset.
        prefs().edit().putInt("currentStreaken", 3).putInt("bestStreaken", 4).commit();
        ActivityController<MainActivity> controller = launchEnglish("ABOUT");
        MainActivity a = controller.get();
        a.findViewById(R.id.playButton).performClick();
        AppStarter.idle(3);
        // TOOTH against ABOUT: the green O of column 2 is claimed first, so the O before it is
        // absent; the one T of the answer is used by the first T only.
        guess(a, "TOOTH");
        assertEquals("1,,2,,,", tags(a, 0));
        // Key tags differ from cell tags: on the keyboard, "3" marks an absent letter.
        assertEquals("1", key(a, 'T').getTag());
        assertEquals("2", key(a, 'O').getTag());
        assertEquals("3", key(a, 'H').getTag());
        // A later yellow O and an absent T do not lower their keys.
        guess(a, "COLOR");
        guess(a, "TOTAL");
        // In TOTAL, T, O and A are present elsewhere ("1"), the second T finds no T left, and L is
        // absent.
        assertEquals("1,1,,1,,", tags(a, 2));
        assertEquals("2", key(a, 'O').getTag());
        assertEquals("1", key(a, 'T').getTag());

        // Back to the menu, then play again: no energy is spent and the rows come back coloured.
        int energy = prefs().getInt("gameRight", 0);
        assertTrue(prefs().getInt("passedTimeen", 0) > 0);
        a.findViewById(R.id.backToMenu).performClick();
        // Leaving a level asks first, and button2 is the choice that goes back to the menu.
        a.dialog.findViewById(R.id.button2).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.mainMenu).getVisibility());
        a.findViewById(R.id.playButton).performClick();
        AppStarter.idle(3);
        assertEquals(energy, prefs().getInt("gameRight", 0));
        // Three sent rows were restored, so the next row to fill is row 3.
        assertEquals(3, a.currentRow);
        assertEquals("TOOTH", "" + cell(a, 0, 0).getText() + cell(a, 0, 1).getText() + cell(a, 0, 2).getText() + cell(a, 0, 3).getText() + cell(a, 0, 4).getText());
        assertEquals("1,,2,,,", tags(a, 0));
        assertEquals("2", key(a, 'O').getTag());
        assertEquals("1", key(a, 'T').getTag());

        // The player leaves for another app and comes back: the level goes on as a level.
        controller.pause().stop().restart().resume();
        AppStarter.idle(3);
        // These are rows 3 to 5. With the three above, six rows without ABOUT lose the level.
        guess(a, "HORSE");
        guess(a, "POWER");
        guess(a, "SOUND");
        AppStarter.idle(3);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(a.localizer.getLocalized("gameOver"), text(result, R.id.title));
        assertEquals(0, prefs().getInt("currentStreaken", -1));
        // A lost level clears its stored rows, so the next play starts empty.
        assertEquals("", prefs().getString("wroteWord_en_0", ""));
        // The lost streak falls to 0; the best streak stays.
        assertEquals("0", text(result, R.id.currentStreakCount));
        assertEquals("4", text(result, R.id.bestStreakCount));
        // ABOUT has no meaning: the button only says so.
        result.findViewById(R.id.lookMean).performClick();
        assertEquals(a.localizer.getLocalized("hasNotMean"), ShadowToast.getTextOfLatestToast());
        result.findViewById(R.id.backToMenu).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.mainMenu).getVisibility());
        // Try again: a fresh level with a new word spends an energy.
        a.findViewById(R.id.playButton).performClick();
        AppStarter.idle(3);
        assertEquals(energy - 1, prefs().getInt("gameRight", 0));
        assertEquals(0, a.currentRow);

        // The level clock stops with the activity.
        AppStarter.idle(2);
        int clock = prefs().getInt("passedTimeen", 0);
        assertTrue(clock > 0);
        controller.pause().stop().destroy();
        AppStarter.idle(5);
        // Five more idle seconds after destroy leave the stored clock unchanged.
        assertEquals(clock, prefs().getInt("passedTimeen", 0));
    }

    @Test
    public void anUpdateRaisingTheSchemaVersionCopiesTheWordsAgain() {
        new WordDatabase(RuntimeEnvironment.getApplication());
        WordDatabase.helper.getWritableDatabase().execSQL("update kelime set bulmaZamani = '2024-01-01 10:00:00' where dil = 'en' and kelime = 'MAGIC'");
        // The first helper is closed so that the raised version below opens the file on its own.
        WordDatabase.helper.close();
        WordDatabaseHelper updated = new WordDatabaseHelper(RuntimeEnvironment.getApplication());
        // mNewVersion is SQLiteOpenHelper's own version field. Raising it to 2 makes the next open
        // run the upgrade, as a new app build would.
        ReflectionHelpers.setField(updated, "mNewVersion", 2);
        updated.getWritableDatabase();
        WordDatabase.helper = new WordDatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals("MAGIC", WordDatabase.queryValue("kelime", "kelime", "dil='en' and kelime='MAGIC'", ""));
        // The copy brings the word back without a found time.
        assertEquals("", WordDatabase.queryValue("bulmaZamani", "kelime", "dil='en' and kelime='MAGIC'", ""));
    }

    @Test
    public void starterWordsAreUsedUpThenUnfoundWordsThenTheLanguageIsCompleted() {
        // One starter word is left; the rest were handed out before.
        prefs().edit().putString("firstGameWordsen", "MAGIC,,,,,,").commit();
        // The level word is empty, so the app has to pick one.
        MainActivity a = launchEnglish("").get();
        a.findViewById(R.id.playButton).performClick();
        AppStarter.idle(3);
        assertEquals("MAGIC", a.currentWord);
        // A handed-out starter word is emptied in place, and only the commas remain.
        assertEquals("", prefs().getString("firstGameWordsen", "").replace(",", ""));

        // Every English word but MAGIC and LEVEL has been found: after MAGIC comes LEVEL.
        WordDatabase.helper.getWritableDatabase().execSQL("update kelime set bulmaZamani = '2024-01-01 10:00:00' where dil = 'en' and kelime not in ('MAGIC', 'LEVEL')");
        guess(a, "MAGIC");
        AppStarter.idle(2);
        // The next word is chosen when a level is won, before the next level is asked for.
        assertEquals("LEVEL", prefs().getString("findMeen", ""));
        a.findViewById(R.id.restartGame).performClick();
        AppStarter.idle(3);
        guess(a, "LEVEL");
        AppStarter.idle(2);
        int energy = prefs().getInt("gameRight", 0);
        a.findViewById(R.id.restartGame).performClick();
        // With no unfound word left, the next level is refused and no energy is spent.
        assertEquals(a.localizer.getLocalized("completedLevels"), ShadowToast.getTextOfLatestToast());
        assertEquals(energy, prefs().getInt("gameRight", 0));
    }
}
