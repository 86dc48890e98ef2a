/*
 * Signs a user in with a phone number and a password. On a "200" reply it clears the cached user
 * data, stores the returned User, sends the push device token and looks up the user's cars. The
 * first car's model id is cached, and the screen closes once that lookup returns, whether it
 * succeeds or fails. The device token is read in processLogic and is only submitted when both it
 * and the cached user id are present. The top bar opens registration, and the forget link opens
 * ForgetActivity.
 */
package com.torvedor.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.umeng.message.UmengRegistrar;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.login.model.User;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.util.ToastUtil;

import java.util.List;

/**
 * 登录界面
 * *
 */
public class LoginActivity extends BaseTopActivity {
	private EditText user_name, user_password;
	private TextView loginBT,forget;
	/**
	 * Push registration id read in processLogic, then used by submitPushInfo after a successful
	 * login.
	 */
	private String device_token;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void findView() {
		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("登录");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		topbarView.setRightTV("注册");
		topbarView.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, RejisterActivity.class);
				startActivity(intent);
			}
		});
		user_name = (EditText) findViewById(R.id.user_name);
		user_password = (EditText) findViewById(R.id.user_password);
		loginBT = (TextView) findViewById(R.id.login);
		forget = (TextView) findViewById(R.id.forget);
	}

	@Override
	protected void setListener() {
		loginBT.setOnClickListener(this);
		forget.setOnClickListener(this);

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.forget:
			Intent intent = new Intent(mContext, ForgetActivity.class);
			startActivity(intent);
			break;
		case R.id.login:
			String user_name_text = user_name.getText().toString().trim();
			String user_password_text = user_password.getText().toString().trim();
			// Only emptiness is checked for the password; no length rule applies at login.
			if (user_name_text.equals("")) {
				ToastUtil.showMessage(mContext, "请输入手机号码!");
				return;
			}
			if (user_name_text.length() != 11) {
				ToastUtil.showMessage(mContext, "手机号码长度不正确!");
				return;
			}
			if (user_password_text.equals("")) {
				ToastUtil.showMessage(mContext, "请输入密码!");
				return;
			}
			// The progress dialog is hidden in both onSuccess and onError, so either outcome
			// removes it.
			progressShow("登录中", false);
			SF.login().memberLogin(user_name_text,
					user_password_text,
					new Callback<Void, Void, BaseResponse<User>>(){
				@Override
				public void onSuccess(BaseResponse<User> result) {
					super.onSuccess(result);
					progressHide();
					if (result.getCode().equals("200")) {
						// Clearing first means no data cached for an earlier user remains next to
						// the new one.
						CacheUserData.clear(mContext);
						CacheUserData.keepUser(mContext, result.getData());
						ToastUtil.showMessage(mContext, "登录成功");
						// Both calls read the user id that keepUser has just stored, so they must
						// follow it.
						submitPushInfo();
						// Ending with getModelID means this activity closes only when the car
						// query completes.
						getModelID();
					} else {
						ToastUtil.showMessage(mContext, result.getErrormsg());
					}
				}
				@Override
				public void onError(AppException e) {
					super.onError(e);
					progressHide();
					ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * 查询我的车辆，缓存第一辆车的车型ID后关闭界面
	 */
	protected void getModelID() {
		SF.carModel().viewMyCar(CacheUserData.readUserID(),
				new Callback<Void, Void, BaseResponse<List<CarStyle2Model>>>() {
					@Override
					public void onSuccess(BaseResponse<List<CarStyle2Model>> result) {
						super.onSuccess(result);
						// An empty car list caches no model id, but the screen still closes; with
						// three cars, the model id of the car at index 0 is kept.
						if (result.getCode().equals("200") && result.getData().size() != 0) {
							CacheUserData.keepModelId(
									result.getData().get(0)
											.getModelid());
						}
						finish();
					}
					@Override
					public void onError(AppException e) {
						finish();
						super.onError(e);
					}
				});
	}

	private void submitPushInfo() {
		// Skips the request when the user id is null or the token is null or empty.
		if(null != CacheUserData.readUserID() && null!= device_token&&!"".equals(device_token)){

			// The callback overrides nothing, so the result of the device update is ignored.
			SF.home().updateSystemDevice(CacheUserData.readUserID(), device_token,
					new Callback<Void, Void, BaseResponse<Object>>() {
					});
		}
	}

	@Override
	protected void processLogic() {
		// The id is also stored in cacheApp under "device_token".
		device_token = UmengRegistrar.getRegistrationId(mContext);//获取DeviceToken
		cacheApp.keep("device_token", device_token);

	}
}
