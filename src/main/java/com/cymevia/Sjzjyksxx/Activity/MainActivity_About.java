/*
 * Shows the about layout and closes itself when the back view is tapped, so the user returns to
 * the screen that started it.
 */
package com.cymevia.Sjzjyksxx.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cymevia.Sjzjyksxx.R;

/**
 * 类描述： 关于
 */
public class MainActivity_About extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_about);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
