/*
 * Loads the address returned by getUrl() into a WebView and mirrors the load progress in a
 * progress bar. Subclasses change only the address, by overriding getUrl(). The back view closes
 * the screen.
 */
package com.cymevia.Sjzjyksxx.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cymevia.Sjzjyksxx.R;

/**
 * 类描述： 文章内容，显示intent中"http"的页面
 */
public class MainActivity_NewsContent extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		findViewById(R.id.back).setOnClickListener(this);
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		WebView webview = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps links that are followed inside the page in this WebView
		// instead of handing them to another app.
		webview.setWebViewClient(new WebViewClient());
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar shows for values 0 to 99 and is gone at 100, so a later load that starts
				// low shows it again.
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		webview.loadUrl(getUrl());
	}

	// 要显示的页面地址
	protected String getUrl() {
		return getIntent().getStringExtra("http");
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
