// Stand-in for the Umeng push SDK: a received push message.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

	/** What a tap opens: UmengNotificationClickHandler's AFTER_OPEN_* values. */
	public String after_open;
	public String title;
	public String text;
	/** For after_open "go_url". */
	public String url;
	/** Class name, for after_open "go_activity". */
	public String activity;
	/** For after_open "go_custom". */
	public String custom;
	/** Key/value pairs that the sender added. */
	public Map<String, String> extra = new HashMap<String, String>();
}
