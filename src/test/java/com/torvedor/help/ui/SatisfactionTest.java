/*
 * Drives the car-rating screens under Robolectric against the API tables held in ApiServer.rows.
 * The tests seed those tables and read them back. Each test starts from Ui.reset. setUp then gives
 * the logged-in member one car row of model 1011 with status 1, and the grade and comment helpers
 * add the rows the screens load. The first two tests reach the rating screen through the main
 * screen with satisfactionRow. The last two launch the show screen directly with a modelId extra.
 * comments flattens the comment list into one line per root comment, so a whole list can be
 * compared as one string.
 */
package com.torvedor.help.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.main.view.SatisfactionView;
import com.torvedor.other.common.widget.emoji.EmojiParser;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Car rating: the sliders on the first visit, then the scores, their detail and the comments. */
@RunWith(RobolectricTestRunner.class)
public class SatisfactionTest {

	private static final String PHONE = "13800000005";
	private static final String[] KEYS = { "oil", "air", "park", "airconditioner", "space", "userful", "service", "beauty" };

	@Before
	public void setUp() {
		Ui.reset();
		// Seeds the member's car, so the screens have model 1011 to rate.
		ApiServer.rows("cars").add(Ui.row("mobile", PHONE, "modelid", "1011", "status", "1"));
		Ui.login(PHONE, "secret5");
	}

