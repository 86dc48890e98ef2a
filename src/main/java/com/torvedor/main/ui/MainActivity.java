/*
 * Hosts the main screen's four tab fragments, starting on home, registers the device for push
 * messages, and handles Back. loadLayout adds the fragments, selects home and sends the push
 * registration id with the cached user id to the server. processLogic takes the pending message
 * type and id from the application object and blanks them. It also forwards a "to_web" launch to
 * WebActivity. onKeyDown and exit share the exitTime timestamp that drives the press-twice-to-quit
 * rule.
 */
package com.torvedor.main.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.tools.log.Logger;
import com.torvedor.context.GlobalApplication;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.main.util.FragmentIndex;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.other.util.ToastUtil;

@SuppressLint("NewApi")
public class MainActivity extends BaseTopActivity {

	/**
	 * Time of the last Back press on home that only showed the exit prompt. Its starting value of
	 * 0 makes the first press always prompt.
	 */
	private long exitTime = 0;

	private PushAgent mPushAgent;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.slidingmenu_content);
		addFragment(FragmentIndex.FRAGMENT_HOME);
		addFragment(FragmentIndex.FRAGMENT_CAR);
		addFragment(FragmentIndex.FRAGMENT_HELP);
		addFragment(FragmentIndex.FRAGMENT_ICAR);
		setTabTitle();
		// Home is selected first, and onKeyDown sends Back on any other tab to this same index.
		switchFragment(FragmentIndex.FRAGMENT_HOME);
		initpPushInfo();
	}

	@Override
	protected void findView() {
		topbarView.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClickEvent(View view) {

	}

	@Override
	protected void processLogic() {
		// Type and id are read and then reset to "" on the application object, so a message handed
		// over once is seen by only one processLogic call.
		String type = ((GlobalApplication) (GlobalApplication
				.getContext())).getMessageType();
		String id = ((GlobalApplication) (GlobalApplication.getContext()))
				.getMessageId();
		((GlobalApplication) (GlobalApplication
				.getContext())).setMessageType("");
		((GlobalApplication) (GlobalApplication
				.getContext())).setMessageId("");

		if (!StringUtil.isEmpty(type)) {
			if ("01".equals(type)) {

			} else if ("02".equals(type)) {

			} else if ("03".equals(type)) {

			} else if ("04".equals(type)) {

			}
		}

		// A caller can ask for a web page to open over the main screen. The title and web_url
		// extras are copied as they arrive, or null if absent.
		if (getIntent().getBooleanExtra("to_web", false)) {
			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("title", getIntent().getStringExtra("title"));
			intent.putExtra("web_url", getIntent().getStringExtra("web_url"));
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 推送服务
	 */
	private void initpPushInfo() {
		PushAgent mPushAgent = PushAgent.getInstance(mContext);
		mPushAgent.onAppStart();
		mPushAgent.enable();

		// The device's registration id is logged and then sent with the cached user id. The
		// callback overrides nothing, so the reply is not acted on here.
		String device_token = UmengRegistrar.getRegistrationId(mContext);
		Logger.E("--------", "=================" + device_token);
		mPushAgent.setDebugMode(true);
		SF.home().updateSystemDevice(CacheUserData.readUserID(), device_token, new Callback<Void, Void, BaseResponse<Object>>() {
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true so both Back branches consume the key. Only other keys take the superclass
		// result.
		boolean flag = true;
		// Back on any tab other than 1 returns to tab 1 and consumes the key; on tab 1 it goes
		// through exit(), which needs a second press.
		if (KeyEvent.KEYCODE_BACK == keyCode && FragmentIndex.FRAGMENT_HOME != getCurrentFragmentIndex()) {
			switchFragment(FragmentIndex.FRAGMENT_HOME);
		} else if (KeyEvent.KEYCODE_BACK == keyCode) {
			exit();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 退出应用
	 */
	public void exit() {
		// Example: with exitTime 0, a press at 10 000 ms shows the prompt and stores 10 000. A
		// press at 11 500 ms is within 2 000 ms and exits. A press at 12 500 ms instead prompts
		// again and restarts the window.
		if (System.currentTimeMillis() - exitTime > 2000) {
			ToastUtil.showMessage(mContext, "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			mApplication.exitApp();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


}
