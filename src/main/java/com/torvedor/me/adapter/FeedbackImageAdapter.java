package com.torvedor.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravatec.activity.R;
import com.torvedor.main.adapter.MBaseAdapter;

import java.util.List;

/**
 * The chosen pictures ("file://" uris), followed by one "add picture" tile at position size().
 */
public class FeedbackImageAdapter extends MBaseAdapter {

	private List<String> picPathList;

	public FeedbackImageAdapter(Context context, List<String> picPathList) {
		super(context);
		this.picPathList = picPathList;
	}

	@Override
	public int getCount() {
		return picPathList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < picPathList.size() ? picPathList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are not reused, because the add tile and the pictures use different layouts.
		if (position == picPathList.size()) {
			return View.inflate(mContext, R.layout.item_pic_add, null);
		}
		View view = View.inflate(mContext, R.layout.item_pic_view, null);
		ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_accident_pic_view);
		imageLoader.displayImage(picPathList.get(position), iv_pic, defaultOptions);
		return view;
	}

}
