/*
 * Fuel-record list rows showing the charge date, the amount and a checkbox image. The checkbox's
 * visibility follows the static OilHistoryListActivity.editStatus flag, and its image follows each
 * record's checked status. Rows are recycled through a ViewHolder kept in the view tag. Changes to
 * either flag show up only when getView runs again for that row.
 */
package com.torvedor.help.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.help.model.AddOilRecordModel;
import com.torvedor.help.ui.OilHistoryListActivity;
import com.torvedor.main.adapter.MBaseAdapter;

import java.util.List;

public class OilUseHistoryAdapter extends MBaseAdapter {

	/**
	 * Must be non-null, since getCount calls size() on it.
	 */
	private List<AddOilRecordModel> dataList;

	public OilUseHistoryAdapter(Context context,List<AddOilRecordModel> dataList) {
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
		
		AddOilRecordModel addOilRecordModel = dataList.get(position);

		ViewHolder holder;
		// Child views are looked up only for new rows; recycled rows reuse the holder from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_oil_use, null);
			holder.iv_oil_checkbox = (ImageView) convertView.findViewById(R.id.iv_oil_checkbox);
			holder.tv_oil_date = (TextView) convertView.findViewById(R.id.tv_oil_date);
			holder.tv_oil_money = (TextView) convertView.findViewById(R.id.tv_oil_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the visibility, so a recycled row never keeps another row's state.
		if (!OilHistoryListActivity.editStatus) {
			holder.iv_oil_checkbox.setVisibility(View.GONE);
		}else {
			holder.iv_oil_checkbox.setVisibility(View.VISIBLE);
		}
		
		// Both images are set explicitly for the same reason: a reused row would otherwise show a
		// stale tick.
		if (addOilRecordModel.getCheckedStatus()) {
			holder.iv_oil_checkbox.setImageResource(R.drawable.oil_use_checked);
		}else {
			holder.iv_oil_checkbox.setImageResource(R.drawable.oil_use_unchecked);
		}
		holder.tv_oil_date.setText(addOilRecordModel.getChargedate());
		// For example, money "200" is shown as 加油￥200元.
		holder.tv_oil_money.setText("加油￥"+addOilRecordModel.getMoney()+"元");

		return convertView;
	}

	class ViewHolder {
		ImageView iv_oil_checkbox;
		TextView tv_oil_date;
		TextView tv_oil_money;

	}
}
