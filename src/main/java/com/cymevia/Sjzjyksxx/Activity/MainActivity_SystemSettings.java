/*
 * Settings screen with three entries: an about page, a version check and push settings. The
 * version check shows a progress dialog that can't be cancelled and sends the current version code
 * from a worker thread. handleMessage then reacts on the main thread. "yes" marks a download in
 * EMApplication and shows the update dialog through the inherited showMsgDialog, "no" reports the
 * app is current, and any other value shows the server's msg.
 */
package com.cymevia.Sjzjyksxx.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cymevia.Sjzjyksxx.EMApplication;
import com.cymevia.Sjzjyksxx.R;
import com.cymevia.Sjzjyksxx.tools.Http_Value;
import com.cymevia.Sjzjyksxx.tools.Loger;
import com.cymevia.Sjzjyksxx.tools.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述： 系统设置
 */
public class MainActivity_SystemSettings extends NotificationUpdateActivity
		implements View.OnClickListener, Handler.Callback {
	private String TAG = "TAG_MainActivity_SystemSettings";

	/**
	 * Holds only versionNo, filled just before the request thread starts.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private AlertDialog dlg_progressbar;
	private AlertDialog dlg_msg;

	private TextView tv1, tv2, tv3;
	private Handler handler;
	private EMApplication app;

	private final int NEWVERSIONTRUE = 1;// 解析数据
	private final int NEWVERSIONFALSE = 2;// 请求失败

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_systemsettings);
		app = (EMApplication) getApplication();
		initview();
	}

	private void initview() {
		handler = new Handler(this);
		dlg_progressbar = new AlertDialog.Builder(this).create();
		dlg_msg = new AlertDialog.Builder(MainActivity_SystemSettings.this)
				.create();
		tv1 = (TextView) findViewById(R.id.tv1);
		tv1.setOnClickListener(this);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setOnClickListener(this);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv1:// 关于
			startActivity(new Intent(MainActivity_SystemSettings.this,
					MainActivity_About.class));
			break;
		case R.id.tv2: // new_version
			// The isShowing test stops repeated taps from starting a second request while one is
			// pending.
			if (!dlg_progressbar.isShowing()) {
				dlg_progressbar.show();
				// The dialog can't be dismissed by the user, so it stays up until handleMessage
				// closes it.
				dlg_progressbar.setCancelable(false);
				dlg_progressbar.setContentView(R.layout.alert_progressbar);
				map.clear();
				map.put("versionNo", Tools
						.getVersionCode(MainActivity_SystemSettings.this) + "");
				new Thread(runnable_NewVersion).start();
			}
			break;
		case R.id.tv3:
			startActivity(new Intent(MainActivity_SystemSettings.this,
					MainActivity_Push.class));
			break;
		case R.id.btn_cancel:
			if (dlg_msg.isShowing()) {
				dlg_msg.cancel();
				dlg_msg.dismiss();
			}
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case NEWVERSIONTRUE:
			String result = msg.obj.toString();
			try {
				JSONObject jsonob = new JSONObject(result);
				// The comparison ignores case, so "YES" and "yes" both take the update branch.
				if (jsonob.getString("result").toLowerCase()
						.equals("yes")) {// 需要升级
					String versionAddress = jsonob.getString("versionAddress");// 下载链接
					boolean versionForcedUpdate = jsonob
							.getBoolean("versionForcedUpdate");// 强制升级
					String instructions = jsonob.getString("instructions");// 描述
					// The download flag is set before the dialog is built.
					app.setDownload(true);
					showMsgDialog(MainActivity_SystemSettings.this,
							versionAddress, versionForcedUpdate, instructions);
				} else if (jsonob.getString("result").toLowerCase()
						.equals("no")) { // 不需要升级
					Toast.makeText(this, "当前版本为最新！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, jsonob.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Loger.e(TAG, e);
				Toast.makeText(this, "服务器返回错误！", Toast.LENGTH_SHORT).show();
			}
			break;
		case NEWVERSIONFALSE:
			Toast.makeText(this, "您的网络异常", Toast.LENGTH_SHORT).show();
			break;
		}
		// The progress dialog is closed after every outcome, including network failure.
		if (dlg_progressbar.isShowing()) {
			dlg_progressbar.cancel();
			dlg_progressbar.dismiss();
		}
		return false;
	}

	Runnable runnable_NewVersion = new Runnable() {
		@Override
		public void run() {
			String result = Http_Value.NewVersion("http://www.app-server.example/", map);
			Message msg = handler.obtainMessage();
			if (result != null) {
				msg.what = NEWVERSIONTRUE;
				msg.obj = result;
				handler.sendMessage(msg);
			} else {
				msg.what = NEWVERSIONFALSE;
				handler.sendMessage(msg);
			}
		}
	};
}
