/*
 * Registers a new account. The user requests an SMS code through getCode, which saves the response
 * data as oldCode and starts a MyCountTimer on the code button. On submit the fields are
 * validated, and memberRegister receives the phone number, password, entered code and oldCode. On
 * "200" a non-closable gender and nickname dialog opens. Its done button sends the choices through
 * memberEditInfoDoEdit, and when handleResult returns false it closes both the dialog and this
 * screen. The gender and nickname fields are shared between the dialog's listeners. The agreement
 * link opens WebActivity with a fixed page address.
 */
package com.torvedor.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.framework.handler.def.DefaultCallback;
import com.torvedor.login.model.User;
import com.torvedor.login.utils.MyCountTimer;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.other.common.widget.LineEditText;
import com.torvedor.other.util.ToastUtil;

/**
 * 注册界面
 * *
 */
public class RejisterActivity extends BaseTopActivity{
	private EditText user_name,user_rodom_code_text,user_password;
	private TextView user_rodom_code_btn,register,tv_agreement;
	/**
	 * Response data from the last successful getCode; it is null until then, and registration is
	 * blocked while it is null.
	 */
	private String oldCode;
	/**
	 * Stays 0 if the user presses done without tapping either row, so 0 is what gets sent.
	 */
	private int gender = 0;// 0男，1女
	private String nickname = "";
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_rejister);
	}
	@Override
	protected void findView() {
		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("注册");
		topbarView.setLeftImage(R.drawable.button_back);
		user_name=(EditText)findViewById(R.id.user_name);
		user_rodom_code_text=(EditText)findViewById(R.id.user_rodom_code_text);
		user_rodom_code_btn=(TextView)findViewById(R.id.user_rodom_code_btn);
		user_password=(EditText)findViewById(R.id.user_password);
		register=(TextView)findViewById(R.id.register);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement_text3);
	}

	@Override
	protected void setListener() {
		user_rodom_code_btn.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		register.setOnClickListener(this);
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
			String user_name_text=user_name.getText().toString().trim();
			if(user_name_text.equals("")){
				ToastUtil.showMessage(mContext, "请输入手机号码!");
				return;
			}
			if(user_name_text.length()!=11){
				ToastUtil.showMessage(mContext, "手机号码长度不正确!");
				return;
			}
			SF.login().getCode(user_name_text, new DefaultCallback<Void, Void, BaseResponse<Object>>(){
				@Override
				public void onSuccess(BaseResponse<Object> result) {
					super.onSuccess(result);
					if(result.getCode().equals("200")){
						ToastUtil.showMessage(mContext, "验证码发送成功,请注意查收!");
						oldCode=result.getData().toString();
						// A fresh MyCountTimer is created on every successful send.
						new MyCountTimer(mContext,user_rodom_code_btn).start();
						user_rodom_code_text.setFocusable(true);
						user_rodom_code_text.requestFocus();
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
		case R.id.register:
			final String user_password_text=user_password.getText().toString().trim();
			final String user_rodom_code=user_rodom_code_text.getText().toString().trim();
			final String mobile = user_name.getText().toString().trim();
			// The first failing check in this chain shows its message and nothing is sent; a code
			// such as "12345" fails the 4-character rule.
			if(user_name.getText().toString().trim().equals("")){
				ToastUtil.showMessage(mContext, "请输入手机号码!");
			}else if(user_name.getText().toString().trim().length()!=11){
				ToastUtil.showMessage(mContext, "手机号码长度不正确!");
			}else if(user_rodom_code.equals("")){
				ToastUtil.showMessage(mContext, "请输入验证码!");
			}else if(user_rodom_code.length()!=4){
				ToastUtil.showMessage(mContext, "验证码长度不为6位!");
			}else if(user_password_text.equals("")){
				ToastUtil.showMessage(mContext, "请输入密码!");
			}else if(user_password_text.length()>20||user_password_text.length()<6){
				ToastUtil.showMessage(mContext, "密码长度应为6-20位");
			}else{
				if(oldCode==null){
					ToastUtil.showMessage(mContext, "验证码无效,请重新发送");
					return;
				}
				// The arguments are passed in the order phone, password, entered code, and the
				// oldCode saved from getCode.
				SF.login().memberRegister(mobile, user_password_text, user_rodom_code, oldCode, new DefaultCallback<Void, Void, BaseResponse<Object>>(){
					@Override
					public void onSuccess(BaseResponse<Object> result) {
						super.onSuccess(result);
						if(result.getCode().equals("200")){
							// The account already exists at this point; the dialog only adds
							// gender and nickname to it.
							showDelectGenderDialog(mobile);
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
		case R.id.tv_agreement_text3:
			Intent intent = new Intent(mContext, WebActivity.class);
			// The page address is passed under the "web_url" extra key.
			intent.putExtra("web_url", "http://api.app.example/data/App/notice.html");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void processLogic() {

	}
	private void showDelectGenderDialog(final String mobile) {
		final Dialog dlg = new Dialog(mContext, R.style.Dialog);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_select_gender, null);
		ImageView iv_close_dialog = (ImageView) layout.findViewById(R.id.iv_close_dialog);
		LinearLayout ll_man = (LinearLayout) layout.findViewById(R.id.ll_man);
		LinearLayout ll_woman = (LinearLayout) layout.findViewById(R.id.ll_woman);
		final RadioButton rb_man = (RadioButton) layout.findViewById(R.id.rb_man);
		final RadioButton rb_woman = (RadioButton) layout.findViewById(R.id.rb_woman);
		final EditText et_nickname = (LineEditText) layout.findViewById(R.id.et_nickname_dialog);
		Button btn_done = (Button) layout.findViewById(R.id.btn_done);

		dlg.setContentView(layout);
		Window w = dlg.getWindow(); // 得到对话框窗口
		WindowManager.LayoutParams lp = w.getAttributes(); // 获取对话框当前的参数值
		lp.gravity = Gravity.CENTER;
		lp.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT; // 宽度
		lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		// Applies the centered, wrap-content size to the dialog window before it is shown.
		dlg.onWindowAttributesChanged(lp);
		// The back key cannot dismiss the dialog, so it closes only through the close icon or a
		// successful done. The close icon leaves this activity open.
		dlg.setCancelable(false);
		dlg.show();
		iv_close_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		// Each row sets both radio buttons itself, so exactly one is checked and gender stays in
		// step with it.
		ll_man.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rb_man.setChecked(true);
				rb_woman.setChecked(false);
				gender=0;
			}
		});
		ll_woman.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rb_man.setChecked(false);
				rb_woman.setChecked(true);
				gender=1;
			}
		});

		btn_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nickname=et_nickname.getText().toString().trim();
				nickname = nickname == null ? "" : nickname;
				// Sends the mobile number, the chosen gender and the trimmed nickname; the second
				// and fifth arguments are null.
				SF.login().memberEditInfoDoEdit(mobile, null,gender,nickname,null , new Callback<Void, Void, BaseResponse<User>>(){
					@Override
					public void onSuccess(BaseResponse<User> result) {
						super.onSuccess(result);
						// The success path runs only when handleResult returns false for the
						// result.
						if (!handleResult(result)) {
							ToastUtil.showMessage(mContext, "注册成功!");
							dlg.dismiss();
							finish();
						}
					}
					@Override
					public void onError(AppException e) {
						super.onError(e);
						ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
					}
				});
			}
		});
	}
}
