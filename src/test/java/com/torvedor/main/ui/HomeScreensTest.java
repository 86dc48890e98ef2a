/*
 * Opens the screens behind the Home tiles for a logged-in member whose car is model 1011. It
 * checks their lists and the WebActivity intents their items start. setUp waits for the car name,
 * so the model is loaded before any test clicks a tile. items reads a ListView's rows through its
 * adapter, skipping header and footer positions, and each row's texts come joined by " | ".
 */
package com.torvedor.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowDialog;

/** The screens of Home's tiles: the seven categories, brand culture, the warning lights. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	private MainActivity main;

	@Before
	public void setUp() {
		Ui.reset();
		ApiServer.rows("cars").add(Ui.row("mobile", "13800000003", "modelid", "1011", "status", "1"));
		Ui.login("13800000003", "secret3");
		main = Ui.launch(MainActivity.class);
		final TextView name = Ui.view(main, R.id.now_car_name);
		Wait.until(() -> name.getText().length() > 0);
	}

	/** The texts of a list's rows, its header and footer left out. */
	private static String items(ListView l) {
		StringBuilder sb = new StringBuilder();
		// Header views come first and footer views last among the adapter's positions, so only the
		// positions between them are read, each built fresh.
		for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++) {
			sb.append(Ui.text(l.getAdapter().getView(i, null, l))).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void eachCategoryTileListsItsContentAndOpensAnItem() {
		int[] tiles = { R.id.rl_main_iterm_inside, R.id.rl_main_iterm_seat, R.id.rl_main_iterm_safe, R.id.rl_main_iterm_repair,
				R.id.rl_main_iterm_highlight, R.id.rl_main_iterm_emergency, R.id.rl_main_iterm_hidefunction };
		StringBuilder shown = new StringBuilder();
		GrideItermActivity grid = null;
		// Each of the seven tiles opens a GrideItermActivity whose grid loads after the screen
		// opens. Its count is waited for before the title and items are read.
		for (int tile : tiles) {
			Ui.click(main, tile);
			grid = (GrideItermActivity) Ui.next();
			final GridView gv = Ui.view(grid, R.id.gv_grideview);
			Wait.until(() -> gv.getCount() > 0);
			shown.append(((TextView) Ui.view(grid, R.id.topTitleTV)).getText().toString().trim()).append(": ").append(Ui.text(gv)).append('\n');
		}
		assertEquals("内饰中控: 中控台按键一览 | S3 多媒体屏蓝牙连接 |\n座位空间: 后排座椅放倒方法 |\n"
				+ "安全行车: 胎压监测报警处理 | 儿童锁与儿童座椅接口 |\n用车养车: 首次保养注意事项 | 雨刮片更换步骤 |\n"
				+ "车型亮点: 倒车影像与雷达 |\n应急: 搭电启动方法 | 备胎更换 |\n隐藏功能: 遥控钥匙一键开窗 | 定速巡航隐藏设置 |\n", shown.toString());
		// grid is the last screen opened, the hidden-functions one, and its item at position 1 is
		// clicked.
		GridView gv = Ui.view(grid, R.id.gv_grideview);
		gv.performItemClick(null, 1, 1);
		Intent web = Ui.nextIntent();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// Item intents carry the car name as title and the item's id as postid, with status "0".
		assertEquals("北辰 S3", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("web_url").endsWith("page/class/514"));
		assertEquals("514", web.getStringExtra("postid"));
		assertEquals("0", web.getStringExtra("status"));
	}

	@Test
	public void brandCultureListsTheBrandsHistory() {
		Ui.click(main, R.id.rl_main_iterm_bond);
		BrandActivity brand = (BrandActivity) Ui.next();
		final ListView list = Ui.view(brand, R.id.mlist_listview);
		// The count covers any header and footer positions as well as the history rows.
		Wait.until(() -> list.getAdapter().getCount() > 2);
		assertEquals("北辰品牌的由来 | 北辰 S3 车型演进 |", items(list));
		// Position 2 counts any header rows and opens the entry whose URL ends in history/702.
		list.performItemClick(null, 2, 2);
		Intent web = Ui.nextIntent();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("北辰 S3", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("web_url").endsWith("page/history/702"));
	}

	@Test
	public void warningLightsShowFortyInRowsOfFourAndTheirDetail() {
		Ui.click(main, R.id.rl_main_iterm_warm);
		WarnnigDeviceActivity lights = (WarnnigDeviceActivity) Ui.next();
		ListView list = Ui.view(lights, R.id.mlist_listview);
		// Forty lights in rows of four give ten rows once header and footer positions are taken
		// away.
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertTrue(items(list).endsWith("警示灯 37 | 警示灯 38 | 警示灯 39 | 警示灯 40 |"));
		// The third picture at adapter position 3 is the one expected to show light 11.
		list.getAdapter().getView(3, null, list).findViewById(R.id.iv_warning_pic3).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		String[] des = lights.getResources().getStringArray(R.array.warn_light_des);
		String[] answer = lights.getResources().getStringArray(R.array.warn_light_answer);
		// Light 11 reads entry 10 of each array, since the arrays are zero-based.
		assertEquals("警示灯 11 | " + des[10] + " | " + answer[10] + " |", Ui.text(d.getWindow().getDecorView()));
		ImageView image = (ImageView) d.findViewById(R.id.iv_image);
		// The dialog's large image is the drawable for light 11.
		assertEquals(R.drawable.warning_icon_large_11, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
