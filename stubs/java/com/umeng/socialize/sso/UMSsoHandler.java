// Stand-in for the Umeng share SDK: the base of a platform's handler (app id, key, link to share).
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	protected final Context context;
	protected final String appId;
	protected final String appKey;
	private String targetUrl;

	protected UMSsoHandler(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
	}

	public abstract SHARE_MEDIA getPlatform();

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	/** Makes this the handler of its platform for every share panel. */
	public void addToSocialSDK() {
		SocializeConfig.addHandler(this);
	}
}
