/*
 * Drives the owner's manual screens under Robolectric. setUp logs in a member with one car, opens
 * Main, waits for the car's name, then opens the catalogue and waits until it lists two chapters.
 * Each test reaches the page viewer through openTyres and reads its state through page and icon.
 * The first test checks that opening one chapter closes the other, and that the bookmark button
 * changes both its icon and the server's collects rows. The second checks how the viewer keeps the
 * page within range, through the arrows and the typed page field.
 */
package com.torvedor.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The owner's manual: its catalogue, the page viewer, bookmarked pages. */
@RunWith(RobolectricTestRunner.class)
public class InstructionTest {

	/**
	 * Catalogue screen opened by setUp, so each test starts from a freshly launched catalogue.
	 */
	private InstructionMainActivity catalogue;

	@Before
	public void setUp() {
		Ui.reset();
		// The row ties the login phone to model 1011; status "1" marks it as the member's selected
		// car, as the iCar tab tests show.
		ApiServer.rows("cars").add(Ui.row("mobile", "13800000004", "modelid", "1011", "status", "1"));
		Ui.login("13800000004", "secret4");
		MainActivity main = Ui.launch(MainActivity.class);
		final TextView name = Ui.view(main, R.id.now_car_name);
		// The manual entry is tapped only after Main has shown the car's name, that is, after its
		// car data has loaded.
		Wait.until(() -> name.getText().length() > 0);
		Ui.click(main, R.id.rl_main_iterm_instruction);
		catalogue = (InstructionMainActivity) Ui.next();
		final ExpandableListView list = Ui.view(catalogue, R.id.el_list);
		// The catalogue fills asynchronously; the tests rely on exactly two chapters.
		Wait.until(() -> list.getExpandableListAdapter().getGroupCount() == 2);
	}

	/** Opens the catalogue's second chapter and its section "更换轮胎" (pages 3 of 5). */
	private InstructionItermActivity openTyres() {
		ExpandableListView list = Ui.view(catalogue, R.id.el_list);
		// Flat position 1 is the second chapter's header only while the first chapter is closed.
		// Tapping it while it is already open would close it, hence the check.
		if (!list.isGroupExpanded(1)) {
			list.performItemClick(null, 1, 1);
		}
		// With only chapter two open, the flat positions are 0 for chapter one, 1 for chapter two,
		// 2 for its first section and 3 for its second section.
		list.performItemClick(null, 3, 3);
		return (InstructionItermActivity) Ui.next();
	}

	private static String page(InstructionItermActivity viewer) {
		ViewPager pager = Ui.view(viewer, R.id.search_viewpager);
		// Joins the page field's text and the pager's 1-based item, so "3@3" means both agree on
		// page 3.
		return ((EditText) Ui.view(viewer, R.id.et_instruction_current_page)).getText() + "@" + (pager.getCurrentItem() + 1);
	}

	private static int icon(InstructionItermActivity viewer) {
		// Resource id the bookmark icon's drawable was created from; it tells instruction_add
		// apart from instruction_added.
		return shadowOf(((ImageView) Ui.view(viewer, R.id.iv_instruction_list_add)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void oneSectionOpensAtATimeAndAPageIsBookmarkedAndRemoved() {
		ExpandableListView list = Ui.view(catalogue, R.id.el_list);
		assertEquals("仪表与操控", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list)
				.findViewById(R.id.iv_expand_parent_text)).getText().toString());
		list.performItemClick(null, 0, 0);
		assertTrue(list.isGroupExpanded(0));
		// With chapter one open, flat position 3 is chapter two's header when chapter one has two
		// sections. The assertion then checks that opening chapter two closed chapter one.
		list.performItemClick(null, 3, 3);
		assertTrue(list.isGroupExpanded(1) && !list.isGroupExpanded(0));
		final InstructionItermActivity viewer = openTyres();
		assertEquals("更换轮胎", ((TextView) Ui.view(viewer, R.id.topTitleTV)).getText().toString());
		assertEquals("3@3", page(viewer));
		assertEquals("/5", ((TextView) Ui.view(viewer, R.id.tv_instruction_total_page)).getText().toString());
		// The bookmark state is loaded after the page shows, so the test waits for the
		// unbookmarked icon before tapping.
		Wait.until(() -> icon(viewer) == R.drawable.instruction_add);
		Ui.click(viewer, R.id.rl_instruction_list_add);
		Wait.until(() -> icon(viewer) == R.drawable.instruction_added);
		Ui.toast("收藏成功");
		// The bookmark is stored with the page number, here 3, as its imgid.
		assertEquals("3", ApiServer.rows("collects").get(0).get("imgid"));
		viewer.finish();

		// Reopening the section must read the bookmark back from the server.
		final InstructionItermActivity again = openTyres();
		Wait.until(() -> icon(again) == R.drawable.instruction_added);
		// Page 4 shows the unbookmarked icon and page 3 the bookmarked one, so the icon follows
		// the current page.
		Ui.click(again, R.id.iv_instruction_next);
		assertEquals(R.drawable.instruction_add, icon(again));
		Ui.click(again, R.id.iv_instruction_left);
		assertEquals(R.drawable.instruction_added, icon(again));
		Ui.click(again, R.id.rl_instruction_list_add);
		Wait.until(() -> icon(again) == R.drawable.instruction_add);
		Ui.toast("取消成功");
		assertTrue(ApiServer.rows("collects").isEmpty());
	}

	@Test
	public void theViewerKeepsWithinTheChaptersPages() {
		InstructionItermActivity viewer = openTyres();
		Ui.click(viewer, R.id.iv_instruction_next);
		// Two steps from page 3 reach the last page, 5; a third step stays there and shows the
		// last-page toast.
		Ui.click(viewer, R.id.iv_instruction_next);
		assertEquals("5@5", page(viewer));
		Ui.click(viewer, R.id.iv_instruction_next);
		assertEquals("5@5", page(viewer));
		assertEquals("已经是最后一张了!", ShadowToast.getTextOfLatestToast());
		EditText field = Ui.view(viewer, R.id.et_instruction_current_page);
		field.setText("2");
		// Done on the field jumps to the typed page; 9 is above the total and is clamped to 5, 0
		// is clamped to 1, each with its own toast.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("2@2", page(viewer));
		field.setText("9");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("5@5", page(viewer));
		Ui.toast("输入的数字不能大于总页数");
		field.setText("0");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("1@1", page(viewer));
		Ui.toast("输入的数字不能小于1");
		Ui.click(viewer, R.id.iv_instruction_left);
		assertEquals("1@1", page(viewer));
		assertEquals("已经是第一张了!", ShadowToast.getTextOfLatestToast());
		Ui.click(viewer, R.id.iv_instruction_next);
		assertEquals("2@2", page(viewer));
		// An empty entry leaves the viewer on the page it was on.
		field.setText("");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("2@2", page(viewer));
	}
}
