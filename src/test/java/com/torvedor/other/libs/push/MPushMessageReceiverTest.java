/*
 * Drives the push start-up through activity lifecycles and sends push messages as broadcasts with
 * the push library's message action. Posted notifications are read from the NotificationManager
 * shadow. Stopping the last screen must register push ids only once a member has logged in. A JSON
 * message in the background must become a notification that opens the splash screen with it.
 */
package com.torvedor.other.libs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.dravatec.activity.R;
import com.torvedor.context.GlobalApplication;
import com.torvedor.login.ui.LoginActivity;
import com.torvedor.main.ui.SplashActivity;
import com.torvedor.me.ui.AboutActivity;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Baidu push: started when the app goes to the background for a member; messages then posted as notifications. */
@RunWith(RobolectricTestRunner.class)
public class MPushMessageReceiverTest {

	/**
	 * Holds the type, data, title and content of one message. The notification and
	 * GlobalApplication are checked against these fields.
	 */
	private static final String MESSAGE = "{\"type\":\"3\",\"data\":\"http://127.0.0.1/page/news/8\",\"title\":\"新消息\",\"content\":\"夏季免费检测开始了\"}";

	@Before
	public void setUp() {
		Ui.reset();
	}

	/** A message as the push service hands it to the app. */
	private static List<Notification> push(String message) {
		// setPackage keeps the broadcast inside the app. Ui.idle lets the receiver run before the
		// notifications are read.
		Intent i = new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(Ui.app().getPackageName());
		Ui.app().sendBroadcast(i.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, message));
		Ui.idle();
		return shadowOf((NotificationManager) Ui.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void theLastScreenStoppingStartsPushWorkOnlyForAMember() {
		// With nobody logged in, stopping the screen leaves no push user id.
		Robolectric.buildActivity(AboutActivity.class).setup().pause().stop();
		Ui.idle();
		assertNull(PushCacheManager.getInstance(Ui.app()).getBDUserID());

		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		Ui.member("13900000006", "secret1");
		((EditText) Ui.view(login.get(), R.id.user_name)).setText("13900000006");
		((EditText) Ui.view(login.get(), R.id.user_password)).setText("secret1");
		Ui.click(login.get(), R.id.login);
		Wait.until(() -> login.get().isFinishing());
		// Stopping the login screen after a member has logged in starts push work, which stores an
		// 18-digit user id and a 19-digit channel id.
		login.pause().stop();
		Ui.idle();
		assertTrue(PushCacheManager.getInstance(Ui.app()).getBDUserID().matches("\\d{18}"));
		assertTrue(PushCacheManager.getInstance(Ui.app()).getBDChannelID().matches("\\d{19}"));
	}

	@Test
	public void aMessageInTheBackgroundPostsANotificationThatOpensSplashWithIt() {
		List<Notification> posted = push(MESSAGE);
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals("新消息 夏季免费检测开始了", n.extras.getString(Notification.EXTRA_TITLE) + " " + n.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
		// Launching splash with the saved intent hands the message type and data to
		// GlobalApplication.
		Ui.launch(SplashActivity.class, open);
		GlobalApplication app = (GlobalApplication) Ui.app();
		assertEquals("3 http://127.0.0.1/page/news/8", app.getMessageType() + " " + app.getMessageId());
	}

	@Test
	public void noNotificationWhileAScreenIsShownOrForAnUnreadableMessage() {
		// Text that is not JSON posts nothing, and neither does a valid message while a resumed
		// screen is showing.
		assertEquals(0, push("not json").size());
		Robolectric.buildActivity(AboutActivity.class).setup();
		assertEquals(0, push(MESSAGE).size());
	}
}
