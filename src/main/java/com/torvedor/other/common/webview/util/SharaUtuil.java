/*
 * Adds WeChat, WeChat Moments, QQ and QZone handlers to the share SDK, each pointing at the same
 * target URL, then sets which platforms the share panel lists and opens it. The shared text is the
 * title and URL joined with no separator, so a title without trailing space runs straight into the
 * link.
 */
package com.torvedor.other.common.webview.util;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class SharaUtuil {
	/**
	 * 分享
	 * 
	 * @param activity
	 * @param mController
	 *            分享控制器
	 * @param title
	 *            分享的标题，分享内容为 title+url
	 * @param weburl
	 *            分享的URl
	 */
	public static void openShareDialog(Activity activity,
			UMSocialService mController, final String title, final String weburl) {
		mController.setShareContent(title + weburl);
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(activity, appId, appSecret);
		wxHandler.setTargetUrl(weburl);
		wxHandler.addToSocialSDK();
		
		// 朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId, appSecret);
		wxCircleHandler.setTargetUrl(weburl);
		// The second WeChat handler targets Moments instead of a chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 添加QQ平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		qqSsoHandler.setTargetUrl(weburl);

		// 添加QQ空间平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.setTargetUrl(weburl);
		qZoneSsoHandler.addToSocialSDK();
		// SINA is listed below but gets no handler in this method.
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.EMAIL,SHARE_MEDIA.TENCENT);
		mController
				.getConfig()
				.setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA);

		mController.openShare(activity, false);
	}
}
