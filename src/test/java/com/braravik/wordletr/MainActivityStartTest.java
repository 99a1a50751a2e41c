package com.braravik.wordletr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void launcherIntentStartsIntoMainMenuWithFirstStartEnergy() throws Exception {
        AppStarter.prepareHost(null);
        MainActivity activity = AppStarter.launch().get();

        assertEquals(View.GONE, activity.findViewById(R.id.splashMain).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenu).getVisibility());
        // A first start shows how to play.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.letsPlay));
        // The first start gives 5 energy and the first daily reward 5 more.
        assertEquals(10, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("gameRight", 0));
        assertEquals("x10", ((TextView) activity.findViewById(R.id.remainGameRight)).getText().toString());
    }
}
