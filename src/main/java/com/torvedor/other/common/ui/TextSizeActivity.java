/*
 * Lets the user pick the text size of the shared WebActivity.settings from four options: SMALLER,
 * NORMAL, LARGER and LARGEST. processLogic marks the option that matches the current size. A click
 * writes the chosen size and closes the screen with no animation. A touch on the outer background
 * closes it with no change. WebActivity.settings must already be set before this screen opens,
 * because it is read directly.
 */
package com.torvedor.other.common.ui;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.base.ShopBaseActivity;
import com.torvedor.other.common.webview.ui.WebActivity;

public class TextSizeActivity extends ShopBaseActivity {

	/** 背景 */
	private RelativeLayout outside;
	/** 小 */
	private TextView iv_text_size1;
	/** 正常 */
	private TextView iv_text_size2;
	/** 大 */
	private TextView iv_text_size3;
	/** 超大 */
	private TextView iv_text_size4;
	
	// 《加载界面布局》
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_text_size);
	}

	// 《初始化界面控件》
	@Override
	protected void findView() {
		outside = (RelativeLayout) findViewById(R.id.outside);
		iv_text_size1 = (TextView) findViewById(R.id.iv_text_size1);
		iv_text_size2 = (TextView) findViewById(R.id.iv_text_size2);
		iv_text_size3 = (TextView) findViewById(R.id.iv_text_size3);
		iv_text_size4 = (TextView) findViewById(R.id.iv_text_size4);

	}

	// 《设置监听方法》
	@Override
	protected void setListener() {
		// The first touch event on the background, usually the press, closes the screen. Returning
		// true consumes it.
		outside.setOnTouchListener(new android.view.View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				finish();
				overridePendingTransition(0, 0);
				return true;
			}
		});
		iv_text_size1.setOnClickListener(this);
		iv_text_size2.setOnClickListener(this);
		iv_text_size3.setOnClickListener(this);
		iv_text_size4.setOnClickListener(this);
	}

	// 《处理事件点击方法》
	@Override
	protected void onClickEvent(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.iv_text_size1:
			// Clears all four options first, so only the chosen one is marked.
			setNormal();
			iv_text_size1.setSelected(true);
			// The size is written into the shared settings object, so the web view using it takes
			// the new size without any result being passed back.
			WebActivity.settings.setTextSize(WebSettings.TextSize.SMALLER);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.iv_text_size2:
			setNormal();
			iv_text_size2.setSelected(true);
			WebActivity.settings.setTextSize(WebSettings.TextSize.NORMAL);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.iv_text_size3:
			setNormal();
			iv_text_size3.setSelected(true);
			WebActivity.settings.setTextSize(WebSettings.TextSize.LARGER);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.iv_text_size4:
			setNormal();
			iv_text_size4.setSelected(true);
			WebActivity.settings.setTextSize(WebSettings.TextSize.LARGEST);
			finish();
			overridePendingTransition(0, 0);
			break;

		default:
			break;
		}
	}

	// 《业务逻辑处理方法》
	@Override
	protected void processLogic() {
		setNormal();
		// Any size outside these four, such as SMALLEST, leaves no option marked.
		switch (WebActivity.settings.getTextSize()) {
		case LARGER:
			iv_text_size3.setSelected(true);
			break;
		case LARGEST:
			iv_text_size4.setSelected(true);
			break;
		case NORMAL:
			iv_text_size2.setSelected(true);
			break;
		case SMALLER:
			iv_text_size1.setSelected(true);
			break;

		default:
			break;
		}

	}
	
	/**
	 * Clears the selected state on all four options, and is used before marking exactly one.
	 */
	private void setNormal(){
		iv_text_size1.setSelected(false);
		iv_text_size2.setSelected(false);
		iv_text_size3.setSelected(false);
		iv_text_size4.setSelected(false);
	}


}
