/*
 * Robolectric tests for the fuel screens, all fed by rows that `fill` seeds into the stub server's
 * "fuel" table. Each test logs in as PHONE in setUp, so every seeded and saved row belongs to one
 * member. `fuelRow` reaches the statistics screen through the Help tab, and the list and form
 * screens are opened from there or launched directly. Assertions read view texts, chart data and
 * the stored rows, and `Wait.until` holds each check until asynchronous loading has produced the
 * expected text.
 */
package com.torvedor.help.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fuel: the statistics screen, a record added, listed, edited and deleted, the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class FuelTest {

	/**
	 * Owner of every seeded row, and the account logged in before each test.
	 */
	private static final String PHONE = "13800000004";

	@Before
	public void setUp() {
		// Clears state from the previous test before logging in, so stored fuel rows never carry
		// over.
		Ui.reset();
		Ui.login(PHONE, "secret4");
	}

	/** A fill stored days ago: mileage, litres, money, full. */
	private static void fill(int daysAgo, int km, int litres, int money, String full) {
		// The mileage doubles as the row id, so seeded fills need distinct mileages. The date is
		// epoch seconds, and 86400L keeps the day arithmetic in long.
		Map<String, Object> m = new HashMap<String, Object>();
		String[] kv = { "id", "" + km, "mobile", PHONE, "chargedate", "" + (System.currentTimeMillis() / 1000 - daysAgo * 86400L),
				"mileage", "" + km, "chargeoil", "" + litres, "money", "" + money, "price", "7.5", "light", "0", "full", full, "forget", "0" };
		// Walks the flat key/value array two at a time, so it must keep an even length.
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		ApiServer.rows("fuel").add(m);
	}

	private static Activity fuelRow() {
		MainActivity main = Ui.launch(MainActivity.class);
		// Index 3 is the tab shown in HelpTabTest as the Help tab; the fuel row sits on it.
		Ui.click(main, 3);
		Ui.click(main, R.id.rl_help_oli_used);
		return Ui.next();
	}

	/** The texts of these views, one space apart. */
	private static String text(Activity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(' ').append(((TextView) Ui.view(a, id)).getText());
		}
		// Drops the leading space; with no ids the builder is empty and substring(1) throws.
		return sb.substring(1);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) Ui.view(a, id)).setText(text);
	}

	/** A stored fill: mileage money price litres light full forget. */
	private static String fields(Map<String, Object> fill) {
		StringBuilder sb = new StringBuilder();
		// Fixed key order, so assertions compare one string; a missing key prints "null".
		for (String k : new String[] { "mileage", "money", "price", "chargeoil", "light", "full", "forget" }) {
			sb.append(' ').append(fill.get(k));
		}
		return sb.substring(1);
	}

	/** The chart page's points as "label=value" pairs. */
	private static String points(View page) {
		LineChartData data = ((LineChartView) page.findViewById(R.id.linechart)).getLineChartData();
		// Reads only the first line; point i is paired with bottom-axis label i, so both lists
		// must be equally long.
		List<PointValue> values = data.getLines().get(0).getValues();
		List<AxisValue> labels = data.getAxisXBottom().getValues();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			// The (int) cast truncates: a consumption of 5.55 shows as 5.
			sb.append(new String(labels.get(i).getLabelAsChars())).append('=').append((int) values.get(i).getY()).append(' ');
		}
		return sb.toString().trim();
	}

	private static String day(int daysAgo, String pattern) {
		// Formats in the JVM's default zone and locale, the same way the screens' dates are
		// expected to appear.
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void statisticsShowTheTotalsAndThreeCharts() throws Exception {
		// Four fills, the third not full: 130 litres and 1000 money in total, and 2400 - 1000 =
		// 1400 km driven.
		fill(250, 1000, 40, 300, "1");
		fill(200, 1500, 40, 300, "1");
		fill(10, 2000, 30, 240, "0");
		fill(5, 2400, 20, 160, "1");
		final Activity stats = fuelRow();
		// The km text appears only once loading ends, so the other totals are read after it.
		Wait.until(() -> text(stats, R.id.tv_oil_km).equals("1400公里"));
		assertEquals("130升 1000元 5.6升 6升 1元/公里", text(stats, R.id.tv_oil_count, R.id.tv_oil_money, R.id.tv_oil_count_recent,
				R.id.tv_oil_count_orerage, R.id.tv_oil_money_orerage));
		// The chart pages are held in a private field, so they are read by reflection.
		Field f = OliUsedProgressShowActivity.class.getDeclaredField("pagers");
		f.setAccessible(true);
		List<View> pages = (List<View>) f.get(stats);
		// The expected 8 matches 40 litres over 1500 - 1000 = 500 km. The expected 5 matches 30 +
		// 20 litres over 2400 - 1500 = 900 km, truncated, with the non-full fill folded into the
		// next full one.
		String both = day(200, "MM-dd") + "=8 " + day(5, "MM-dd") + "=5";
		assertEquals(3, pages.size());
		assertEquals(both, points(pages.get(0)));
		assertEquals(day(5, "MM-dd") + "=5", points(pages.get(1)));
		assertEquals(both, points(pages.get(2)));

		ViewPager pager = Ui.view(stats, R.id.oil_record_viewPager);
		int[] tabs = { R.id.tv_add_record_recent, R.id.tv_add_record_half_year, R.id.tv_add_record_year };
		int[] dots = { R.id.v_dot0, R.id.v_dot1, R.id.v_dot2 };
		// Tabs are tapped in reverse order, so each tap moves the pager away from its previous
		// page. The selected dot and white text must follow the tab, and every other tab must be
		// black with a plain dot.
		for (int tab : new int[] { 2, 1, 0 }) {
			Ui.click(stats, tabs[tab]);
			assertEquals(tab, pager.getCurrentItem());
			for (int i = 0; i < 3; i++) {
				assertEquals(i == tab ? R.drawable.dot_focused : R.drawable.dot_normal,
						shadowOf(Ui.view(stats, dots[i]).getBackground()).getCreatedFromResId());
				assertEquals(i == tab ? 0xFFFFFFFF : 0xFF000000, ((TextView) Ui.view(stats, tabs[i])).getCurrentTextColor());
			}
		}
		// Swiping without a tap must also move the dot, once the main looper has run.
		pager.setCurrentItem(1);
		Ui.idle();
		assertEquals(R.drawable.dot_focused, shadowOf(Ui.view(stats, R.id.v_dot1).getBackground()).getCreatedFromResId());
	}

	/** The rows of the history list, "date money" each, one a line. */
	private static String rows(Activity history) {
		// Pairs each row's date and money texts.
		return Ui.rows(history, R.id.tv_oil_date, R.id.tv_oil_money);
	}

	@Test
	public void aRecordIsAddedListedEditedAndSeveralDeletedAtOnce() {
		// Two seeded rows, so the record the form saves is index 2 in the table.
		fill(30, 500, 30, 200, "1");
		fill(20, 800, 25, 180, "0");
		Activity stats = fuelRow();
		Ui.click(stats, R.id.tv_add_record);
		Activity add = Ui.next();
		assertTrue(Ui.text(add).startsWith("新增加油记录"));
		type(add, R.id.tv_add_km_count, "1000");
		type(add, R.id.tv_add_price_count, "7.50");
		type(add, R.id.tv_add_oil_count, "40");
		// Moving focus from litres to price makes the form fill in money: 7.50 × 40 = 300.00.
		Ui.view(add, R.id.tv_add_oil_count).requestFocus();
		Ui.view(add, R.id.tv_add_price_count).requestFocus();
		assertEquals("300.00", text(add, R.id.tv_add_money_count));
		// Marks the fill as full, which gives the stored "full" value of 1.
		Ui.click(add, R.id.iv_add_oil_ok);
		Ui.click(add, R.id.topbar_right);
		Wait.until(() -> add.isFinishing());
		Ui.toast("添加成功");
		Map<String, Object> added = ApiServer.rows("fuel").get(2);
		assertEquals("1000 300.00 7.50 40 0 1 0", fields(added));

		Ui.click(stats, R.id.tv_history_record);
		final Activity history = Ui.next();
		String today = day(0, "yyyy-MM-dd");
		Wait.until(() -> rows(history).startsWith(today));
		// Newest first. The saved money keeps its typed format "300.00", while seeded rows print
		// as plain integers.
		assertEquals(today + " 加油￥300.00元\n" + day(20, "yyyy-MM-dd") + " 加油￥180元\n" + day(30, "yyyy-MM-dd") + " 加油￥200元\n", rows(history));

		ListView list = Ui.view(history, R.id.mlist_listview);
		// Position 1 is the first data row (today's record); the click only records an intent,
		// which is then launched by hand.
		list.performItemClick(null, 1, 0);
		Intent toEdit = Ui.nextIntent();
		Activity edit = Ui.launch(OliUsedAddHistoryActivity.class, toEdit);
		assertTrue(Ui.text(edit).startsWith("修改加油记录"));
		assertEquals(today + " 1000 300.00 7.50 40", text(edit, R.id.tv_add_fuel_date, R.id.tv_add_km_count, R.id.tv_add_money_count,
				R.id.tv_add_price_count, R.id.tv_add_oil_count));
		type(edit, R.id.tv_add_km_count, "1100");
		type(edit, R.id.tv_add_money_count, "320");
		// Toggles the light flag, so the stored row now has light 1.
		Ui.click(edit, R.id.iv_add_light_ok);
		Ui.click(edit, R.id.topbar_right);
		Wait.until(() -> edit.isFinishing());
		assertEquals("1100 320 7.50 40 1 1 0", fields(added));
		// Returns RESULT_OK to the history screen, which must reload to show the edited money.
		shadowOf(history).receiveResult(toEdit, Activity.RESULT_OK, null);
		Wait.until(() -> rows(history).startsWith(today + " 加油￥320元"));

		// Enters edit mode: the top-right label switches to "完成" and taps now select rows.
		Ui.click(history, R.id.topbar_right);
		assertEquals("完成", text(history, R.id.topRightTV));
		list.performItemClick(null, 1, 0);
		// Selects today's row and the 30-day-old one, leaving only the 20-day-old fill.
		list.performItemClick(null, 3, 0);
		assertEquals("删除(2)", text(history, R.id.tv_oil_del));
		Ui.click(history, R.id.tv_oil_del);
		Wait.until(() -> rows(history).equals(day(20, "yyyy-MM-dd") + " 加油￥180元\n"));
		assertEquals(1, ApiServer.rows("fuel").size());
		assertEquals("编辑", text(history, R.id.topRightTV));
		// After the delete, edit mode ends and the delete bar is hidden again.
		assertEquals(View.GONE, Ui.view(history, R.id.ll_del_layout).getVisibility());
	}

	@Test
	public void theFormFillsInTheThirdNumberAndRefusesAZeroOrEmptyOne() {
		// Type 0 opens the form for a new record.
		Intent intent = new Intent(Ui.app(), OliUsedAddHistoryActivity.class).putExtra("type", 0);
		Activity add = Ui.launch(OliUsedAddHistoryActivity.class, intent);
		EditText km = Ui.view(add, R.id.tv_add_km_count);
		EditText money = Ui.view(add, R.id.tv_add_money_count);
		EditText price = Ui.view(add, R.id.tv_add_price_count);
		EditText litres = Ui.view(add, R.id.tv_add_oil_count);
		money.setText("100");
		price.setText("8");
		// Each focus change fills the empty third number from the other two: 100 / 8 = 12.50
		// litres.
		km.requestFocus();
		money.requestFocus();
		assertEquals("12.50", litres.getText().toString());
		price.setText("");
		litres.setText("30");
		// With price empty, price is derived: 100 / 30 = 3.33.
		km.requestFocus();
		money.requestFocus();
		assertEquals("3.33", price.getText().toString());
		money.setText("");
		price.setText("7.456");
		litres.setText("3");
		// Here money is derived: 7.456 × 3 = 22.368, rounded to 22.37.
		litres.requestFocus();
		assertEquals("22.37", money.getText().toString());

		km.setText("1000");
		EditText[] fields = { km, money, price, litres };
		String[][] refusals = { { "请填写里程数", "里程数不能为0" }, { "请填写金额", "金额不能为0" }, { "请填写油价", "油价不能为0" },
				{ "请填写加油量", "加油量不能为0" } };
		// For each field in turn, a blank value and then a zero must be refused with its own
		// toast. The old value is restored afterwards, so only one field is bad at a time.
		for (int i = 0; i < 4; i++) {
			String was = fields[i].getText().toString();
			fields[i].setText(" ");
			Ui.click(add, R.id.topbar_right);
			Ui.toast(refusals[i][0]);
			fields[i].setText("0");
			Ui.click(add, R.id.topbar_right);
			Ui.toast(refusals[i][1]);
			fields[i].setText(was);
		}
		// Gives any stray save time to reach the server before checking that nothing was stored
		// and the form is still open.
		Ui.idleFor(500);
		assertEquals(0, ApiServer.rows("fuel").size());
		assertTrue(!add.isFinishing());
	}

	@Test
	public void aRefreshInEditModeClearsTheSelectionAndAFailedDeleteFreesTheScreen() {
		fill(30, 500, 30, 200, "1");
		fill(20, 800, 25, 180, "0");
		Ui.click(fuelRow(), R.id.tv_history_record);
		final Activity history = Ui.next();
		Wait.until(() -> rows(history).length() > 0);
		ListView list = Ui.view(history, R.id.mlist_listview);
		// Enters edit mode and selects both rows, so the delete button shows a count of 2.
		Ui.click(history, R.id.topbar_right);
		list.performItemClick(null, 1, 0);
		list.performItemClick(null, 2, 0);
		assertEquals("删除(2)", text(history, R.id.tv_oil_del));
		// A pull-to-refresh must drop the selection once its loading dialog closes. The delete tap
		// then only toasts, and both labels return to their plain texts.
		Ui.pull(list);
		final Dialog loading = ShadowDialog.getLatestDialog();
		Wait.until(() -> !loading.isShowing());
		Ui.click(history, R.id.tv_oil_del);
		Ui.toast("请先选择要删除的条目");
		assertEquals("全选 删除", text(history, R.id.tv_oil_select, R.id.tv_oil_del));

		list.performItemClick(null, 1, 0);
		// With no active network, the delete must fail at once: a toast, no loading dialog left
		// showing, and both rows still stored.
		shadowOf((ConnectivityManager) Ui.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Ui.click(history, R.id.tv_oil_del);
		Ui.toast("网络不可用");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, ApiServer.rows("fuel").size());
	}
}
