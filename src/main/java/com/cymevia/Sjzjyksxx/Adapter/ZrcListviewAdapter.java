/*
 * Fills each news or policy row built from zrclistview_item with the entry's title and its add
 * time, shown as stored without formatting. The click listener and the position tag come from
 * RowAdapter.
 */
package com.cymevia.Sjzjyksxx.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cymevia.Sjzjyksxx.Entity.ZrcListviewEntity;
import com.cymevia.Sjzjyksxx.R;

import java.util.List;

/**
 * 资讯、政策列表适配器：标题和日期
 */
public class ZrcListviewAdapter extends RowAdapter<ZrcListviewEntity> {

	public ZrcListviewAdapter(Context context, List<ZrcListviewEntity> list, View.OnClickListener listener) {
		super(context, list, listener, R.layout.zrclistview_item);
	}

	@Override
	void bind(View view, ZrcListviewEntity item) {
		((TextView) view.findViewById(R.id.txt_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.txt_time)).setText(item.getAddTime());
	}
}
