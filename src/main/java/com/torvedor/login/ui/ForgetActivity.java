/*
 * Resets a forgotten password in two server steps. The user first asks for an SMS code for an
 * 11-character phone number. The response data is kept in oldcode, and a 60-second TimeCount locks
 * the code button. On submit the inputs are checked and the entered code is verified by
 * memberFindPassword together with oldcode. Only if that returns "200" does sendNewPSW post the
 * new password and close the screen. Because oldcode stays null until a send succeeds, submitting
 * before requesting a code is refused locally.
 */
package com.torvedor.login.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.framework.handler.def.DefaultCallback;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.util.ToastUtil;

/**
 * 找回密码界面
 * *
 */
public class ForgetActivity extends BaseTopActivity{
	private EditText user_name,user_rodom_code_text,user_password;
	private TextView user_rodom_code_btn;
	private Button forget;
	/**
	 * Data of the last successful send response as a string; it is null until then, and
	 * verification is refused while it is null.
	 */
	private String oldcode;
	private String rodomCode;
	/**
	 * Created in processLogic, started after each successful code send, and cancelled in
	 * onDestroy.
	 */
	private TimeCount time;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_forget);
	}
	@Override
	protected void findView() {
		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("找回密码");
		topbarView.setLeftImage(R.drawable.button_back);
		user_name=(EditText)findViewById(R.id.user_name);
		user_rodom_code_text=(EditText)findViewById(R.id.user_rodom_code_text);
		user_rodom_code_btn=(TextView)findViewById(R.id.user_rodom_code_btn);
		user_password=(EditText)findViewById(R.id.user_password);
		forget=(Button)findViewById(R.id.forget);
	}

	@Override
	protected void setListener() {
		user_rodom_code_btn.setOnClickListener(this);
		forget.setOnClickListener(this);
		topbarView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.user_rodom_code_btn:
			// The text is trimmed, so input made only of spaces counts as empty.
			String user_name_text=user_name.getText().toString().trim();
			if(user_name_text.equals("")){
				ToastUtil.showMessage(mContext, "请输入手机号码!");
				return;
			}
			// Only the length is tested, so any 11 characters are sent on to the server.
			if(user_name_text.length()!=11){
				ToastUtil.showMessage(mContext, "手机号码长度不正确!");
				return;
			}
			SF.login().memberSendMessage(user_name_text, new DefaultCallback<Void, Void, BaseResponse<Object>>(){
				@Override
				public void onSuccess(BaseResponse<Object> result) {
					super.onSuccess(result);
					// The status is compared as the string "200"; any other code shows the
					// server's errormsg instead.
					if(result.getCode().equals("200")){
						ToastUtil.showMessage(mContext, "验证码发送成功,请注意查收!");
						oldcode=result.getData().toString();
						user_rodom_code_text.setFocusable(true);
						user_rodom_code_text.requestFocus();
						// The countdown starts only after the server confirms the send, not when
						// the button is tapped.
						time.start();
					}else{
						ToastUtil.showMessage(mContext, result.getErrormsg());
					}
				}
				@Override
				public void onError(AppException e) {
					super.onError(e);
					ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
				}
			});
			break;
		// Checks run in a fixed order (phone empty, phone length, code empty, code exactly 4
		// characters, password empty, password 6 to 20 characters), and only the first failing one
		// is shown.
		case R.id.forget:
			final String mobile=user_name.getText().toString().trim();
			final String user_password_text=user_password.getText().toString().trim();
			String code=user_rodom_code_text.getText().toString().trim();
			if(mobile.equals("")){
				ToastUtil.showMessage(mContext, "请输入手机号码!");
				return;
			}
			if(mobile.length()!=11){
				ToastUtil.showMessage(mContext, "手机号码长度不正确!");
				return;
			}
			if(code.equals("")){
				ToastUtil.showMessage(mContext, "请输入验证码!");
				return;
			}
			if(code.length()!=4){
				ToastUtil.showMessage(mContext, "验证码长度不正确!");
				return;
			}
			if(user_password_text.equals("")){
				ToastUtil.showMessage(mContext, "请输入密码!");
			}else if(user_password_text.length()>20||user_password_text.length()<6){
				ToastUtil.showMessage(mContext, "密码长度应为6-20位");
			}else{
				if(oldcode==null){
					ToastUtil.showMessage(mContext, "验证码无效,请重新发送");
					return;
				}
				// The new password is not part of this call; it is only sent by sendNewPSW after
				// this verification returns "200".
				SF.login().memberFindPassword(mobile, code, oldcode, new Callback<Void, Void, BaseResponse<Object>>(){
					@Override
					public void onSuccess(BaseResponse<Object> result) {
						super.onSuccess(result);
						if(result.getCode().equals("200")){
							sendNewPSW(mobile, user_password_text);
						}else{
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
			break;
		default:
			break;
		}
	}
	/**
	 * 找回密码，发送新密码
	 * *
	 * @param mobile
	 * @param password
	 */
	private void sendNewPSW(String mobile, String password) {
		// This callback overrides no onError, so this method shows no toast of its own when the
		// request fails.
		SF.login().memberFindPasswordDoModify(mobile, password, new Callback<Void, Void, BaseResponse<Object>>(){
			@Override
			public void onSuccess(BaseResponse<Object> result) {
				super.onSuccess(result);
				if(result.getCode().equals("200")){
					ToastUtil.showMessage(mContext, "找回成功!");
					finish();
				}else{
					ToastUtil.showMessage(mContext, result.getErrormsg());
				}
			}
		});
	}
	@Override
	protected void processLogic() {
		// Counts down 60,000 ms with one tick per 1,000 ms; the tick text uses integer division,
		// so 59,400 ms remaining shows 59.
		time= new TimeCount(60000, 1000);
	}
	@Override
	protected void onDestroy() {
		// Stops the timer so that its callbacks do not touch the button after the activity is
		// gone.
		time.cancel();
		super.onDestroy();
	}
	/**
	 * Each tick disables the code button and shows the seconds left; when the countdown finishes,
	 * the button is made clickable again with retry text.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			user_rodom_code_btn.setText("重新验证");
			user_rodom_code_btn.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			user_rodom_code_btn.setClickable(false);
			user_rodom_code_btn.setText(millisUntilFinished /1000 +"秒");
		}
	}
}
