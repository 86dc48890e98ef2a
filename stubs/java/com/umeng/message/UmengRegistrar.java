// Stand-in for the Umeng push SDK: the device's push registration id (device token).
package com.umeng.message;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class UmengRegistrar {

	static final String PREFS = "umeng_push";
	private static final String KEY_ID = "registration_id";

	/** A locally made id, the same for this install from the first call on. */
	public static synchronized String getRegistrationId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(KEY_ID, id).commit();
		}
		return id;
	}
}
