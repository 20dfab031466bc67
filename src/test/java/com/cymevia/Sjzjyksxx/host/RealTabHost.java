package com.cymevia.Sjzjyksxx.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host configuration: replaces Robolectric's own shadow of TabHost, which only records tabs, so
 * that the framework's real TabHost and LocalActivityManager start each tab's activity.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
