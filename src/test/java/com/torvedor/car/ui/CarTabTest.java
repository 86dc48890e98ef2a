/*
 * Exercises the Car tab of the home screen. It covers the post list for the type chosen in the
 * navigation strip, the load-more footer and pull-to-refresh header, the used-car brand menu, and
 * the search screen. setUp opens the tab and waits for the first rows. The helpers read the list
 * through its adapter and leave out header and footer views, so assertions see only posts. The
 * footer and header are judged by the layout height of their inner view, which is zero while they
 * are collapsed.
 */
package com.torvedor.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.other.common.webview.ui.WebPlayCarActivity;
import com.torvedor.other.common.widget.HorizontalListView;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Car tab: its post list by type a page at a time, the brand menu, the post search. */
@RunWith(RobolectricTestRunner.class)
public class CarTabTest {

	/**
	 * Both are set fresh in setUp for each test.
	 */
	private MainActivity main;
	private ListView posts;

	@Before
	public void setUp() {
		Ui.reset();
		main = Ui.launch(MainActivity.class);
		Ui.click(main, 2);
		posts = Ui.view(main, R.id.mulv_car_info);
		Wait.until(() -> rows() > 0);
	}

	private int rows() {
		// The adapter wraps the posts together with the list's header and footer views;
		// subtracting both leaves the number of posts.
		return posts.getAdapter().getCount() - posts.getHeaderViewsCount() - posts.getFooterViewsCount();
	}

