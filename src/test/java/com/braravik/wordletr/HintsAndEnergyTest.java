/*
 * Robolectric tests of the helps bought with letter rights, ads or purchases, and of energy,
 * played in English through LevelGameTest's helpers. The first test plays a level of ABOUT: where
 * delete puts the cursor, hints spent until no empty cell remains, a letter right from an ad, a
 * purchase of ten more, and three absent letters struck off the keyboard. The second covers five
 * energies every three hours, the time-left toast, the no-energy dialog and the 15-minute wait
 * between ad rewards. Rewards are read back from the default shared preferences.
 */
package com.braravik.wordletr;

import static com.braravik.wordletr.LevelGameTest.cell;
import static com.braravik.wordletr.LevelGameTest.key;
import static com.braravik.wordletr.LevelGameTest.launchEnglish;
import static com.braravik.wordletr.LevelGameTest.prefs;
import static com.braravik.wordletr.LevelGameTest.text;
import static com.braravik.wordletr.LevelGameTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Html;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.regex.Pattern;

/** Hints, from the hint button, and energy. */
@RunWith(RobolectricTestRunner.class)
public class HintsAndEnergyTest {

    @Before
    public void setUp() throws Exception {
        LevelGameTest.prepare();
    }

    /** Runs what is due now (an ad's reward) without moving the clock. */
    static void runDue() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 15-minute wait just started: the clock is the device's, so a second or two may have gone. */
    static void assertFifteenMinuteWait(MainActivity a, String key, String shown, long until) {
        // fromHtml strips markup, then the text is split at its %s; the parts are matched
        // literally around 15:00 or 14:50 to 14:59.
        String[] parts = Html.fromHtml(a.localizer.getLocalized(key), 0).toString().split("%s");
        assertTrue(shown, shown.matches(Pattern.quote(parts[0]) + "(15:00|14:5\\d)" + (parts.length > 1 ? Pattern.quote(parts[1]) : "")));
        // The stored value is the end of the wait, so it must lie within ten seconds under 900 000
        // ms after the activity's current date.
        long wait = until - a.currentDate.getTime();
        assertTrue(wait > 890_000 && wait <= 900_000);
    }

    @Test
    public void cursorFollowsDeleteAndHintsThenLettersFromAdsShopAndThreeAbsentLettersDeleted() throws Exception {
        // Six letter rights: five go on the five cells and one is left to show the sixth hint
        // spends nothing.
        prefs().edit().putInt("getLetterRight", 6).commit();
        MainActivity a = launchEnglish("ABOUT").get();
        a.findViewById(R.id.playButton).performClick();
        AppStarter.idle(3);

        // Delete puts the cursor where the deleted letter was, or just right of the nearest letter.
        type(a, "AB");
        // Typing AB leaves the cursor at 2; deleting clears column 1 and puts the cursor there.
        a.deleteLetter(null);
        assertEquals(1, a.currentColumn);
        assertEquals("", cell(a, 0, 1).getText().toString());
        // Tapping cell 3 moves the cursor there and U moves it to 4; deleting clears cell 3, and
        // with cells 1 to 3 empty the cursor lands at 1, right of A.
        cell(a, 0, 3).performClick();
        assertEquals(3, a.currentColumn);
        type(a, "U");
        assertEquals(4, a.currentColumn);
        a.deleteLetter(null);
        assertEquals("", cell(a, 0, 3).getText().toString());
        assertEquals(1, a.currentColumn);

        // Each hint opens a letter of the word, spends a letter right and puts the cursor after it.
        String opened = "";
        for (int hint = 1; hint <= 5; hint++) {
            a.findViewById(R.id.findLetter).performClick();
            a.dialog.findViewById(R.id.button1).performClick();
            assertEquals(6 - hint, prefs().getInt("getLetterRight", 0));
            assertFalse(a.dialog.isShowing());
            // The opened cell is the one left of the cursor; tag "1" and ABOUT's letter at that
            // column confirm it, and no column may open twice.
            int c = a.currentColumn - 1;
            assertEquals("1", cell(a, 0, c).getTag());
            assertEquals("ABOUT".substring(c, c + 1), cell(a, 0, c).getText().toString());
            assertFalse(opened.contains("" + c));
            opened += c;
        }
        // No cell left: nothing is spent.
        a.findViewById(R.id.findLetter).performClick();
        a.dialog.findViewById(R.id.button1).performClick();
        // The setEmptyALetter toast shows and the count stays at 1.
        assertEquals(a.localizer.getLocalized("setEmptyALetter"), ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs().getInt("getLetterRight", 0));

        // A letter right for an ad, then its 15-minute wait.
        a.findViewById(R.id.findLetter).performClick();
        // button2 asks for an ad, whose reward runDue delivers; pressing it again at once gets the
        // wait toast.
        a.dialog.findViewById(R.id.button2).performClick();
        runDue();
        assertEquals(2, prefs().getInt("getLetterRight", 0));
        a.dialog.findViewById(R.id.button2).performClick();
        assertFifteenMinuteWait(a, "waitForFindLetter", ShadowToast.getTextOfLatestToast().toString(), prefs().getLong("findLetterLastTime", 0));

        // Buying letters: the billing client answers unpaid here; a purchase handed in adds ten.
        a.dialog.findViewById(R.id.button3).performClick();
        AppStarter.idle(1);
        assertEquals(2, prefs().getInt("getLetterRight", 0));
        // A getletters10 purchase handed to onPurchasesUpdated with response OK raises the count
        // from 2 to 12.
        Purchase letters = new Purchase("{\"orderId\":\"o1\",\"packageName\":\"com.braravik.wordletr\",\"productId\":\"getletters10\","
                + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t1\",\"acknowledged\":false}", "sig");
        a.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(letters));
        assertEquals(12, prefs().getInt("getLetterRight", 0));

