/*
 * When launched from main, it runs its own start test through JUnit and exits with 0 on success or
 * 1 otherwise. The test starts the portal and follows the launched screen. It waits until the
 * screen's visible texts contain "[", as the list titles do, then prints the screen's class name
 * and texts.
 */
package com.cymevia.Sjzjyksxx;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevia.Sjzjyksxx.host.App;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as a user opens it, with the stand-in portal running,
 * and prints the screen that it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        JUnitCore junit = new JUnitCore();
        junit.addListener(new TextListener(System.out));
        System.exit(junit.run(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        App.startPortal();
        Activity screen = App.follow(App.launch());
        View content = screen.getWindow().getDecorView();
        App.waitFor(() -> texts(content).contains("["));
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + texts(content));
    }

    /** The shown texts of a view tree, one a line. */
    private static String texts(View view) {
        // isShown is false when the view or any ancestor is not visible. A layout holding a
        // visible "A" and a gone "B" therefore yields "A\n".
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
