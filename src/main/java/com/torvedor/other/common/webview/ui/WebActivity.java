/*
 * Displays a web page and offers a top-right menu to share it, collect it or change its text size.
 * findView reads the title, binds the views and publishes the WebView settings. processLogic then
 * reads the URL, postid and status, configures the WebView and loads the page. Collecting calls
 * the server with the cached user and model IDs, and is_collect follows the server's answers. The
 * activity's pause, resume and destroy are passed on to the WebView.
 */
package com.torvedor.other.common.webview.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.help.util.PopupWindowUtil;
import com.torvedor.login.ui.LoginActivity;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.ui.TextSizeActivity;
import com.torvedor.other.common.webview.util.DefaultWebViewClient;
import com.torvedor.other.common.webview.util.SharaUtuil;
import com.torvedor.other.util.ToastUtil;

/**
 * 通用网页：显示 web_url，标题为 title；postid、status 用于收藏
 */
public class WebActivity extends BaseTopActivity {
	private WebView web_wv;
	private ProgressBar web_pb;
	private UMSocialService mController;
	private String webUrl;
	private String title;
	private String postid;
	/**
	 * Static and public so TextSizeActivity can change the text size of the page shown last.
	 */
	public static WebSettings settings;
	/**
	 * Starts from the "status" extra and flips only when the server answers "200". It decides
	 * whether collect() adds or removes, and the popup receives it.
	 */
	private boolean is_collect = false;

