/*
 * Robolectric tests for the rows of the Help tab: liability rules, two web pages, the rescue phone
 * book and customer service. `helpRow` launches the main screen and taps a Help row. When a phone
 * is given, it first stores a car for that member and logs in, then waits until the hotline is
 * cached. List screens are read through `rows`, which unwraps the header-wrapped adapter. Calls
 * are checked from the intent captured after the confirm button is pressed.
 */
package com.torvedor.help.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.base.CacheAppData;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Help tab's rows: liability rules, the two web pages, the rescue phone book, customer service. */
@RunWith(RobolectricTestRunner.class)
public class HelpTabTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	/** Taps a row of the Help tab; a member with a car is logged in first when phone is given. */
	private static MainActivity helpRow(String phone, int row) {
		// A null phone leaves the user logged out with no car.
		if (phone != null) {
			ApiServer.rows("cars").add(Ui.row("mobile", phone, "modelid", "1011", "status", "1"));
			Ui.login(phone, "secret");
		}
		MainActivity main = Ui.launch(MainActivity.class);
		// The Home tab keeps the car's hotline when it has loaded.
		Wait.until(() -> phone == null || CacheAppData.read(Ui.app(), "help_phone", null) != null);
		// Opens tab index 3, then taps the given row on it.
		Ui.click(main, 3);
		Ui.click(main, row);
		return main;
	}

	private static ListAdapter rows(Activity a) {
		// The list adds a header, so the wrapped adapter is unwrapped to count only data rows.
		return ((HeaderViewListAdapter) ((ListView) Ui.view(a, R.id.mlist_listview)).getAdapter()).getWrappedAdapter();
	}

	@Test
	public void liabilityRulesListTheThirtySevenCases() {
		helpRow(null, R.id.rl_help_accendent_judgement);
		Activity rules = Ui.next();
		assertTrue(Ui.text(rules).startsWith("事故判责"));
		ListAdapter cases = rows(rules);
		assertEquals(37, cases.getCount());
		String[] titles = rules.getResources().getStringArray(R.array.fault_title);
		String[] texts = rules.getResources().getStringArray(R.array.fault);
		// Only the first and last of the 37 cases are checked, against the string arrays and the
		// numbered icons 1 and 37.
		for (int i : new int[] { 0, 36 }) {
			View row = cases.getView(i, null, null);
			assertEquals(titles[i] + " | " + texts[i] + " |", Ui.text(row));
			assertEquals(i == 0 ? R.drawable.accidentjudgment_icon_1 : R.drawable.accidentjudgment_icon_37,
					shadowOf(((ImageView) row.findViewById(R.id.iv_judgment_pic)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void procedureAndClaimOpenTheirPagesWithTheirTitles() {
		MainActivity main = helpRow(null, R.id.rl_help_accendent_resonse);
		String[][] pages = { { "事故处理流程", "accident.html" }, { "保险理赔", "safe.html" } };
		for (int i = 0; i < 2; i++) {
			// The first page is opened by helpRow; only the second needs its own click on the same
			// main screen.
			if (i == 1) {
				Ui.click(main, R.id.rl_help_claim);
			}
			Activity web = Ui.next();
			assertTrue(web instanceof WebActivity);
			assertTrue(Ui.text(web).contains(pages[i][0]));
			String url = shadowOf((WebView) Ui.view(web, R.id.web_wv)).getLastLoadedUrl();
			// The url is passed as the failure message, so a wrong page shows which address was
			// loaded.
			assertTrue(url, url.endsWith("/data/App/" + pages[i][1]));
		}
	}

	@Test
	public void customerServiceCallsTheChosenCarsHotlineAfterConfirming() {
		helpRow(null, R.id.rl_help_custome_service);
		// Logged out with no car, the tap only toasts.
		Ui.toast(" 请选择车型");
		helpRow("13800000002", R.id.rl_help_custome_service);
		// No call intent may start before the dialog is confirmed.
		assertNull(Ui.nextIntent());
		assertEquals("400-800-1101", Ui.press(R.id.button_pos));
		Intent call = Ui.nextIntent();
		assertEquals(Intent.ACTION_CALL + " tel:400-800-1101", call.getAction() + " " + call.getDataString());
	}

	/** The phone book's rows, "name tel" each, one a line. */
	private static String phones(Activity book) {
		ListAdapter rows = rows(book);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			// Strips the " |" separators left in each row's text.
			sb.append(Ui.text(rows.getView(i, null, null)).replace(" |", "")).append('\n');
		}
		return sb.toString();
	}

	/**
	 * The four system numbers, also stored as the first four "tels" rows.
	 */
	private static final String SYSTEM = "道路救援 12122\n交通事故报警 122\n医疗急救 120\n火警 119\n";

	@Test
	public void thePhoneBookCallsANumberAfterConfirming() {
		helpRow("13800000003", R.id.rl_help_phone);
		final Activity book = Ui.next();
		Wait.until(() -> phones(book).equals(SYSTEM));
		assertTrue(Ui.text(book).startsWith("救援电话"));
		((ListView) Ui.view(book, R.id.mlist_listview)).performItemClick(null, 2, 0);
		assertEquals("122", Ui.press(R.id.button_pos));
		Intent call = Ui.nextIntent();
		assertEquals(Intent.ACTION_CALL + " tel:122", call.getAction() + " " + call.getDataString());
	}

	@Test
	public void aNumberIsAddedThenDeletedByLongPressButASystemOneStays() {
		helpRow("13800000003", R.id.rl_help_phone);
		final Activity book = Ui.next();
		Wait.until(() -> phones(book).equals(SYSTEM));
		Ui.click(book, R.id.topbar_right);
		Dialog add = ShadowDialog.getLatestDialog();
		EditText name = (EditText) add.findViewById(R.id.et_add_name);
		EditText phone = (EditText) add.findViewById(R.id.et_add_phone);
		// Name is checked first: with only a phone typed, the name toast appears. A blank phone is
		// refused next, and the dialog stays open with nothing stored.
		phone.setText("95511");
		Ui.press(R.id.button_pos);
		Ui.toast("姓名不能为空");
		name.setText("保险公司");
		phone.setText(" ");
		Ui.press(R.id.button_pos);
		Ui.toast("电话不能为空");
		assertTrue(add.isShowing());
		assertEquals(4, ApiServer.rows("tels").size());
		phone.setText("95511");
		Ui.press(R.id.button_pos);
		Wait.until(() -> phones(book).equals(SYSTEM + "保险公司 95511\n"));
		assertTrue(!add.isShowing());
		// The new number is stored as the fifth row under the logged-in member.
		assertEquals("13800000003", ApiServer.rows("tels").get(4).get("mobile"));

		ListView list = Ui.view(book, R.id.mlist_listview);
		// Position 1 is the first system row; confirming its deletion is refused and nothing is
		// removed.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		assertEquals("确定要删除道路救援吗?", Ui.press(R.id.button_pos));
		Ui.toast("系统电话本,不支持删除");
		assertEquals(5, ApiServer.rows("tels").size());
		// Position 5 is the added number, which can be deleted.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 5, 0);
		Ui.press(R.id.button_pos);
		Wait.until(() -> phones(book).equals(SYSTEM));
		assertEquals(4, ApiServer.rows("tels").size());
	}

	@Test
	public void aPullWithNoCarChosenClosesTheRefreshHeader() {
		// Launched without a car, so the screen only toasts, and a pull cannot load anything.
		Activity book = Ui.launch(HelpPhoneListActivity.class);
		Ui.toast("请先选择车型");
		ListView list = Ui.view(book, R.id.mlist_listview);
		Ui.pull(list);
		// The list's first view is the refresh header; its text and a height of 0 show the header
		// was collapsed.
		TextView header = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		assertEquals("正在刷新... 0", header.getText() + " " + header.getLayoutParams().height);
	}
}