	/** A member's rating of a model, the eight scores in the order of KEYS. */
	private static void grade(String mobile, String modelid, int... scores) {
		Map<String, Object> g = Ui.row("mobile", mobile, "modelid", modelid);
		// Exactly eight scores are read, so a shorter varargs list throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 8; i++) {
			// Scores are stored as strings, the form in which the first test reads them back from
			// the stored row.
			g.put(KEYS[i], "" + scores[i]);
		}
		ApiServer.rows("grades").add(g);
	}

	private static void comment(String id, String modelid, String pid, String nickname, String content) {
		// An empty pid makes a root comment, and a pid naming another id makes a reply listed
		// under that root, as comment 52 sits under 51. Every seeded comment has the same author
		// phone, score 4.0 and time.
		ApiServer.rows("comments").add(Ui.row("id", id, "kind", "sat", "target", modelid, "pid", pid, "root", pid, "mobile", "13900000000",
				"nickname", nickname, "vegrade", "4.0", "content", content, "addtime", "2015-06-20 10:00"));
	}

	/** Taps the satisfaction row of the Help tab; the screen it opens once the app has asked the stand-in. */
	private static Activity satisfactionRow() {
		MainActivity main = Ui.launch(MainActivity.class);
		Ui.click(main, 3);
		Ui.click(main, R.id.rl_help_satisfaction);
		// Which screen opens is decided only after the app hears from the API, so the click starts
		// no activity at once. Waiting for a started activity keeps Ui.next from finding none.
		Wait.until(() -> shadowOf(Ui.app()).peekNextStartedActivity() != null);
		return Ui.next();
	}

	private static String text(Activity a, int id) {
		return ((TextView) Ui.view(a, id)).getText().toString();
	}

	/** The comments of the list: "nickname score content likes replies [reply; reply]" each, one a line. */
	private static String comments(Activity show) {
		ListView list = Ui.view(show, R.id.lv_tip_list);
		// When the list has header or footer views, its adapter is a HeaderViewListAdapter;
		// unwrapping it leaves only the comment rows.
		ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			// A fresh view is built for each position, so the text follows the adapter's current
			// data rather than what is on screen.
			View row = rows.getView(i, null, list);
			// Row texts arrive joined by " | "; the replacements turn the joins into single spaces
			// and drop a trailing separator.
			sb.append(Ui.text(row).replace(" | ", " ").replaceAll(" \\|$", ""));
			ListAdapter son = ((AbsListView) row.findViewById(R.id.lv_son)).getAdapter();
			for (int j = 0; son != null && j < son.getCount(); j++) {
				// The first reply opens a bracket, later ones follow after "; ", and the last
				// closes it, so two replies read [同意; 谢谢]. A row without replies gets no brackets.
				sb.append(j == 0 ? " [" : "; ").append(((TextView) son.getView(j, null, list).findViewById(R.id.tv_son_comment)).getText());
				sb.append(j == son.getCount() - 1 ? "]" : "");
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	@Test
	public void theFirstVisitOffersTheSlidersOnceThenTheScores() {
		Activity set = satisfactionRow();
		assertTrue(set instanceof SatisfactionProgressSetActivity);
		int[] bars = { R.id.sb_oil_level, R.id.sb_air_level, R.id.sb_parking_level, R.id.sb_condition_level, R.id.sb_space_level,
				R.id.sb_safe_level, R.id.sb_repair_level, R.id.sb_chezhen_level };
		int[] scores = { 5, 4, 3, 2, 1, 5, 4, 3 };
		// Slider progress runs one below the score: progress 4 shows 5 and progress 0 shows 1, as
		// the two value labels then confirm.
		for (int i = 0; i < 8; i++) {
			((SeekBar) Ui.view(set, bars[i])).setProgress(scores[i] - 1);
		}
		assertEquals("5", text(set, R.id.tv_oil_level_value));
		assertEquals("1", text(set, R.id.tv_space_level_value));
		// Saving first asks for confirmation; nothing is stored until the positive button is
		// pressed.
		Ui.click(set, R.id.btn_save_commit);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("只能提交一次分数,是否确认提交此次分数", ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
		confirm.findViewById(R.id.button_pos).performClick();
		// The set screen finishes once the grade is saved, and by then the show screen has been
		// started.
		Wait.until(() -> set.isFinishing());
		Map<String, Object> stored = ApiServer.rows("grades").get(0);
		for (int i = 0; i < 8; i++) {
			assertEquals(KEYS[i], "" + scores[i], stored.get(KEYS[i]));
		}
		final Activity show = Ui.next();
		assertTrue(show instanceof SatisfactionProgressShowActivity);
		Wait.until(() -> text(show, R.id.tv_satisfaction_you_count).length() > 0);
		// The total is 5+4+3+2+1+5+4+3 = 27, shown as 27.0 of 40. With this single grade the
		// average 27/8 = 3.375 is shown rounded to 3.4.
		assertEquals("27.0/40分 3.4分", text(show, R.id.tv_satisfaction_you_count) + " " + text(show, R.id.tv_satisfaction_revent_value));

		// A second visit goes straight to the scores, and no second grade is stored.
		assertTrue(satisfactionRow() instanceof SatisfactionProgressShowActivity);
		assertEquals(1, ApiServer.rows("grades").size());
	}

	@Test
	public void laterVisitsShowTheScoresTheDetailAndTheCommentsWhichTakeLikesAndReplies() throws Exception {
		// Two grades of model 1011, so the figures mix this member's scores with another member's
		// eight 4s.
		grade(PHONE, "1011", 5, 4, 3, 2, 1, 5, 4, 3);
		grade("13900000000", "1011", 4, 4, 4, 4, 4, 4, 4, 4);
		comment("51", "1011", "", "老司机", "动力不错");
		comment("52", "1011", "51", "新手", "同意");
		final Activity show = satisfactionRow();
		assertTrue(show instanceof SatisfactionProgressShowActivity);
		Wait.until(() -> comments(show).length() > 0);
		// The member's own total stays 27.0, while the second figure averages all sixteen scores:
		// (27+32)/16 = 3.6875, shown as 3.7.
		assertEquals("27.0/40分 3.7分", text(show, R.id.tv_satisfaction_you_count) + " " + text(show, R.id.tv_satisfaction_revent_value));
		// Each label shows the member's own score for one item, in the layout's order rather than
		// KEYS order: airconditioner 2, park 3, air 4, oil 5, space 1, userful 5, service 4,
		// beauty 3.
		assertEquals("能效  2.0分 停车  3.0分 空气  4.0分 油耗  5.0分 空间  1.0分 安全  5.0分 服务  4.0分 造型  3.0分",
				text(show, R.id.tv_satisfaction_score_airconditioner) + " " + text(show, R.id.tv_satisfaction_score_park) + " "
						+ text(show, R.id.tv_satisfaction_score_air) + " " + text(show, R.id.tv_satisfaction_score_oil) + " "
						+ text(show, R.id.tv_satisfaction_score_space) + " " + text(show, R.id.tv_satisfaction_score_safe) + " "
						+ text(show, R.id.tv_satisfaction_score_service) + " " + text(show, R.id.tv_satisfaction_score_vehicle));
		SatisfactionView radar = Ui.view(show, R.id.satisfactionView);
		// The radar's private levels array is read by reflection and compared exactly, with zero
		// tolerance.
		Field levels = SatisfactionView.class.getDeclaredField("levels");
		levels.setAccessible(true);
		assertArrayEquals(new float[] { 3, 4, 2, 3, 4, 0, 1, 2 }, (float[]) levels.get(radar), 0f);

		// Tapping the radar opens a dialog of per-item averages over both grades, for example oil
		// (5+4)/2 = 4.5 and space (1+4)/2 = 2.5.
		radar.performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		StringBuilder averages = new StringBuilder();
		int[] items = { R.id.tv_iterm1, R.id.tv_iterm2, R.id.tv_iterm3, R.id.tv_iterm4, R.id.tv_iterm5, R.id.tv_iterm6, R.id.tv_iterm7, R.id.tv_iterm8 };
		for (int id : items) {
			averages.append(((TextView) detail.findViewById(id)).getText()).append(' ');
		}
		// oil, air, park, space, energy, safety, service, looks
		assertEquals("4.5 4.0 3.5 2.5 3.0 4.5 4.0 3.5", averages.toString().trim());
		detail.findViewById(R.id.iv_close).performClick();

		// Only root comment 51 forms a row, with 0 likes and 1 reply; its reply 52 appears in the
		// brackets.
		assertEquals("老司机 4.0分 2015-06-20 10:00 动力不错 0 回复 1 查看回复 [同意]\n", comments(show));
		ListView list = Ui.view(show, R.id.lv_tip_list);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View row = rows.getView(0, null, list);
		// Two taps on the like button must still count one like and store one like row.
		row.findViewById(R.id.ll_praise).performClick();
		row.findViewById(R.id.ll_praise).performClick();
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_praise_num)).getText().toString());
		Wait.until(() -> ApiServer.rows("likes").size() == 1);
		// Idling after the first like reaches the table gives any second request time to arrive
		// before the count is checked again.
		Ui.idleFor(300);
		assertEquals(1, ApiServer.rows("likes").size());
		assertEquals("51", ApiServer.rows("likes").get(0).get("tid"));

		// Tapping reply 52 makes it the target, so the text sent next is stored with pid 52 and
		// listed in the same brackets under root 51.
		EditText input = Ui.view(show, R.id.et_comment);
		((AbsListView) row.findViewById(R.id.lv_son)).getAdapter().getView(0, null, list).performClick();
		input.setText("谢谢");
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Wait.until(() -> comments(show).contains("[同意; 谢谢]"));
		// Index 2 is the first comment added after the two seeded ones.
		assertEquals("52", ApiServer.rows("comments").get(2).get("pid"));

		input.setText("好车");
		// The emoji button shows the face panel; item 0 of its first child appends face token 0 to
		// the input.
		Ui.click(show, R.id.iv_emoji);
		ViewGroup faces = Ui.view(show, R.id.add_tool);
		assertEquals(View.VISIBLE, faces.getVisibility());
		((AbsListView) faces.getChildAt(0)).performItemClick(null, 0, 0);
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		String sent = "好车" + EmojiParser.getToken(0);
		// A new root comment is listed first. Its score 3.4 is the member's own average 27/8 =
		// 3.375, not the 3.7 of all grades, and its nickname ends in the same four digits as
		// PHONE.
		Wait.until(() -> comments(show).startsWith("车友0005 3.4分"));
		Map<String, Object> stored = ApiServer.rows("comments").get(3);
		assertEquals(sent + " 3.4 1011", stored.get("content") + " " + stored.get("vegrade") + " " + stored.get("target"));
		// Sending clears the input.
		assertEquals("", input.getText().toString());
		TextView shown = (TextView) rows.getView(0, null, list).findViewById(R.id.tv_comment_content);
		assertEquals(sent, shown.getText().toString());
		// The stored token is drawn as exactly one ImageSpan.
		assertEquals(1, ((Spanned) shown.getText()).getSpans(0, sent.length(), ImageSpan.class).length);
	}

	@Test
	public void theCommentsFollowTheModelTheScreenWasOpenedFor() {
		// The member rates only model 1012 (8 × 4 = 32), and each model has one comment, so the
		// screen opened for 1012 must show only the 1012 comment and total.
		grade(PHONE, "1012", 4, 4, 4, 4, 4, 4, 4, 4);
		comment("61", "1011", "", "甲", "S3 手动挡的评论");
		comment("62", "1012", "", "乙", "S3 自动挡的评论");
		Intent intent = new Intent(Ui.app(), SatisfactionProgressShowActivity.class).putExtra("modelId", "1012");
		final Activity show = Ui.launch(SatisfactionProgressShowActivity.class, intent);
		Wait.until(() -> comments(show).length() > 0);
		assertEquals("乙 4.0分 2015-06-20 10:00 S3 自动挡的评论 0 回复 0\n", comments(show));
		assertEquals("32.0/40分", text(show, R.id.tv_satisfaction_you_count));
		EditText input = Ui.view(show, R.id.et_comment);
		input.setText("也不错");
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Wait.until(() -> comments(show).contains("也不错"));
		// Index 2 follows the two seeded comments, and the new comment is stored against the model
		// the screen was opened for.
		assertEquals("1012", ApiServer.rows("comments").get(2).get("target"));
	}

	@Test
	public void aModelNotRatedYetStillTakesACommentAndTheDeleteKeyTakesALoneBracket() {
		// Model 1012 has a comment but no grade from this member, and the list must still load and
		// take a new comment.
		comment("62", "1012", "", "乙", "S3 自动挡的评论");
		Intent intent = new Intent(Ui.app(), SatisfactionProgressShowActivity.class).putExtra("modelId", "1012");
		final Activity show = Ui.launch(SatisfactionProgressShowActivity.class, intent);
		Wait.until(() -> comments(show).length() > 0);
		// With the input holding "好车]", one delete is expected to leave "好车", so the lone "]" goes
		// as a single character.
		assertEquals("好车", Ui.deleteFace(show, "好车]"));
		EditText input = Ui.view(show, R.id.et_comment);
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Wait.until(() -> comments(show).contains("好车"));
		// Index 1 follows the single seeded comment.
		assertEquals("好车 1012", ApiServer.rows("comments").get(1).get("content") + " " + ApiServer.rows("comments").get(1).get("target"));
	}
}
