/*
 * Fills each query row built from querylistview_item with the entry's title. The click listener
 * and the position tag come from RowAdapter, so this layout needs an rrlayout view.
 */
package com.cymevia.Sjzjyksxx.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cymevia.Sjzjyksxx.Entity.QueryListviewEntity;
import com.cymevia.Sjzjyksxx.R;

import java.util.List;

/**
 * 查询列表适配器：标题
 */
public class QueryListviewAdapter extends RowAdapter<QueryListviewEntity> {

	public QueryListviewAdapter(Context context, List<QueryListviewEntity> list, View.OnClickListener listener) {
		super(context, list, listener, R.layout.querylistview_item);
	}

	@Override
	void bind(View view, QueryListviewEntity item) {
		((TextView) view.findViewById(R.id.txt_title)).setText(item.getTitle());
	}
}
