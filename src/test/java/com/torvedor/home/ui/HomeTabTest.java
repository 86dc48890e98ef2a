/*
 * Checks the Home tab of MainActivity under Robolectric in three cases. The first has no member or
 * car. The second has a logged-in member whose car, grade and two fuel records are seeded in
 * ApiServer.rows. The third follows the banner's timer thread through the activity's life. Each
 * test starts from Ui.reset, and seeded rows are added before login and launch.
 */
package com.torvedor.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.ui.CarTypeActivity;
import com.torvedor.main.base.CacheAppData;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import java.util.Set;
import java.util.stream.Collectors;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Home tab: the chosen car's banner and figures, the "add a car" state, tiles that prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@Test
	public void withoutACarThePlusOpensTheBrandPickerAndTilesPrompt() {
		// No member is logged in, so the figures read zero and the tiles prompt instead of
		// opening.
		MainActivity main = Ui.launch(MainActivity.class);
		assertEquals(View.VISIBLE, Ui.view(main, R.id.iv_main_pager_add).getVisibility());
		assertEquals(View.GONE, Ui.view(main, R.id.logo).getVisibility());
		assertEquals("0/40分", ((TextView) Ui.view(main, R.id.tv_main_iterm_satisfaction)).getText().toString());
		assertEquals("0升", ((TextView) Ui.view(main, R.id.tv_main_iterm_oilconsumption)).getText().toString());
		Ui.click(main, R.id.rl_main_iterm_inside);
		// Ui.press returns the dialog's message after pressing its positive button. The inside
		// tile asks for a car first; the search tile asks for a login.
		assertEquals("添加车型后才能查看~", Ui.press(R.id.button_pos));
		Ui.click(main, R.id.rl_main_iterm_serch);
		assertEquals("登录后才能查看~", Ui.press(R.id.button_pos));
		// Confirming the login prompt has moved the main screen to fragment index 4.
		assertEquals(4, main.getCurrentFragmentIndex());
		// Back on index 1, the plus icon, shown when there is no car, starts the brand picker.
		Ui.click(main, 1);
		Ui.click(main, R.id.iv_main_pager_add);
		assertEquals(CarTypeActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
	}

	@Test
	public void aMembersCarShowsItsBannerScoreAndFuel() {
		ApiServer.rows("cars").add(Ui.row("mobile", "13800000001", "modelid", "1011", "status", "1"));
		// Eight scores of 4 give the 32.0/40 total.
		ApiServer.rows("grades").add(Ui.row("mobile", "13800000001", "modelid", "1011", "oil", "4", "air", "4", "park", "4",
				"airconditioner", "4", "space", "4", "userful", "4", "service", "4", "beauty", "4"));
		// The expected 8.0 matches the second full fill: 40 L over 1500 − 1000 = 500 km, or 40/500
		// × 100 = 8.0 per 100 km.
		ApiServer.rows("fuel").add(Ui.row("id", "1", "mobile", "13800000001", "chargedate", "1400000000", "mileage", "1000",
				"chargeoil", "40", "money", "300", "price", "7.5", "full", "1", "forget", "0", "light", "0"));
		ApiServer.rows("fuel").add(Ui.row("id", "2", "mobile", "13800000001", "chargedate", "1400100000", "mileage", "1500",
				"chargeoil", "40", "money", "300", "price", "7.5", "full", "1", "forget", "0", "light", "0"));
		Ui.login("13800000001", "secret1");
		final MainActivity main = Ui.launch(MainActivity.class);
		final TextView name = Ui.view(main, R.id.now_car_name);
		Wait.until(() -> name.getText().length() > 0);
		assertEquals("北辰 S3", name.getText().toString());
		// Three indicator dots for the banner.
		assertEquals(3, ((LinearLayout) Ui.view(main, R.id.dot_ll)).getChildCount());
		assertEquals("32.0/40分", ((TextView) Ui.view(main, R.id.tv_main_iterm_satisfaction)).getText().toString());
		final TextView oil = Ui.view(main, R.id.tv_main_iterm_oilconsumption);
		// Fuel loads later than the car name, so it is waited for separately.
		Wait.until(() -> oil.getText().toString().equals("8.0升"));
		// Loading the home data also caches the help phone number in app data.
		assertEquals("400-800-1101", CacheAppData.read(Ui.app(), "help_phone", null));
		ViewPager vp = Ui.view(main, R.id.vp_pager);
		vp.getChildAt(0).performClick();
		Intent web = Ui.nextIntent();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("外观", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("web_url").endsWith("page/series/101-1"));
	}

	/**
	 * java.util.Timer names its threads "Timer-" plus a number by default, so this collects every
	 * live timer thread in the JVM.
	 */
	private static Set<Thread> timers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
	}

	@Test
	public void leavingMainStopsTheBannersTimer() {
		// Threads alive before setup are removed later, so timers from earlier tests or libraries
		// do not count.
		Set<Thread> before = timers();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		final Set<Thread> banner = timers();
		banner.removeAll(before);
		// Setting up main must start exactly one new timer.
		assertEquals(1, banner.size());
		main.pause().stop().destroy();
		// Destroying the activity must end that thread; the wait fails if it stays alive.
		Wait.until(() -> !banner.iterator().next().isAlive());
	}
}
