/*
 * Splash screen that shows activity_main full screen and waits 2500 ms in a task handed to
 * application.execute. It then opens MainActivity_menu on the main thread and finishes itself. It
 * also starts PollingService through PollingUtils unless that service is already reported running.
 */
package com.cymevia.Sjzjyksxx.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.cymevia.Sjzjyksxx.EMApplication;
import com.cymevia.Sjzjyksxx.R;
import com.cymevia.Sjzjyksxx.Service.PollingService;
import com.cymevia.Sjzjyksxx.Service.PollingUtils;
import com.cymevia.Sjzjyksxx.tools.Loger;

public class MainActivity extends Activity implements Handler.Callback {
	
	private String TAG="TAG_MainActivity";
	private EMApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		application=(EMApplication)getApplication();
		// Created on the main thread, so handleMessage runs there even though the message is sent
		// from the background task.
		final Handler mHandler = new Handler(this);// 利用Handler更新UI
		application.execute(new Runnable() {
			
			@Override
			public void run() {
				// The loop runs once, giving one 2500 ms pause; an interrupt is swallowed and the
				// message is then sent early.
				for (int i = 0; i < 1; i++) {
					try {
						Thread.sleep(2500);
					} catch (InterruptedException e) {
					}
				}
				Message msg = mHandler.obtainMessage();
				mHandler.sendMessage(msg);
			}
		});
		
		Loger.i(TAG, "Start polling service...");
		if(!PollingService.checkServiceStatus(this)){
			// 600000 is the interval argument; nothing is scheduled when checkServiceStatus
			// returns true.
			PollingUtils.startPollingService(this, 600000, PollingService.class, PollingService.ACTION);
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Opens nothing once the user has left the splash with back.
		if (isFinishing()) {
			return false;
		}
		startActivity(new Intent(this, MainActivity_menu.class));
		finish();
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
