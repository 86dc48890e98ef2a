/*
 * Registers itself as the app-wide context on creation, installs a push-notification click handler
 * and initialises Frontia before any of its services are used. Clicks on launch-app, open-URL and
 * open-activity notifications go to clickPushNotifaction, and then to the superclass default.
 * Custom actions show a toast and go to clickPushNotifaction only. clickPushNotifaction reads
 * "type" and "sid" from the message extras and starts WebActivity or MyMessageActivity. The static
 * context is shared with any caller of getContext, which gets null until onCreate has run.
 */
package com.torvedor.context;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.frontia.FrontiaApplication;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.torvedor.android.base.cache.BaseApplication;
import com.torvedor.me.ui.MyMessageActivity;
import com.torvedor.other.common.webview.ui.WebActivity;

public class GlobalApplication extends BaseApplication {



	
	private String messageType;
	private String messageId;
	/**
	 * Static so getContext can reach it without an instance; it stays null until onCreate assigns
	 * it.
	 */
	private static Context mContext;
	private PushAgent mPushAgent ;


	@Override
	public void onCreate() {
		super.onCreate();

		mContext = this;
		// The handler field is built by its initializer during construction, before onCreate, so
		// it is non-null here.
		PushAgent.getInstance(mContext).setNotificationClickHandler(notificationClickHandler);

		// SDK在使用Frontia各个服务之前，都必须先调用
		FrontiaApplication.initFrontiaApplication(getApplicationContext());

	}

	 /**
	  * Each default-action override routes the message first, then runs the superclass action.
	  * Custom actions skip the superclass.
	  */
	 UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
	        @Override
	        public void launchApp(Context context, UMessage msg) {
	        	clickPushNotifaction(msg);
	        	super.launchApp(context, msg);
	        }
	        
	        @Override
	        public void openUrl(Context context, UMessage msg) {
	        	clickPushNotifaction(msg);
	        	super.openUrl(context, msg);
	        }
	        
	        @Override
	        public void openActivity(Context context, UMessage msg) {
	        	clickPushNotifaction(msg);
	        	super.openActivity(context, msg);
	        }
	        
	        @Override
	        public void dealWithCustomAction(Context context, UMessage msg) {
	            Toast.makeText(context, "dealWithCustomAction"+msg.custom,
	                    Toast.LENGTH_LONG).show();
	            
	            clickPushNotifaction(msg);
	        }
	    };
	    
		/**
		 * Both lookups default to empty, so a missing extras key or a thrown lookup leaves no
		 * branch matching and nothing is started.
		 */
		private void clickPushNotifaction(UMessage msg)
		{
			if (msg != null && msg.extra != null) {
				String type = "";
				String sid = "";
				try {
					type = msg.extra.get("type");
					sid = msg.extra.get("sid");
					String content = msg.extra.get("content");
					String imgIds = msg.extra.get("imgurl");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The constant comes first, so a null type from the map simply fails every
				// comparison.
				if ("3".equals(type)) {
					Intent intent = new Intent(mContext,
							WebActivity.class);
					intent.putExtra("title", "我有车");
					// For type "3" the sid value is passed on as the page URL.
					intent.putExtra("web_url",
							sid);
					// NEW_TASK is needed because the start comes from the Application context, not
					// from an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					startActivity(intent);
		        } else if ("1".equals(type)) {
		        	Intent intent = new Intent(mContext,
							MyMessageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					startActivity(intent);
		        } else if ("2".equals(type)) {
		        	Intent intent = new Intent(mContext,
							MyMessageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					startActivity(intent);
		        } 
							}
		}
	 

	public static Context getContext() {
		return mContext;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	
	
	
	
}
