/*
 * Robolectric tests of the app's two notification paths: the reminder service, whose timer posts a
 * reminder once a stored time in the default preferences has passed, and the push service, which
 * shows incoming messages. Both tests share the application, its default preferences and the
 * notification manager's shadow held in the fields. The reminder test relies on call order: it
 * launches the app and starts play so the service gets started, then edits preferences and calls
 * check, which clears notifications, restarts the timer, waits for one pass and reads the posted
 * title.
 */
package com.braravik.wordletr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.strings.LocalizedStrings;

/** Reminders of the notification service and push messages, as notifications on SDK 35. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The shadow records what the manager has posted, which is what title() reads.
     */
    final ShadowNotificationManager notifications = shadowOf(manager);

    /** Waits for the timer's check to run, then stops the timer. */
    static void awaitCheck(NotificationService service) throws InterruptedException {
        // A java.util.Timer runs its tasks one at a time on a single thread, so when this latch
        // task runs 50 ms from now, tasks due earlier on the same timer have already finished.
        CountDownLatch done = new CountDownLatch(1);
        service.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                done.countDown();
            }
        }, 50);
        // Fails the test if the timer has not reached the latch task within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Cancelling stops further runs of the periodic check; a cancelled timer refuses new
        // tasks, which is why check drops it before restarting.
        service.timer.cancel();
    }

    /** One more check of the service's timer (it checks every 15 minutes); returns the title posted, or null. */
    String check(NotificationService service) throws InterruptedException {
        // Clears earlier posts so the title read afterwards comes only from this pass.
        manager.cancelAll();
        service.timer = null;
        service.startPeriodicChecks();
        awaitCheck(service);
        return title();
    }

    String title() {
        // Null when nothing is posted, else the title extra of the first recorded notification.
        return notifications.size() == 0 ? null : notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void theAppStartsTheReminderServiceWhichPostsEachDueReminderOnce() throws Exception {
        AppStarter.prepareHost(null);
        AppStarter.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.letsPlay).performClick();
        AppStarter.idle(1);
        // Tapping letsPlay and idling leads the app to start the reminder service; the recorded
        // start intent is reused below to build the service under test.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        LocalizedStrings strings = new LocalizedStrings(app);
        // One second in the past, so any reminder keyed on this time is already due.
        long past = System.currentTimeMillis() - 1000;

        // The next reward is three hours away: nothing is due at the service's first check.
        NotificationService service = Robolectric.buildService(NotificationService.class, started).create().get();
        awaitCheck(service);
        assertEquals(0, notifications.size());

        // With lastRewardTime passed, one pass posts the reward reminder; the following check
        // posting nothing shows it is posted only once.
        prefs.edit().putLong("lastRewardTime", past).commit();
        assertEquals(strings.getLocalized("gotRewardTitle"), check(service));
        // The reminder channel exists once the first reminder has been posted.
        assertNotNull(manager.getNotificationChannel("WORDENTRNS"));
        assertEquals(null, check(service));

        // Same pattern for the letter reminder: due once, then silent.
        prefs.edit().putLong("findLetterLastTime", past).commit();
        assertEquals(strings.getLocalized("notification_findLetterLastTimeTitle"), check(service));
        assertEquals(null, check(service));

        // Not yet due, then due.
        prefs.edit().putLong("lastVideoWatch", System.currentTimeMillis() + 60000).commit();
        assertEquals(null, check(service));
        prefs.edit().putLong("lastVideoWatch", past).commit();
        assertEquals(strings.getLocalized("notification_lastVideoWatchTitle"), check(service));
        assertEquals(null, check(service));

        // Due again, as the app marks them after a reward, a letter ad or a video, but notifications off.
        prefs.edit().putBoolean("notification", false).putBoolean("didGetReward", true)
                .putBoolean("notification_findLetterLastTime", false).putBoolean("notification_lastVideoWatch", false).commit();
        // The notification preference set to false keeps every reminder marked here from being
        // posted.
        assertEquals(null, check(service));

        // The timer goes with the service.
        ServiceController<NotificationService> stopped = Robolectric.buildService(NotificationService.class, started).create();
        stopped.destroy();
        assertThrows(IllegalStateException.class, () -> stopped.get().timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void aPushMessageIsShownWhenNotificationsAreOn() {
        // The intent carries the messaging action with title and body extras, as a delivered push
        // would; startCommand hands it to the service.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, PushNotificationService.class)
                .putExtra(RemoteMessage.EXTRA_TITLE, "Title").putExtra(RemoteMessage.EXTRA_BODY, "Body");
        Robolectric.buildService(PushNotificationService.class, push).create().startCommand(0, 1);
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", shown.extras.getString(Notification.EXTRA_TEXT));
        // Pushes use their own channel, distinct from the reminders' channel.
        assertEquals("WORDENTRPN", shown.getChannelId());
        assertNotNull(manager.getNotificationChannel("WORDENTRPN"));

        manager.cancelAll();
        // With notifications turned off, a received message posts nothing.
        prefs.edit().putBoolean("notification", false).commit();
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived(new RemoteMessage("T", "B"));
        assertEquals(0, notifications.size());
    }
}
