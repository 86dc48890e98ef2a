/*
 * Binds the caller's list of TelModel entries to rows of item_help_phone, showing each entry's
 * name and number. A row is inflated only when the list view offers none to recycle. Its two
 * TextViews are kept in a ViewHolder stored as the row's tag, so later binds skip findViewById.
 */
package com.torvedor.help.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.help.model.TelModel;
import com.torvedor.main.adapter.MBaseAdapter;

import java.util.List;

/**
 * One row per phone book entry: its name and number.
 */
public class HelpCallPhoneAdapter extends MBaseAdapter {

	private List<TelModel> telModelList;

	public HelpCallPhoneAdapter(Context context, List<TelModel> telModelList) {
		super(context);
		this.telModelList = telModelList;
	}

	@Override
	public int getCount() {
		return telModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return telModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_help_phone, null);
			holder.tv_phone_name = (TextView) convertView.findViewById(R.id.tv_phone_name);
			holder.tv_phone_tel = (TextView) convertView.findViewById(R.id.tv_phone_tel);
			convertView.setTag(holder);
		} else {
			// Every row this adapter returns was tagged with a holder when it was inflated, so the
			// cast holds for recycled rows.
			holder = (ViewHolder) convertView.getTag();
		}
		TelModel telModel = telModelList.get(position);
		holder.tv_phone_name.setText(telModel.getName());
		holder.tv_phone_tel.setText(telModel.getTel());
		return convertView;
	}

	class ViewHolder {
		TextView tv_phone_name;
		TextView tv_phone_tel;
	}
}
