/*
 * Tests the web page screen reached from a Home tile for the member's car, along with its
 * top-right popup menu. The helpers open the page the way a user does, tap an item of the latest
 * popup window and read which drawable the collect icon was made from. The first test collects,
 * uncollects, reopens the page, shares through the Umeng panel and changes the text size. The
 * second opens a page directly while logged out.
 */
package com.torvedor.other.common.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.login.ui.LoginActivity;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.other.common.ui.TextSizeActivity;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A web page opened from a Home tile's content item: its URL under its title, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private static final String PHONE = "13900000005";

	@Before
	public void setUp() {
		Ui.reset();
	}

	/** Opens the first item of the Home tab's "内饰中控" tile for the member's car (北辰 S3). */
	private static WebActivity page() {
		// The car name and the grid are filled in after launch, so each one is waited for before
		// it is tapped.
		MainActivity main = Ui.launch(MainActivity.class);
		final TextView name = Ui.view(main, R.id.now_car_name);
		Wait.until(() -> name.getText().length() > 0);
		Ui.click(main, R.id.rl_main_iterm_inside);
		final GridView grid = Ui.view(Ui.next(), R.id.gv_grideview);
		Wait.until(() -> grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		return (WebActivity) Ui.next();
	}

	/** Taps an item of the page's top-right menu. */
	private static View menu(WebActivity page, int item) {
		Ui.click(page, R.id.topbar_right);
		// The menu is a PopupWindow outside the activity's window, so it is found through the
		// application's shadow rather than Ui.view.
		View popup = shadowOf(Ui.app()).getLatestPopupWindow().getContentView();
		popup.findViewById(item).performClick();
		Ui.idle();
		return popup;
	}

	private static void collect(WebActivity page, String toast) {
		ShadowToast.reset();
		menu(page, R.id.pop_colect_layout);
		Ui.toast(toast);
	}

	/**
	 * The resource id that the collect icon's drawable came from tells the collected icon from the
	 * uncollected one.
	 */
	private static int shownIcon(View popup) {
		return shadowOf(((ImageView) popup.findViewById(R.id.pop_colect_icon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void thePageLoadsItsUrlAndTheMenuCollectsUncollectsSharesAndSizesText() {
		// Links the member to model 1011, which the collect row later records.
		ApiServer.rows("cars").add(Ui.row("mobile", PHONE, "modelid", "1011", "status", "1"));
		Ui.login(PHONE, "secret1");
		WebActivity page = page();
		String url = shadowOf((WebView) Ui.view(page, R.id.web_wv)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/page/class/501"));
		assertTrue(Ui.text(page).startsWith("北辰 S3"));

		collect(page, "收藏成功");
		List<Map<String, Object>> collects = ApiServer.rows("collects");
		assertEquals("501 class 1011 " + PHONE, collects.get(0).get("id") + " " + collects.get(0).get("type") + " "
				+ collects.get(0).get("modelid") + " " + collects.get(0).get("mobile"));
		// Tapping collect when the page is already collected uncollects it: the icon shows
		// collected and the collects table empties.
		assertEquals(R.drawable.collected, shownIcon(menu(page, R.id.pop_colect_layout)));
		Ui.toast("取消成功");
		assertTrue(collects.isEmpty());
		collect(page, "收藏成功");

		// Reopening the page after collecting again gives it status "1", so its collect tap now
		// uncollects.
		WebActivity again = page();
		assertEquals("1", again.getIntent().getStringExtra("status"));
		collect(again, "取消成功");
		assertTrue(collects.isEmpty());

		menu(again, R.id.pop_share_layout);
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("[微信, 微信朋友圈, QQ, QQ空间, 新浪微博]", java.util.Arrays.toString(shadowOf(panel).getItems()));
		// Item 1 is the second target, which maps to SHARE_MEDIA.WEIXIN_CIRCLE. The share text is
		// the title followed straight by the URL.
		shadowOf(panel).clickOnItem(1);
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getLastShare());
		assertEquals("北辰 S3" + url, share.getLastShareText());
		assertEquals(url, share.getLastShareUrl());

		menu(again, R.id.pop_text_size_layout);
		TextSizeActivity size = (TextSizeActivity) Ui.next();
		// Size two is selected at first. Choosing size four closes the screen and sets the web
		// view to LARGEST.
		assertTrue(Ui.view(size, R.id.iv_text_size2).isSelected());
		Ui.click(size, R.id.iv_text_size4);
		assertTrue(size.isFinishing());
		assertEquals(WebSettings.TextSize.LARGEST, ((WebView) Ui.view(again, R.id.web_wv)).getSettings().getTextSize());
	}

	@Test
	public void aLoggedOutUserIsAskedToLogInToCollect() {
		// Started straight from an intent with only a URL and a title, while nobody is logged in.
		Intent help = new Intent(Ui.app(), WebActivity.class);
		help.putExtra("web_url", "http://api.appserver.example/data/App/safe.html");
		help.putExtra("title", "保险理赔");
		WebActivity page = Ui.launch(WebActivity.class, help);
		assertEquals(R.drawable.collect, shownIcon(menu(page, R.id.pop_colect_layout)));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("登录之后才能收藏哦~", ((TextView) prompt.findViewById(R.id.tv_dialog_message)).getText().toString());
		// This prompt's negative button is the one that opens the login screen, and nothing is
		// collected.
		prompt.findViewById(R.id.button_neg).performClick();
		assertEquals(LoginActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
		assertTrue(ApiServer.rows("collects").isEmpty());
	}
}
