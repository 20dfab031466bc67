/*
 * Shows the placeholder at once, then downloads and decodes the image on a new thread for each
 * call. The bitmap is posted to the main thread, because only that thread may touch the view.
 */
package com.cymevia.Sjzjyksxx.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 异步加载图片：先显示默认图片，下载完成后在主线程显示
 */
public class AsynImageLoader {
	private static String TAG = "TAG_AsynImageLoader";
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void showImageAsyn(final ImageView imageView, final String url, int resId) {
		imageView.setImageResource(resId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// decodeStream returns null for data it cannot decode. The placeholder then
					// stays, just as it does after any exception.
					if (bitmap != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					Loger.e(TAG, e);
				}
			}
		}).start();
	}
}
