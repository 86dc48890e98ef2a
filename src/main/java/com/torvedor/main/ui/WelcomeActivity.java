/*
 * Shows a single screen with a start button that opens MainActivity. findView must run after
 * loadLayout, because the button only exists once the layout is set. setListener then needs the
 * button that findView found.
 */
package com.torvedor.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dravatec.activity.R;
import com.torvedor.main.base.ShopBaseActivity;

/**
 * 欢迎页：每个版本首次启动时由开屏页打开，点击开始进入主界面
 */
public class WelcomeActivity extends ShopBaseActivity {

	private Button btn_welcome_start;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_welcome);
	}

	@Override
	protected void findView() {
		btn_welcome_start = (Button) findViewById(R.id.btn_welcome_start);
	}

	@Override
	protected void setListener() {
		btn_welcome_start.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_welcome_start:
			Intent mainIntent = new Intent(mContext, MainActivity.class);
			startActivity(mainIntent);
			// Finishing removes this screen from the back stack, so pressing Back on the main
			// screen does not return here.
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
	}
}
