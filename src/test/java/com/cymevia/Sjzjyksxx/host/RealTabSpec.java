package com.cymevia.Sjzjyksxx.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host configuration: replaces Robolectric's own shadow of TabHost.TabSpec, which only records tabs, so
 * that the framework's real TabHost and LocalActivityManager start each tab's activity.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
