/*
 * Base fragment that inflates a layout chosen by the subclass, then, once the host activity
 * exists, takes shared helpers from that host and runs the subclass hooks in a fixed order:
 * initData, findView, setListener, processLogic, refreshTheme. The host must be a
 * ShopBaseActivity. Dialogs, progress, error toasts and response checks are forwarded to it. Any
 * view whose click listener is this fragment gets its clicks routed to onClickEvent.
 */
package com.torvedor.main.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvedor.context.GlobalApplication;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.other.common.skin.SkinManager;
import com.torvedor.other.util.DialogUtil;

import java.util.List;

/**
 * 基础Fragement，实现公用方法
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Set in onActivityCreated and null before it, which is why most forwarding helpers check it
	 * before use.
	 */
	protected ShopBaseActivity mActivity;// 上下文
	protected Context mContext;
	protected GlobalApplication mApplication;

	protected ImageLoader imageLoader;
	protected DisplayImageOptions  defaultOptions;
	protected CacheUserData cacheUser;//缓存数据
	protected SkinManager skinManager; //渲染工具
	protected View mView;
	/**
	 * Tab key for this fragment; BaseTopActivity compares it with the requested tab to decide
	 * whether to show or hide this fragment.
	 */
	private int fragmentIndex;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Cast fails with ClassCastException if the fragment is attached to any other kind of
		// activity.
		mActivity = (ShopBaseActivity) getActivity();
		mContext = mActivity;
		imageLoader = ImageLoader.getInstance();
		mApplication = (GlobalApplication) mActivity.getApplication();//获取全局内存
		cacheUser = CacheUserData.getInstance(mContext);
		skinManager = SkinManager.getInstance(mContext);
		// The hooks run before defaultOptions is built below, so during the first call they still
		// see it as null.
		initView(savedInstanceState);
		//构建图片加载默认值
		defaultOptions = new DisplayImageOptions.Builder() 
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888) 
				.build(); 
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mView = inflater.inflate(getContentView(), container, false);
		return mView;
	}
	/** 返回一个布局xml */
	protected abstract int getContentView();
	
	private void initView(final Bundle savedInstanceState) {
		// Data is prepared before views are looked up, and views before listeners are attached;
		// findView can already use findViewById because onCreateView set mView earlier.
		initData(savedInstanceState);// 初始化数据
		findView();// 初始化控件
		setListener();// 添加监听
		processLogic();
		refreshTheme();
	}

	protected abstract void findView();

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void setListener();

	protected abstract void processLogic();

	protected void showErrorToast(String msg) {
		if (msg != null) {
			mActivity.showErrorToast(msg);
		}
	}

	/** 显示确认对话框 */
	protected void showConfirmPrompt(String title, String message, String negStr, DialogInterface.OnClickListener negLis, String posStr, DialogInterface.OnClickListener posLis) {
		 if (mActivity != null) {
			 mActivity.showConfirmPrompt(title, message, negStr, negLis, posStr, posLis);
		 }
	}
	
	protected void progressShow(String msg, boolean isCancelable) {
	        if (mActivity != null) {
	        	mActivity.progressShow(msg, isCancelable);
	        }
	}

	public void showAlert(Context context, String title, List<String> items, DialogUtil.OnDialogItemClickListener alertDo, DialogInterface.OnCancelListener cancelListener) {
		if (mActivity != null) {
			 mActivity.showAlert(context, title, items, alertDo, cancelListener);
		}
	}

	protected void progressHide() {
	        if (mActivity != null) {
	        	mActivity.progressHide();
	        }
	}

	public abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		this.onClickEvent(v);
	}

	@Override
	public void onDestroy() {
		// Closes any progress dialog this fragment opened through the host, so it does not stay on
		// screen after the fragment is gone.
		progressHide();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

    /**
     * Default hooks for subclasses: no tag name, and goBack returning false means the back action
     * was not handled here.
     */
    public String getTagName() {
        return null;
    }

    public boolean goBack() {	return false;}
    
    public void setFragmentIndex(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }
    public int getFragmentIndex() {
        return fragmentIndex;
    }
	@Override
	public void onResume() {
		super.onResume();
	}
	public void onRefreshFragment() {
	}
	protected void refreshTheme() {
	}
	public <T> boolean handleResult(BaseResponse<T> result){
		// Returns true when the response failed and the caller should stop; it has no null check,
		// so call it only after onActivityCreated.
		return mActivity.handleResult(result);
	}
	
	  /**
     * 重写findViewById，以便用mView.findViewById()的方法来查找View
     */
    public View findViewById(int id) {
    	// Searches only this fragment's layout; mView is null until onCreateView, so calling this
    	// earlier throws NullPointerException.
    	return mView.findViewById(id);
    }
}
