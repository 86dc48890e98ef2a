/*
 * Stores the push SDK's app, channel and user ids in a private SharedPreferences file behind a
 * lazily created single instance; each getter returns null until its put has run.
 */
package com.torvedor.other.libs.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Push推送配置文件管理器
 */
public class PushCacheManager {
	private static final String SP_NAME = "PUSH_CACHE";
	public static final String BD_APPID = "BD_APPID";
	public static final String BD_CHANNEL_ID = "CHANNEL_ID";
	public static final String BD_USER_ID = "USER_ID";

	private static PushCacheManager cacheManger = null;
	private SharedPreferences sp;

	private PushCacheManager(Context context) {
		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's context opens the preferences; contexts passed later are ignored.
	 */
	public static PushCacheManager getInstance(Context context) {
		if (cacheManger == null) {
			cacheManger = new PushCacheManager(context);
		}
		return cacheManger;
	}

	public String getBDAppID() {
		return sp.getString(BD_APPID, null);
	}

	public void putBDAppID(String appID) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(BD_APPID, appID);
		// commit writes to disk before returning, so the value is stored when this call ends.
		editor.commit();
	}

	public String getBDChannelID() {
		return sp.getString(BD_CHANNEL_ID, null);
	}

	public void putBDChannelID(String channelID) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(BD_CHANNEL_ID, channelID);
		editor.commit();
	}

	public String getBDUserID() {
		return sp.getString(BD_USER_ID, null);
	}

	public void putBDUserID(String userID) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(BD_USER_ID, userID);
		editor.commit();
	}
}
