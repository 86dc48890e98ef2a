package com.torvedor.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.model.BrandModel;
import com.torvedor.main.adapter.MBaseAdapter;

import java.util.List;

/**
 * Brand rows (logo and name) of the side menu; the brand whose id is logoId is drawn selected.
 */
public class LogoAdapter extends MBaseAdapter {

	private List<BrandModel> brandList;
	private String logoId;

	public LogoAdapter(Context context, List<BrandModel> brandList) {
		super(context);
		this.brandList = brandList;
	}

	/**
	 * Does not redraw; null selects no brand.
	 */
	public void setLogoId(String logoId) {
		this.logoId = logoId;
	}

	@Override
	public int getCount() {
		return brandList.size();
	}

	@Override
	public Object getItem(int position) {
		return brandList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_car_brand, null);
		}
		ImageView iv_brand = (ImageView) convertView.findViewById(R.id.iv_brand);
		TextView tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
		BrandModel brandModel = brandList.get(position);
		imageLoader.displayImage(brandModel.getLogo(), iv_brand, defaultOptions);
		tv_brand.setText(brandModel.getName());
		// Both states are set, so a recycled row does not keep another brand's highlight.
		if (logoId != null && logoId.equals(brandModel.getId())) {
			convertView.setBackgroundResource(R.color.color_c5c5c5);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

}
