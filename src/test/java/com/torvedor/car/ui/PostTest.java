/*
 * Covers a Car tab post opened in WebPlayCarActivity and its CommentActivity. On the post it
 * checks collecting, sharing and text size from the top-right popup menu, writing a comment with
 * the emoji panel, and the tilt sensor of video posts. On the comment list it checks paging,
 * replying and liking. The helpers reach a post by launching the home screen and tapping a Car tab
 * row, then run the WebView's load callbacks by hand through Robolectric's shadow. Comments are
 * seeded straight into the stub server's comments table, and results are read back from that table
 * and from the collects and likes tables.
 */
package com.torvedor.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.login.ui.LoginActivity;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.other.common.ui.WebPlayCarTextSizeActivity;
import com.torvedor.other.common.webview.ui.WebPlayCarActivity;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;
import com.umeng.socialize.controller.UMServiceFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensorManager;

/** A post from the Car tab: its page, collect, share, text size, comments with emoji; its comment list. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	/** Taps the Car tab's post at the row; returns what that starts. */
	private static Intent tapPost(final int row) {
		MainActivity main = Ui.launch(MainActivity.class);
		Ui.click(main, 2);
		final ListView posts = Ui.view(main, R.id.mulv_car_info);
		// Waits for more than row + 1 items, so the wanted row exists beyond the header.
		Wait.until(() -> posts.getAdapter().getCount() > row + 1);
		posts.getAdapter().getView(row, null, posts).performClick();
		return Ui.nextIntent();
	}

	/** Opens the Car tab's first post, "北辰 S3 新款官图发布". */
	private static WebPlayCarActivity firstPost() {
		// Row 1 is the first post after the list header.
		WebPlayCarActivity post = Ui.launch(WebPlayCarActivity.class, tapPost(1));
		// The shadow WebView loads nothing, so the page-finished callbacks are run by hand before
		// the test goes on.
		shadowOf((WebView) Ui.view(post, R.id.web_wv)).performSuccessfulPageLoadClientCallbacks();
		Ui.idle();
		return post;
	}

	/** Taps the item of the post's top-right menu: share, collect or text size. */
	private static PopupWindow menu(WebPlayCarActivity post, int item) {
		Ui.click(post, R.id.topbar_right);
		// The popup has no id to look up, so it is taken as the latest one the application shadow
		// saw.
		PopupWindow pop = shadowOf(Ui.app()).getLatestPopupWindow();
		pop.getContentView().findViewById(item).performClick();
		Ui.idle();
		return pop;
	}

	private static int collectIcon(PopupWindow pop) {
		// getCreatedFromResId tells which drawable the collect icon was made from.
		return shadowOf(((ImageView) pop.getContentView().findViewById(R.id.pop_colect_icon)).getDrawable()).getCreatedFromResId();
	}

	private static void comment(int id, String postid, String pid, String content) {
		Map<String, Object> c = new HashMap<String, Object>();
		// Pairs are laid out flat and copied two at a time. pid and root get the same value, empty
		// for a top-level comment. The day is 2 followed by the last digit of id, so id 12 gives
		// 2015-06-22.
		String[] kv = { "id", "" + id, "kind", "post", "target", postid, "pid", pid, "root", pid, "mobile", "13900000000",
				"nickname", "车友" + id, "vegrade", "", "content", content, "addtime", "2015-06-2" + id % 10 + " 10:00" };
		for (int i = 0; i < kv.length; i += 2) {
			c.put(kv[i], kv[i + 1]);
		}
		ApiServer.rows("comments").add(c);
	}

	private static View footer(ListView list) {
		// The footer is the adapter's last item, and its first child is the view whose height
		// changes.
		return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	private static int rows(ListView list) {
		// Leaves out the one header and one footer item.
		return list.getAdapter().getCount() - 2;
	}

	/** Stores n comments on post 2 and opens its comment screen, showing the first page. */
	private static CommentActivity commentsOfPost2(int n) {
		// Every seeded comment has an empty pid, so all are top-level.
		for (int i = 1; i <= n; i++) {
			comment(i, "2", "", "评论" + i);
		}
		Intent open = new Intent(Ui.app(), CommentActivity.class);
		open.putExtra("postid", "2");
		CommentActivity comments = Ui.launch(CommentActivity.class, open);
		final ListView list = Ui.view(comments, R.id.comment_list);
		// Returns only once the first page of 10 is shown.
		Wait.until(() -> rows(list) == 10);
		return comments;
	}

	@Test
	public void aPostIsCollectedSharedAndItsTextResized() {
		Ui.login("13800000005", "secret5");
		final WebPlayCarActivity post = firstPost();
		String url = shadowOf((WebView) Ui.view(post, R.id.web_wv)).getLastLoadedUrl();
		assertTrue(url.endsWith("page/PlayCar/1"));
		// The icon checked is the one the popup showed when it opened: collect before the first
		// tap, collected before the second, which uncollects.
		PopupWindow pop = menu(post, R.id.pop_colect_layout);
		assertEquals(R.drawable.collect, collectIcon(pop));
		Ui.toast("收藏成功");
		assertEquals("北辰 S3 新款官图发布", ApiServer.rows("collects").get(0).get("title"));
		pop = menu(post, R.id.pop_colect_layout);
		assertEquals(R.drawable.collected, collectIcon(pop));
		Ui.toast("取消成功");
		assertTrue(ApiServer.rows("collects").isEmpty());

		menu(post, R.id.pop_share_layout);
		// Item 0 of the share dialog records share text made of 我有车 followed by the page URL.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("我有车" + url, UMServiceFactory.getUMSocialService("com.umeng.share").getLastShareText());

		menu(post, R.id.pop_text_size_layout);
		WebPlayCarTextSizeActivity size = (WebPlayCarTextSizeActivity) Ui.next();
		// Size 2 is marked at first. Choosing size 3 finishes the screen and sets the shared
		// settings to LARGER, and a reopened size screen marks size 3.
		assertTrue(Ui.view(size, R.id.iv_text_size2).isSelected());
		Ui.click(size, R.id.iv_text_size3);
		assertTrue(size.isFinishing());
		assertEquals(WebSettings.TextSize.LARGER, WebPlayCarActivity.settings.getTextSize());
		menu(post, R.id.pop_text_size_layout);
		assertTrue(Ui.view((WebPlayCarTextSizeActivity) Ui.next(), R.id.iv_text_size3).isSelected());
	}

	@Test
	public void aCommentNeedsALoginAndTakesEmoji() {
		WebPlayCarActivity post = firstPost();
		EditText field = Ui.view(post, R.id.et_comment_content);
		field.setText("好车");
		// The cursor is put after 好车, where faces are inserted and deleted.
		field.setSelection(2);
		field.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// Logged out, sending shows a dialog; its message is checked, and the negative button
		// leads to LoginActivity.
		assertEquals("登录之后才能评论哦~", Ui.press(R.id.button_neg));
		assertEquals(LoginActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
		Ui.login("13800000006", "secret6");

		View panel = Ui.view(post, R.id.add_tool);
		Ui.click(post, R.id.iv_emoji);
		assertEquals(View.VISIBLE, panel.getVisibility());
		GridView faces = (GridView) ((ViewGroup) panel).getChildAt(0);
		// Face 0 inserts [smile] at the cursor; the grid's last item deletes, removing the whole
		// tag in one step.
		faces.performItemClick(null, 0, 0);
		assertEquals("好车[smile]", field.getText().toString());
		faces.performItemClick(null, faces.getAdapter().getCount() - 1, 0);
		assertEquals("好车", field.getText().toString());
		// With a lone ']' before the cursor, the delete removes just that character.
		field.setText("好车]");
		field.setSelection(3);
		faces.performItemClick(null, faces.getAdapter().getCount() - 1, 0);
		assertEquals("好车", field.getText().toString());
		// Face 1 adds [laugh], which is what the stored comment holds.
		faces.performItemClick(null, 1, 1);
		field.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("评论成功~", Ui.press(R.id.button_pos));
		assertEquals("", field.getText().toString());
		Map<String, Object> stored = ApiServer.rows("comments").get(0);
		// The comment is stored against post 1 with an empty pid, so it is top-level.
		assertEquals("1|好车[laugh]|", stored.get("target") + "|" + stored.get("content") + "|" + stored.get("pid"));
	}

	@Test
	public void aVideoPostFollowsTheTiltOnlyWhileOnScreen() {
		// Row 3 is a video post, type 1.
		Intent open = tapPost(3);
		assertEquals(1, ((PlayCarModel) open.getSerializableExtra("playcar")).getType());
		// Built through an ActivityController so the test can drive pause, resume and destroy.
		ActivityController<WebPlayCarActivity> video = Robolectric.buildActivity(WebPlayCarActivity.class, open).setup();
		ShadowSensorManager sensors = shadowOf((SensorManager) Ui.app().getSystemService(Context.SENSOR_SERVICE));
		// The tilt listener is registered while the screen is resumed, removed on pause,
		// registered again on resume, and gone after destroy.
		assertTrue(sensors.hasListener(video.get()));
		video.pause();
		assertFalse(sensors.hasListener(video.get()));
		video.resume();
		assertTrue(sensors.hasListener(video.get()));
		video.pause().stop().destroy();
		assertFalse(sensors.hasListener(video.get()));
	}

	@Test
	public void theCommentListShowsRepliesPagesAndTakesAReplyAndOneLike() {
		// Twelve top-level comments on post 1, plus comment 13, a reply to comment 12.
		for (int i = 1; i <= 12; i++) {
			comment(i, "1", "", "评论" + i);
		}
		comment(13, "1", "12", "回复12");
		Ui.login("13800000007", "secret7");
		WebPlayCarActivity post = firstPost();
		WebView web = Ui.view(post, R.id.web_wv);
		// the page's "查看评论" link
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://api.appserver.example/applist/1", null);
		// The page start at the applist URL is caught and opens the comment screen for post 1.
		Intent open = Ui.nextIntent();
		assertEquals("1", open.getStringExtra("postid"));
		CommentActivity comments = Ui.launch(CommentActivity.class, open);
		final ListView list = Ui.view(comments, R.id.comment_list);
		Wait.until(() -> rows(list) == 10);
		View first = list.getAdapter().getView(1, null, list);
		// The newest comment comes first: comment 12, with no likes, its one reply and the date
		// comment() derives from id 12.
		assertEquals("车友12 | 0 | 回复 | 1 | 2015-06-22 10:00 | 评论12 | 查看回复 |", Ui.text(first));
		// Tapping the reply bar shows comment 12's reply list.
		first.findViewById(R.id.rl_show_son).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.lv_son).getVisibility());
		ListView son = first.findViewById(R.id.lv_son);
		assertEquals("回复12 |", Ui.text(son.getAdapter().getView(0, null, son)));
		// The footer loads comments 1 and 2, a short page, after which the footer collapses.
		footer(list).performClick();
		Wait.until(() -> rows(list) == 12);
		assertEquals(0, footer(list).getLayoutParams().height);

		// Tapping a comment opens the reply bar; the sent text is stored with pid 12 and the bar
		// closes.
		first.performClick();
		assertEquals(View.VISIBLE, Ui.view(comments, R.id.ll_comment).getVisibility());
		EditText field = Ui.view(comments, R.id.et_comment);
		field.setText("同意");
		field.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("评论成功~", Ui.press(R.id.button_pos));
		assertEquals(View.GONE, Ui.view(comments, R.id.ll_comment).getVisibility());
		List<Map<String, Object>> stored = ApiServer.rows("comments");
		assertEquals("12|同意", stored.get(stored.size() - 1).get("pid") + "|" + stored.get(stored.size() - 1).get("content"));
		// The row is rebuilt from the adapter so it shows the updated count of 2 replies, with the
		// new reply at the top of the list.
		first = list.getAdapter().getView(1, null, list);
		assertEquals("2", ((TextView) first.findViewById(R.id.tv_comment_number)).getText().toString());
		son = first.findViewById(R.id.lv_son);
		assertEquals("同意 |", Ui.text(son.getAdapter().getView(0, null, son)));

		View second = list.getAdapter().getView(2, null, list);
		// Two taps on comment 11's like raise the count only to 1, and the likes table gets one
		// row for tid 11; idling 500 ms more checks that no second row arrives late.
		second.findViewById(R.id.ll_praise).performClick();
		second.findViewById(R.id.ll_praise).performClick();
		assertEquals("1", ((TextView) second.findViewById(R.id.tv_praise_num)).getText().toString());
		Wait.until(() -> ApiServer.rows("likes").size() == 1);
		Ui.idleFor(500);
		assertEquals(1, ApiServer.rows("likes").size());
		assertEquals("11", ApiServer.rows("likes").get(0).get("tid"));
	}

	@Test
	public void aRefreshLostOnTheNetworkKeepsTheCommentsAndDeleteTakesALoneBracket() {
		CommentActivity comments = commentsOfPost2(12);
		final ListView list = Ui.view(comments, R.id.comment_list);
		// An offline refresh shows the timeout toast and keeps the 10 comments already shown,
		// newest first.
		Ui.offline(true);
		Ui.pull(list);
		Ui.toast("网络超时，请检查您的网络");
		assertEquals(10, rows(list));
		assertTrue(Ui.text(list.getAdapter().getView(1, null, list)).startsWith("车友12 |"));

		// Tapping a comment opens the reply bar, where deleting after a lone ']' removes only that
		// bracket.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("好车", Ui.deleteFace(comments, "好车]"));
	}

	@Test
	public void commentPagesEndOnlyAfterAShortOrEmptyPage() {
		// Twenty comments make two full pages of 10.
		CommentActivity comments = commentsOfPost2(20);
		final ListView list = Ui.view(comments, R.id.comment_list);
		assertTrue(footer(list).getLayoutParams().height > 0);
		footer(list).performClick();
		Wait.until(() -> rows(list) == 20);
		// After the second full page the footer stays open, as a full page does not show that
		// nothing more exists.
		assertTrue(footer(list).getLayoutParams().height > 0);
		footer(list).performClick();
		// The third request brings nothing, and only then does the footer collapse, with the count
		// still 20.
		Wait.until(() -> footer(list).getLayoutParams().height == 0);
		assertEquals(20, rows(list));
		// Adapter index 20 is the last comment row, the oldest comment.
		assertTrue(Ui.text(list.getAdapter().getView(20, null, list)).startsWith("车友1 |"));
	}
}
