/*
 * Schedules a repeating alarm that starts the given service with the given action, first at once
 * and then every interval milliseconds.
 */
package com.cymevia.Sjzjyksxx.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 轮询工具：用AlarmManager定时启动服务
 */
public class PollingUtils {

	// interval为毫秒
	public static void startPollingService(Context context, int interval, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent for the same
		// service and action. Calling this again therefore replaces the earlier alarm instead of
		// adding a second one.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// ELAPSED_REALTIME counts from boot and does not wake the device; an interval of 60000
		// repeats about once a minute.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
				interval, pendingIntent);
	}
}
