package com.torvedor.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.model.BSeriesModel;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.car.ui.CarModelActivity;
import com.torvedor.car.ui.CarTypeActivity;
import com.torvedor.main.adapter.MBaseAdapter;

import java.util.List;

public class CarModelAdapter extends MBaseAdapter {

	private List<BSeriesModel> modelList;
	private CarStyle2Model carModel;
	
	/**
	 * Leaves modelList null, so this form cannot be shown until a list is supplied.
	 */
	public CarModelAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Entries of modelList fill the grid cells, and carModel rides along in each click's Intent.
	 */
	public CarModelAdapter(Context context, List<BSeriesModel> modelList, CarStyle2Model carModel) {
		super(context);
		this.modelList = modelList;
		this.carModel = carModel;
	}

	@Override
	public int getCount() {
		return modelList.size();
	}

	@Override
	public Object getItem(int position) {
		return modelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		// A new view gets its holder stored as its tag; a recycled view reads that holder back,
		// which avoids repeated findViewById calls.
		if (convertView == null) {
			hold = new ViewHold();
			convertView = View.inflate(mContext, R.layout.adapter_car_model, null);
			hold.iv_model_logo = (ImageView) convertView.findViewById(R.id.iv_model_logo);
			hold.tv_model_name = (TextView) convertView.findViewById(R.id.tv_model_name);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		
		// imageLoader and defaultOptions are not declared in this class and come from
		// MBaseAdapter.
		imageLoader.displayImage(modelList.get(position).getCspic(), hold.iv_model_logo, defaultOptions);
		hold.tv_model_name.setText(modelList.get(position).getShowname());
		// The listener is replaced on every bind, so a recycled view opens the series at its
		// current position; position is final because the anonymous class reads it.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mContext is cast to CarTypeActivity, so this adapter only works inside that
				// activity, and the result comes back under request code FLAG_START_MODEL.
				Intent intent = new Intent(mContext, CarModelActivity.class);
				intent.putExtra("bseries_id", modelList.get(position).getBseries_id());
				intent.putExtra("show_name", modelList.get(position).getShowname());
				// putExtra accepts this only because CarStyle2Model is Serializable or Parcelable.
				intent.putExtra("carModel", carModel);
				((CarTypeActivity)mContext).startActivityForResult(intent, CarTypeActivity.FLAG_START_MODEL);
			}
		});
		return convertView;
	}

	class ViewHold {
		ImageView iv_model_logo;
		TextView tv_model_name;
	}
}
