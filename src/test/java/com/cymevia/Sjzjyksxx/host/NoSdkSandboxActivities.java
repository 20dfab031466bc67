/*
 * A Robolectric shadow that makes every sandbox check answer no, so LocalActivityManager starts
 * each tab as an ordinary activity.
 */
package com.cymevia.Sjzjyksxx.host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host configuration: from SDK 34 on, LocalActivityManager asks whether a tab's intent starts an
 * SDK sandbox activity, which reads ActivityThread's system context, null under Robolectric. No
 * intent of this app does.
 */
@Implements(value = SdkSandboxActivityAuthority.class, minSdk = 34, isInAndroidSdk = false)
public class NoSdkSandboxActivities {

    /**
     * Both arguments are ignored, so the call never reaches the system context; the static,
     * protected signature is how Robolectric matches it.
     */
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
