/*
 * Shows an about screen whose top bar back button closes it, with a label filled with the current
 * app version after a "版本" prefix.
 */
package com.torvedor.me.ui;

import android.view.View;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.other.util.PhoneUtil;

public class AboutActivity extends BaseTopActivity {
	private TextView mVersion;

	@Override
	protected void findView() {
		topbarView.setTitle("关于我们");
		topbarView.setLeftImage(R.drawable.button_back);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_about);
		// Looked up here because processLogic writes to mVersion, so loadLayout has to run before
		// processLogic.
		mVersion = (TextView) findViewById(R.id.app_version);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.topbar_left:// 返回
				finish();
				break;
		}
	}

	@Override
	protected void processLogic() {
		String version = "版本"+PhoneUtil.getCurrentVersion(this);
		mVersion.setText(version);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}
}
