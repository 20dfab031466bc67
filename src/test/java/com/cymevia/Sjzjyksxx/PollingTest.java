/*
 * Checks three things about the polling service. It must notify the articles newer than the stored
 * PushID in the classes listed in PushClass, and advance PushID. A notification must open its
 * article through MessageActivity. Boot and time-tick broadcasts must schedule polling only when
 * the service is not listed as running.
 */
package com.cymevia.Sjzjyksxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cymevia.Sjzjyksxx.Activity.MainActivity;
import com.cymevia.Sjzjyksxx.Activity.MessageActivity;
import com.cymevia.Sjzjyksxx.Service.PollingService;
import com.cymevia.Sjzjyksxx.host.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The polling service, its notifications and its restarts, against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
public class PollingTest {
    /**
     * All three are taken from the Robolectric application, so the preferences and shadows match
     * what the app itself sees.
     */
    private final EMApplication app = (EMApplication) RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void portal() throws Exception {
        App.startPortal();
    }

    /** Starts the service as the splash's alarm does, and runs it for a while. */
    private void poll() {
        // Opening the splash schedules the polling alarm; peek leaves that alarm scheduled while
        // its saved intent is read.
        App.open(MainActivity.class, null);
        Intent alarm = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        // The service is started with the alarm's own intent, with flags 0 and start id 1; 1500 ms
        // lets its request and notifications finish.
        Robolectric.buildService(PollingService.class, alarm).create().startCommand(0, 1);
        App.runFor(1500);
    }

    @Test
    public void eachPollNotifiesTheNewerArticlesOfTheChosenClasses() {
        app.putInfo("PushID", "108");
        app.putInfo("PushClass", "-1,2,4,");
        // With PushID 108 and classes 2 and 4 chosen, two newer articles match, and PushID moves
        // on to the newest, 112.
        poll();
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        assertEquals("112", app.getPreferences().getString("PushID", ""));

        notifications.cancelAll();
        // The second poll starts from 112, finds nothing newer and posts no notification.
        poll();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void notificationOpensItsArticle() {
        app.putInfo("PushID", "110");
        app.putInfo("PushClass", "-1,4,");
        poll();
        // Notification 111 is the one whose tap opens article 111.
        Notification notification = shadowOf(notifications).getNotification(111);
        assertEquals("中考报名信息确认", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MessageActivity message = App.open(MessageActivity.class, tap);
        // MessageActivity appends "id=111" to the "http" extra that the notification's intent
        // carries.
        assertEquals("http://www.school.example/app/news/NewsContent.aspx?id=111", NewsTest.page(message));
    }

    @Test
    public void bootAndTimeTickStartPollingOnlyWhenItDoesNotRun() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PollingService.class);
        ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // While the service is listed as running, neither broadcast may schedule an alarm.
        shadowOf(activities).setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling the main looper delivers the pending broadcasts to their receivers.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        shadowOf(activities).setServices(Collections.emptyList());
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIME_TICK}) {
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            // getNextScheduledAlarm removes the alarm it returns. The second round therefore
            // checks an alarm scheduled by its own broadcast.
            Intent polling = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
            assertEquals(PollingService.ACTION, polling.getAction());
        }
    }
}
