/*
 * Robolectric tests that run the app from its launcher activity. The local portal server from App
 * is started first, so the activities' HTTP requests reach it through the JVM proxy. The launcher
 * activity is then opened as the launcher opens it, and the activity it starts is followed into
 * the tab menu. The tests check the menu's first tab, the repeating alarm it schedules and the
 * bottom radio buttons. All tests share the one portal that App holds in a static field.
 */
package com.cymevia.Sjzjyksxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Color;
import android.widget.RadioButton;

import com.cymevia.Sjzjyksxx.Activity.MainActivity_FaGui;
import com.cymevia.Sjzjyksxx.Activity.MainActivity_News;
import com.cymevia.Sjzjyksxx.Activity.MainActivity_menu;
import com.cymevia.Sjzjyksxx.Service.PollingService;
import com.cymevia.Sjzjyksxx.host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheMenuOnTheNewsTabAndFinishes() throws Exception {
        // The proxy has to point at the local portal before any activity runs, or the requests
        // made during setup would go elsewhere.
        App.startPortal();
        Activity splash = App.launch();
        // follow pumps the main looper until the launcher activity starts another one, then builds
        // that one; it fails after 20 s of real time.
        Activity menu = App.follow(splash);
        assertTrue(splash.isFinishing());
        assertTrue(menu instanceof MainActivity_menu);
        assertTrue(((MainActivity_menu) menu).getCurrentActivity() instanceof MainActivity_News);
        // Polling every 10 minutes.
        AlarmManager alarms = (AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
        // getNextScheduledAlarm gives null when nothing was scheduled, so a missing alarm surfaces
        // as a NullPointerException on the next line rather than as a failed assertion.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(600000, alarm.interval);
        // The alarm's PendingIntent is matched to PollingService by the class name in its saved
        // intent's component.
        assertEquals(PollingService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashOpensNoMenu() throws Exception {
        Activity splash = App.launch();
        // Back is pressed right after setup, before the looper has run any start that the activity
        // posted with a delay.
        splash.onBackPressed();
        // Each pass idles the looper clock 100 ms but sleeps only 10 ms, so 3 s of real time moves
        // that clock well past 3 s.
        App.runFor(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void bottomRadioSwitchesTheTabAndColoursIt() throws Exception {
        App.startPortal();
        // The menu is built directly here, without the launcher step.
        MainActivity_menu menu = App.menu();
        RadioButton policies = menu.findViewById(R.id.radio_1);
        policies.performClick();
        assertTrue(menu.getCurrentActivity() instanceof MainActivity_FaGui);
        // The selected radio's text is expected in #008B00 and the other radios in #5B5B5B.
        assertEquals(Color.parseColor("#008B00"), policies.getCurrentTextColor());
        assertEquals(Color.parseColor("#5B5B5B"), ((RadioButton) menu.findViewById(R.id.radio_0)).getCurrentTextColor());
    }
}
