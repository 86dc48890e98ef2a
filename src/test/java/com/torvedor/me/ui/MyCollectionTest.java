/*
 * Tests the member's collection list. collect inserts a collects row for ICarTabTest.PHONE. count
 * reads the wrapped adapter's size, leaving out the header and the footer. footer returns the
 * load-more row's text. confirm checks the delete prompt and taps its button_neg. The first test
 * loads pages, opens a class item and a post item, deletes two items in edit mode and one by long
 * press, then adds entries through the PF providers and checks the reloaded list. The second
 * checks that a failed load-more can be retried and that loading continues after a delete.
 */
package com.torvedor.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.model.CollectModel;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.main.provider.PF;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.other.common.webview.ui.WebPlayCarActivity;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The member's collections: ten a page, one opened, several deleted in edit mode, one by long press. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	private static void collect(String id, String type, String title, String url) {
		Map<String, Object> c = new HashMap<String, Object>();
		c.put("id", id);
		c.put("mobile", ICarTabTest.PHONE);
		c.put("type", type);
		c.put("title", title);
		c.put("description", title + "，详情");
		c.put("imgurl", "");
		c.put("url", url);
		c.put("sname", "内饰中控");
		ApiServer.rows("collects").add(c);
	}

	/** The list's own rows, without its header and footer. */
	static int count(ListView list) {
		// The list has a header at position 0 and a footer, so list positions are one ahead of row
		// indexes.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The list's "load more" row, which the user taps. */
	static TextView footer(ListView list) {
		// The footer is the adapter's last position; its first child holds the text.
		return (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	/** Confirms the "delete?" prompt. */
	private static void confirm() {
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("确定删除吗？", ((TextView) prompt.findViewById(R.id.tv_dialog_message)).getText().toString());
		// Here button_neg confirms the deletion.
		prompt.findViewById(R.id.button_neg).performClick();
	}

	@Test
	public void collectionsPageOpenAndDelete() {
		// Ten class items plus one post make 11, one more than the first page of ten.
		for (int i = 501; i <= 510; i++) {
			collect("" + i, "class", "内容" + i, "http://127.0.0.1/page/class/" + i);
		}
		collect("1", "post", "新款官图", "http://127.0.0.1/page/PlayCar/1");
		ICarTabTest.login();
		MainActivity main = ICarTabTest.icarTab();
		Ui.click(main, R.id.ll_my_collection);
		final MyCollectionActivity page = (MyCollectionActivity) Ui.next();
		final ListView list = Ui.view(page, R.id.lv_collction);
		Wait.until(() -> count(list) == 10);
		// Rows come in reverse order of insertion: the post, then 510.
		assertTrue(Ui.text(list).startsWith("新款官图，详情 | 内容510，详情 | 内饰中控 |"));
		// Position 11 is the footer (header plus ten rows); tapping it loads the eleventh row and
		// then the "all loaded" toast.
		list.performItemClick(null, 11, 11);
		Wait.until(() -> count(list) == 11);
		Ui.toast("已加载全部");

		// Position 2 is the second row, item 510, which opens WebActivity with its title, URL and
		// id as postid.
		list.performItemClick(null, 2, 2);
		Intent web = Ui.nextIntent();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("内容510 http://127.0.0.1/page/class/510 510", web.getStringExtra("title") + " " + web.getStringExtra("web_url") + " "
				+ web.getStringExtra("postid"));
		list.performItemClick(null, 1, 1);
		Intent post = Ui.nextIntent();
		// A "post" item opens WebPlayCarActivity and carries a PlayCarModel instead.
		assertEquals(WebPlayCarActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("1 http://127.0.0.1/page/PlayCar/1", ((PlayCarModel) post.getSerializableExtra("playcar")).getId() + " "
				+ ((PlayCarModel) post.getSerializableExtra("playcar")).getUrl());

		Ui.click(page, R.id.topbar_right);
		assertEquals(View.VISIBLE, Ui.view(page, R.id.ll_edit).getVisibility());
		// In edit mode, taps select rows instead of opening them; two picks make the button read
		// "删除(2)".
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 2, 2);
		Ui.idle();
		assertEquals("删除(2)", ((TextView) Ui.view(page, R.id.tv_delete_select)).getText().toString());
		ImageView picked = list.getChildAt(1).findViewById(R.id.iv_coll_select);
		ImageView left = list.getChildAt(3).findViewById(R.id.iv_coll_select);
		// Row 1 is selected; row 3 is not, but its selector still shows.
		assertTrue(picked.isSelected() && !left.isSelected() && left.getVisibility() == View.VISIBLE);
		assertNotSame(left.getDrawable().getCurrent(), picked.getDrawable().getCurrent());
		Ui.click(page, R.id.tv_delete_select);
		confirm();
		final List<Map<String, Object>> stored = ApiServer.rows("collects");
		// Deleting both picks on the server takes 11 rows to 9 and closes edit mode.
		Wait.until(() -> count(list) == 9);
		assertEquals(9, stored.size());
		assertEquals(View.GONE, Ui.view(page, R.id.ll_edit).getVisibility());

		// A long press deletes a single row after the same prompt. Removing the post, 510 and then
		// 509 leaves 501 to 508, so index 7 holds 508.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		confirm();
		Wait.until(() -> count(list) == 8);
		assertEquals(8, stored.size());
		assertEquals("508", stored.get(7).get("id"));

		// A manual page and two items are added through the providers and the list is reopened;
		// the new entries lead in reverse order of adding, followed by 508.
		PF.book().bookCollect("2011", ICarTabTest.PHONE, "3");
		PF.carModel().collectAdd(ICarTabTest.PHONE, "2011", "511");
		PF.carModel().collectAdd(ICarTabTest.PHONE, "2011", "703");
		Ui.click(main, R.id.ll_my_collection);
		final ListView again = Ui.view(Ui.next(), R.id.lv_collction);
		Wait.until(() -> count(again) == 10);
		assertTrue(Ui.text(again).startsWith("东岚汽车三十年 | 品牌故事 | 搭电启动方法 | 应急 | 东岚 L6 说明书 第3页 | 电子手册 | 内容508，详情 |"));
	}

	@Test
	public void aPageThatFailedLoadsOnTheNextTapAndLoadingGoesOnAfterAnEditModeDelete() {
		// 25 items, enough for three pages.
		for (int i = 501; i <= 525; i++) {
			collect("" + i, "class", "内容" + i, "http://127.0.0.1/page/class/" + i);
		}
		ICarTabTest.login();
		MainActivity main = ICarTabTest.icarTab();
		Ui.click(main, R.id.ll_my_collection);
		MyCollectionActivity page = (MyCollectionActivity) Ui.next();
		final ListView list = Ui.view(page, R.id.lv_collction);
		Wait.until(() -> count(list) == 10);
		Ui.offline(true);
		// Offline, the tap fails with a timeout toast and the footer keeps its load-more text, so
		// it can be tapped again.
		footer(list).performClick();
		Ui.toast("网络超时，请检查您的网络");
		assertEquals("加载更多", footer(list).getText().toString());
		Ui.offline(false);
		footer(list).performClick();
		Wait.until(() -> count(list) > 10);
		// The second page gives 20 rows; position 11 is row 11, item 515, since the first page
		// held 525 down to 516.
		assertEquals("20 内容515", count(list) + " " + ((CollectModel) list.getAdapter().getItem(11)).getTitle());

		Ui.click(page, R.id.topbar_right);
		list.performItemClick(null, 1, 1);
		Ui.click(page, R.id.tv_delete_select);
		confirm();
		// After one row is deleted in edit mode, the next load-more takes the count from 19 to 23.
		Wait.until(() -> count(list) == 19);
		footer(list).performClick();
		Wait.until(() -> count(list) == 23);
	}
}
