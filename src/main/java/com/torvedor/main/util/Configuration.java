/*
 * Builds app URLs and reads keys on top of BaseConfiguration. Mobile URLs join a lazily cached
 * host with a string resource or a property value. Web URLs join getWebHost() with a literal path
 * or a string resource. The WeChat and push keys come straight from string resources.
 */
package com.torvedor.main.util;

import android.content.Context;

import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.torvedor.android.base.BaseConfiguration;
import com.torvedor.android.framework.App;

public class Configuration extends BaseConfiguration {
	/**
	 * Set on first use by either getMobileUrl overload whenever it is blank, then reused by both;
	 * if it is still null, String.valueOf puts the text null in front of the path.
	 */
	public static String MOBILE_HOST;
	public static String IMAGE_HOST;
	
	public static String getProductDetailShareUrl(Context context){
		return getProperty("product.detail.share.url");
	}
	
	
	public static String getImageHost(Context context){
		return getProperty("image.host");
	}
	
	public static String getImageUrl(Context context, String imageUrl){
		return imageUrl;
	}
	
	public static String getMobileUrl(int urlId) {
		if (StringUtil.isBlank(MOBILE_HOST)) {
			MOBILE_HOST = getMobileHost();
		}
		return new StringBuilder(String.valueOf(MOBILE_HOST)).append(
				App.context().getString(urlId)).toString();
	}
	
	public static String getMobileUrl(Context context,String url) {
		if (StringUtil.isBlank(MOBILE_HOST)) {
			MOBILE_HOST = getMobileHost();
		}
		// Here url is a property key, so the appended part is getProperty(url), unlike
		// getWebUrl(Context, String), which appends its url text as given.
		return new StringBuilder(String.valueOf(MOBILE_HOST)).append(getProperty(url)).toString();
	}

	public static String getWebUrl(Context context, String url){
		return new StringBuilder(String.valueOf(getWebHost())).append(url).toString();
	}
	
	public static String getWebUrl(Context context, int urlId) {
		return new StringBuilder(String.valueOf(getWebHost())).append(context.getString(urlId)).toString();
	}
	
	public static String getWeChat(Context context){
		return context.getString(R.string.wechat_key);
	}
	
	public static String getWeChatSecret(Context context){
		return context.getString(R.string.wechat_secret);
	}
	
	public static String getPushKey(Context context){
		return context.getString(R.string.push_key);
	}
	
}
