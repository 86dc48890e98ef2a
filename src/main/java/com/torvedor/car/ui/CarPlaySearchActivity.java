/*
 * Searches car posts by keyword and opens a chosen result. Pressing search on the keyboard, or
 * Enter, runs search. search ignores blank input, binds a new SearchAdapter over an empty
 * shakeList, and swaps in the server's list when it arrives. Tapping a result wraps it in a
 * PlayCarModel, opens the web view screen and closes this one.
 */
package com.torvedor.car.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.car.model.CarShakeModel;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.webview.ui.WebPlayCarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 玩儿车搜索页面
 *
 */
public class CarPlaySearchActivity extends BaseTopActivity {

	private EditText et_car_serch;
	private ImageView iv_car_serch_delete;
	private TextView tv_serch_cancel_btn;
	/**
	 * Results of the latest search; search first replaces it with an empty list and then with the
	 * response list, and the adapter reads this field on every call.
	 */
	private List<CarShakeModel> shakeList;
	private ListView lv_search_result;
	private SearchAdapter mAdapter;

	@Override
	protected void findView() {
		// The shared top bar is hidden; this layout has its own search field and cancel button.
		topbarView.setVisibility(View.GONE);
		et_car_serch = (EditText) findViewById(R.id.et_car_serch);
		iv_car_serch_delete = (ImageView) findViewById(R.id.iv_car_serch_delete);
		tv_serch_cancel_btn = (TextView) findViewById(R.id.tv_serch_cancel_btn);
		lv_search_result = (ListView) findViewById(R.id.lv_search_result);

	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_car_search);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.iv_car_serch_delete:
			et_car_serch.setText("");
			break;
		case R.id.tv_serch_cancel_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		iv_car_serch_delete.setOnClickListener(this);
		tv_serch_cancel_btn.setOnClickListener(this);
		et_car_serch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the IME search action or an Enter key event; event can be null for IME
				// actions, so it is checked first. After searching, the keyboard is hidden and
				// true marks the action handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					search();
					((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 搜索
	 */
	private void search() {
		// Surrounding spaces are trimmed, so input of only spaces counts as empty and sends no
		// request.
		String keyword = et_car_serch.getText().toString().trim();
		if (!StringUtil.isEmpty(keyword)) {
			// Binding an adapter over an empty list first clears the old results at once while the
			// request runs.
			shakeList = new ArrayList<CarShakeModel>();
			mAdapter = new SearchAdapter(mContext);
			lv_search_result.setAdapter(mAdapter);

			SF.carPlay().searchList(keyword, new Callback<Void, Void, BaseResponse<List<CarShakeModel>>>() {
				@Override
				public void onSuccess(BaseResponse<List<CarShakeModel>> result) {
					super.onSuccess(result);
					if (result.getCode().equals("200")) {
						// The adapter reads shakeList directly, so replacing the field and
						// notifying is enough to show the new rows.
						shakeList = result.getData();
						mAdapter.notifyDataSetChanged();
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
	}

	/**
	 * 搜索结果展示ListView适配器
	 * 
	 */
	private class SearchAdapter extends MBaseAdapter {
		public SearchAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			// Counts whichever list shakeList points to at the time of the call.
			return shakeList.size();
		}

		@Override
		public Object getItem(int position) {
			return shakeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Each row is inflated anew; convertView is not reused.
			View view = View.inflate(mContext, R.layout.adapter_car_search_result, null);
			TextView tv_result = (TextView) view.findViewById(R.id.tv_search_result);
			tv_result.setText(shakeList.get(position).getTitle());
			// 搜索出来的车
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WebPlayCarActivity.class);
					CarShakeModel model = shakeList.get(position);
					// Only id, title, thumb and url come from the search result; the other
					// constructor arguments are null or 0.
					intent.putExtra("playcar", new PlayCarModel(model.getId(), model.getTitle(), null, null, null, null, null, 0, null, null, model.getThumb(), model.getUrl()));
					mContext.startActivity(intent);
					// The search screen closes once the detail screen starts, so going back from
					// it skips the search.
					CarPlaySearchActivity.this.finish();
				}
			});

			return view;
		}

	}

}
