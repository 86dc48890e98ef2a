// Stand-in for the Umeng share SDK: the share service; its panel is a plain list dialog, and no platform is reached.
package com.umeng.socialize.controller;

import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Choosing a platform in the panel records the share: getLastShare() is the platform,
 * getLastShareText() the content and getLastShareUrl() its handler's target URL.
 */
public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private SHARE_MEDIA lastShare;
	private String lastShareText;
	private String lastShareUrl;

	UMSocialService() {
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Shows the panel of the configured platforms; the flag (share at once, no editor) changes nothing here. */
	public void openShare(Activity activity, boolean directShare) {
		final List<SHARE_MEDIA> platforms = config.getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).getLabel();
		}
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(platforms.get(which));
					}
				}).setNegativeButton("取消", null).show();
	}

	private void share(SHARE_MEDIA platform) {
		UMSsoHandler handler = SocializeConfig.getHandler(platform);
		lastShare = platform;
		lastShareText = shareContent;
		lastShareUrl = handler != null ? handler.getTargetUrl() : null;
	}

	public SHARE_MEDIA getLastShare() {
		return lastShare;
	}

	public String getLastShareText() {
		return lastShareText;
	}

	public String getLastShareUrl() {
		return lastShareUrl;
	}
}
