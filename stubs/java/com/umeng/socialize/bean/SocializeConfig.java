// Stand-in for the Umeng share SDK: which platforms the share panel lists, and the registered platform handlers.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	private static final Map<SHARE_MEDIA, UMSsoHandler> handlers = new HashMap<SHARE_MEDIA, UMSsoHandler>();

	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));
	private final List<SHARE_MEDIA> removed = new ArrayList<SHARE_MEDIA>();

	public static synchronized void addHandler(UMSsoHandler handler) {
		handlers.put(handler.getPlatform(), handler);
	}

	/** The handler added for that platform, or null. */
	public static synchronized UMSsoHandler getHandler(SHARE_MEDIA platform) {
		return handlers.get(platform);
	}

	public void removePlatform(SHARE_MEDIA... media) {
		removed.addAll(Arrays.asList(media));
	}

	/** Sets the panel's platforms and their order. */
	public void setPlatforms(SHARE_MEDIA... media) {
		platforms.clear();
		platforms.addAll(Arrays.asList(media));
	}

	/** The platforms the panel lists, in order. */
	public List<SHARE_MEDIA> getPlatforms() {
		List<SHARE_MEDIA> list = new ArrayList<SHARE_MEDIA>(platforms);
		list.removeAll(removed);
		return list;
	}
}
