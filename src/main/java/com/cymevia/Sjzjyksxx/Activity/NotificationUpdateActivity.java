/*
 * Offers an update in a dialog. When the user accepts, it downloads the file on the application's
 * executor into this app's external files directory and updates one progress notification, then
 * asks the system to install the file from the main thread. showMsgDialog builds the dialog on the
 * context it is given. The download uses this activity's own system services, package name and
 * files directory, so the instance must be a created activity. Every progress and failure update
 * reuses the same Notification object and the same id.
 */
package com.cymevia.Sjzjyksxx.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.cymevia.Sjzjyksxx.EMApplication;
import com.cymevia.Sjzjyksxx.R;
import com.cymevia.Sjzjyksxx.tools.Loger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 类描述： 版本更新：提示对话框，下载时在通知栏显示进度，下载完成后请求安装
 */
public class NotificationUpdateActivity extends Activity {
	private String TAG = "TAG_NotificationUpdateActivity";
	/**
	 * With one fixed id, each notify() replaces the previous progress entry, so a download leaves
	 * only a single notification.
	 */
	private static final int NOTIFY_ID = 0;

	public void showMsgDialog(Context context, final String versionAddress,
			boolean versionForcedUpdate, String instructions) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// 强制更新时不能取消
		dialog.setCancelable(!versionForcedUpdate);
		// setContentView runs after show(), so the custom layout replaces the content that
		// AlertDialog installs when it is shown, and the lookups below find its views.
		dialog.show();
		dialog.setContentView(R.layout.msg_dialog);
		((TextView) dialog.findViewById(R.id.content)).setText(instructions);
		View cancel = dialog.findViewById(R.id.btn_cancel);
		cancel.setVisibility(versionForcedUpdate ? View.GONE : View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// download() only queues the background task and returns at once, so the dialog is
				// already gone while the file loads.
				download(versionAddress);
			}
		});
	}

	// 后台下载，通知栏显示进度
	private void download(final String versionAddress) {
		final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		final Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "正在下载";
		notification.contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
		notification.contentView.setTextViewText(R.id.name, getString(R.string.app_name));
		// The file name is the text after the last '/', so an address ending in
		// "/download/app.apk" gives "app.apk". With no '/', lastIndexOf returns -1, the substring
		// starts at 0 and the whole address becomes the name.
		final File file = new File(getExternalFilesDir(null),
				versionAddress.substring(versionAddress.lastIndexOf('/') + 1));
		((EMApplication) getApplication()).execute(new Runnable() {
			@Override
			public void run() {
				try {
					URLConnection conn = new URL(versionAddress).openConnection();
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[4096];
					// done is a long so that done * 100 is computed without int overflow on large
					// files; shown starts at -1 so that the first chunk always notifies.
					long done = 0;
					int shown = -1;
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						done += n;
						// Worked example: a 65536-byte body read in 4096-byte chunks gives 6, 12,
						// 18, 25 and so on up to 100. An unknown length, for which
						// getContentLength returns -1, keeps the bar at 0 until the download ends.
						int percent = length > 0 ? (int) (done * 100 / length) : 0;
						// Notifying only when the whole percent changes limits the updates to at
						// most 101, however many chunks arrive.
						if (percent != shown) {
							shown = percent;
							showProgress(manager, notification, percent + "%", percent);
						}
					}
					out.close();
					in.close();
					// The install request is posted to the main thread, and FLAG_ACTIVITY_NEW_TASK
					// is added for it.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});
				} catch (Exception e) {
					Loger.e(TAG, e);
					// On any failure the same notification switches to the failure text with an
					// empty bar, and no install is requested.
					showProgress(manager, notification, "下载失败", 0);
				}
			}
		});
	}

	private static void showProgress(NotificationManager manager, Notification notification,
			String text, int percent) {
		notification.contentView.setTextViewText(R.id.tv_progress, text);
		notification.contentView.setProgressBar(R.id.progressbar, 100, percent, false);
		manager.notify(NOTIFY_ID, notification);
	}
}
