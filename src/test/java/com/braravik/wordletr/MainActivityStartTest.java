/*
 * Starts the app through Robolectric and checks what the player sees first. One test holds the
 * frame clock so the splash is still up, taps through it, and then checks the main menu, the
 * first-start how-to-play dialog and the starting energy. The other test deletes the published
 * version node in Firebase before launch and checks that the app reaches the menu without raising
 * an alert dialog.
 */
package com.braravik.wordletr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void launcherIntentStartsIntoMainMenuWithFirstStartEnergy() throws Exception {
        AppStarter.prepareHost(null);
        // Frames wait for the clock, so the start does not run the splash out at once.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = AppStarter.launchIntoSplash().get();
        // A tap on the splash, where the Play button lies under it, reaches nothing.
        AppStarter.idle(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splashMain).getVisibility());
        View play = activity.findViewById(R.id.playButton);
        int[] at = new int[2];
        // Window coordinates of the Play button's top-left corner; half its width and height are
        // added below, so the touch lands on its centre.
        play.getLocationInWindow(at);
        // A DOWN followed by an UP at the same point makes a full tap, which the decor view sends
        // to whatever view lies on top at that spot.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + play.getWidth() / 2f, at[1] + play.getHeight() / 2f, 0));
        AppStarter.idle(3);
        // The game screen staying hidden after the tap proves the splash took the touch rather
        // than the Play button under it.
        assertEquals(View.GONE, activity.findViewById(R.id.gameMain).getVisibility());

        assertEquals(View.GONE, activity.findViewById(R.id.splashMain).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenu).getVisibility());
        // A first start shows how to play.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.letsPlay));
        // The first start gives 5 energy and the first daily reward 5 more.
        assertEquals(10, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("gameRight", 0));
        // The label writes the stored count after an "x", so 10 energy reads "x10".
        assertEquals("x10", ((TextView) activity.findViewById(R.id.remainGameRight)).getText().toString());
    }

    @Test
    public void noPublishedVersionOffersNoUpdate() throws Exception {
        AppStarter.prepareHost(null);
        // Writing null to a Firebase path deletes that node, so no current version can be read at
        // launch.
        FirebaseDatabase.getInstance().getReference().child("updateInfo/currentVersion").setValue(null);
        MainActivity activity = AppStarter.launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenu).getVisibility());
        // Returns null when no AlertDialog has been shown in this test, so no update prompt came
        // up.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
