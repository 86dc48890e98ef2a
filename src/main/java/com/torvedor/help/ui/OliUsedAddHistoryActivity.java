/*
 * Screen that creates or edits one fuel-up record: date, mileage, money, unit price, oil amount
 * and three yes/no flags. findView reads the "type" extra and wires the top bar, and processLogic
 * relies on the bundle and views it sets, so findView must run first. processLogic sets the date
 * field to today and, when type is 1, fills the form from a serialized record. Save validates the
 * fields, copies the form into the shared addOilRecordModel, then sends it through SF.help() as an
 * add or an edit. A response code of "200" sets RESULT_OK and closes the screen. When money, price
 * or oil gains focus, the other two are used to compute the third.
 */
package com.torvedor.help.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.help.model.AddOilRecordModel;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.util.DatePickerDialogUtil;
import com.torvedor.other.util.DateUtil;
import com.torvedor.other.util.ToastUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements OnFocusChangeListener so the three numeric fields can share one handler that fills in
 * the missing value.
 */
public class OliUsedAddHistoryActivity extends BaseTopActivity implements
		OnFocusChangeListener {
	private Bundle bundle;
	/**
	 * 0 means add, and any other value makes save call the edit request, but only 1 makes
	 * processLogic load an existing record.
	 */
	private int type = 0;
	/**
	 * Shared by processLogic, which replaces it with the record being edited (and so keeps that
	 * record's id), and initModel, which overwrites its form values before each save.
	 */
	private AddOilRecordModel addOilRecordModel = new AddOilRecordModel();
	private TextView tv_add_fuel_date;
	private EditText tv_add_km_count;
	private EditText tv_add_money_count;
	private EditText tv_add_price_count;
	private EditText tv_add_oil_count;
	private ImageView iv_add_light_ok;
	private ImageView iv_add_oil_ok;
	private ImageView iv_add_forget;
	private TextView tv_history_record;

	@Override
	protected void findView() {
		// Kept in a field so processLogic can read the record to edit from it later.
		bundle = getIntent().getExtras();
		type = bundle.getInt("type", 0);
		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("新增加油记录");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topbarView.setRightTV("保存");
		topbarView.setRightClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation runs first; if a field fails, a toast is shown and no request is
				// sent.
				if (invaladateData()) {
					initModel(addOilRecordModel);
					// Any type other than 0 goes to the edit request, which uses the model's id;
					// that id is set only when processLogic loaded a record.
					if (type == 0) {
						addModel(addOilRecordModel);
					} else {
						changeModel(addOilRecordModel);
					}
				}
			}
		});
		tv_add_fuel_date = (TextView) findViewById(R.id.tv_add_fuel_date);
		tv_add_km_count = (EditText) findViewById(R.id.tv_add_km_count);
		tv_add_money_count = (EditText) findViewById(R.id.tv_add_money_count);
		tv_add_price_count = (EditText) findViewById(R.id.tv_add_price_count);
		tv_add_oil_count = (EditText) findViewById(R.id.tv_add_oil_count);
		iv_add_light_ok = (ImageView) findViewById(R.id.iv_add_light_ok);
		iv_add_oil_ok = (ImageView) findViewById(R.id.iv_add_oil_ok);
		iv_add_forget = (ImageView) findViewById(R.id.iv_add_forget);
		// Only these three fields get the focus listener, because money, price and oil determine
		// one another; mileage does not take part.
		tv_add_money_count.setOnFocusChangeListener(this);
		tv_add_price_count.setOnFocusChangeListener(this);
		tv_add_oil_count.setOnFocusChangeListener(this);
	}

	/**
	 * Sets the edit title and fills the form from the record, placing each cursor at the end of
	 * its text. It makes the date field unclickable, so the date cannot be changed during an edit.
	 * A flag of "0" shows the unchecked image, and any other value shows the checked image and
	 * sets the tag to "ok", which initModel later reads back as "1".
	 */
	private void initEditData(AddOilRecordModel addOilRecordModel) {
		topbarView.setTitle("修改加油记录");
		tv_add_fuel_date.setText(addOilRecordModel.getChargedate());
		tv_add_fuel_date.setClickable(false);
		tv_add_km_count.setText(addOilRecordModel.getMileage());
		tv_add_km_count.setSelection(addOilRecordModel.getMileage().length());
		tv_add_money_count.setText(addOilRecordModel.getMoney());
		tv_add_money_count.setSelection(addOilRecordModel.getMoney().length());
		tv_add_price_count.setText(addOilRecordModel.getPrice());
		tv_add_price_count.setSelection(addOilRecordModel.getPrice().length());
		tv_add_oil_count.setText(addOilRecordModel.getChargeoil());
		tv_add_oil_count.setSelection(addOilRecordModel.getChargeoil().length());
		if (addOilRecordModel.getLight().equals("0")) {
			iv_add_light_ok.setImageResource(R.drawable.oil_record_no);
		} else {
			iv_add_light_ok.setImageResource(R.drawable.oil_record_yes);
			iv_add_light_ok.setTag("ok");
		}
		if (addOilRecordModel.getFull().equals("0")) {
			iv_add_oil_ok.setImageResource(R.drawable.oil_record_no);
		} else {
			iv_add_oil_ok.setImageResource(R.drawable.oil_record_yes);
			iv_add_oil_ok.setTag("ok");
		}
		if (addOilRecordModel.getForget().equals("0")) {
			iv_add_forget.setImageResource(R.drawable.oil_record_no);
		} else {
			iv_add_forget.setImageResource(R.drawable.oil_record_yes);
			iv_add_forget.setTag("ok");
		}
	}

	/**
	 * Checks the fields in order and stops at the first problem, showing a toast for it. After
	 * trimming, only an empty string or the literal "0" is rejected, so "0.0" or "00" passes.
	 * Returns true only when all four fields pass.
	 */
	private Boolean invaladateData() {
		Boolean flag = false;
		if (tv_add_km_count.getText().toString().trim().equals("")) {
			ToastUtil.showMessage(mContext, "请填写里程数");
		} else if (tv_add_km_count.getText().toString().trim().equals("0")) {
			ToastUtil.showMessage(mContext, "里程数不能为0");
		} else if (tv_add_money_count.getText().toString().trim().equals("")) {
			ToastUtil.showMessage(mContext, "请填写金额");
		} else if (tv_add_money_count.getText().toString().trim().equals("0")) {
			ToastUtil.showMessage(mContext, "金额不能为0");
		} else if (tv_add_price_count.getText().toString().trim().equals("")) {
			ToastUtil.showMessage(mContext, "请填写油价");
		} else if (tv_add_price_count.getText().toString().trim().equals("0")) {
			ToastUtil.showMessage(mContext, "油价不能为0");
		} else if (tv_add_oil_count.getText().toString().trim().equals("")) {
			ToastUtil.showMessage(mContext, "请填写加油量");
		} else if (tv_add_oil_count.getText().toString().trim().equals("0")) {
			ToastUtil.showMessage(mContext, "加油量不能为0");
		} else {
			flag = true;
		}
		return flag;
	}

	private void initModel(AddOilRecordModel addOilRecordModel) {
		// The date text is parsed as yyyy-MM-dd in the default time zone, which gives local
		// midnight. If parsing fails, date keeps the current time set above.
		String dataStr = tv_add_fuel_date.getText().toString().trim();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		try {
			date = format.parse(dataStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// charge date is sent as unix seconds
		addOilRecordModel.setChargedate((int) (date.getTime() / 1000) + "");
		addOilRecordModel
				.setMileage(tv_add_km_count.getText().toString().trim());
		addOilRecordModel
				.setMoney(tv_add_money_count.getText().toString().trim());
		addOilRecordModel
				.setPrice(tv_add_price_count.getText().toString().trim());
		addOilRecordModel.setChargeoil(tv_add_oil_count.getText().toString()
				.trim());
		// A tag of "" maps to "0" and any other tag, such as "ok", maps to "1".
		if (iv_add_light_ok.getTag().equals("")) {
			addOilRecordModel.setLight("0");
		} else {
			addOilRecordModel.setLight("1");
		}
		if (iv_add_oil_ok.getTag().equals("")) {
			addOilRecordModel.setFull("0");
		} else {
			addOilRecordModel.setFull("1");
		}
		if (iv_add_forget.getTag().equals("")) {
			addOilRecordModel.setForget("0");
		} else {
			addOilRecordModel.setForget("1");
		}
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_add_fuel_record);
	}

	@Override
	protected void onClickEvent(View view) {
		// Only the history case assigns and uses this.
		Intent intent;
		switch (view.getId()) {
		case R.id.tv_add_fuel_date:
			// The picker opens on the date now in the field. Calendar.MONTH is zero-based and is
			// passed on unchanged.
			Date date = DateUtil.parseDateFormat(tv_add_fuel_date.getText()
					.toString().trim(), "yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			DatePickerDialogUtil.showAlert(mContext, c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
					tv_add_fuel_date, true);
			break;
		// the image tag holds "ok" when checked and "" when unchecked
		case R.id.iv_add_light_ok:
			if (iv_add_light_ok.getTag().equals("")) {
				iv_add_light_ok.setImageResource(R.drawable.oil_record_yes);
				iv_add_light_ok.setTag("ok");
			} else {
				iv_add_light_ok.setImageResource(R.drawable.oil_record_no);
				iv_add_light_ok.setTag("");
			}
			break;
		case R.id.iv_add_oil_ok:
			if (iv_add_oil_ok.getTag().equals("")) {
				iv_add_oil_ok.setImageResource(R.drawable.oil_record_yes);
				iv_add_oil_ok.setTag("ok");
			} else {
				iv_add_oil_ok.setImageResource(R.drawable.oil_record_no);
				iv_add_oil_ok.setTag("");
			}
			break;
		case R.id.iv_add_forget:
			if (iv_add_forget.getTag().equals("")) {
				iv_add_forget.setImageResource(R.drawable.oil_record_yes);
				iv_add_forget.setTag("ok");
			} else {
				iv_add_forget.setImageResource(R.drawable.oil_record_no);
				iv_add_forget.setTag("");
			}
			break;
		// Opens the history list as a plain start, without waiting for a result.
		case R.id.tv_history_record:
			intent = new Intent(mContext, OilHistoryListActivity.class);
			startActivity(intent);
			break;
		}

	}

	private void addModel(AddOilRecordModel addOilRecordModel) {
		// A null cached user id means the user is not logged in; a toast is shown and no request
		// is sent.
		if (CacheUserData.readUserID() == null) {
			ToastUtil.showMessage(mContext, "请先登录");
		} else {
			// Save is disabled while the request is in flight to block duplicate submissions; it
			// is re-enabled on a failure code, an error or a cancel.
			topbarView.setRightClickEnable(false);
			SF
					.help()
					.oilRecordAdd(
							CacheUserData.readUserID(),
							addOilRecordModel.getChargedate(),
							addOilRecordModel.getMileage(),
							addOilRecordModel.getMoney(),
							addOilRecordModel.getPrice(),
							addOilRecordModel.getChargeoil(),
							addOilRecordModel.getLight(),
							addOilRecordModel.getFull(),
							addOilRecordModel.getForget(),
							new Callback<Void, Void, BaseResponse<Object>>() {
								@Override
								public void onSuccess(
										BaseResponse<Object> result) {
									super.onSuccess(result);
									// The code is compared as the string "200". Any other code
									// shows the server's errormsg and leaves the screen open with
									// save enabled again.
									if (result.getCode().equals("200")) {
										ToastUtil.showMessage(mContext, "添加成功");
										setResult(RESULT_OK);
										finish();
									} else {
										topbarView.setRightClickEnable(true);
										setResult(RESULT_CANCELED);
										ToastUtil.showMessage(mContext,
												result.getErrormsg());
									}
								}

								@Override
								public void onError(AppException e) {
									topbarView.setRightClickEnable(true);
									setResult(RESULT_CANCELED);
									super.onError(e);
								}

								@Override
								public void canceled(
										boolean mayInterruptIfRunning) {
									topbarView.setRightClickEnable(true);
									super.canceled(mayInterruptIfRunning);
								}
							});
			// Runs as soon as the request is issued; a later failure callback replaces it with
			// RESULT_CANCELED.
			setResult(RESULT_OK);
		}
	}

	/**
	 * Sends the record id, mileage, money, price, oil, light and full; this request carries no
	 * charge date or forget value.
	 */
	private void changeModel(AddOilRecordModel addOilRecordModel) {
		if (CacheUserData.readUserID() == null) {
			ToastUtil.showMessage(mContext, "请先登录");
		} else {
			topbarView.setRightClickEnable(false);
			SF
					.help()
					.oilRecordEdit(
							CacheUserData.readUserID(),
							addOilRecordModel.getId(),
							addOilRecordModel.getMileage(),
							addOilRecordModel.getMoney(),
							addOilRecordModel.getPrice(),
							addOilRecordModel.getChargeoil(),
							addOilRecordModel.getLight(),
							addOilRecordModel.getFull(),
							new Callback<Void, Void, BaseResponse<Object>>() {
								@Override
								public void onSuccess(
										BaseResponse<Object> result) {
									// Here super.onSuccess runs after the result is handled, and a
									// failure code does not change the activity result.
									if (result.getCode().equals("200")) {
										ToastUtil.showMessage(mContext, "修改成功");
										setResult(RESULT_OK);
										finish();
									} else {
										topbarView.setRightClickEnable(true);
										ToastUtil.showMessage(mContext,
												result.getErrormsg());
									}
									super.onSuccess(result);
								}

								@Override
								public void onError(AppException e) {
									topbarView.setRightClickEnable(true);
									super.onError(e);
								}

								@Override
								public void onCanceled() {
									topbarView.setRightClickEnable(true);
									super.onCanceled();
								}

							});
		}
	}

	@Override
	protected void processLogic() {
		// Today is the default date; in the edit case initEditData replaces it with the record's
		// date.
		String dateFormat = DateUtil.getDateFormat(new Date(), "yyyy-MM-dd");
		tv_add_fuel_date.setText(dateFormat);
		if (type == 1) {
			addOilRecordModel = (AddOilRecordModel) bundle
					.getSerializable("AddOilRecordModel");
			initEditData(addOilRecordModel);
		}
	}

	@Override
	protected void setListener() {
		// Passes the activity itself as the click listener for the three flag toggles and the date
		// field.
		iv_add_light_ok.setOnClickListener(this);
		iv_add_oil_ok.setOnClickListener(this);
		iv_add_forget.setOnClickListener(this);
		tv_add_fuel_date.setOnClickListener(this);
	}

	/**
	 * Fills in the third of money, price and oil amount from the other two
	 * when the given field gains focus.
	 */
	public void onFocusChange(View view) {
		String priceStr = "";
		String moneyStr = "";
		String countStr = "";
		moneyStr = tv_add_money_count.getText().toString().trim();
		priceStr = tv_add_price_count.getText().toString().trim();
		countStr = tv_add_oil_count.getText().toString().trim();
		// The focused field is never overwritten. The first pair that is non-empty is used, and
		// the second pair is tried only if the first is not. Example: money 200 and price 7.5 with
		// focus on money gives oil 200/7.5 = 26.666…, rounded half-up to 26.67. Price 7.5 and oil
		// 40 with focus on price gives money 300.00. Text that is not a number, or a zero divisor,
		// throws; the exception is caught and printed, and the field is left unchanged.
		switch (view.getId()) {
		case R.id.tv_add_money_count:
			if (!moneyStr.equals("") && !priceStr.equals("")) {
				try {
					BigDecimal moneydc = new BigDecimal(moneyStr);
					BigDecimal pricedc = new BigDecimal(priceStr);
					tv_add_oil_count.setText(moneydc.divide(pricedc, 2,
							BigDecimal.ROUND_HALF_UP).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (!moneyStr.equals("") && !countStr.equals("")) {
				try {
					BigDecimal moneydc = new BigDecimal(moneyStr);
					BigDecimal oildc = new BigDecimal(countStr);
					tv_add_price_count.setText(moneydc.divide(oildc, 2,
							BigDecimal.ROUND_HALF_UP).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.tv_add_price_count:
			if (!priceStr.equals("") && !countStr.equals("")) {
				try {
					BigDecimal pricedc = new BigDecimal(priceStr);
					BigDecimal oildc = new BigDecimal(countStr);
					BigDecimal multiply = pricedc.multiply(oildc);
					tv_add_money_count.setText(multiply.setScale(2,
							BigDecimal.ROUND_HALF_UP).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (!priceStr.equals("") && !moneyStr.equals("")) {
				try {
					BigDecimal moneydc = new BigDecimal(moneyStr);
					BigDecimal pricedc = new BigDecimal(priceStr);
					tv_add_oil_count.setText(moneydc.divide(pricedc, 2,
							BigDecimal.ROUND_HALF_UP).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.tv_add_oil_count:
			if (!countStr.equals("") && !priceStr.equals("")) {
				try {
					BigDecimal pricedc = new BigDecimal(priceStr);
					BigDecimal oildc = new BigDecimal(countStr);
					BigDecimal multiply = pricedc.multiply(oildc);
					tv_add_money_count.setText(multiply.setScale(2,
							BigDecimal.ROUND_HALF_UP).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (!countStr.equals("") && !moneyStr.equals("")) {
				try {
					BigDecimal moneydc = new BigDecimal(moneyStr);
					BigDecimal oildc = new BigDecimal(countStr);
					tv_add_price_count.setText(moneydc.divide(oildc, 2,
							BigDecimal.ROUND_HALF_UP).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs only when a field gains focus, so the value is filled from the other two fields as
		// they stand when the user enters it.
		if (hasFocus) {
			onFocusChange(v);
		}
	}
}
