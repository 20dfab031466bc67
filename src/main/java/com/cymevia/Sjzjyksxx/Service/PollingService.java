/*
 * Fetches new articles from a server in the background and raises a notification for each one.
 * Each start spawns a PollingThread which, when the network is up, sends the last seen article id
 * and the saved class list to Http_Value.GetMessage and passes the reply to mHandler.
 * handleMessage parses the JSON, shows notifications and stores a new PushID in the application
 * preferences, which the next poll sends back. The receivers call checkServiceStatus so they only
 * start polling when the service is not running.
 */
package com.cymevia.Sjzjyksxx.Service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.cymevia.Sjzjyksxx.Activity.MessageActivity;
import com.cymevia.Sjzjyksxx.EMApplication;
import com.cymevia.Sjzjyksxx.R;
import com.cymevia.Sjzjyksxx.tools.Http_Value;
import com.cymevia.Sjzjyksxx.tools.Loger;
import com.cymevia.Sjzjyksxx.tools.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PollingService extends Service implements Handler.Callback{
	
	public static final String ACTION = "PollingService";// 定义动作
	private String TAG = "TAG_PollingService";
	
	private NotificationManager mManager;
	private Notification mNotification;
	/**
	 * Built with no explicit Looper, so it uses the looper of the thread that creates the service
	 * (the main thread), and handleMessage runs there rather than on PollingThread.
	 */
	private Handler mHandler = new Handler(this);
	
	private int count;
	private EMApplication emapp;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		initNotifiManager();
	}
	@Override
	public void onStart(Intent intent, int startId) {		
		// Every start request runs a new thread, so overlapping starts can poll at the same time.
		new PollingThread().start();
	}
	
	class PollingThread extends Thread {
		@Override
		public void run() {
			if(Tools.isNetworkAvailable(PollingService.this)){
				Map<String, String> map = new HashMap<String, String>();	
				map.put("articleId", emapp.getPreferences().getString("PushID", "0"));
				int len = emapp.getPreferences().getString("PushClass", "-1,").length();
				String classid = emapp.getPreferences().getString("PushClass", "-1,");
				// 去掉末尾的分隔符
				if (len > 0) {
					classid = emapp.getPreferences()
							.getString("PushClass", "-1,").substring(0, len - 1);
				}
				map.put("classId", classid);
				String result = Http_Value.GetMessage(emapp.getPreferences()
						.getString("http://www.sjzjyksy.com.cn/", "http://www.school.example/"),map);
				Message msg = mHandler.obtainMessage();
				// A non-null reply goes out as what 0 for parsing; a null reply goes out as what
				// 1, which handleMessage ignores.
				if(result!=null){
					msg.what = 0;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}else{
					msg.what = 1;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
				Loger.i(TAG, "Polling...");
			} else {
				Loger.i(TAG, "网络不可用");
				
			}
		}
	}
	private void initNotifiManager() {
		mManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		mNotification = new Notification();
		mNotification.icon = R.drawable.ic_launcher;
		mNotification.tickerText = "示例机构";
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		emapp = (EMApplication) getApplication(); 
		count = 0;
	}

	private void showNotification(String strmessage,String id) {
		mNotification.when = System.currentTimeMillis();
		Intent i = new Intent(this, MessageActivity.class);	
		i.putExtra("http", "http://www.school.example/app/news/NewsContent.aspx?");
		i.putExtra("id", id);
		// The article id is both the request code and the notification id, so each article gets
		// its own PendingIntent and notification; a non-numeric id throws here.
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				Integer.parseInt(id), i, 0);
		mNotification.setLatestEventInfo(this, getResources().getString(R.string.app_name),
				strmessage, pendingIntent);
		mManager.notify(Integer.parseInt(id), mNotification);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Loger.i(TAG, "Service:onDestroy");
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String sresult = msg.obj.toString();
			try {
				JSONObject jsonobj = new JSONObject(sresult);
				// Expects a reply of the form {result:"true", data:[{title, articleId}, ...]}; the
				// result text is matched without regard to case.
				if (jsonobj.getString("result").toLowerCase().equals("true")) {
					JSONArray arr = jsonobj.getJSONArray("data");
					for (int j = 0; j < arr.length(); j++) {
						showNotification(arr.getJSONObject(j).getString("title"), 
								arr.getJSONObject(j).getString("articleId"));
						// Each pass saves the first array item's articleId as PushID; the next
						// poll sends it as articleId.
						emapp.putInfo("PushID", arr.getJSONObject(0).getString("articleId"));
					}
				}
			} catch (Exception e) {
				
			}
			break;
		default:
			break;
		}
		return false;
	}
	//查询PollingService是否正在运行
	public static boolean checkServiceStatus(Context context){
		boolean isServiceRunning = false;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		// Checks every running service that ActivityManager reports and matches on the fully
		// qualified class name.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) { 
			if (PollingService.class.getName().equals(service.service.getClassName())) { 
				isServiceRunning = true;
				break;
			}
		}
		return isServiceRunning;
	}
}
