/*
 * Restarts background polling after the device finishes booting: on the boot-completed broadcast
 * it checks whether PollingService is running and only starts polling through PollingUtils when it
 * is not.
 */
package com.cymevia.Sjzjyksxx.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymevia.Sjzjyksxx.tools.Loger;

public class BootCompletedBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Loger.i("TAG_BootCompletedBroadcastReceiver", "系统重启或者开机启动程序");
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			if(!PollingService.checkServiceStatus(context))
				PollingUtils.startPollingService(context, 5, PollingService.class, PollingService.ACTION);
		}	
	}

}
