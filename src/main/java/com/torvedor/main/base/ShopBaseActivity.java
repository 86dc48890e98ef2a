/*
 * Activity base that sets up shared helpers, keeps a count of started activities in app storage,
 * and provides toast, dialog and response-check helpers that the fragment bases forward to. When
 * that count falls to zero and a user id is stored, the push service is started. Only one dialog
 * from showConfirmPrompt or showAlert is shown at a time.
 */
package com.torvedor.main.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.baidu.android.pushservice.PushManager;
import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvedor.android.framework.activity.BaseActivity;
import com.torvedor.context.GlobalApplication;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.util.Configuration;
import com.torvedor.other.common.skin.SkinManager;
import com.torvedor.other.util.DialogUtil;
import com.torvedor.other.util.ToastUtil;

import java.util.List;

public abstract class ShopBaseActivity extends BaseActivity {

	protected LayoutInflater inflater;
	protected GlobalApplication mApplication;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions  defaultOptions;
	protected CacheAppData cacheApp;//app数据
	protected CacheUserData cacheUser;//缓存数据
	protected SkinManager skinManager; //渲染工具

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The helpers are assigned before super.onCreate, so they are already set when the
		// inherited onCreate runs.
		mApplication = ((GlobalApplication) this.getApplication());//获取全局内存
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cacheApp = CacheAppData.getInstance(this);
		cacheUser = CacheUserData.getInstance(this);
		skinManager = SkinManager.getInstance(this);
		imageLoader = ImageLoader.getInstance(); 
		//构建图片加载默认值
		defaultOptions = new DisplayImageOptions.Builder() 
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888) 
		.build(); 
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		// Each start adds one to the shared counter; for example, two started activities leave it
		// at 2.
		int activeActivity = CacheAppData.readInt(mContext, "activeActivity", 0);
		CacheAppData.keepInt(mContext, "activeActivity", ++activeActivity);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Each stop subtracts one: with a count of 2, the first stop leaves 1 and does nothing
		// more; the second leaves 0 and starts push if a user id is stored.
		int activeActivity = CacheAppData.readInt(mContext, "activeActivity", 0);
		// 最后一个界面停止时，若已登录则启动推送服务
		if (--activeActivity <= 0 && !StringUtil.isEmpty(CacheUserData.readUserID())) {
			PushManager.startWork(mContext, 0,  Configuration.getPushKey(mContext));
		}
		CacheAppData.keepInt(mContext, "activeActivity", activeActivity);
		super.onStop();
	}


	public void showErrorToast(String msg) {
		if (msg != null) {
			ToastUtil.showImageToast(mContext, msg, R.drawable.prompt_error,0);
		}
	}
	 /**
     * showShortToast
    * @param msg
     */
    public void showShortToast(String msg) {
	if (msg != null) {
            ToastUtil.showMessage(mContext, msg); 
            }
    }
	@Override
	public void showConfirmPrompt(String title, String message,String negStr,DialogInterface.OnClickListener negLis,String posStr,DialogInterface.OnClickListener posLis) {
        // Both dialog helpers share alertDialog, so a request made while either dialog is showing
        // is dropped.
        if (alertDialog == null || !alertDialog.isShowing()) {
        	alertDialog = DialogUtil.showAlert(mContext, message, negStr, negLis, posStr, posLis, false);
        }
	}
	
	/**
	 * @param context
	 * @param title
	 * @param items
	 * @param alertDo
	 * @param cancelListener
	 */
	public void showAlert(Context context,String title,List<String> items,DialogUtil.OnDialogItemClickListener alertDo,DialogInterface.OnCancelListener cancelListener) {
		if (alertDialog == null || !alertDialog.isShowing()) {
            	// The cancel button label is fixed rather than passed in.
            	alertDialog = DialogUtil.showAlert(mContext, title, items, "取消", alertDo,cancelListener);
            }
	}
	
	/**
	 * <接口调用成功状态的处理>
	 * 
	 * @return true: 出错，调用方应返回；false：成功，继续处理实体
	 */
	public <T> boolean handleResult(BaseResponse<T> result) {
		// Starts as failure and becomes false only for a non-null response whose code is exactly
		// "200"; for example, code "500" shows its error message and returns true.
		boolean pass = true;
		if (result==null) {
			ToastUtil.showMessage(mContext, "服务器忙，请稍候再试");
		} else {
			if (!result.getCode().equals("200")) {
				ToastUtil.showMessage(mContext, result.getErrormsg());
			} else {
				pass = false;
			}
		}
		return pass;
	}
}
