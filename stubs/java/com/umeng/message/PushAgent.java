// Stand-in for the Umeng push SDK: the push client; no push server is reached.
package com.umeng.message;

import org.json.JSONException;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.proguard.k;

/**
 * Keeps the enabled state and aliases in SharedPreferences and holds the click handler that
 * notification taps go to (getNotificationClickHandler().handleMessage).
 */
public class PushAgent {

	private static PushAgent instance;

	private Context context;
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
	private boolean debugMode;

	/** One agent per process; it follows the latest application context. */
	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		Context app = context.getApplicationContext();
		instance.context = app != null ? app : context;
		return instance;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return clickHandler;
	}

	/** The SDK reports app starts to its server; there is none here. */
	public void onAppStart() {
	}

	/** Turns push on and makes sure the device has its registration id. */
	public void enable() {
		sp().edit().putBoolean("enabled", true).commit();
		UmengRegistrar.getRegistrationId(context);
	}

	public boolean isEnabled() {
		return sp().getBoolean("enabled", false);
	}

	public void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/** Drops the alias of that type; k.e when alias or type is empty. */
	public boolean removeAlias(String alias, String type) throws k.e, JSONException {
		if (alias == null || alias.length() == 0 || type == null || type.length() == 0) {
			throw new k.e("alias and type must not be empty");
		}
		sp().edit().remove("alias_" + type).commit();
		return true;
	}

	private SharedPreferences sp() {
		return context.getSharedPreferences(UmengRegistrar.PREFS, Context.MODE_PRIVATE);
	}
}
