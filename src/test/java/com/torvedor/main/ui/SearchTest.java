/*
 * Tests Home's search under Robolectric, with a logged-in member who owns one car. open launches
 * Main, taps search and gives the field focus. search types a word, sends it with the IME send
 * action and lets pending UI work run. shown reads a view's visibility. The first test covers hot
 * words, a keyword search, opening a result in WebActivity and the history. The second checks that
 * the history survives leaving the screen, keeps a result opened twice only once, and stays empty
 * after it is cleared.
 */
package com.torvedor.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's search: hot words, a keyword search, a result's page, the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() {
		Ui.reset();
		ApiServer.rows("cars").add(Ui.row("mobile", "13800000002", "modelid", "1011", "status", "1"));
		Ui.login("13800000002", "secret2");
	}

	private static SearchActivity open() {
		MainActivity main = Ui.launch(MainActivity.class);
		Ui.click(main, R.id.rl_main_iterm_serch);
		SearchActivity s = (SearchActivity) Ui.next();
		// the field has the focus as on a device (Robolectric's activity reports none by itself)
		shadowOf(s).setCurrentFocus(Ui.view(s, R.id.et_main_iterm_serch));
		return s;
	}

	private static void search(SearchActivity s, String word) {
		EditText et = Ui.view(s, R.id.et_main_iterm_serch);
		et.setText(word);
		// The search starts from the keyboard's send action, not from a button.
		et.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Ui.idle();
	}

	private static int shown(SearchActivity s, int id) {
		return Ui.view(s, id).getVisibility();
	}

	@Test
	public void searchOpensAResultAndKeepsItInTheHistory() {
		final SearchActivity s = open();
		final TextView hot = Ui.view(s, R.id.serch_hot_iterm1);
		// Hot words come from the server, so the first one shows only once they have loaded.
		Wait.until(() -> hot.getVisibility() == View.VISIBLE);
		assertEquals("保养", hot.getText().toString());
		// The "no history" notice shows on a first visit.
		assertEquals(View.VISIBLE, shown(s, R.id.tv_no_seach_info));
		search(s, "蓝牙");
		final ListView results = Ui.view(s, R.id.serch_listview);
		Wait.until(() -> results.getCount() > 0);
		assertEquals("S3 多媒体屏蓝牙连接 |", Ui.text(results));
		// Each search is also recorded on the server with its word.
		assertEquals("蓝牙", ApiServer.rows("searches").get(0).get("word"));
		// Tapping a result opens WebActivity with the result's title and a URL ending in the
		// item's page path.
		results.performItemClick(null, 0, 0);
		Intent web = Ui.nextIntent();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("S3 多媒体屏蓝牙连接", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("web_url").endsWith("page/class/502"));
		// Clearing the text hides the result list and brings back the history, which now holds the
		// opened result.
		Ui.click(s, R.id.iv_main_iterm_serch_delete_text);
		assertEquals(View.GONE, shown(s, R.id.serch_listview));
		assertEquals("S3 多媒体屏蓝牙连接 |", Ui.text(Ui.view(s, R.id.serch_history_listview)));
		// a result opened again after the history was cleared goes back into it
		Ui.click(s, R.id.main_serch_delete_history);
		search(s, "蓝牙");
		results.performItemClick(null, 0, 0);
		Ui.click(s, R.id.iv_main_iterm_serch_delete_text);
		assertEquals("S3 多媒体屏蓝牙连接 |", Ui.text(Ui.view(s, R.id.serch_history_listview)));
		// a hot word searches at once
		Ui.click(s, R.id.serch_hot_iterm2);
		assertEquals("胎压", ((EditText) Ui.view(s, R.id.et_main_iterm_serch)).getText().toString());
		// Results come back asynchronously, so the test waits for the hot word's row.
		Wait.until(() -> Ui.text(results).equals("胎压监测报警处理 |"));
	}

	@Test
	public void historyIsKeptOnceAcrossVisitsUntilCleared() {
		SearchActivity s = open();
		search(s, "座椅");
		final ListView results = Ui.view(s, R.id.serch_listview);
		// "座椅" matches two results.
		Wait.until(() -> results.getCount() == 2);
		// Result 0 is opened twice and result 1 once, so the history must hold two entries, not
		// three.
		results.performItemClick(null, 0, 0);
		results.performItemClick(null, 0, 0);
		results.performItemClick(null, 1, 1);
		s.finish();
		s = open();
		ListView history = Ui.view(s, R.id.serch_history_listview);
		assertEquals(2, history.getCount());
		assertEquals(View.VISIBLE, shown(s, R.id.main_serch_delete_history));
		// Tapping a history entry searches it again; the single result must match the tapped
		// entry's text.
		history.performItemClick(null, 1, 1);
		final ListView again = Ui.view(s, R.id.serch_listview);
		Wait.until(() -> again.getCount() == 1);
		assertEquals(Ui.text(history.getAdapter().getView(1, null, history)), Ui.text(again));
		Ui.click(s, R.id.iv_main_iterm_serch_delete_text);
		// Clearing the history hides its list and shows the "no history" notice again, also on the
		// next visit.
		Ui.click(s, R.id.main_serch_delete_history);
		assertEquals(View.GONE, shown(s, R.id.serch_history_listview));
		assertEquals(View.VISIBLE, shown(s, R.id.tv_no_seach_info));
		s.finish();
		s = open();
		assertEquals(View.GONE, shown(s, R.id.serch_history_listview));
		assertEquals(View.VISIBLE, shown(s, R.id.tv_no_seach_info));
	}
}
