/*
 * Checks which screens a tap on a push notification starts, by handing a UMessage straight to the
 * notification click handler held by PushAgent. tap() fills the message's after_open, type and
 * sid, then drains every started Intent into a TreeMap keyed by short class name. The key set
 * therefore prints in sorted order whatever the start order was, and a screen started twice
 * appears once.
 */
package com.torvedor.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dravatec.activity.R;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.test.Ui;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Taps on Umeng push notifications, routed by the application on the message's type. */
@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	/** Taps a notification of that type and after_open; the screens that it started, by name. */
	private static Map<String, Intent> tap(String afterOpen, String type, String sid) {
		UMessage msg = new UMessage();
		msg.after_open = afterOpen;
		msg.extra.put("type", type);
		msg.extra.put("sid", sid);
		PushAgent.getInstance(Ui.app()).getNotificationClickHandler().handleMessage(Ui.app(), msg);
		Map<String, Intent> started = new TreeMap<String, Intent>();
		for (Intent i = Ui.nextIntent(); i != null; i = Ui.nextIntent()) {
			// The regex strips everything up to the last dot, keeping the simple class name.
			started.put(i.getComponent().getShortClassName().replaceAll(".*\\.", ""), i);
		}
		return started;
	}

	@Test
	public void aTappedPageMessageOpensItsPageAndTheApp() {
		// With after_open null, a type 3 message opens its sid as a page and also starts
		// SplashActivity.
		Map<String, Intent> started = tap(null, "3", "http://127.0.0.1/page/news/8");
		assertEquals("[SplashActivity, WebActivity]", started.keySet().toString());
		Intent open = started.get("WebActivity");
		// The page is started from the application context, so its intent needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		WebActivity page = Ui.launch(WebActivity.class, open);
		assertEquals("http://127.0.0.1/page/news/8", shadowOf((WebView) Ui.view(page, R.id.web_wv)).getLastLoadedUrl());
		assertTrue(Ui.text(page).contains("我有车"));
	}

	@Test
	public void theTypeChoosesTheScreen() {
		String app = UmengNotificationClickHandler.AFTER_OPEN_APP;
		// Types 1 and 2 open MyMessageActivity alongside the splash; type 4, or no type, opens
		// only the splash.
		assertEquals("[MyMessageActivity, SplashActivity]", tap(app, "1", "1011").keySet().toString());
		assertEquals("[MyMessageActivity, SplashActivity]", tap(app, "2", "5").keySet().toString());
		assertEquals("[SplashActivity]", tap(app, "4", "x").keySet().toString());
		assertEquals("[SplashActivity]", tap(app, null, null).keySet().toString());
		// AFTER_OPEN_ACTIVITY and AFTER_OPEN_CUSTOM skip the splash and start only the typed
		// screen; the custom path also shows a toast ending in null.
		assertEquals("[WebActivity]", tap(UmengNotificationClickHandler.AFTER_OPEN_ACTIVITY, "3", "http://127.0.0.1/page/news/8").keySet().toString());
		assertEquals("[MyMessageActivity]", tap(UmengNotificationClickHandler.AFTER_OPEN_CUSTOM, "2", "5").keySet().toString());
		assertEquals("dealWithCustomActionnull", ShadowToast.getTextOfLatestToast());
	}
}
