/*
 * Decides for each navigation whether a link loads in the current WebView or goes to an
 * IWebClientListener to open elsewhere, shows an error view when a load fails with no network, and
 * reloads when clicked. shouldOverrideUrlLoading diverts a URL when needNewTab is set, webUrl is
 * known and the target differs from webUrl both as-is and with a trailing slash. onPageStarted
 * repeats that check on API 10 only, until the first override callback arrives. onPageFinished
 * stores the finished URL as webUrl, so later comparisons use the last loaded page.
 */
package com.torvedor.other.common.webview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvedor.android.tools.net.NetUtil;

/**
 * @ClassName: DefaultWebViewClient.java
 * @Description:通用WebView client 支持在当前WebView中打开新的页面，也支持在新的WebView中打开新的页面
 *
 */
public class DefaultWebViewClient extends WebViewClient implements View.OnClickListener {
	private WebView		webview;
	private String		webUrl;
	private boolean		needNewTab;
	private IWebClientListener	listener;
	private View		webError;
	private Context		context;
	/**
	 * Starts true and is cleared on the first shouldOverrideUrlLoading call and never reset, so
	 * the API 10 branch in onPageStarted only acts before that call.
	 */
	private boolean   isNotOverride= true;	//是否回调了重新加载该页面的函数
	public DefaultWebViewClient() {
		super();
	}

	/**
	 * @param weburl
	 *            WebView正在浏览的url 用于判断是否新打开一个WebView navigater
	 * @param needNew
	 *            是否需要打开新的WebView activity
	 * @param listener
	 * @param context
	 */
	public DefaultWebViewClient(final String weburl, final boolean needNew,
			final IWebClientListener listener, final Context context) {
		// Passes a null WebView and a null error view, so with this constructor onClick does
		// nothing and errors only reach the base class.
		this(null, weburl, needNew, listener, null, context);
	}

	/**
	 * @param weburl
	 *            WebView url
	 * @param webError
	 *            无网络导致页面加载出错时显示的View
	 * @param context
	 */
	public DefaultWebViewClient(final String weburl, final View webError,
		final	Context context) {
		this(null, weburl, webError, context);
	}

	public DefaultWebViewClient(final WebView webview, final String weburl,
		final	View webError, final Context context) {
		this(webview, weburl, false, null, webError, context);
	}

	public DefaultWebViewClient(final WebView webview,
		final	IWebClientListener listener, final View webError, final Context context) {
		this(webview, null, false, listener, webError, context);
	}

	public DefaultWebViewClient(final WebView webview, final String weburl,
		final	boolean needNewTab, final IWebClientListener listener, final View webError,
			final Context context) {
		this.webview = webview;
		webUrl = weburl;
		this.needNewTab = needNewTab;
		this.listener = listener;
		this.webError = webError;
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		isNotOverride =false;
		boolean result= false;
		// The WebView given to the constructor wins for hit tests, falling back to the one the
		// callback reports.
		WebView hitView = webview != null ? webview : view;
		if (webUrl != null && !webUrl.equals(url)
				&& !(webUrl + "/").equals(url)
				&& hitView.getHitTestResult() != null && needNewTab) {
			//小米3 上未知类型的点击不在新页面中打开
			if("MI 3".equals(Build.MODEL) && hitView.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
				result = super.shouldOverrideUrlLoading(view, url);
			}
			else {
			listener.onOpenUrlWithNewTab(url);
			// Returning true tells the WebView the host handled the URL, so the current page stays
			// put.
			result= true;
			}
		}
		else {
		result = super.shouldOverrideUrlLoading(view, url);
		}
		return result;
	}

	public void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		// 网络异常

		if (!NetUtil.checkNet(context)) {
			if (webError != null) {
				webError.setVisibility(View.VISIBLE);
			}
		}

		if (webview != null) {
			webview.setVisibility(View.VISIBLE);
		}

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onClick(final View v) {
		// Retry: hides the error view and the WebView, then reloads; onPageFinished shows the
		// WebView again.
		if (webview != null) {
			if (webError != null) {
				webError.setVisibility(View.GONE);
			}
			webview.setVisibility(View.GONE);
			webview.reload();
		}
	}

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		//仅在 API 10 上于页面开始加载时拦截，改为在新页面中打开
		WebView hitView = webview != null ? webview : view;
		 if(isNotOverride && Build.VERSION.SDK_INT==Build.VERSION_CODES.GINGERBREAD_MR1&& webUrl != null && !webUrl.equals(url)
				&& !(webUrl + "/").equals(url)
				&& hitView.getHitTestResult() != null && needNewTab) {
			 listener.onOpenUrlWithNewTab(url);
				// Stops the current view from following the handed-off URL, and this branch skips
				// the listener's onPageStarted.
				view.stopLoading();
	    }
		 else {
		if (listener != null) {
			listener.onPageStarted(url);
		}
		super.onPageStarted(view, url, favicon);
		 }
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		if (webview != null) {
			webview.setVisibility(View.VISIBLE);
		}
		if (listener != null) {
			listener.onPageFinished();
		}

		webUrl = url;

		super.onPageFinished(view, url);
	}

	public interface IWebClientListener {
		public void onOpenUrlWithNewTab(String url);
		public void onPageStarted(String url);

		public void onPageFinished();
	}
}
