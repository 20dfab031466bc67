/*
 * Holds state shared across the app: one cached thread pool for background work, the "Sjzjyksxx"
 * preferences opened in onCreate, and a TIME_TICK receiver. Other classes reach these by casting
 * getApplication(), for example to keep "PushID" and "PushClass".
 */
package com.cymevia.Sjzjyksxx;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.cymevia.Sjzjyksxx.Service.ServiceBroadcastReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局Application：后台线程、保存的设置
 */
public class EMApplication extends Application {

	/**
	 * A cached pool creates threads as they are needed and reuses idle ones, so queued tasks never
	 * wait behind a long download.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private SharedPreferences preferences;
	private boolean download;

	@Override
	public void onCreate() {
		super.onCreate();
		// getPreferences() returns null until this line has run.
		preferences = getSharedPreferences("Sjzjyksxx", MODE_PRIVATE);
		// TIME_TICK can only be received by a receiver registered at run time.
		registerReceiver(new ServiceBroadcastReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	// 在后台线程执行
	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	// 保存设置
	public void putInfo(String key, String value) {
		// commit() writes synchronously, so the value can be read back as soon as putInfo returns.
		preferences.edit().putString(key, value).commit();
	}

	public void setDownload(boolean download) {
		this.download = download;
	}
}
