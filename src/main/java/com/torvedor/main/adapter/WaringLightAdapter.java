/*
 * Lays out warning lights four to a row: row n shows entries 4n to 4n+3 of the warn_light_title
 * array, with the image resource ids at the same indices of classModelList. Tapping one of the
 * four images opens a detail dialog with that entry's id from desModelList, its title, its
 * description and its solution text. The title, description and solution arrays and both lists
 * share this indexing, so each one needs an entry at every index the rows reach.
 */
package com.torvedor.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.util.ShowWarnigLightDetailDialog;

import java.util.List;

public class WaringLightAdapter extends MBaseAdapter {

	List<Integer> classModelList;
	private List<Integer> desModelList;
	private String[] warn_light_title= mContext.getResources().getStringArray(R.array.warn_light_title);
	private String[] desArray= mContext.getResources().getStringArray(R.array.warn_light_des);
	private String[] solutionArray= mContext.getResources().getStringArray(R.array.warn_light_answer);
	private String[] titleArray;
	public WaringLightAdapter(Context context,List<Integer> classModelList,List<Integer> desModelList) {
		super(context);
		this.classModelList = classModelList;
		this.desModelList=desModelList;
	}

	@Override
	public int getCount() {
		// Integer division drops a partial last group: 10 titles give 10 / 4 = 2 rows, so titles 8
		// and 9 are not shown.
		return warn_light_title.length/4;
	}

	@Override
	public Object getItem(int position) {
		return warn_light_title[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		int classModel=classModelList.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_warninglight, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_warning_pic1 = (ImageView) convertView.findViewById(R.id.iv_warning_pic1);
			viewHolder.tv_warning_title1 = (TextView) convertView.findViewById(R.id.tv_warning_title1);
			viewHolder.iv_warning_pic2 = (ImageView) convertView.findViewById(R.id.iv_warning_pic2);
			viewHolder.tv_warning_title2 = (TextView) convertView.findViewById(R.id.tv_warning_title2);
			viewHolder.iv_warning_pic3 = (ImageView) convertView.findViewById(R.id.iv_warning_pic3);
			viewHolder.tv_warning_title3 = (TextView) convertView.findViewById(R.id.tv_warning_title3);
			viewHolder.iv_warning_pic4 = (ImageView) convertView.findViewById(R.id.iv_warning_pic4);
			viewHolder.tv_warning_title4 = (TextView) convertView.findViewById(R.id.tv_warning_title4);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Row 2 uses indices 8, 9, 10 and 11, filling the four cells from left to right.
		viewHolder.tv_warning_title1.setText(warn_light_title[position*4]);
		viewHolder.tv_warning_title2.setText(warn_light_title[position*4+1]);
		viewHolder.tv_warning_title3.setText(warn_light_title[position*4+2]);
		viewHolder.tv_warning_title4.setText(warn_light_title[position*4+3]);
		viewHolder.iv_warning_pic1.setImageResource(classModelList.get(position*4));
		viewHolder.iv_warning_pic2.setImageResource(classModelList.get(position*4+1));
		viewHolder.iv_warning_pic3.setImageResource(classModelList.get(position*4+2));
		viewHolder.iv_warning_pic4.setImageResource(classModelList.get(position*4+3));
		// New listeners are attached on every bind and replace those from the row this view showed
		// before, so a recycled view opens the dialog for its current row through the captured
		// final position.
		viewHolder.iv_warning_pic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowWarnigLightDetailDialog.showAlert(mContext, desModelList.get(position*4), warn_light_title[position*4], desArray[position*4], solutionArray[position*4], true);;
			}
		});
		viewHolder.iv_warning_pic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The +1 offset targets the second cell; the third and fourth listeners use +2 and
				// +3 in the same way.
				ShowWarnigLightDetailDialog.showAlert(mContext, desModelList.get(position*4+1), warn_light_title[position*4+1], desArray[position*4+1], solutionArray[position*4+1], true);;
			}
		});
		viewHolder.iv_warning_pic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowWarnigLightDetailDialog.showAlert(mContext, desModelList.get(position*4+2), warn_light_title[position*4+2], desArray[position*4+2], solutionArray[position*4+2], true);;
			}
		});
		viewHolder.iv_warning_pic4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowWarnigLightDetailDialog.showAlert(mContext, desModelList.get(position*4+3), warn_light_title[position*4+3], desArray[position*4+3], solutionArray[position*4+3], true);;
			}
		});
		return convertView;
	}
	
	/**
	 * Holds the four image and title pairs of one row so recycled views skip the eight lookups.
	 */
	public class ViewHolder {
		public ImageView iv_warning_pic1,iv_warning_pic2,iv_warning_pic3,iv_warning_pic4;
		public TextView tv_warning_title1,tv_warning_title2,tv_warning_title3,tv_warning_title4;
	}
	
}
