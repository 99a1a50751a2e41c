/*
 * Robolectric tests of the shop dialog and of how the activity handles billing results. setUp
 * launches the app, starts play and swaps the activity's consume listener for one that records
 * each consumed token in order, so tests can see which purchases were consumed. Purchases are
 * built from JSON by purchase() and delivered through updated(), which calls onPurchasesUpdated
 * and idles the main looper so dialogs and toasts appear before the assertions read the
 * preferences, the latest dialog and the latest toast.
 */
package com.braravik.wordletr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shop. The real billing client answers unpaid on the host; a purchase exists only when the
 * test hands one to onPurchasesUpdated, as Google Play would after a paid flow.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    SharedPreferences prefs;
    MainActivity activity;
    /**
     * Tokens in the order the activity consumed them; empty means nothing was consumed.
     */
    final List<String> consumed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppStarter.prepareHost(null);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        activity = AppStarter.launch().get();
        // Taps letsPlay on the opening dialog and idles, so each test begins after that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.letsPlay).performClick();
        AppStarter.idle(1);
        // The client is not connected here, so it answers each consume at once to this listener.
        activity.consumeResponseListener = (result, token) -> consumed.add(token);
    }

    static Purchase purchase(String sku, String token, int state, boolean acknowledged) throws Exception {
        // Builds the purchase JSON the billing library parses: purchaseState 0 is read as
        // purchased and 4 as pending, and acknowledged marks a purchase the tests expect to be
        // left alone.
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.braravik.wordletr\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1,\"purchaseState\":" + state + ",\"purchaseToken\":\"" + token
                + "\",\"acknowledged\":" + acknowledged + "}", "signature");
    }

    void updated(int code, List<Purchase> purchases) {
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).setDebugMessage("debug").build(), purchases);
        // Idling runs the dialog and toast work the activity posted, so callers can assert on it
        // at once.
        AppStarter.idle(1);
    }

    String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void eachOfferGoesToTheBillingClientWhichAnswersUnpaid() {
        int energies = prefs.getInt("gameRight", 0);
        // Each pass opens a fresh shop and taps one offer, so every offer is sent to the billing
        // client once.
        for (int button : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
            activity.openShop(null);
            Dialog shop = ShadowDialog.getLatestDialog();
            assertEquals(activity.localizer.getLocalized("removeAds"), text(shop, R.id.button1text));
            assertEquals(activity.localizer.getLocalized("buyGameRight"), text(shop, R.id.button2text));
            assertEquals(activity.localizer.getLocalized("buyGetLetterRight"), text(shop, R.id.button3text));
            // Reset so the toast checked below is the one from this click.
            ShadowToast.reset();
            shop.findViewById(button).performClick();
            AppStarter.idle(1);
            assertEquals("Error: Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
            shop.dismiss();
        }
        assertEquals(energies, prefs.getInt("gameRight", 0));
        // Letter rights stay at their default of 3, no energy or ad removal is granted and nothing
        // is consumed.
        assertEquals(3, prefs.getInt("getLetterRight", 3));
        assertFalse(prefs.getBoolean("removeAds", false));
        assertTrue(consumed.isEmpty());
    }

    @Test
    public void paidPurchasesGrantTheirItemsAndAreConsumed() throws Exception {
        int energies = prefs.getInt("gameRight", 0);
        // A paid, unacknowledged gamerights100 purchase adds 100 energies and shows its own dialog
        // text.
        updated(BillingResponseCode.OK, Collections.singletonList(purchase("gamerights100", "t1", 0, false)));
        assertEquals(energies + 100, prefs.getInt("gameRight", 0));
        assertEquals(activity.localizer.getLocalized("purchasedGameRights"), text(ShadowDialog.getLatestDialog(), R.id.description));

        updated(BillingResponseCode.OK, Collections.singletonList(purchase("getletters10", "t2", 0, false)));
        // getletters10 adds ten letter rights: the default 3 becomes 13.
        assertEquals(13, prefs.getInt("getLetterRight", 3));
        assertEquals(activity.localizer.getLocalized("purchasedLetterRights"), text(ShadowDialog.getLatestDialog(), R.id.description));

        // removeads also gives 100 energies and 10 letter rights: energies + 100 becomes energies
        // + 200 and 13 becomes 23, and the ad banner is hidden.
        updated(BillingResponseCode.OK, Collections.singletonList(purchase("removeads", "t3", 0, false)));
        assertTrue(prefs.getBoolean("removeAds", false));
        assertEquals(energies + 200, prefs.getInt("gameRight", 0));
        assertEquals(23, prefs.getInt("getLetterRight", 3));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(activity.localizer.getLocalized("purchasedRemoveAds"), text(ShadowDialog.getLatestDialog(), R.id.description));
        // Ads already removed: no second gift.
        updated(BillingResponseCode.OK, Collections.singletonList(purchase("removeads", "t4", 0, false)));
        assertEquals(energies + 200, prefs.getInt("gameRight", 0));
        assertEquals(activity.localizer.getLocalized("purchasedRemoveAds2"), text(ShadowDialog.getLatestDialog(), R.id.description));
        // Every paid purchase is consumed, removeads included, in delivery order.
        assertEquals(List.of("t1", "t2", "t3", "t4"), consumed);

        // With ads removed, the shop's third offer is the rewarded video.
        activity.openShop(null);
        Dialog shop = ShadowDialog.getLatestDialog();
        assertEquals(activity.localizer.getLocalized("buyGameRight"), text(shop, R.id.button1text));
        assertEquals(activity.localizer.getLocalized("buyGetLetterRight"), text(shop, R.id.button2text));
        assertEquals(activity.localizer.getLocalized("watchAdFor5Energies"), text(shop, R.id.button3text));
    }

    @Test
    public void pendingAcknowledgedCancelledOwnedAndFailedGrantNothing() throws Exception {
        int energies = prefs.getInt("gameRight", 0);
        // purchaseState 4 is pending: only a toast, no grant.
        updated(BillingResponseCode.OK, Collections.singletonList(purchase("gamerights100", "p", 4, false)));
        assertEquals("Purchase is Pending. Please complete Transaction", ShadowToast.getTextOfLatestToast());
        // Already acknowledged: ignored, with no grant and no consume.
        updated(BillingResponseCode.OK, Collections.singletonList(purchase("gamerights100", "a", 0, true)));
        updated(BillingResponseCode.USER_CANCELED, null);
        assertEquals("Ödeme iptal oldu./Purchase canceled", ShadowToast.getTextOfLatestToast());
        // Owned: the purchases are asked of the client, which holds none here.
        updated(BillingResponseCode.ITEM_ALREADY_OWNED, null);
        // Other errors show "Error " followed by the result's debug message.
        updated(BillingResponseCode.ERROR, null);
        assertEquals("Error debug", ShadowToast.getTextOfLatestToast());
        // After all five results the energy count is unchanged and no token was consumed.
        assertEquals(energies, prefs.getInt("gameRight", 0));
        assertTrue(consumed.isEmpty());
    }
}
