/*
 * Shows the caller's list of past keywords, one per row, using the search result row layout.
 * getView inflates a row only when none is recycled, and looks up the TextView on every call, with
 * no holder. An item's id is its position, so ids shift whenever keywords are added or removed.
 */
package com.torvedor.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravatec.activity.R;

import java.util.List;

/**
 * One row per keyword searched before.
 */
public class SerchHistoryViewAdapter extends MBaseAdapter {

	private List<String> list;

	public SerchHistoryViewAdapter(Context context, List<String> list) {
		super(context);
		this.list = list;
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
			convertView = View.inflate(mContext, R.layout.adapter_car_search_result, null);
		}
		TextView tv_result = (TextView) convertView.findViewById(R.id.tv_search_result);
		tv_result.setText(list.get(position));
		return convertView;
	}

}
