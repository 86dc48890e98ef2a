/*
 * Decides where the app goes after launch. After a version-code increase it opens WelcomeActivity
 * after 2 s. Otherwise it asks SF.home() for app ads and shows the first one with a seconds
 * countdown, then opens MainActivity with that ad's web link. An error or empty result opens
 * MainActivity after 1 s. Skipping, tapping the image and onDestroy all cancel the shared tc timer
 * so its onFinish opens nothing extra.
 */
package com.torvedor.main.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.context.GlobalApplication;
import com.torvedor.home.model.AppADModel;
import com.torvedor.main.base.CacheAppData;
import com.torvedor.main.base.ShopBaseActivity;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.util.PhoneUtil;

import java.util.List;

/**
 * 开屏页
 */
public class SplashActivity extends ShopBaseActivity {

	private ImageView iv_loading;
	
	private TextView tv_time;
	
	private TextView tv_jump;
	
	private List<AppADModel> list;

	/**
	 * Null until an ad arrives and is shown; only then do the timer-based exits exist.
	 */
	private TimeCount tc;
	
	@Override
	protected void loadLayout() {
		// Resets the cached activeActivity int to 0 each time the splash lays itself out.
		CacheAppData.keepInt(mContext, "activeActivity", 0);
		setContentView(R.layout.activity_splash);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_jump = (TextView) findViewById(R.id.tv_jump);
	}

	@Override
	protected void findView() {
		// 获取接收intent
		Intent intent = getIntent();
		// getStringExtra gives null for a missing extra, so a launch without these extras stores
		// null for both.
		if (intent != null) {
			//获取消息id
			String messageId = intent.getStringExtra("messageId");
			//获取消息类型
			String messageType = intent.getStringExtra("messageType");
			//保存消息类型、消息id到全局属性中
			((GlobalApplication) GlobalApplication.getContext()).setMessageType(messageType);
			((GlobalApplication) GlobalApplication.getContext()).setMessageId(messageId);
		}
	}

	@Override
	protected void setListener() {
		iv_loading.setOnClickListener(this);
		tv_jump.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_loading:
			// The tap does nothing until ads have loaded and the first ad has a non-empty URL; the
			// countdown keeps running.
			if (list != null && list.size()!= 0) {
				if (!StringUtil.isEmpty(list.get(0).getUrl())) {
					Intent intent = new Intent(mContext, MainActivity.class);
					intent.putExtra("to_web", true);
					intent.putExtra("title", list.get(0).getTitle());
					intent.putExtra("web_url", list.get(0).getUrl());
					// Cancelling first stops onFinish from opening a second MainActivity.
					tc.cancel();
					startActivity(intent);
					finish();
				}
			}
			break;
			
		case R.id.tv_jump:
			if (tc != null) {
				tc.cancel();
			}
			Intent mainIntent = new Intent(mContext, MainActivity.class);
			startActivity(mainIntent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		// A first launch reads 0, which any positive current version code exceeds, so the welcome
		// screen shows once per new code.
		int now_version = CacheAppData.readInt(mContext, "now_version", 0);
		int current_version = PhoneUtil.getCurrentVersionCode(mContext);
		
		if (now_version < current_version) {
			// Storing before the delay means the next launch takes the ad path even if this one is
			// left early.
			CacheAppData.keepInt(mContext, "now_version", PhoneUtil.getCurrentVersionCode(mContext));
			
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent welcomeIntent = new Intent(mContext, WelcomeActivity.class);
					startActivity(welcomeIntent);
					finish();
				}
			}, 2000);
		} else {
			SF.home().getAppAd(new Callback<Void, Void, BaseResponse<List<AppADModel>>>() {
				@Override
				public void onSuccess(BaseResponse<List<AppADModel>> result) {
					super.onSuccess(result);
					// Only a false handleResult is treated as usable data; any other outcome goes
					// to MainActivity after 1 s.
					if (!handleResult(result)) {
						list = result.getData();
						if (!StringUtil.isEmpty(list)) {
							imageLoader.displayImage(list.get(0).getImgurl(), iv_loading);
							// The skip text appears only when the first ad's isjump is exactly
							// "1".
							if ("1".equals(list.get(0).getIsjump())) {
								tv_jump.setVisibility(View.VISIBLE);
							}
							tc = new TimeCount(1000,list.get(0));
							tc.start();
						} else {
							toMain(1000);
						}
					} else {
						toMain(1000);
					}
				}
				
				@Override
				public void onError(AppException e) {
					super.onError(e);
					toMain(1000);
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		// A splash closed during the ad, by BACK too, opens nothing later.
		if (tc != null) {
			tc.cancel();
		}
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer{

		private AppADModel model;
		
		/**
		 * 
		 * @param countDownInterval 每隔此项时间回调一次onTick
		 * @param ad 广告，其展示秒数为总倒计时时间
		 */
		public TimeCount(long countDownInterval, AppADModel ad) {
			// getTimes is read as whole seconds, so "5" gives a 5000 ms countdown; a string
			// Long.parseLong cannot read throws before the timer exists.
			super(Long.parseLong(ad.getTimes())*1000, countDownInterval);
			this.model = ad;
		}

		@Override
		public void onFinish() {
			Intent mainIntent = new Intent(mContext, MainActivity.class);
			mainIntent.putExtra("to_web", true);
			mainIntent.putExtra("title", model.getTitle());
			mainIntent.putExtra("web_url", model.getUrl());
			startActivity(mainIntent);
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the remaining time, so 4999 ms shows 4.
			tv_time.setText(new StringBuilder().append(millisUntilFinished/1000).toString());
		}
		
	}
	
	private void toMain(long times) {
		// Waits times ms, 1000 at every caller here, then opens MainActivity without ad extras and
		// closes the splash.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent mainIntent = new Intent(mContext, MainActivity.class);
				startActivity(mainIntent);
				finish();
			}
		}, times);
	}
}
