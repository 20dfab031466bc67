/*
 * Base BaseAdapter for the lists. It inflates the given layout only when no recycled view is
 * passed in. It tags the row's rrlayout with the position and gives it the shared listener, then
 * lets the subclass fill the fields through bind().
 */
package com.cymevia.Sjzjyksxx.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cymevia.Sjzjyksxx.R;

import java.util.List;

/**
 * 列表适配器的公共部分：每行的rrlayout可点击，tag为行号
 */
abstract class RowAdapter<T> extends BaseAdapter {
	private final Context context;
	private final List<T> list;
	private final View.OnClickListener listener;
	private final int layout;

	RowAdapter(Context context, List<T> list, View.OnClickListener listener, int layout) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		// The layout must contain rrlayout; without it, row is null and the next line throws.
		View row = convertView.findViewById(R.id.rrlayout);
		// The tag is the boxed position, which the listener reads back to find the entry. It is
		// set again on every call because a recycled view still carries the tag of its previous
		// row.
		row.setTag(position);
		row.setOnClickListener(listener);
		bind(convertView, list.get(position));
		return convertView;
	}

	abstract void bind(View view, T item);
}
