/*
 * Adapts a list of CarModel items to grid cells that show each item's title and an image loaded
 * from its URL through the inherited imageLoader and defaultOptions. Recycled cells keep their
 * child views in a ViewHolder stored as the view's tag.
 */
package com.torvedor.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.model.CarModel;

import java.util.List;

public class GrideView1Adapter extends MBaseAdapter {

	List<CarModel> classModelList;
	public GrideView1Adapter(Context context,List<CarModel> classModelList) {
		super(context);
		this.classModelList = classModelList;
	}

	@Override
	public int getCount() {
		return classModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return classModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		CarModel classModel=classModelList.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.iterm_gride1_view, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.itemName);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.itemImage);
			// Storing the holder on the view lets a recycled convertView skip the findViewById
			// lookups on later calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(classModel.getTitle());
		// Set on every call, so a recycled cell is pointed at the current item's URL rather than
		// keeping the last one.
		imageLoader.displayImage(classModel.getImgurl(), viewHolder.image, defaultOptions);
		return convertView;
	}
	
	public class ViewHolder {
		public TextView title;
		public ImageView image;
	}
	
}
