// Stand-in for the Umeng share SDK: the share platforms, with the names the share panel shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"),
	WEIXIN_CIRCLE("微信朋友圈"),
	QQ("QQ"),
	QZONE("QQ空间"),
	SINA("新浪微博"),
	TENCENT("腾讯微博"),
	RENREN("人人网"),
	DOUBAN("豆瓣"),
	EMAIL("邮件");

	private final String label;

	private SHARE_MEDIA(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
