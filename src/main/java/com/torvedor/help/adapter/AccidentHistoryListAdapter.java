/*
 * List adapter showing each accident's first image, date and address, reusing rows through a
 * ViewHolder kept in the view tag. Image loading uses the inherited imageLoader and
 * defaultOptions.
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
import com.torvedor.help.model.AccidentModel;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.other.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * title.日期--地点--图片
 */
public class AccidentHistoryListAdapter extends MBaseAdapter{

	/**
	 * Held by reference and must be non-null, since getCount calls size() on it.
	 */
	private List<AccidentModel> accidentList;
	
	public AccidentHistoryListAdapter(Context context,List<AccidentModel> accidentList) {
		super(context);
		this.accidentList=accidentList;
	}

	@Override
	public int getCount() {
		return accidentList.size();
	}

	@Override
	public Object getItem(int item) {
		return accidentList.get(item);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions, so they are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Rebuilt on every getView call. app_logo is the placeholder while loading, for an empty
		// URI and on failure.
		defaultOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.app_logo)
		.showImageForEmptyUri(R.drawable.app_logo)
		.showImageOnFail(R.drawable.app_logo)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();

		ViewHolder holder=null;
		// Views are looked up only when a new row is inflated; recycled rows reuse the holder from
		// the tag.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_accident_history, null);
			holder.iv_accident_icon = (ImageView)convertView.findViewById(R.id.iv_accident_icon);
			holder.tv_accident_date = (TextView)convertView.findViewById(R.id.tv_accident_date);
			holder.tv_accident_name = (TextView)convertView.findViewById(R.id.tv_accident_name);
			
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Only the first image is shown. A null or empty list shows app_logo, so a recycled row
		// keeps no other accident's image.
		imageLoader.displayImage(null, holder.iv_accident_icon, defaultOptions);
		if (accidentList.get(position).getImages()!=null ) {
			if (accidentList.get(position).getImages().size()>0) {
				String imgUrl = accidentList.get(position).getImages().get(0).getImgurl();
				
				imageLoader.displayImage(imgUrl, holder.iv_accident_icon, defaultOptions);
			}
		}
		// Cleared first so a recycled row shows no earlier date when this accident has none.
		holder.tv_accident_date.setText("");
		if (accidentList.get(position).getAccidentdate()!=null ) {
			if (!accidentList.get(position).getAccidentdate().equals("")) {
				Date d = new Date();
				try {
					// The stored number is multiplied by 100 to get milliseconds, for example
					// "15000000000" gives 1500000000000. If parsing fails, d keeps the current
					// time from new Date(), and that is shown.
					d.setTime(Long.parseLong(accidentList.get(position).getAccidentdate())*100);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The date part and the time part from DateUtil are joined with one space.
				holder.tv_accident_date.setText(DateUtil.getDateYMD(d)+" "+DateUtil.getDateHS(d));
			}
		}
		// Set unconditionally, like the date, which is left empty when null or empty.
		holder.tv_accident_name.setText(accidentList.get(position).getAddress());
		return convertView;
	}

	private class ViewHolder{
		ImageView iv_accident_icon;
		TextView tv_accident_date;//日期
		TextView tv_accident_name;//地点
	}
	
}
