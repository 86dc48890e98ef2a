/*
 * Fills a list with one row per entry of the fault_title array, pairing each title with the
 * same-index fault text and an image resource id from the supplied list. Rows reuse a recycled
 * view whose child views are cached in a tagged ViewHolder.
 */
package com.torvedor.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;

import java.util.List;

public class AccidentJudmentAdapter extends MBaseAdapter {

	List<Integer> classModelList;
	/**
	 * These run after super(context) returns, so they read mContext as set up by the parent class.
	 */
	private String[] titleArray= mContext.getResources().getStringArray(R.array.fault_title);
	private String[] faultArray= mContext.getResources().getStringArray(R.array.fault);
	public AccidentJudmentAdapter(Context context,List<Integer> classModelList) {
		super(context);
		this.classModelList = classModelList;
	}

	@Override
	public int getCount() {
		// The row count comes from the title array rather than the image list, so that list needs
		// at least as many entries or getView hits an index error.
		return titleArray.length;
	}

	@Override
	public Object getItem(int position) {
		return titleArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Each entry is used directly as a drawable resource id further down.
		Integer classModel=classModelList.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_judgment, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_judgment_pic = (ImageView) convertView.findViewById(R.id.iv_judgment_pic);
			viewHolder.tv_judgment_title = (TextView) convertView.findViewById(R.id.tv_judgment_title);
			viewHolder.tv_judgment_des = (TextView) convertView.findViewById(R.id.tv_judgment_des);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.iv_judgment_pic.setImageResource(classModel);
		viewHolder.tv_judgment_title.setText(titleArray[position]);
		viewHolder.tv_judgment_des.setText(faultArray[position]);
		return convertView;
	}
	
	public class ViewHolder {
		public ImageView iv_judgment_pic;
		public TextView tv_judgment_title;
		public TextView tv_judgment_des;
	}
	
}
