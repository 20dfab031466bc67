/*
 * Helpers that run the app in the tests the way a device would. They point the JVM's HTTP proxy at
 * a local server: the portal server, a server with one fixed answer, or a port with no listener.
 * They open activities through Robolectric as the launcher or another activity would. They pump
 * the main looper while real time passes, so that posted work and the app's background threads
 * both get to run. The proxy properties are global to the JVM and stay set until the next helper
 * call changes them.
 */
package com.cymevia.Sjzjyksxx.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cymevia.Sjzjyksxx.Activity.MainActivity_menu;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * The host's part: the stand-in portal behind the JVM's proxy setting, and activities opened as
 * the system opens them.
 */
public final class App {
    /**
     * Created on the first startPortal call and never stopped, so every later test reuses its port
     * and its loaded records.
     */
    private static PortalServer portal;

    /** Starts the stand-in portal once and points the JVM's proxy at it. */
    public static synchronized void startPortal() throws Exception {
        // The synchronized method and this null check together keep two callers from creating two
        // servers.
        if (portal == null) {
            // Port 0 lets the server take any free loopback port; the data path is resolved
            // against the working directory of the test run.
            portal = new PortalServer(Paths.get("stubs/portal/portal-data.txt"), 0);
        }
        // The proxy is set again on every call, even when the portal already exists, because
        // answering or noServer may have pointed it elsewhere.
        useProxy(portal.getPort());
    }

    public static void useProxy(int port) {
        // Only the http.* properties are set, so HTTPS connections do not go through this proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Points the JVM's proxy at a server that gives every request the same answer. */
    public static void answering(String body) throws Exception {
        // Port 0 picks a free loopback port; the handler below sends the same body with status 200
        // whatever the path or method.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the count of UTF-8 bytes, not of characters, so multi-byte
            // text is sent whole.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        useProxy(server.getAddress().getPort());
    }

    /** Points the JVM's proxy at a port where no server listens. */
    public static void noServer() throws Exception {
        // Binding port 0 finds a port that is free now; closing the socket when the try block ends
        // leaves nothing listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            useProxy(socket.getLocalPort());
        }
    }

    /** The rows of a list, less its header and footer. */
    public static int rows(ListView list) {
        // The cast holds only when the list had header or footer views as its adapter was set,
        // because only then does ListView wrap the adapter in a HeaderViewListAdapter; otherwise
        // it throws ClassCastException.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Opens the manifest's launcher activity as the launcher does and returns it. */
    public static Activity launch() throws Exception {
        // Limiting the query to this app's package keeps activities of other installed packages
        // out of the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; a manifest with no launcher activity makes it throw
        // IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return open(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main);
    }

    /** Waits for the activity to start another one, and returns its intent. */
    public static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep what it found; getNextStartedActivity also
        // removes that intent from the shadow's queue, so each call consumes one start.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the activity to start another one, and opens that. */
    public static Activity follow(Activity from) {
        Intent next = nextStarted(from);
        try {
            // The class comes from the intent's component, so an intent without an explicit
            // component fails here with a NullPointerException.
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so any
        // delayed posts it made are queued on the paused main looper.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The menu as the splash opens it. */
    public static MainActivity_menu menu() {
        return open(MainActivity_menu.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_menu.class));
    }

    /** Runs the main looper, its clock and the app's threads for the given real time. */
    public static void runFor(long millis) {
        // The deadline is wall-clock time, not looper time.
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Runs the main looper, its clock and the app's threads until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // With each pass idling the looper 100 ms and sleeping 10 ms, the looper clock runs about
        // ten times faster than real time until this 20 s limit.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor advances the paused main looper's clock and runs the posted tasks that fall
            // due within it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives the app's background threads, such as those making network
                // calls, time to progress between looper passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
