/*
 * Bottom navigation that hosts four activities as tabs of a TabHost and switches them through a
 * RadioGroup. Each radio button maps to one tab tag. Checking a button shows its tab and recolours
 * all four labels so only the checked one uses the highlight colour. The Handler is created but
 * its callback does nothing.
 */
package com.cymevia.Sjzjyksxx.Activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.cymevia.Sjzjyksxx.EMApplication;
import com.cymevia.Sjzjyksxx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述： 底部导航栏
 */
public class MainActivity_menu extends TabActivity implements Handler.Callback {

	private Handler handler;

	private TabHost tabHost;
	private RadioGroup group;
	/**
	 * Each tag serves as both the tab spec tag and its indicator, and setCurrentTabByTag looks
	 * tabs up by these same constants.
	 */
	public static final String TAB_XWZX = "tab_xwzx";
	public static final String TAB_ZCFG = "tab_zcfg";
	public static final String TAB_CXZX = "tab_cxzx";
	public static final String TAB_XTSZ = "tab_xtsz";

	private Map<String, String> map = new HashMap<String, String>();
	private EMApplication app;

	private String TAG = "TAG_MainActivity_menu";

	private final int TRUE = 1;
	private final int FALSE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		app = (EMApplication) getApplication();
		initview();
	}

	private void initview() {
		handler = new Handler(this);
		group = (RadioGroup) findViewById(R.id.main_radio);
		tabHost = this.getTabHost();
		// Tabs are added in this order, and the first one added becomes the current tab until a
		// radio button changes it.
		tabHost.addTab(tabHost
				.newTabSpec(TAB_XWZX)
				.setIndicator(TAB_XWZX)
				.setContent(new Intent(this, MainActivity_News.class)));// 新闻资讯
		tabHost.addTab(tabHost
				.newTabSpec(TAB_ZCFG)
				.setIndicator(TAB_ZCFG)
				.setContent(new Intent(this, MainActivity_FaGui.class)));// 政策法规
		tabHost.addTab(tabHost
				.newTabSpec(TAB_CXZX)
				.setIndicator(TAB_CXZX)
				.setContent(new Intent(this, MainActivity_Query.class)));// 办事查询
		tabHost.addTab(tabHost
				.newTabSpec(TAB_XTSZ)
				.setIndicator(TAB_XTSZ)
				.setContent(
						new Intent(this, MainActivity_SystemSettings.class)));// 系统设置
		// These are final so the anonymous listener below can capture them for recolouring.
		final RadioButton radio0 = (RadioButton) findViewById(R.id.radio_0);
		final RadioButton radio1 = (RadioButton) findViewById(R.id.radio_1);
		final RadioButton radio2 = (RadioButton) findViewById(R.id.radio_2);
		final RadioButton radio3 = (RadioButton) findViewById(R.id.radio_3);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.check(checkedId);
				switch (checkedId) {
				case R.id.radio_0:
					tabHost.setCurrentTabByTag(TAB_XWZX);
					// The checked button gets "#008B00" and the other three "#5B5B5B". A new
					// button must be added to every case.
					radio0.setTextColor(Color.parseColor("#008B00"));
					radio1.setTextColor(Color.parseColor("#5B5B5B"));
					radio2.setTextColor(Color.parseColor("#5B5B5B"));
					radio3.setTextColor(Color.parseColor("#5B5B5B"));
					break;
				case R.id.radio_1:
					tabHost.setCurrentTabByTag(TAB_ZCFG);
					radio0.setTextColor(Color.parseColor("#5B5B5B"));
					radio1.setTextColor(Color.parseColor("#008B00"));
					radio2.setTextColor(Color.parseColor("#5B5B5B"));
					radio3.setTextColor(Color.parseColor("#5B5B5B"));
					break;
				case R.id.radio_2:
					tabHost.setCurrentTabByTag(TAB_CXZX);
					radio0.setTextColor(Color.parseColor("#5B5B5B"));
					radio1.setTextColor(Color.parseColor("#5B5B5B"));
					radio2.setTextColor(Color.parseColor("#008B00"));
					radio3.setTextColor(Color.parseColor("#5B5B5B"));
					break;
				case R.id.radio_3:
					tabHost.setCurrentTabByTag(TAB_XTSZ);
					radio0.setTextColor(Color.parseColor("#5B5B5B"));
					radio1.setTextColor(Color.parseColor("#5B5B5B"));
					radio2.setTextColor(Color.parseColor("#5B5B5B"));
					radio3.setTextColor(Color.parseColor("#008B00"));
					break;
				}
			}
		});

		TextView title = (TextView) findViewById(R.id.title);
		// Fake bold draws the title heavier without needing a bold typeface.
		title.getPaint().setFakeBoldText(true);
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Returning false leaves the message to the Handler's default handling.
		return false;
	}
}
