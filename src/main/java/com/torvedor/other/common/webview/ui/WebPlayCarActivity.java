/*
 * Hosts a web page for one car post in a WebView, with a comment bar and emoji panel under it and
 * a top-right menu for sharing, collecting and changing text size. processLogic reads the post
 * model from the intent, configures the WebView and loads the post URL. The chrome client swaps
 * the WebView for a full-screen video container and back, and the accelerometer listener rotates
 * the screen only while that container is visible. Comments and collect toggles go to the server
 * through SF.carPlay(), and both first require a cached user ID. The toggles update the shared
 * is_collect flag only when the server answers with code "200".
 */
package com.torvedor.other.common.webview.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.car.model.CarPlayComment;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.car.ui.CommentActivity;
import com.torvedor.help.util.PopupWindowUtil;
import com.torvedor.login.ui.LoginActivity;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.ui.WebPlayCarTextSizeActivity;
import com.torvedor.other.common.webview.util.DefaultWebViewClient;
import com.torvedor.other.common.webview.util.SharaUtuil;
import com.torvedor.other.common.widget.emoji.SelectFaceHelper;
import com.torvedor.other.common.widget.emoji.util.ParseEmojiMsgUtil;
import com.torvedor.other.util.Constants;
import com.torvedor.other.util.KeyboardUtil;

/**
 * 我有车
 */
public class WebPlayCarActivity extends BaseTopActivity implements SensorEventListener {
	private WebView web_wv;
	private EditText et_comment_content;
	private ProgressBar web_pb;
	private UMSocialService mController;
	private SensorManager sensorManager;
	private String webUrl;
	/**
	 * Category passed in the intent; only Constants.WEB_NORMAL changes behaviour, by showing the
	 * right menu.
	 */
	private int category;
	/**
	 * Non-null exactly while a full-screen video view is attached to video_fullView; inCustomView
	 * and the back key rely on this.
	 */
	private View xCustomView;
	private ImageView iv_emoji;
	private FrameLayout video_fullView;
	/**
	 * Callback from the last accepted onShowCustomView, invoked on exit so the page knows the
	 * video view was hidden.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private boolean isVisbilityFace;// 是否可见标情Text
	private PlayCarModel playCarModel;
	private myWebChromeClient xwebchromeclient;
	/**
	 * Static, so it holds the settings of whichever instance ran findView last; settingWebView
	 * reads it and needs findView to have run first.
	 */
	public static WebSettings settings;
	/**
	 * Drives both the menu state and whether collect() deletes or adds; changed only after a "200"
	 * response.
	 */
	private boolean is_collect = false;
	private SelectFaceHelper mFaceHelper;
	private View addFaceToolView;
	private LinearLayout send_tool_layout;

	@Override
	protected void loadLayout() {
		this.setContentView(R.layout.activity_web_playcar);
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	@Override
	protected void findView() {
		this.topbarView.setLeftImage(R.drawable.button_back);
		this.topbarView.setTitle("我有车");
		this.topbarView.setRightImage(R.drawable.webview_right_icon);
		web_wv = (WebView) this.findViewById(R.id.web_wv);
		send_tool_layout = (LinearLayout) this.findViewById(R.id.send_tool_layout);
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView_playcar);
		settings = web_wv.getSettings();
		web_pb = (ProgressBar) this.findViewById(R.id.web_pb);
		et_comment_content = (EditText) this.findViewById(R.id.et_comment_content);
		iv_emoji = (ImageView) this.findViewById(R.id.iv_emoji);
		et_comment_content.setImeOptions(EditorInfo.IME_ACTION_SEND);
		addFaceToolView = findViewById(R.id.add_tool);
	}

