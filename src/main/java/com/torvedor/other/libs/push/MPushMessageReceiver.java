/*
 * Handles callbacks from the push SDK: bind results, notification clicks, pass-through messages,
 * and tag or unbind results. A successful bind stores the app, channel and user ids in
 * PushCacheManager, and registPushService then reads them. A pass-through message becomes a system
 * notification only when the app cache reports no active activities. Both clicks and these
 * notifications open SplashActivity with the message details as extras. The tag and unbind
 * callbacks only log.
 */
package com.torvedor.other.libs.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.dajia.android.base.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravatec.activity.R;
import com.torvedor.android.tools.log.Logger;
import com.torvedor.main.base.CacheAppData;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.ui.SplashActivity;
import com.torvedor.android.tools.net.NetUtil;

import java.util.List;
import java.util.Map;

/**
 * Push消息处理receiver
 */
public class MPushMessageReceiver extends FrontiaPushMessageReceiver {
	
	private static final String TAG = MPushMessageReceiver.class.getSimpleName();
	
	/**
	 * 绑定结果回调，成功时缓存appid、channelId和userId
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId="
				+ channelId + " requestId=" + requestId;
		Log.e(TAG, responseString);
		// Ids are cached only for errorCode 0, but registPushService runs either way and reads
		// whatever was cached earlier.
		if (errorCode == 0) {
			PushCacheManager.getInstance(context).putBDAppID(appid);
			PushCacheManager.getInstance(context).putBDChannelID(channelId);
			PushCacheManager.getInstance(context).putBDUserID(userId);
		}
		registPushService(context);
	}

	/**
	 * Returns early when no user id is cached, the network is down, or the PUSH_CREATE flag in
	 * user data is already true.
	 */
	public void registPushService(final Context context) {
		String bdpush_userId = PushCacheManager.getInstance(context).getBDUserID();
		if (StringUtil.isEmpty(bdpush_userId))
			return;
		if (!NetUtil.checkNet(context))
			return;
		Boolean isRegPushSuccess = CacheUserData.readBoolean(context, "PUSH_CREATE", false);
		// 已经上报过或者没有userId则return
		if (isRegPushSuccess || StringUtil.isEmpty(bdpush_userId))
			return;
		
	}
	
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Logger.D(TAG, notifyString);
		Intent aIntent=new Intent();
		// A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
		// one from it.
		aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		aIntent.setClass(context, SplashActivity.class);
		aIntent.putExtra("notification_title", title);
		aIntent.putExtra("notification_content", description);
		context.startActivity(aIntent);
	}

	// 系统通知栏的显示消息数
	private static int count = 0;

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
		Logger.D(TAG, messageString);
		
		// When the cached activeActivity count is above zero the message is only logged; otherwise
		// it becomes a notification.
		int activeCount = CacheAppData.readInt(context, "activeActivity", 0);
		if(activeCount > 0){
		}else{
			Gson gson = new Gson();
			try {
				// The message must be a JSON object of strings keyed type, data, title and
				// content; if parsing throws or yields no map, the catch below skips the
				// notification.
				Map<String,String> p = gson.fromJson(message, new TypeToken<Map<String, String>>(){}.getType());
				Intent intent = new Intent(context, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("messageType", p.get("type"));
				intent.putExtra("messageId", p.get("data"));
				// The PendingIntent request code is the running count, so each notification keeps
				// its own extras despite FLAG_UPDATE_CURRENT.
				Notification notification = new NotificationCompat.Builder(context).
														 setSmallIcon(R.drawable.app_logo).
														 setDefaults(Notification.DEFAULT_ALL).
														 setAutoCancel(true).
														 setWhen(System.currentTimeMillis()).
														 setContentTitle(p.get("title")).
														 setContentText(p.get("content")).
														 setContentIntent(PendingIntent.getActivity(context, count, intent, PendingIntent.FLAG_UPDATE_CURRENT)).
														 setStyle(new NotificationCompat.BigTextStyle().
																  bigText(p.get("content")).
																  setBigContentTitle(p.get("title")).
																  setSummaryText(p.get("content"))).build();
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// count is static, so it keeps rising across broadcasts within the process. The id
				// cycles through 0 to 4, so at most five of these notifications stand at once: the
				// sixth message (count 5) gets id 0 and replaces the first.
				mNotificationManager.notify(count++%5, notification);	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tag and unbind results are logged only.
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
				+ failTags + " requestId=" + requestId;
		Logger.D(TAG, responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
				+ failTags + " requestId=" + requestId;
		Logger.D(TAG, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		Logger.D(TAG, responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Logger.D(TAG, responseString);
	}

}