	/** The titles of the posts listed, one after another. */
	private String titles() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows(); i++) {
			// The index is shifted by the header count because adapter positions include the
			// headers.
			View row = posts.getAdapter().getView(i + posts.getHeaderViewsCount(), null, posts);
			sb.append(((TextView) row.findViewById(R.id.tv_tittle_play_car)).getText()).append('|');
		}
		return sb.toString();
	}

	/** The list's "加载更多" footer, which has a height only while there is more to load. */
	private View more() {
		// The footer is the adapter's last item; its first child is the view whose height opens
		// and closes.
		return ((ViewGroup) posts.getAdapter().getView(posts.getAdapter().getCount() - 1, null, posts)).getChildAt(0);
	}

	/** The list's pull-to-refresh header, which has a height only while pulled or refreshing. */
	private View header() {
		// The header is the adapter's first item, read the same way as the footer.
		return ((ViewGroup) posts.getAdapter().getView(0, null, posts)).getChildAt(0);
	}

	private void tab(int position) {
		HorizontalListView nav = Ui.view(main, R.id.hlv_car_navigation);
		// A null view with a position picks the type; the list then reloads, so the helper idles
		// and waits for rows.
		nav.performItemClick(null, position, position);
		Ui.idle();
		Wait.until(() -> rows() > 0);
	}

	/** The Car tab's own top bar button (Main's top bar has one too, hidden). */
	private void rightButton() {
		// Only the CarFragment's view is searched for the button, so a lookup over the whole
		// activity does not hit the other top bar.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof CarFragment) {
				f.getView().findViewById(R.id.topbar_right).performClick();
			}
		}
		Ui.idle();
	}

	@Test
	public void eachTypeListsItsPostsAPageAtATime() {
		// The first page holds 10 posts and the footer is open, so more are expected.
		assertEquals(10, rows());
		assertTrue(titles().startsWith("北辰 S3 新款官图发布|东岚 L6 召回公告解读|"));
		assertTrue(more().getLayoutParams().height > 0);
		more().performClick();
		// The next page adds 4, fewer than 10, so the footer collapses to height 0 and the type
		// holds 14 posts in all.
		Wait.until(() -> rows() == 14);
		assertEquals(0, more().getLayoutParams().height);
		assertTrue(titles().endsWith("|用车：轮胎换位周期|"));
		tab(2);
		// Type 2 lists two video posts; adapter index 1, the first post after the header, shows
		// the video icon.
		assertEquals("视频：北辰 X5 雪地试驾|视频：南岳 E1 充电全过程|", titles());
		View row = posts.getAdapter().getView(1, null, posts);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_vedio).getVisibility());
		// Two posts make a short page, so there is no footer to tap.
		assertEquals(0, more().getLayoutParams().height);
		tab(6);
		assertEquals("用车：夏季空调异味处理|用车：电动车冬季续航|用车：轮胎换位周期|", titles());
	}

	@Test
	public void aLoadOrRefreshLostOnTheNetworkCanBeTakenAgain() {
		Ui.offline(true);
		// Offline, the load-more tap shows the timeout toast and the footer returns to its 加载更多
		// label, so it can be tapped again.
		more().performClick();
		Ui.toast("网络超时，请检查您的网络");
		assertEquals("加载更多", ((TextView) more()).getText().toString());
		ShadowToast.reset();
		Ui.pull(posts);
		Ui.toast("网络超时，请检查您的网络");
		// A refresh that fails still closes the header.
		assertEquals(0, header().getLayoutParams().height);
		Ui.offline(false);
		Ui.pull(posts);
		// Back online, the refresh brings the first page of 10.
		Wait.until(() -> rows() == 10);
		assertEquals(0, header().getLayoutParams().height);
	}

	@Test
	public void theBrandMenuFiltersUsedCarsAndClosesWhenTheTabIsLeft() {
		// Type 5 holds three used-car posts, one per brand.
		tab(5);
		assertEquals("二手北辰 S3 收车要点|二手东岚 M7 行情|二手南岳 T9 值得买吗|", titles());
		rightButton();
		ListView brands = Ui.view(main, R.id.lv_sliding_content);
		View menu = (View) brands.getParent();
		// Climbs the parents from the brand list up to the SlidingMenu, whose visibility shows
		// whether the menu is open.
		while (!(menu instanceof com.slidingmenu.lib.SlidingMenu)) {
			menu = (View) menu.getParent();
		}
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals("北辰 | 东岚 | 南岳 |", Ui.text(brands));
		// Choosing brand 1 closes the menu and filters the list to that brand's single post.
		brands.performItemClick(null, 1, 1);
		assertEquals(View.GONE, menu.getVisibility());
		Wait.until(() -> rows() == 1);
		assertEquals("二手东岚 M7 行情|", titles());
		rightButton();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Switching the home screen to another tab closes the open menu.
		Ui.click(main, 1);
		assertEquals(View.GONE, menu.getVisibility());
		// another type forgets the brand
		Ui.click(main, 2);
		tab(0);
		// Type 0 then shows a full page of 10 again.
		assertEquals(10, rows());
	}

	@Test
	public void searchOpensAMatchingPost() {
		rightButton();
		CarPlaySearchActivity search = (CarPlaySearchActivity) Ui.next();
		EditText field = Ui.view(search, R.id.et_car_serch);
		shadowOf(search).setCurrentFocus(field);
		field.setText("东岚");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final ListView results = Ui.view(search, R.id.lv_search_result);
		// Four posts match 东岚; the first shown is the L6 recall, compared with Ui.text's
		// separators removed.
		Wait.until(() -> results.getAdapter().getCount() == 4);
		assertEquals("东岚 L6 召回公告解读", Ui.text(results.getAdapter().getView(0, null, results)).replace(" |", ""));
		// Tapping the fourth result starts WebPlayCarActivity with post 10 as the "playcar" extra,
		// and the search screen finishes.
		results.getAdapter().getView(3, null, results).performClick();
		Intent post = Ui.nextIntent();
		assertEquals(WebPlayCarActivity.class.getName(), post.getComponent().getClassName());
		PlayCarModel model = (PlayCarModel) post.getSerializableExtra("playcar");
		assertEquals("10", model.getId());
		assertTrue(model.getUrl().endsWith("page/PlayCar/10"));
		assertTrue(search.isFinishing());
	}
}
