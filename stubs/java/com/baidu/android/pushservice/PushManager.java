// Stand-in for Baidu push: starting push work binds this device with ids made and kept locally.
package com.baidu.android.pushservice;

import java.util.Random;
import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

public class PushManager {

	public static final int LOGIN_TYPE_API_KEY = 0;
	/** The bind's error code when no API key is given. */
	public static final int ERROR_NO_API_KEY = 10001;

	/**
	 * Binds and reports the result to the app's push receiver as a RECEIVE broadcast
	 * (method_bind). The app id, user id and channel id stay the same for this install.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
		if (apiKey == null || apiKey.trim().length() == 0) {
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, ERROR_NO_API_KEY);
		} else {
			SharedPreferences sp = context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, 0);
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, id(sp, "appid", 7));
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, id(sp, "user_id", 18));
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, id(sp, "channel_id", 19));
		}
		context.sendBroadcast(intent);
	}

	/** The stored id under key, or a new one of that many digits. */
	private static synchronized String id(SharedPreferences sp, String key, int digits) {
		String id = sp.getString(key, null);
		if (id == null) {
			Random r = new Random();
			StringBuilder sb = new StringBuilder().append(1 + r.nextInt(9));
			while (sb.length() < digits) {
				sb.append(r.nextInt(10));
			}
			id = sb.toString();
			sp.edit().putString(key, id).commit();
		}
		return id;
	}
}