	@Override
	protected void loadLayout() {
		this.setContentView(R.layout.activity_web);
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	@Override
	protected void findView() {
		title = getIntent().getStringExtra("title");
		this.topbarView.setLeftImage(R.drawable.button_back);
		this.topbarView.setTitle(title);
		this.topbarView.setRightImage(R.drawable.webview_right_icon);
		web_wv = (WebView) this.findViewById(R.id.web_wv);
		// settingWebView in processLogic configures this object, so findView must run before
		// processLogic.
		settings = web_wv.getSettings();
		web_pb = (ProgressBar) this.findViewById(R.id.web_pb);
	}

	@Override
	protected void setListener() {
		this.topbarView.setLeftClickListener(this);
		this.topbarView.setRightClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_left:
			// Mirrors the hardware Back key: it steps back through the page history first and
			// closes the screen only when there is no history left.
			if (web_wv.canGoBack()) {
				web_wv.goBack();
			} else {
				this.finish();
			}
			break;
		case R.id.topbar_right:
			// The three callbacks are share, collect and text size, in that order. Each one
			// dismisses the popup after it acts.
			PopupWindowUtil.show(mContext, is_collect, topbarView.getRightView(), new PopupWindowUtil.ClickLisner() {
				@Override
				public void OnClickListener(PopupWindow pop) {
					SharaUtuil.openShareDialog(WebActivity.this, mController, title, webUrl);
					pop.dismiss();
				}
			}, new PopupWindowUtil.ClickLisner() {
				@Override
				public void OnClickListener(PopupWindow pop) {
					collect();
					pop.dismiss();
				}
			}, new PopupWindowUtil.ClickLisner() {
				@Override
				public void OnClickListener(PopupWindow pop) {
					Intent intent = new Intent(mContext, TextSizeActivity.class);
					startActivity(intent);
					pop.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		webUrl = getIntent().getStringExtra("web_url");
		postid = getIntent().getStringExtra("postid");
		// Collected only when status is exactly "1".
		is_collect = "1".equals(getIntent().getStringExtra("status"));
		settingWebView();
		// The page loads only after settingWebView, so JavaScript, zoom and the client are already
		// in place for the first page.
		web_wv.loadUrl(webUrl);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void hiddenZoomControls(WebSettings webSettings) {
		// setDisplayZoomControls exists only from API 11, which is why the caller checks the SDK.
		// Pinch zoom stays on while the on-screen zoom buttons are hidden.
		webSettings.setDisplayZoomControls(false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void settingWebView() {
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);// 设置支持缩放
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// 隐藏放缩控件
			hiddenZoomControls(settings);
		}
		settings.setBlockNetworkImage(false);
		settings.setUseWideViewPort(true);// 使用大视窗
		settings.setJavaScriptEnabled(true); // 支持javascript
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setAllowFileAccess(true);
		// With LOAD_NO_CACHE, every load is fetched from the network and never from the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSaveFormData(false); // 不保存表单数据
		settings.setDomStorageEnabled(true); // 开启Dom存储
		settings.setDefaultTextEncodingName("utf-8"); // 默认解码
		settings.setDatabaseEnabled(true);
		web_wv.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not handled inside the WebView. The URL is handed to whatever app
				// handles ACTION_VIEW, and goBack returns the WebView to the page that held the
				// link.
				Uri uri = Uri.parse(url);
				Intent in = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(in);
				web_wv.goBack();
			}
		});
		// Progress is shown through this listener: the progress bar is visible and the menu is
		// disabled from page start until page finish.
		web_wv.setWebViewClient(new DefaultWebViewClient(web_wv, webUrl, false, new DefaultWebViewClient.IWebClientListener() {
			@Override
			public void onPageStarted(String url) {
				// The top-right menu is disabled while a page loads.
				topbarView.setRightClickEnable(false);
				web_pb.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished() {
				topbarView.setRightClickEnable(true);
				web_pb.setVisibility(View.GONE);
			}

			@Override
			public void onOpenUrlWithNewTab(String url) {
			}
		}, null, mContext));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history before leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK && web_wv.canGoBack()) {
			web_wv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// WebView timers are global to the process, so they are resumed here and paused in onPause
		// together with the view.
		web_wv.onResume();// 恢复webview视图
		web_wv.resumeTimers();// 恢复网页中的定时器
	}

	@Override
	protected void onPause() {
		super.onPause();
		web_wv.onPause();// 暂停webview视图
		web_wv.pauseTimers();// 暂停网页中的定时器
	}

	@Override
	protected void onDestroy() {
		// web_wv may be null if the screen is destroyed before findView. Any error during teardown
		// is logged so that super.onDestroy still runs.
		if (web_wv != null) {
			try {
				web_wv.stopLoading();
				web_wv.clearHistory();
				web_wv.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	/**
	 * 收藏或取消收藏
	 */
	private void collect() {
		// An empty stored user ID means no one is logged in, so the user is prompted to log in and
		// no server call is made.
		if (StringUtil.isEmpty(CacheUserData.readUserID())) {
			login();
		} else {
			if (is_collect)
				delToColect();
			else
				addToColect();
		}
	}

	private void delToColect() {
		// Removes the collect using the cached user and model IDs and this page's postid.
		// is_collect changes only on code "200"; otherwise the server's errormsg is shown as a
		// toast.
		SF.carModel().collectCancel(CacheUserData.readUserID(), CacheUserData.readModelId(), postid, new Callback<Void, Void, BaseResponse<Object>>() {
			@Override
			public void onSuccess(BaseResponse<Object> result) {
				super.onSuccess(result);
				if (result.getCode().equals("200")) {
					ToastUtil.showMessage(mContext, "取消成功");
					is_collect = false;
				} else {
					ToastUtil.showMessage(mContext, result.getErrormsg());
				}
			}
		});
	}

	/**
	 * 添加到收藏
	 */
	private void addToColect() {
		SF.carModel().collectAdd(CacheUserData.readUserID(), CacheUserData.readModelId(), postid, new Callback<Void, Void, BaseResponse<Object>>() {
			@Override
			public void onSuccess(BaseResponse<Object> result) {
				super.onSuccess(result);
				if (result.getCode().equals("200")) {
					ToastUtil.showMessage(mContext, "收藏成功");
					is_collect = true;
				} else {
					ToastUtil.showMessage(mContext, result.getErrormsg());
				}
			}
		});
	}

	private void login() {
		// Confirming opens LoginActivity on top of this page. The collect is not repeated
		// afterwards, so another tap is needed once logged in.
		showConfirmPrompt("提示", "登录之后才能收藏哦~", "登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(mContext, LoginActivity.class));
				dialog.dismiss();
			}
		}, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
}
