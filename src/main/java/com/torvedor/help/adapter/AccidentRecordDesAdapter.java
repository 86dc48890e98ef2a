/*
 * Adapter for accident-record entries that picks the layout from each entry's type. Entries of
 * type "text" show a text bubble. Every other type shows an audio bar whose width grows with the
 * recording length. Both show the current user's avatar from CacheUserData. Each call inflates a
 * fresh view, so rows of different layouts are never mixed up through recycling.
 */
package com.torvedor.help.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torvedor.help.model.AccidentRecordModel;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.other.common.widget.CircleImageView;

import java.util.List;

public class AccidentRecordDesAdapter extends MBaseAdapter {

	/**
	 * Must be non-null, since getCount calls size() on it.
	 */
	private List<AccidentRecordModel> dataList;

	public AccidentRecordDesAdapter(Context context,List<AccidentRecordModel> dataList) {
		super(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int item) {
		return dataList.get(item);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		AccidentRecordModel accidentRecordModel = dataList.get(position);
		
		// Stays empty when no user is cached or the user has no avatar, so the loader gets no
		// avatar address.
		String portraits_url = "";
		if (CacheUserData.readUser()!=null) {
			if (CacheUserData.readUser().getAvatar()!=null ) {
				portraits_url=CacheUserData.readUser().getAvatar();
			}
		}
		// user_icon_default is the placeholder while loading, for an empty URI and on failure.
		defaultOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_icon_default)
		.showImageForEmptyUri(R.drawable.user_icon_default)
		.showImageOnFail(R.drawable.user_icon_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
		// convertView is ignored, so a row inflated for one layout is never rebound with the
		// other.
		View view ;
		// getType must be non-null. The match is case-sensitive.
		if (accidentRecordModel.getType().equals("text")) {
			view = View.inflate(mContext, R.layout.item_accident_des_text, null);
			CircleImageView riv_user_icon = (CircleImageView)view.findViewById(R.id.riv_user_icon);
			TextView item_tv_text = (TextView)view.findViewById(R.id.item_tv_text);
			imageLoader.displayImage(portraits_url, riv_user_icon, defaultOptions);
			item_tv_text.setText(accidentRecordModel.getContent());
		}else {
			view = View.inflate(mContext, R.layout.item_accident_des_audio, null);
			CircleImageView riv_user_icon = (CircleImageView)view.findViewById(R.id.riv_user_icon);
			TextView riv_audio_content = (TextView)view.findViewById(R.id.riv_audio_content);
			TextView riv_audio_time = (TextView)view.findViewById(R.id.riv_audio_time);
			imageLoader.displayImage(portraits_url, riv_user_icon, defaultOptions);
			ViewGroup.LayoutParams layoutParams = riv_audio_content.getLayoutParams();
			// Width is in pixels, computed by setImageLenth from the audio time string.
			layoutParams.width = setImageLenth(accidentRecordModel.getAudiotime());
			riv_audio_content.setLayoutParams(layoutParams);
			// A time of "5" is shown as 5''.
			riv_audio_time.setText(accidentRecordModel.getAudiotime()+"''");
		}
		return view;
	}

	/**
	 * Width is 140 plus 20 per unit of time. For example, "3" gives 200 and "2.5" gives 190. A
	 * non-numeric string throws NumberFormatException, and null throws NullPointerException.
	 */
	private int setImageLenth(String time) {
		float addlength = 140;
		int width = (int)(addlength+Float.parseFloat(time)*20);
		return width;
	}

	class ViewHolder {
		ImageView iv_oil_checkbox;
		TextView tv_oil_date;
		TextView tv_oil_money;

	}
}
