/*
 * Lets the user pick which push categories to receive and keeps the choice as one comma-separated
 * string under the "PushClass" preference, read and written through the shared EMApplication.
 * initview reads that string once to pre-check the seven boxes, and onCheckedChanged rewrites it
 * on every toggle by appending or removing a "code," token. The listener is attached before the
 * restoring setChecked calls, so restoring also fires onCheckedChanged. That call finds the code
 * already present and writes nothing.
 */
package com.cymevia.Sjzjyksxx.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cymevia.Sjzjyksxx.EMApplication;
import com.cymevia.Sjzjyksxx.R;

/**
 * 类描述： 推送设置
 */
public class MainActivity_Push extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private String TAG = "TAG_MainActivity_Push";
	/**
	 * In order, tv1 to tv7 stand for push codes 2 to 8, both when restoring and in
	 * onCheckedChanged.
	 */
	private CheckBox tv1, tv2, tv3, tv4, tv5, tv6, tv7;
	private EMApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_push);
		// The cast assumes the manifest's application class is EMApplication, whose preferences
		// hold the saved codes.
		application = (EMApplication) getApplication();
		initview();
	}

	private void initview() {
		findViewById(R.id.back).setOnClickListener(this);
		tv1 = (CheckBox) findViewById(R.id.textView1);
		tv1.setOnCheckedChangeListener(this);
		tv2 = (CheckBox) findViewById(R.id.textView2);
		tv2.setOnCheckedChangeListener(this);
		tv3 = (CheckBox) findViewById(R.id.textView3);
		tv3.setOnCheckedChangeListener(this);
		tv4 = (CheckBox) findViewById(R.id.textView4);
		tv4.setOnCheckedChangeListener(this);
		tv5 = (CheckBox) findViewById(R.id.textView5);
		tv5.setOnCheckedChangeListener(this);
		tv6 = (CheckBox) findViewById(R.id.textView6);
		tv6.setOnCheckedChangeListener(this);
		tv7 = (CheckBox) findViewById(R.id.textView7);
		tv7.setOnCheckedChangeListener(this);
		
		//根据保存的推送类型设置CheckBox是否选中
		String strpush = application.getPreferences().getString("PushClass", "-1,");
		// The default "-1," means nothing has been saved yet. Matching is by plain contains on a
		// single digit, so a stored "-1,3,5," checks tv2 and tv4 and leaves the rest as the layout
		// sets them.
		if (strpush.contains("2")) {
			tv1.setChecked(true);
		}
		if (strpush.contains("3")) {
			tv2.setChecked(true);
		}
		if (strpush.contains("4")) {
			tv3.setChecked(true);
		}
		if (strpush.contains("5")) {
			tv4.setChecked(true);
		}
		if (strpush.contains("6")) {
			tv5.setChecked(true);
		}
		if (strpush.contains("7")) {
			tv6.setChecked(true);
		}
		if (strpush.contains("8")) {
			tv7.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Every toggle is already saved as it happens, so leaving only needs finish().
			finish();
			break;
		}
	}

	/**
	 * 勾选时把对应的推送类型加入保存的列表，取消时移除
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each case re-reads the saved string. A check appends "code," only if that token is
		// absent, which keeps codes unique, and an uncheck removes every occurrence. Example:
		// "-1,3," with tv4 checked becomes "-1,3,5,", and unchecking tv2 then gives "-1,5,".
		switch (buttonView.getId()) {
		case R.id.textView1:
			if (isChecked) {
				// The appended value is built before the duplicate test and is dropped unused when
				// the code is already stored, as happens during the restore in initview.
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,")
						+ "2,";
				if (!application.getPreferences().getString("PushClass", "-1,")
						.contains("2,")) {
					application.putInfo("PushClass", strpush);
				}
			} else {
				// replace removes all matches, and the write happens even when nothing was
				// removed.
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,").replace("2,", "");
				application.putInfo("PushClass", strpush);
			}
			break;
		case R.id.textView2:
			if (isChecked) {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,")
						+ "3,";
				if (!application.getPreferences().getString("PushClass", "-1,")
						.contains("3,")) {
					application.putInfo("PushClass", strpush);
				}
			} else {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,").replace("3,", "");
				application.putInfo("PushClass", strpush);
			}
			break;
		case R.id.textView3:
			if (isChecked) {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,")
						+ "4,";
				if (!application.getPreferences().getString("PushClass", "-1,")
						.contains("4,")) {
					application.putInfo("PushClass", strpush);
				}
			} else {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,").replace("4,", "");
				application.putInfo("PushClass", strpush);
			}
			break;
		case R.id.textView4:
			if (isChecked) {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,")
						+ "5,";
				if (!application.getPreferences().getString("PushClass", "-1,")
						.contains("5,")) {
					application.putInfo("PushClass", strpush);
				}
			} else {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,").replace("5,", "");
				application.putInfo("PushClass", strpush);
			}
			break;
		case R.id.textView5:
			if (isChecked) {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,")
						+ "6,";
				if (!application.getPreferences().getString("PushClass", "-1,")
						.contains("6,")) {
					application.putInfo("PushClass", strpush);
				}
			} else {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,").replace("6,", "");
				application.putInfo("PushClass", strpush);
			}
			break;
		case R.id.textView6:
			if (isChecked) {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,")
						+ "7,";
				if (!application.getPreferences().getString("PushClass", "-1,")
						.contains("7,")) {
					application.putInfo("PushClass", strpush);
				}
			} else {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,").replace("7,", "");
				application.putInfo("PushClass", strpush);
			}
			break;
		case R.id.textView7:
			if (isChecked) {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,")
						+ "8,";
				if (!application.getPreferences().getString("PushClass", "-1,")
						.contains("8,")) {
					application.putInfo("PushClass", strpush);
				}
			} else {
				String strpush = application.getPreferences().getString(
						"PushClass", "-1,").replace("8,", "");
				application.putInfo("PushClass", strpush);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