	/**
	 * 事件的初始化
	 */
	@Override
	protected void setListener() {
		this.topbarView.setLeftClickListener(this);
		this.topbarView.setRightClickListener(this);
		// The emoji button toggles between the emoji panel and the soft keyboard.
		iv_emoji.setOnClickListener(faceClick);
		//输入框的点击
		et_comment_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the input closes the emoji panel and restores the emoji icon; returning
				// false lets the EditText still take the touch and open the keyboard.
				isVisbilityFace = false;
				iv_emoji.setImageResource(R.drawable.icon_emoji);
				addFaceToolView.setVisibility(View.GONE);
				return false;
			}
		});
		et_comment_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag;
				// Either the IME send action or a hardware Enter key sends the comment; returning
				// true consumes the event so no newline is inserted.
				if ((actionId == EditorInfo.IME_ACTION_SEND) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					sendComment();
					flag = true;
				} else {
					flag = false;
				}
				return flag;
			}
		});
	}
	/**
	 * 标情的点击事件
	 */
	View.OnClickListener faceClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The helper is built lazily on first click, so the panel's contents are created only
			// if the user ever opens it.
			if (mFaceHelper == null) {
				mFaceHelper = new SelectFaceHelper(mContext, addFaceToolView);
				mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
			}
			// isVisbilityFace records which mode is showing: if the panel is up it is hidden and
			// the keyboard is shown, otherwise the panel is shown and the keyboard hidden, and the
			// icon always shows the other mode.
			if(isVisbilityFace){
				isVisbilityFace = false;
				iv_emoji.setImageResource(R.drawable.icon_emoji);
				addFaceToolView.setVisibility(View.GONE);
				et_comment_content.setFocusable(true);
				et_comment_content.requestFocus();
				KeyboardUtil.showInputManager(mContext);
			}else{
				isVisbilityFace = true;
				iv_emoji.setImageResource(R.drawable.icon_keyboard);
				addFaceToolView.setVisibility(View.VISIBLE);
				KeyboardUtil.hideInputManager(mContext);
			}
		}
	};
	/**
	 * 选择标情的事件监听
	 */
	SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {
		@Override
		public void onFaceSelected(SpannableString spanEmojiStr) {
			// Null spans are ignored; selected emoji are appended at the end of the text, not at
			// the caret.
			if (spanEmojiStr != null) {
				et_comment_content.append(spanEmojiStr);
			}
		}
		@Override
		public void onFaceDeleted() {
			// Deletes backwards from the caret. substring(selection-1) equals "]" only when the
			// caret is at the end and the last char is "]". Then, if the text has a "[", the whole
			// emoji token is removed from the last "[": "hi[smile]" with the caret at 9 deletes
			// 2..9 and leaves "hi". Otherwise one char before the caret is deleted. At caret 0
			// nothing happens.
			int selection = et_comment_content.getSelectionStart();
			String text = et_comment_content.getText().toString();
			if (selection > 0) {
				String tail = text.substring(selection-1);
				if ("]".equals(tail) && text.lastIndexOf("[") != -1) {
					int start = text.lastIndexOf("[");
					int end = selection; 
                   et_comment_content.getText().delete(start, end);
					return;
				}
				et_comment_content.getText().delete(selection-1, selection); 
			}
		}
	};

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_left:
			// The top-left button walks back through the page history first and closes the
			// activity only when there is none.
			if (web_wv.canGoBack()) {
				web_wv.goBack();
			} else {
				this.finish();
			}
			break;
		case R.id.topbar_right:
			// The three listeners are, in order, share, collect toggle and open the text-size
			// screen; each one dismisses the popup after acting.
			PopupWindowUtil.show(mContext, is_collect, topbarView.getRightView(), new PopupWindowUtil.ClickLisner() {
				@Override
				public void OnClickListener(PopupWindow pop) {
					SharaUtuil.openShareDialog(WebPlayCarActivity.this, mController, "我有车", webUrl);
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
					Intent intent = new Intent(mContext, WebPlayCarTextSizeActivity.class);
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
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// WEB_NORMAL is both the default when the extra is absent and the case that shows the
		// top-right menu.
		category = getIntent().getIntExtra("category", Constants.WEB_NORMAL);
		playCarModel = (PlayCarModel) getIntent().getSerializableExtra("playcar");
		// Without a model an empty one is made so later calls such as getId() and getType() have
		// an object to read, but webUrl then stays null.
		if (playCarModel != null) {
			webUrl = playCarModel.getUrl();
			is_collect = "1".equals(playCarModel.getStatus());
		} else {
			playCarModel = new PlayCarModel();
		}

		switch (category) {
		case Constants.WEB_NORMAL:// 正常
			topbarView.setRightImageVisibility(View.VISIBLE);
			topbarView.setRightClickListener(this);
			break;
		default:
			break;
		}
		// Settings and clients must be installed before loading; DefaultWebViewClient also
		// receives webUrl at construction, so webUrl has to be set first.
		settingWebView();
		web_wv.loadUrl(webUrl);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void hiddenZoomControls(WebSettings webSettings) {
		webSettings.setDisplayZoomControls(false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void settingWebView() {
		// Multiple windows and automatic JS window opening are enabled together; new-tab requests
		// reach onOpenUrlWithNewTab below, which only logs the URL.
		settings.setSupportMultipleWindows(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);// 设置支持缩放
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// 隐藏放缩控件
			hiddenZoomControls(settings);
		}
		settings.setBlockNetworkImage(false);
		settings.setUseWideViewPort(true);// 使用大视窗
		settings.setJavaScriptEnabled(true); // 支持javascript
		settings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true); // 允许应用的缓存
		// LOAD_NO_CACHE makes every load come from the network, even with the app cache switched
		// on.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSaveFormData(false); // 不保存表单数据
		settings.setDomStorageEnabled(true); // 开启Dom存储
		settings.setGeolocationEnabled(true);
		settings.setDefaultTextEncodingName("utf-8"); // 默认解码
		settings.setDatabaseEnabled(true);
		// Downloads are handed to whatever app handles ACTION_VIEW for the URL, and the WebView
		// then goes back one page.
		web_wv.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent in = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(in);
				web_wv.goBack();
			}
		});
		web_wv.setWebViewClient(new DefaultWebViewClient(web_wv, webUrl, false, new DefaultWebViewClient.IWebClientListener() {
			@Override
			public void onPageStarted(String url) {
				// The right menu is disabled while a page loads and re-enabled in onPageFinished,
				// so share and collect act on a loaded page.
				topbarView.setRightClickEnable(false);
				web_pb.setVisibility(View.VISIBLE);
				// Message-page URLs move focus to the comment box and toggle the soft keyboard.
				if(url!=null&&url.contains("api.appserver.example/message")){
					et_comment_content.setFocusable(true);
					et_comment_content.requestFocus();
					 InputMethodManager m = (InputMethodManager)getSystemService(
	                         Context.INPUT_METHOD_SERVICE);
					  m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Applist-page URLs open CommentActivity for this post, passing the model's id as
				// "postid".
				if(url!=null&&url.contains("api.appserver.example/applist")){
					Intent intent = new Intent(mContext,CommentActivity.class);
					intent.putExtra("postid", playCarModel.getId());
					startActivity(intent);
				}
			}

			@Override
			public void onPageFinished() {
				topbarView.setRightClickEnable(true);
				web_pb.setVisibility(View.GONE);
			}

			@Override
			public void onOpenUrlWithNewTab(String url) {
				Log.e("============================================================url", url);
			}
		}, null, mContext));
		xwebchromeclient = new myWebChromeClient();
		web_wv.setWebChromeClient(xwebchromeclient);
	}

	/**
	 * 全屏的控制
	 */
	private void full(boolean enable) {
		if (enable) {
			// 隐藏状态栏
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Full screen sets FLAG_FULLSCREEN through the window attributes and adds
			// FLAG_LAYOUT_NO_LIMITS; the else branch clears both.
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	public class myWebChromeClient extends WebChromeClient {
		private View xprogressvideo;

		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Entering full screen first hides the status bar, forces landscape and hides the
			// page, the comment bar and the top bar, before the already-showing check below.
			full(true);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			web_wv.setVisibility(View.GONE);
			send_tool_layout.setVisibility(View.GONE);
			topbarView.setVisibility(View.GONE);

			// If a video view is already attached, the new one is declined through its callback
			// and the existing view stays.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			video_fullView.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			video_fullView.setVisibility(View.VISIBLE);
		}

		// 视频播放退出全屏会被调用的
		@Override
		public void onHideCustomView() {
			// The guard makes a repeated hide, for example from both the page and the back key, a
			// no-op once xCustomView is cleared.
			if (xCustomView != null) {
				full(false);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				xCustomView.setVisibility(View.GONE);
				video_fullView.removeView(xCustomView);
				xCustomView = null;
				video_fullView.setVisibility(View.GONE);
				// The callback is invoked only after the view is detached and the field cleared,
				// so inCustomView() is already false at that point.
				xCustomViewCallback.onCustomViewHidden();
				web_wv.setVisibility(View.VISIBLE);
				send_tool_layout.setVisibility(View.VISIBLE);
				topbarView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		// 视频加载时进程loading
		public View getVideoLoadingProgressView() {

			// The loading view is inflated once and reused for later videos.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater.from(WebPlayCarActivity.this);
				xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed; other keys take the superclass result.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 监控/拦截/屏蔽返回键
			// The back key first leaves full-screen video, then goes back in web history, and only
			// then finishes.
			if (inCustomView()) {
				hideCustomView();
			} else if (web_wv.canGoBack()) {
				web_wv.goBack();
			} else {
				finish();
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
		// Portrait is forced here too, so the orientation resets even when onHideCustomView found
		// no custom view to remove.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		
		// Tilt-driven orientation is used only for models of type 1, and is registered before
		// super.onResume and unregistered in onPause. playCarModel is never null here once
		// processLogic has run.
		if(playCarModel.getType()==1){
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
		}
		super.onResume();
		web_wv.onResume();// 恢复webview视图
		web_wv.resumeTimers();// 恢复网页中的定时器
		// Any requested orientation other than LANDSCAPE is reset to portrait; SENSOR_LANDSCAPE
		// set by the accelerometer is not LANDSCAPE, so it also becomes portrait on resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
			// Unregistering unconditionally pairs with the registration in onResume, which only
			// happens for type 1 models.
			sensorManager.unregisterListener(this);
			web_wv.onPause();// 暂停webview视图
			web_wv.pauseTimers();// 暂停网页中的定时器
	}

	@Override
	protected void onDestroy() {

		// The video container is emptied before the WebView is torn down, so no view from the page
		// stays attached.
		video_fullView.removeAllViews();
		if (web_wv != null) {
			destroyWebView(web_wv);
			System.gc();
		}
		super.onDestroy();
	}

	private void destroyWebView(WebView wv) {
		// Each teardown step runs in order inside one try, so an exception stops the remaining
		// steps, destroy() included, and is only printed.
		try {
			wv.stopLoading();
			wv.clearFormData();
			wv.clearAnimation();
			wv.clearDisappearingChildren();
			wv.clearView();
			wv.clearHistory();
			wv.destroyDrawingCache();
			wv.freeMemory();// 释放占用的内存
			wv.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 我有车评论的发送
	 */
	private void sendComment() {
		// Without a cached user ID a dialog offers the login screen instead of sending.
		if (StringUtil.isEmpty(CacheUserData.readUserID())) {
			showConfirmPrompt("提示", "登录之后才能评论哦~", "登录", new DialogInterface.OnClickListener() {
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
		}else{
			// The editable text, emoji spans included, is converted to the message string before
			// sending; empty content or a post with no id sends nothing and keeps the text.
			String content = ParseEmojiMsgUtil.convertToMsg(et_comment_content.getText(), mContext);
			if(!TextUtils.isEmpty(content)&&!TextUtils.isEmpty(playCarModel.getId())){
				 SF.carPlay().postCommentsAdd(playCarModel.getId(), CacheUserData.readUserID(), CacheUserData.readUser().getNickname(), content, null, new Callback<Void, Void, BaseResponse<CarPlayComment>>() {
					
					@Override
					public void onSuccess(BaseResponse<CarPlayComment> result) {
						super.onSuccess(result);
						// Only code "200" shows the success dialog; any other code gives no
						// feedback.
						if (result.getCode().equals("200")) {
							showConfirmPrompt("提示", "评论成功~", null,null, "确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								   dialog.dismiss();
								}
							});
						}
					}
				});
				// The field is cleared as soon as the request is issued, not when the server
				// confirms it.
				et_comment_content.setText("");
			}
		}
	}

	/**
	 * 收藏的接口
	 */
	private void collect() {
		if (StringUtil.isEmpty(CacheUserData.readUserID())) {
			login();
		} else {
			// The current flag picks the action: a collected post is removed, an uncollected one
			// is added.
			if (is_collect)
				delToColect();
			else
				addToColect();
		}
	}

	private void delToColect() {
		SF.carPlay().postCollectDel(playCarModel.getId(), CacheUserData.readUserID(), new Callback<Void, Void, BaseResponse<Object>>() {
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
	protected void addToColect() {
		// The add request sends the post id, user ID, title, URL and thumbnail, so the collected
		// entry can be shown without reloading the post.
		SF.carPlay().postCollectAdd(playCarModel.getId(), CacheUserData.readUserID(), playCarModel.getTitle(), webUrl, playCarModel.getThumb(), new Callback<Void, Void, BaseResponse<Object>>() {
			@Override
			public void onSuccess(BaseResponse<Object> result) {
				if (result.getCode().equals("200")) {
					ToastUtil.showMessage(mContext, "收藏成功");
					is_collect = true;
				} else {
					ToastUtil.showMessage(mContext, result.getErrormsg());
				}
				// Unlike delToColect, the superclass callback runs here after the flag and toast
				// are handled.
				super.onSuccess(result);
			}
		});
	}
	
	private void login() {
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

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Tilt only acts while the video container is visible; otherwise readings are ignored.
		if(video_fullView.getVisibility()!=View.GONE){
			float x = event.values[SensorManager.DATA_X];
			float y = event.values[SensorManager.DATA_Y];
			float z = event.values[SensorManager.DATA_Z];
			x = Math.abs(x);
			y = Math.abs(y);
			z = Math.abs(z);
			// Axes are compared by absolute value, so either tilt direction counts: (8, 2, 4)
			// meets x>=6 with z<=6 and goes landscape, (1, 9, 2) meets x<=3 with z<=6 and goes
			// portrait, and (4.5, 5, 9) matches neither branch and leaves the orientation as it
			// is.
			if ((x >= 6&& z <= 6)||(x >= 6&& y >= 6)) {
				Log.i("WEBPLAYSENSOR", "heng"+x+"--"+y+"--"+z);
				// Orientation is requested only when it differs from the current request, so the
				// fast sensor rate does not re-request the same value on every event.
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}

			} else if ((x <= 3 && z <= 6)||(z <= 6&& y <= 3)) {
				Log.i("WEBPLAYSENSOR", "shu"+x+"--"+y+"--"+z);
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
}
