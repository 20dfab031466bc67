package com.cymevia.Sjzjyksxx.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host configuration: replaces Robolectric's own shadow of ActivityGroup, which only records tabs, so
 * that the framework's real TabHost and LocalActivityManager start each tab's activity.
 */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
