/*
 * Pages through a list of views that already exist. Each page's key object is the View itself,
 * which instantiateItem adds to the pager container and destroyItem removes again.
 */
package com.cymevia.Sjzjyksxx.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 顶部幻灯片的ViewPager适配器
 */
public class MPagerAdapter extends PagerAdapter {
	private final List<View> views;

	public MPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the very view that it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// 列表更换后所有页面重新创建
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
