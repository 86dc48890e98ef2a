/*
 * Lets the user pick a brand from a left list and shows that brand's data in a right list.
 * processLogic attaches both adapters to empty data and calls getBrand, whose reply replaces
 * brandList and hands the first brand to CarCompanyAdapter. Tapping a brand row stores its index
 * in select_index, redraws the brand list and swaps the right list's data. When a screen started
 * with request code FLAG_START_MODEL returns RESULT_OK, this screen closes too.
 */
package com.torvedor.car.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.car.adapter.CarCompanyAdapter;
import com.torvedor.car.model.BrandModel;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;

import java.util.ArrayList;
import java.util.List;

public class CarTypeActivity extends BaseTopActivity {
	private ListView lv_brand;
	/**
	 * BrandAdapter reads this field on every call, so replacing the reference in getBrand takes
	 * effect once the adapter is notified.
	 */
	private List<BrandModel> brandList;
	private BrandAdapter brandAdapter;
	/**
	 * Index of the highlighted brand row; it starts at 0 so the first brand, which getBrand puts
	 * in the right list, is the one highlighted.
	 */
	private int select_index = 0;	
	
	private ListView lv_type;
	private CarCompanyAdapter companyAdapter;
	
	public static int FLAG_START_MODEL = 1;

	@Override
	protected void findView() {
		topbarView.setTitle("选择车型");
		topbarView.setLeftImage(R.drawable.button_back);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_car_type);
		
		lv_brand = (ListView) findViewById(R.id.lv_brand);
		lv_type = (ListView) findViewById(R.id.lv_type);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		// Needs lv_brand and lv_type from loadLayout; the list starts empty so getCount returns 0
		// until the reply arrives.
		brandList = new ArrayList<BrandModel>();
		brandAdapter = new BrandAdapter(mContext);
		lv_brand.setAdapter(brandAdapter);
		
		// An empty BrandModel gives the right list a data object before any brand is loaded.
		companyAdapter = new CarCompanyAdapter(mContext, new BrandModel());
		lv_type.setAdapter(companyAdapter);
		getBrand();
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == FLAG_START_MODEL) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getBrand() {
		// The argument 0 is passed as is; only code "200" counts as success, and any other code
		// shows the server's error message.
		SF.carModel().brandServlet(0, new com.torvedor.android.framework.handler.Callback<Void, Void, BaseResponse<List<BrandModel>>>(){
			@Override
			public void onSuccess(BaseResponse<List<BrandModel>> result) {
				super.onSuccess(result);
				if (result.getCode().equals("200")) {
					brandList = result.getData();
					brandAdapter.notifyDataSetChanged();
					// The first brand fills the right list, which needs the reply to hold at least
					// one brand.
					companyAdapter.setData(brandList.get(0));
					companyAdapter.notifyDataSetChanged();
					
				} else {
					ToastUtil.showMessage(mContext, result.getErrormsg());
				}
			}
			@Override
			public void onError(AppException error) {
				super.onError(error);
				ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
			}
		});
	}
	
	private class BrandAdapter extends MBaseAdapter{
		private LayoutInflater inflater;
		public BrandAdapter(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on each call, so a row that is not selected keeps the
			// layout's default background and never needs resetting.
			View view = inflater.inflate(R.layout.adapter_car_brand, null);
			ImageView iv_brand_logo = (ImageView) view.findViewById(R.id.iv_brand);
			TextView tv_brand_name = (TextView) view.findViewById(R.id.tv_brand);

			final BrandModel brandModel = brandList.get(position);
			imageLoader.displayImage(brandModel.getLogo(), iv_brand_logo, defaultOptions);
			tv_brand_name.setText(brandModel.getName());
			if (position == select_index) {
				view.setBackgroundResource(R.color.color_white);
			}
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The highlight moves to the tapped row: the whole brand list is redrawn, then
					// the right list gets this row's brand.
					select_index = position;
					notifyDataSetChanged();
					
					companyAdapter.setData(brandModel);
					companyAdapter.notifyDataSetChanged();
				}
			});
			return view;
		}

	}
}
