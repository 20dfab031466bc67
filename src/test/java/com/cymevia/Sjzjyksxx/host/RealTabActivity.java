package com.cymevia.Sjzjyksxx.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/**
 * Host configuration: replaces Robolectric's own shadow of TabActivity, which only records tabs, so
 * that the framework's real TabHost and LocalActivityManager start each tab's activity.
 */
@Implements(TabActivity.class)
public class RealTabActivity extends RealActivityGroup {
}
