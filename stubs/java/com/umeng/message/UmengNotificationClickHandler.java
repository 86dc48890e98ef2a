// Stand-in for the Umeng push SDK: what a tap on a push notification does.
package com.umeng.message;

import java.util.Map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

/**
 * handleMessage is called for a tapped notification and routes on the message's after_open;
 * subclasses override the four actions.
 */
public class UmengNotificationClickHandler {

	public static final String AFTER_OPEN_APP = "go_app";
	public static final String AFTER_OPEN_URL = "go_url";
	public static final String AFTER_OPEN_ACTIVITY = "go_activity";
	public static final String AFTER_OPEN_CUSTOM = "go_custom";

	public void handleMessage(Context context, UMessage msg) {
		if (AFTER_OPEN_URL.equals(msg.after_open)) {
			openUrl(context, msg);
		} else if (AFTER_OPEN_ACTIVITY.equals(msg.after_open)) {
			openActivity(context, msg);
		} else if (AFTER_OPEN_CUSTOM.equals(msg.after_open)) {
			dealWithCustomAction(context, msg);
		} else {
			launchApp(context, msg);
		}
	}

	/** Starts the app's launcher activity. */
	public void launchApp(Context context, UMessage msg) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			start(context, intent, msg);
		}
	}

	/** Opens msg.url in a browser. */
	public void openUrl(Context context, UMessage msg) {
		if (msg.url != null && msg.url.length() > 0) {
			start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)), msg);
		}
	}

	/** Starts the app's activity that msg.activity names. */
	public void openActivity(Context context, UMessage msg) {
		if (msg.activity != null && msg.activity.length() > 0) {
			start(context, new Intent().setClassName(context, msg.activity), msg);
		}
	}

	/** Does nothing unless overridden. */
	public void dealWithCustomAction(Context context, UMessage msg) {
	}

	private void start(Context context, Intent intent, UMessage msg) {
		if (msg.extra != null) {
			for (Map.Entry<String, String> e : msg.extra.entrySet()) {
				intent.putExtra(e.getKey(), e.getValue());
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