        // Three letters that are not in the word are struck off the keyboard for an ad.
        a.dialog.findViewById(R.id.closeWindow).performClick();
        a.findViewById(R.id.findLetter).performClick();
        a.dialog.findViewById(R.id.button4).performClick();
        runDue();
        String struck = "";
        for (char c = 'A'; c <= 'Z'; c++) {
            // A key struck off the keyboard carries tag "3"; exactly three must be, none of them
            // in ABOUT.
            if (key(a, c).getTag().equals("3")) struck += c;
        }
        assertEquals(3, struck.length());
        for (char c : struck.toCharArray()) assertFalse("ABOUT".indexOf(c) >= 0);
        assertFalse(a.dialog.isShowing());
        a.findViewById(R.id.findLetter).performClick();
        a.dialog.findViewById(R.id.button4).performClick();
        // A second request at once is refused with the wait, ending at delete3LettersLastTime.
        assertFifteenMinuteWait(a, "waitForDelete3Letters", ShadowToast.getTextOfLatestToast().toString(), prefs().getLong("delete3LettersLastTime", 0));
    }

    @Test
    public void energyEveryThreeHoursTimeLeftNoEnergyDialogAndFiveForAnAd() {
        // Three hours after the last reward, five energies come with their notice.
        prefs().edit().putBoolean("firstStart", true).putLong("lastRewardTime", 1000).putInt("gameRight", 0).commit();
        MainActivity a = AppStarter.launch().get();
        AppStarter.idle(1);
        assertEquals(5, prefs().getInt("gameRight", 0));
        assertEquals(a.localizer.getLocalized("earned5EnegryFor3Hours"), text(ShadowDialog.getLatestDialog(), R.id.description));
        // The next reward is set 10 800 000 ms, three hours, ahead, less a few seconds of slack.
        long next = prefs().getLong("lastRewardTime", 0) - a.currentDate.getTime();
        assertTrue(next > 10_790_000 && next <= 10_800_000);

        // The time left, as HH:MM:SS from an hour on, else MM:SS.
        prefs().edit().putLong("lastRewardTime", a.currentDate.getTime() + 3_725_000).commit();
        a.findViewById(R.id.remainGameRight).performClick();
        assertEquals(a.localizer.getLocalized("remainTimeForFreeGameRight").replace("%s", "01:02:05"), ShadowToast.getTextOfLatestToast());
        prefs().edit().putLong("lastRewardTime", a.currentDate.getTime() + 125_000).commit();
        a.findViewById(R.id.remainGameRight).performClick();
        assertEquals(a.localizer.getLocalized("remainTimeForFreeGameRight").replace("%s", "02:05"), ShadowToast.getTextOfLatestToast());

        // No energy: the level does not start; the dialog offers five energies for an ad.
        prefs().edit().putInt("gameRight", 0).commit();
        a.findViewById(R.id.playButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.mainMenu).getVisibility());
        // The dialog also shows the time left, still 02:05 from the setting above.
        assertEquals(Html.fromHtml(a.localizer.getLocalized("havenotGameRightDescription").replace("%s", "02:05"), 0).toString(), text(a.dialog, R.id.description));
        a.dialog.findViewById(R.id.button2).performClick();
        runDue();
        assertEquals(5, prefs().getInt("gameRight", 0));

        // The free-energy button waits 15 minutes after an ad, then gives five more.
        a.dialog.findViewById(R.id.closeWindow).performClick();
        a.findViewById(R.id.freeEnergy).performClick();
        assertFifteenMinuteWait(a, "watchAdTextAgain", text(a.dialog, R.id.description), prefs().getLong("lastVideoWatch", 0));
        a.dialog.findViewById(R.id.button2).performClick();
        assertFifteenMinuteWait(a, "watchAdTextAgain", ShadowToast.getTextOfLatestToast().toString(), prefs().getLong("lastVideoWatch", 0));
        a.dialog.findViewById(R.id.closeWindow).performClick();
        // lastVideoWatch just before now ends the wait, so the dialog offers the ad again and its
        // reward takes energy from 5 to 10.
        prefs().edit().putLong("lastVideoWatch", a.currentDate.getTime() - 1).commit();
        a.findViewById(R.id.freeEnergy).performClick();
        assertEquals(Html.fromHtml(a.localizer.getLocalized("watchAdText"), 0).toString(), text(a.dialog, R.id.description));
        a.dialog.findViewById(R.id.button2).performClick();
        runDue();
        assertEquals(10, prefs().getInt("gameRight", 0));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.freeEnergy).getVisibility());
        assertEquals(a.localizer.getLocalized("watchReward"), text(ShadowDialog.getLatestDialog(), R.id.description));

        a.findViewById(R.id.playButton).performClick();
        // Starting a level costs one energy, 10 to 9, and opens the game screen.
        assertEquals(9, prefs().getInt("gameRight", 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.gameMain).getVisibility());
    }
}
