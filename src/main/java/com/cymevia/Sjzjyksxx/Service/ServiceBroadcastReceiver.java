/*
 * Works as a once-a-minute watchdog: on each time-tick broadcast it starts polling through
 * PollingUtils if PollingService is not among the running services. The log line is written for
 * any action received.
 */
package com.cymevia.Sjzjyksxx.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymevia.Sjzjyksxx.tools.Loger;

public class ServiceBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Loger.i("TAG_ServiceBroadcastReceiver", "重启service");
		if (action.equals(Intent.ACTION_TIME_TICK)) {
			if(!PollingService.checkServiceStatus(context))
				PollingUtils.startPollingService(context, 5, PollingService.class, PollingService.ACTION);
		}
	}
}
