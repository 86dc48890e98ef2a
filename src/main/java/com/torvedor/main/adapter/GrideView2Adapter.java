/*
 * Binds a list of ClassModel entries to grid cells, each showing the entry's class name and an
 * image fetched from its URL via the inherited imageLoader with defaultOptions. Cell views are
 * recycled, and their child views are cached in a ViewHolder tag.
 */
package com.torvedor.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.model.ClassModel;

import java.util.List;

public class GrideView2Adapter extends MBaseAdapter {

	List<ClassModel> classModelList;
	public GrideView2Adapter(Context context,List<ClassModel> classModelList) {
		super(context);
		this.classModelList = classModelList;
	}

	@Override
	public int getCount() {
		// The cell count follows the list size, so an empty list shows an empty grid.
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
		ClassModel classModel=classModelList.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.iterm_gride2_view, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.itemName);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.itemImage);
			convertView.setTag(viewHolder);
		} else {
			// A recycled cell already carries its holder, so only the text and image are rebound
			// below.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(classModel.getClassname());
		imageLoader.displayImage(classModel.getImgurl(), viewHolder.image, defaultOptions);
		return convertView;
	}
	
	public class ViewHolder {
		public TextView title;
		public ImageView image;
	}
	
}
