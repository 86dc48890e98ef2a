/*
 * Adapter for a row of navigation labels. It marks the label at selectIndex as selected and adds
 * extra outer margins to the first and last labels.
 */
package com.torvedor.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.other.util.PhoneUtil;

public class CarNavigationAdapter extends MBaseAdapter {

	private String[] navigations;
	/**
	 * The first label is selected until setSelectIndex changes it. setSelectIndex does not refresh
	 * the list by itself.
	 */
	private int selectIndex = 0;
	
	public CarNavigationAdapter(Context context, String[] navigationNames) {
		super(context);
		this.navigations = navigationNames;
	}

	@Override
	public int getCount() {
		return navigations.length;
	}

	@Override
	public Object getItem(int position) {
		return navigations[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, so the selected state and margins set below never
		// carry over from another position.
		LayoutInflater flater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = flater.inflate(R.layout.adapter_car_navigation, null);
		TextView navigate = (TextView) view.findViewById(R.id.tv_navigation);
		if (position == selectIndex) {
			view.setSelected(true);
		} else {
			view.setSelected(false);
		}
		// The cast requires the label's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navigate.getLayoutParams();
		// The first label gets 15dp left and 7dp top; the last gets 7dp top and 30dp right; labels
		// in between keep the layout's margins. With a single label, position 0 is also the last
		// one, but only the first branch runs.
		if (position == 0) {
			params.setMargins(PhoneUtil.dip2px(mContext, 15), PhoneUtil.dip2px(mContext, 7), 0, 0);
		}else if(position == navigations.length - 1){
			params.setMargins(0, PhoneUtil.dip2px(mContext, 7), PhoneUtil.dip2px(mContext, 30), 0);
		}
		navigate.setLayoutParams(params);
		navigate.setText(navigations[position]);
		return view;
	}
	
	public void setSelectIndex(int index) {
		this.selectIndex = index;
	}

	public int getSelectIndex() {
		return selectIndex;
	}

}
