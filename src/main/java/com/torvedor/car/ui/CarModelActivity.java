/*
 * Lists the models of one car series and lets the user pick one to add as their car. The series
 * id, display name and a serializable car record arrive in the launching intent. processLogic
 * fetches the models and binds ModelAdapter, which reads the shared modList. Tapping a model
 * either warns that it was already added, sends the choice to the server for a logged-in user, or
 * stores the car record locally for a guest; the last two return RESULT_OK and close the screen.
 */
package com.torvedor.car.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.car.model.CarStyleModel;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 车型页面
 *
 */
public class CarModelActivity extends BaseTopActivity {

	private ListView lv_car_model;
	private ModelAdapter moAdapter;
	private String showName;
	private List<CarStyleModel> modList;
	private CarStyle2Model carModel;
	/**
	 * Comma-joined ids of models already added, read from the local cache in processLogic; it
	 * defaults to an empty string.
	 */
	private String modelIds;

	@Override
	protected void findView() {
		showName = getIntent().getStringExtra("show_name");
		carModel = (CarStyle2Model) getIntent().getSerializableExtra("carModel");
		// Appends the shown name to the carried record's series name, so a record kept later holds
		// both.
		carModel.setSeriesname(carModel.getSeriesname() + showName);
		topbarView.setTitle(showName);
		topbarView.setLeftImage(R.drawable.button_back);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_car_model);

		lv_car_model = (ListView) findViewById(R.id.lv_model_car);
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
		// bseries_id is parsed with Integer.parseInt in getModel, so it must be a numeric string.
		String modelId = getIntent().getStringExtra("bseries_id");
		modelIds = CacheUserData.read(mContext, "modelIds", "");
		modList = new ArrayList<CarStyleModel>();
		getModel(modelId);

	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}

	// 车型
	private void getModel(String modelId) {
		SF.carModel().modelByIdServlet(Integer.parseInt(modelId), new Callback<Void, Void, BaseResponse<List<CarStyleModel>>>() {
			@Override
			public void onSuccess(BaseResponse<List<CarStyleModel>> result) {
				super.onSuccess(result);
				// Only code "200" counts as success. The adapter is created after modList is
				// replaced because getCount reads the field directly.
				if (result.getCode().equals("200")) {
					modList = result.getData();
					moAdapter = new ModelAdapter(mContext);
					lv_car_model.setAdapter(moAdapter);
				} else {
					ToastUtil.showMessage(mContext, result.getErrormsg());
				}
			}

			@Override
			public void onError(AppException e) {
				super.onError(e);
				ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
			}
		});

	}

	/**
	 * 点击车型接口
	 */
	private void selectMyCar(String modelId) {
		// On a "200" reply the caller gets RESULT_OK with an empty intent and this screen closes;
		// any other code shows the server's message and keeps the screen open.
		SF.carModel().selectMyCar(CacheUserData.readUserID(), Integer.parseInt(modelId), new Callback<Void, Void, BaseResponse<String>>() {
			@Override
			public void onSuccess(BaseResponse<String> result) {
				super.onSuccess(result);
				if (result.getCode().equals("200")) {
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					ToastUtil.showMessage(mContext, result.getErrormsg());
				}
			}
		});

	}

	/**
	 * 车型展示适配器
	 * 
	 */
	private class ModelAdapter extends MBaseAdapter {

		public ModelAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			// Reads the activity's modList, so the count always follows the list getModel stored
			// last.
			return modList.size();
		}

		@Override
		public Object getItem(int position) {
			return modList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated for every position; convertView is not reused.
			View view = View.inflate(mContext, R.layout.adapter_model_select, null);

			final TextView tv_model = (TextView) view.findViewById(R.id.tv_model);
			final ImageView iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
			tv_model.setText(modList.get(position).getM_name());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String modelId = modList.get(position).getId();
					// The already-added check looks for the whole id in the cached comma-joined
					// modelIds string. An added model is only highlighted, never sent again.
					if (("," + modelIds + ",").indexOf("," + modelId + ",") != -1) {
						CarModelActivity.this.showConfirmPrompt("提示", "您已经添加过该车型~", "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Only this row's views are highlighted, so the highlight is lost
								// when getView builds the row again.
								tv_model.setTextColor(getResources().getColor(R.color.tab_icon_selected));
								iv_selected.setVisibility(View.VISIBLE);
							}
						}, null, null);
					} else {
						// Sets the chosen model and status "1" on the carried record, which a
						// guest's branch then stores locally.
						carModel.setModelid(modelId);
						carModel.setStatus("1");
						// A stored user means the choice is sent to the server; without one the
						// record is kept on the device and the screen closes at once.
						if (CacheUserData.readUser() != null) {
							selectMyCar(modelId);
						} else {
							CacheUserData.keepCarModel(mContext, carModel);
							Intent intent = new Intent();
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				}
			});
			return view;
		}

	}

}
