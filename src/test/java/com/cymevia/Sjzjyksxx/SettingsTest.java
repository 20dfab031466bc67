/*
 * Drives the settings tab, the about and push screens and the update flow against the portal. It
 * covers version checks from the settings row, the push class checkboxes saved to PushClass, an
 * accepted update downloading its file and asking to install it, and a forced update dialog
 * without a cancel button. Opening the menu already shows an update dialog, so tests that need a
 * later dialog wait for one other than that.
 */
package com.cymevia.Sjzjyksxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cymevia.Sjzjyksxx.Activity.MainActivity_About;
import com.cymevia.Sjzjyksxx.Activity.MainActivity_News;
import com.cymevia.Sjzjyksxx.Activity.MainActivity_Push;
import com.cymevia.Sjzjyksxx.Activity.MainActivity_menu;
import com.cymevia.Sjzjyksxx.host.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Settings, about, push settings and the update, against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void portal() throws Exception {
        App.startPortal();
    }

    private static Activity settings(MainActivity_menu menu) {
        menu.findViewById(R.id.radio_3).performClick();
        return menu.getCurrentActivity();
    }

    /** Waits for an update dialog other than the one given. */
    private static AlertDialog updateDialog(AlertDialog before) {
        // A dialog counts only once it has btn_ok, the button of the msg_dialog layout that
        // showMsgDialog sets. Passing null accepts the first such dialog.
        App.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void settingsRowsOpenAboutAndPush() {
        MainActivity_menu menu = App.menu();
        Activity settings = settings(menu);
        settings.findViewById(R.id.tv1).performClick();
        Activity about = App.follow(menu);
        assertTrue(about instanceof MainActivity_About);
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
        settings.findViewById(R.id.tv3).performClick();
        assertTrue(App.follow(menu) instanceof MainActivity_Push);
    }

    @Test
    public void versionCheckAnswersYesNoAndNoServer() throws Exception {
        MainActivity_menu menu = App.menu();
        AlertDialog onStart = updateDialog(null);
        settings(menu).findViewById(R.id.tv2).performClick();
        AlertDialog dialog = updateDialog(onStart);
        assertEquals("新版本：修复了已知问题，改进了推送。",
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // Raising the installed versionCode to 2 in the package manager makes the same check show
        // the up-to-date toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        menu.getCurrentActivity().findViewById(R.id.tv2).performClick();
        App.waitFor(() -> ShadowToast.showedToast("当前版本为最新！"));

        App.noServer();
        menu.getCurrentActivity().findViewById(R.id.tv2).performClick();
        App.waitFor(() -> ShadowToast.showedToast("您的网络异常"));
    }

    @Test
    public void pushSettingsKeepTheCheckedClasses() {
        MainActivity_Push push = App.open(MainActivity_Push.class, null);
        ((CheckBox) push.findViewById(R.id.textView1)).setChecked(true);
        ((CheckBox) push.findViewById(R.id.textView3)).setChecked(true);
        ((CheckBox) push.findViewById(R.id.textView1)).setChecked(false);
        EMApplication app = (EMApplication) push.getApplication();
        // Each change is saved at once. Checking boxes 1 and 3 and then unchecking box 1 leaves
        // "-1,4,", so box 3 stands for class 4.
        assertEquals("-1,4,", app.getPreferences().getString("PushClass", ""));
        push.findViewById(R.id.back).performClick();
        assertTrue(push.isFinishing());

        Activity reopened = App.open(MainActivity_Push.class, null);
        // The reopened screen restores its boxes from the saved PushClass, and restoring them does
        // not change that value.
        assertTrue(((CheckBox) reopened.findViewById(R.id.textView3)).isChecked());
        assertFalse(((CheckBox) reopened.findViewById(R.id.textView1)).isChecked());
        assertEquals("-1,4,", app.getPreferences().getString("PushClass", ""));
    }

    @Test
    public void updateOnNewsStartDownloadsTheFileAndAsksToInstallIt() {
        MainActivity_menu menu = App.menu();
        updateDialog(null).findViewById(R.id.btn_ok).performClick();
        // Accepting the first dialog runs the download; the next started intent is the install
        // request for the saved file.
        Intent install = App.nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        // 64 KiB is 65536 bytes, which takes 16 reads of 4096 bytes and so 16 progress updates.
        // All of them use one notification id, which leaves a single notification.
        assertEquals(64 * 1024, file.length());
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void forcedUpdateOffersNoCancel() {
        MainActivity_menu menu = App.menu();
        AlertDialog onStart = updateDialog(null);
        ((MainActivity_News) menu.getCurrentActivity()).showMsgDialog(menu.getCurrentActivity(),
                "http://www.exam-portal.example/app/download/Sjzjyksxx.apk", true, "必须更新");
        AlertDialog forced = updateDialog(onStart);
        assertEquals(View.GONE, forced.findViewById(R.id.btn_cancel).getVisibility());
        // A forced update hides cancel, and back or an outside tap cannot dismiss the dialog
        // either.
        assertFalse(shadowOf(forced).isCancelable());
        // The earlier dialog, which was not forced, keeps its cancel button.
        assertNotSame(View.GONE, onStart.findViewById(R.id.btn_cancel).getVisibility());
    }
}
