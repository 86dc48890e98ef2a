/*
 * Seeds the messages table of ApiServer, opens the message list from the main screen and reads it
 * through its adapter. The first test pages through thirteen messages and taps one of each type.
 * The second cuts the network with Ui.offline and checks that a failed page load and a failed
 * pull-to-refresh both work when retried.
 */
package com.torvedor.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.dravatec.activity.R;
import com.torvedor.car.ui.CommentActivity;
import com.torvedor.help.ui.SatisfactionProgressShowActivity;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.me.model.MessageModel;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The member's messages, ten a page, each type opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	/**
	 * Adds one message for ICarTabTest.PHONE. Its type picks the screen a tap opens: 3 a web page,
	 * 2 comments, 1 rating progress and 4 nothing, as the first test shows. The sid is what that
	 * screen receives.
	 */
	private static void message(String id, String type, String sid, String content) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("id", id);
		m.put("mobile", ICarTabTest.PHONE);
		m.put("type", type);
		m.put("sid", sid);
		m.put("content", content);
		m.put("imgurl", "");
		ApiServer.rows("messages").add(m);
	}

	/** Taps the row at that place in the list (the list has one row before the messages). */
	private static Intent tap(ListView list, int row) {
		// Adds one to skip the list's leading row. nextIntent is null when the tap started
		// nothing.
		list.performItemClick(null, row + 1, row + 1);
		Ui.idle();
		return Ui.nextIntent();
	}

	@Test
	public void messagesLoadAPageAtATimeAndEachTypeOpensItsScreen() {
		// The thirteen messages are listed newest first, so the first page of ten runs from 13
		// down to 4 and messages 3 to 1 need a second page.
		for (int i = 1; i <= 9; i++) {
			message("" + i, "3", "http://127.0.0.1/page/old/" + i, "旧消息" + i);
		}
		message("10", "4", "x", "未知消息");
		message("11", "1", "1011", "您的车评有新进展");
		message("12", "2", "5", "阿亮 回复了您：同感");
		message("13", "3", "http://127.0.0.1/page/welcome/1", "欢迎加入！");
		ICarTabTest.login();
		MainActivity main = ICarTabTest.icarTab();
		Ui.click(main, R.id.ll_my_message);
		MyMessageActivity messages = (MyMessageActivity) Ui.next();
		final ListView list = Ui.view(messages, R.id.lv_msg);
		Wait.until(() -> MyCollectionTest.count(list) == 10);
		assertTrue(Ui.text(messages).contains("欢迎加入！ | 阿亮 回复了您：同感 | 您的车评有新进展 | 未知消息 | 旧消息9"));
		// Position 11 is past the leading row and the ten messages, which makes it the footer, so
		// this click asks for the next page.
		list.performItemClick(null, 11, 11);
		Wait.until(() -> MyCollectionTest.count(list) == 13);

		Intent web = tap(list, 0);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/page/welcome/1 欢迎加入！ 13", web.getStringExtra("web_url") + " " + web.getStringExtra("title") + " "
				+ web.getStringExtra("postid"));
		Intent comments = tap(list, 1);
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("5", comments.getStringExtra("postid"));
		Intent rating = tap(list, 2);
		assertEquals(SatisfactionProgressShowActivity.class.getName(), rating.getComponent().getClassName());
		assertEquals("1011", rating.getStringExtra("modelId"));
		assertNull(tap(list, 3));
		assertEquals("旧消息1", tap(list, 12).getStringExtra("title"));
	}

	@Test
	public void aLoadOrRefreshThatFailedWorksOnTheNextTry() {
		for (int i = 1; i <= 13; i++) {
			message("" + i, "3", "http://127.0.0.1/page/old/" + i, "消息" + i);
		}
		ICarTabTest.login();
		Ui.click(ICarTabTest.icarTab(), R.id.ll_my_message);
		final ListView list = Ui.view(Ui.next(), R.id.lv_msg);
		Wait.until(() -> MyCollectionTest.count(list) == 10);
		// Requests now go to a closed loopback port, so the footer's load fails as it would on a
		// lost network.
		Ui.offline(true);
		MyCollectionTest.footer(list).performClick();
		Ui.toast("网络超时，请检查您的网络");
		assertEquals("加载更多", MyCollectionTest.footer(list).getText().toString());
		Ui.offline(false);
		MyCollectionTest.footer(list).performClick();
		Wait.until(() -> MyCollectionTest.count(list) == 13);

		Ui.offline(true);
		// The timeout toast from the footer failure is still the latest one, so without this reset
		// Ui.toast would pass at once.
		ShadowToast.reset();
		Ui.pull(list);
		Ui.toast("网络超时，请检查您的网络");
		Ui.offline(false);
		Ui.pull(list);
		// A refresh reloads only the first page, so the count drops from 13 to 10, with message 13
		// at position 1 after the leading row.
		Wait.until(() -> MyCollectionTest.count(list) == 10);
		assertEquals("消息13", ((MessageModel) list.getAdapter().getItem(1)).getContent());
	}
}
