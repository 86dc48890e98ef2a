/*
 * Tests the app's start-up without a logged-in member. From a reset state, Splash leads to Welcome
 * and then Main. laterLaunch stores now_version 1 so that Splash shows the ad countdown instead of
 * Welcome, and it returns once the countdown text appears. The ad tests check that Main is started
 * once when the countdown ends, once when it is skipped, and not at all after backing out. The
 * last test walks Main's four tabs and the back key.
 */
package com.torvedor.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.base.CacheAppData;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's start: Splash, Welcome on a version's first launch, the launch ad, Main's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@Test
	public void firstLaunchShowsWelcomeThenMain() {
		Ui.launch(SplashActivity.class);
		// Two seconds of idle time lets Splash hand over to Welcome on a first launch.
		Ui.idleFor(2000);
		Activity welcome = Ui.next();
		assertTrue(welcome instanceof WelcomeActivity);
		Ui.click(welcome, R.id.btn_welcome_start);
		assertTrue(Ui.next() instanceof MainActivity);
		// Welcome finishes itself as it starts Main.
		assertTrue(welcome.isFinishing());
	}

	private SplashActivity laterLaunch() {
		CacheAppData.keepInt(Ui.app(), "now_version", 1);
		final SplashActivity splash = Ui.launch(SplashActivity.class);
		final TextView time = Ui.view(splash, R.id.tv_time);
		Wait.until(() -> time.getText().length() > 0);
		return splash;
	}

	@Test
	public void theAdsCountdownEndsOnItsPage() {
		laterLaunch();
		// Ten seconds outlast the countdown; exactly one intent to Main follows, with no second
		// one.
		Ui.idleFor(10000);
		Intent toMain = Ui.nextIntent();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		assertNull(Ui.nextIntent());
		// Main, started with the splash's intent, goes on to WebActivity for the ad's page at a
		// local address.
		Ui.launch(MainActivity.class, toMain);
		Intent web = Ui.nextIntent();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("web_url").startsWith("http://127.0.0.1:"));
	}

	@Test
	public void skipOpensMainOnce() {
		SplashActivity splash = laterLaunch();
		Ui.click(splash, R.id.tv_jump);
		Ui.idleFor(10000);
		Intent toMain = Ui.nextIntent();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		// After a skip, Main is started without to_web, and the countdown's end does not start
		// Main a second time.
		assertTrue(!toMain.getBooleanExtra("to_web", false));
		assertNull(Ui.nextIntent());
	}

	@Test
	public void backDuringTheAdOpensNothingLater() {
		CacheAppData.keepInt(Ui.app(), "now_version", 1);
		// The activity is built through a controller so the test can drive pause, stop and destroy
		// itself.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		final TextView time = Ui.view(splash.get(), R.id.tv_time);
		Wait.until(() -> time.getText().length() > 0);
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		Ui.idleFor(10000);
		// Nothing is started once the activity is gone, even after the countdown's time has
		// passed.
		assertNull(Ui.nextIntent());
	}

	@Test
	public void tabsSwitchBackReturnsHomeAndTwoBacksExit() {
		MainActivity main = Ui.launch(MainActivity.class);
		// Index 0 stays null so that tab numbers 1 to 4 index the array directly; Ui.click gets
		// the tab number as the view id.
		String[] shown = new String[5];
		for (int tab = 1; tab <= 4; tab++) {
			Ui.click(main, tab);
			assertEquals(tab, main.getCurrentFragmentIndex());
			// The tab's fragment is the first one in the manager that is not hidden.
			shown[tab] = main.getSupportFragmentManager().getFragments().stream()
					.filter(f -> !f.isHidden()).findFirst().get().getClass().getSimpleName();
		}
		assertEquals("[null, HomeFragment, CarFragment, HelpFragment, ICarFragment]", java.util.Arrays.toString(shown));
		// Back on a tab other than Home returns to Home (index 1) without finishing.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Ui.idle();
		assertEquals(1, main.getCurrentFragmentIndex());
		assertTrue(!main.isFinishing());
		// On Home, the first back only shows the exit toast and the second one finishes Main.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Ui.toast("再按一次退出程序");
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
