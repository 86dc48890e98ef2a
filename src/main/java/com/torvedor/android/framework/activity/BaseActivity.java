/*
 * Base screen that registers itself with the app's BaseApplication on create and removes itself on
 * destroy. It builds its UI through a fixed chain of subclass hooks. Clicks on any view that uses
 * the activity as its listener are passed to onClickEvent. It owns one ProgressLoading, created
 * lazily, that progressShow and progressHide show and hide, and it dismisses both dialogs when it
 * is destroyed.
 */
package com.torvedor.android.framework.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.torvedor.android.base.cache.BaseApplication;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected BaseApplication mBaseApplication;
	
	protected Context mContext;

	/**
	 * 等待对话框
	 */
	protected ProgressLoading mProgressLoading = null;

	/**
	 * 提示对话框
	 */
	protected Dialog alertDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException unless the manifest's application class is a
		// BaseApplication.
		mBaseApplication = (BaseApplication)this.getApplication();
		mBaseApplication.addActivity(this);
		// This must come before initView, because a window feature can only be requested before
		// loadLayout adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		initView();
	}

	/**
	 * Each hook can rely on the ones before it having run, so views exist before findView and
	 * setListener reach them. refreshTheme does nothing unless it is overridden.
	 */
	private void initView() {
		loadLayout();
		findView();
		setListener();
		processLogic();
		refreshTheme();
	}

	@Override
	public final void onClick(View v) {
		onClickEvent(v);
	}

	/**
	 * 加载布局
	 */
	protected abstract void loadLayout();

	/**
	 * 初始化
	 */
	protected abstract void findView();

	/**
	 * 设置监听
	 */
	protected abstract void setListener();

	/**
	 * 处理逻辑
	 */
	protected abstract void processLogic();

	/**
	 * 单击事件
	 */
	protected abstract void onClickEvent(View view);
	
	/**
	 * 刷新界面主题
	 */
	protected void refreshTheme(){
		
	}

	@Override
	protected void onDestroy() {
		if(alertDialog != null && alertDialog.isShowing()){
			alertDialog.dismiss();
		}
		// progressHide does nothing while finishing, so the dialog is dismissed here.
		if(mProgressLoading != null && mProgressLoading.isShowing()){
			mProgressLoading.dismiss();
		}
		super.onDestroy();
		mBaseApplication.removeActivity(this);
	}

	public void progressShow(String msg) {
		progressShow(msg, true);
	}

	public void progressShow(String msg, boolean isCancelable) {
		Context tempContext = mContext;
		// The dialog is built only once, so isCancelable from the first call stays in effect until
		// progressHide clears the dialog.
		if (mProgressLoading == null) {
			mProgressLoading = ProgressLoading.createDialog(tempContext, isCancelable);
		}

		// If the dialog is already showing, it keeps its old message and the new msg is dropped.
		if (!isFinishing() && !mProgressLoading.isShowing()) {
			mProgressLoading.setMessage(msg);
			mProgressLoading.show();
		}
	}

	public void progressHide() {

		if (!isFinishing()) {
			if (null != mProgressLoading && mProgressLoading.isShowing()) {
				mProgressLoading.dismiss();
				// Clearing the field makes the next progressShow build a fresh dialog with its own
				// isCancelable.
				mProgressLoading = null;
			}
		}
	}

	/**
	 * 提示对话框，默认不做任何处理，子类可覆盖
	 * 
	 * @param title
	 *            提示的标题
	 * @param message
	 *            提示的内容
	 * @param negButton
	 *            取消按钮显示的文字
	 * @param negListener
	 *            点击取消后的响应事件
	 * @param posButton
	 *            确定按钮显示的文字
	 * @param posListener
	 *            点击确定后的响应事件
	 */
	public void showConfirmPrompt(String title, String message, String negButton, DialogInterface.OnClickListener negListener, String posButton,
			DialogInterface.OnClickListener posListener) {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
