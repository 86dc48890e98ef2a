/*
 * Tests Main's fourth tab, the member's page, and supplies helpers that FeedbackTest and
 * MyCollectionTest also use. car adds a server car row for PHONE; login signs the member in
 * through LoginActivity after giving the member a nickname and an avatar; icarTab opens Main on
 * tab 4; stored lists the server's cars in their order. The tests cover the logged-out tab, where
 * a locally cached car shows and member-only entries ask for a login; the logged-in strip, with
 * the selected car first and a tap switching it; deleting in edit mode and re-adding through the
 * model picker; and a full strip of five.
 */
package com.torvedor.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.car.ui.CarModelActivity;
import com.torvedor.car.ui.CarTypeActivity;
import com.torvedor.login.ui.LoginActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.main.util.Configuration;
import com.torvedor.other.common.widget.HorizontalListView;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The iCar tab: the member and the strip of cars, the default car, editing the strip, its rows. */
@RunWith(RobolectricTestRunner.class)
public class ICarTabTest {

	/**
	 * Phone that owns every row these tests and the collection tests add.
	 */
	static final String PHONE = "13900000003";

	@Before
	public void setUp() {
		Ui.reset();
	}

	static void car(String modelid, String status) {
		// Status "1" marks the selected car; after a switch, the tapped car holds "1" and the
		// others "0".
		ApiServer.rows("cars").add(Ui.row("mobile", PHONE, "modelid", modelid, "status", status));
	}

	/** Logs the member in through the login screen; the stand-in knows the member as "阿明", with an avatar. */
	static void login() {
		Ui.member(PHONE, "secret1");
		ApiServer.rows("members").get(0).put("nickname", "阿明");
		// The avatar URL points at the app's own mobile host; a later test waits for its bitmap to
		// load.
		ApiServer.rows("members").get(0).put("avatar", Configuration.getMobileHost() + "img/face.png");
		final LoginActivity login = Ui.launch(LoginActivity.class);
		((EditText) Ui.view(login, R.id.user_name)).setText(PHONE);
		((EditText) Ui.view(login, R.id.user_password)).setText("secret1");
		Ui.click(login, R.id.login);
		// LoginActivity finishes once the login has gone through.
		Wait.until(() -> login.isFinishing());
	}

	static MainActivity icarTab() {
		MainActivity main = Ui.launch(MainActivity.class);
		Ui.click(main, 4);
		return main;
	}

	static String text(Activity a, int id) {
		return ((TextView) Ui.view(a, id)).getText().toString();
	}

	/** The stand-in's cars, in their stored order, with their status. */
	private static String stored() {
		String out = "";
		for (Map<String, Object> car : ApiServer.rows("cars")) {
			// Each car is written as "modelid status, ", so two cars give, for example, "3011 1,
			// 2011 0, ".
			out += car.get("modelid") + " " + car.get("status") + ", ";
		}
		return out;
	}

	private static String carName(View row) {
		return ((TextView) row.findViewById(R.id.tv_car_type_name)).getText().toString();
	}

	/** The confirm dialog's message; its left button ("登录") is tapped. */
	private static String promptThenLogIn() {
		Dialog prompt = ShadowDialog.getLatestDialog();
		String message = ((TextView) prompt.findViewById(R.id.tv_dialog_message)).getText().toString();
		// In this prompt the left button, button_neg, is the one that opens LoginActivity.
		prompt.findViewById(R.id.button_neg).performClick();
		assertEquals(LoginActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
		return message;
	}

	private static String started(Activity a, int id) {
		Ui.click(a, id);
		Intent i = Ui.nextIntent();
		// Keeps only the class's simple name by cutting everything up to the last dot; null when
		// the tap started nothing.
		return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	@Test
	public void loggedOutTheTabOffersTheCarPickerThenShowsTheLocalCarAndAsksToLogIn() {
		MainActivity main = icarTab();
		HorizontalListView strip = Ui.view(main, R.id.hlv_my_cars);
		// Logged out with no cars, both the name and the car count are empty.
		assertEquals("", text(main, R.id.tv_user_name) + text(main, R.id.tv_my_car_num));
		// With no cars, position 0 is the add slot and opens CarTypeActivity.
		strip.performItemClick(strip.getChildAt(0), 0, 0);
		assertEquals(CarTypeActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());

		CarStyle2Model local = new CarStyle2Model();
		local.setModelid("1011");
		local.setSeriesname("北辰 S3");
		local.setStatus("1");
		// The car is cached only on the device; the tab is reopened so that it reads the cache.
		CacheUserData.keepCarModel(Ui.app(), local);
		main = icarTab();
		strip = Ui.view(main, R.id.hlv_my_cars);
		assertEquals("(1/5) 北辰 S3", text(main, R.id.tv_my_car_num) + " " + text(main, R.id.tv_car_type));
		// The cached car plus the add slot.
		assertEquals(2, strip.getChildCount());
		// Tapping the add slot while logged out asks for a login instead of opening the picker.
		strip.performItemClick(strip.getChildAt(1), 1, 1);
		assertEquals("登录之后才能查看哦~", promptThenLogIn());
		Ui.click(main, R.id.ll_my_message);
		assertEquals("登录之后才能查看哦~", promptThenLogIn());
		Ui.click(main, R.id.ll_my_collection);
		assertEquals("登录之后才能查看哦~", promptThenLogIn());
		Ui.click(main, R.id.ll_editor_done);
		assertEquals("登录之后才能编辑哦~", promptThenLogIn());
		// These entries need no login; the user-info row goes to LoginActivity.
		assertEquals("LoginActivity", started(main, R.id.rl_user_info));
		assertEquals("SettingActivity", started(main, R.id.ll_setting));
		assertEquals("FeedbackActivity", started(main, R.id.ll_feed_back));
		assertEquals("AboutActivity", started(main, R.id.ll_about_us));
	}

	@Test
	public void loggedInTheStripShowsTheCarsWithTheDefaultFirstAndATapSwitchesIt() {
		// Server order 1011, 2011, 3011, with 2011 selected.
		car("1011", "0");
		car("2011", "1");
		car("3011", "0");
		login();
		final MainActivity main = icarTab();
		// The count appears once the cars have loaded; the header shows the selected car's series.
		Wait.until(() -> "(3/5)".equals(text(main, R.id.tv_my_car_num)));
		assertEquals("阿明 东岚 L6", text(main, R.id.tv_user_name) + " " + text(main, R.id.tv_car_type));
		final ImageView avatar = Ui.view(main, R.id.riv_user_icon);
		Wait.until(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 90);
		HorizontalListView strip = Ui.view(main, R.id.hlv_my_cars);
		assertEquals(4, strip.getChildCount());
		// The strip puts the selected car first, then the others in stored order, then the add
		// slot.
		assertEquals("东岚 L6|北辰 S3|南岳 E1|添加车型", carName(strip.getChildAt(0)) + "|" + carName(strip.getChildAt(1)) + "|"
				+ carName(strip.getChildAt(2)) + "|" + carName(strip.getChildAt(3)));
		assertTrue(strip.getChildAt(0).isSelected());
		assertFalse(strip.getChildAt(1).isSelected());
		assertNotSame(strip.getChildAt(1).getBackground().getCurrent(), strip.getChildAt(0).getBackground().getCurrent());

		// Tapping 3011 at position 2 selects it, moves it to the front and caches its model id.
		// The server rows become 3011 first, followed by the remaining cars in the order the strip
		// showed them: 2011, then 1011.
		strip.performItemClick(strip.getChildAt(2), 2, 2);
		Wait.until(() -> "南岳 E1".equals(text(main, R.id.tv_car_type)));
		assertEquals("3011", CacheUserData.readModelId());
		assertEquals("南岳 E1", carName(strip.getChildAt(0)));
		assertTrue(strip.getChildAt(0).isSelected());
		assertEquals("3011 1, 2011 0, 1011 0, ", stored());
		assertEquals("UserInfoActivity", started(main, R.id.rl_user_info));
		assertEquals("MyMessageActivity", started(main, R.id.ll_my_message));
		assertEquals("MyCollectionActivity", started(main, R.id.ll_my_collection));

		Ui.click(main, R.id.ll_editor_done);
		// Deleting the selected car at position 0 leaves two cars and makes 2011, the next one,
		// selected on screen and on the server.
		strip.getChildAt(0).findViewById(R.id.iv_delete).performClick();
		Wait.until(() -> "(2/5)".equals(text(main, R.id.tv_my_car_num)));
		assertEquals("东岚 L6", text(main, R.id.tv_car_type));
		assertEquals("2011 1, 1011 0, ", stored());
	}

	@Test
	public void editModeDeletesACarAndThePickerAddsItsModelAgain() {
		car("1011", "1");
		car("2011", "0");
		login();
		final MainActivity main = icarTab();
		Wait.until(() -> "(2/5)".equals(text(main, R.id.tv_my_car_num)));
		final HorizontalListView strip = Ui.view(main, R.id.hlv_my_cars);
		// Delete icons stay hidden outside edit mode.
		assertEquals(View.GONE, strip.getChildAt(1).findViewById(R.id.iv_delete).getVisibility());
		Ui.click(main, R.id.ll_editor_done);
		// Edit mode changes the editor label and shows delete icons on car rows only, not on the
		// add slot at position 2.
		assertEquals("完成", text(main, R.id.tv_editor_done));
		View delete = strip.getChildAt(1).findViewById(R.id.iv_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		assertEquals(View.GONE, strip.getChildAt(2).findViewById(R.id.iv_delete).getVisibility());
		// Deleting 2011 leaves one server row, and the cached modelIds hold just "1011".
		delete.performClick();
		Wait.until(() -> strip.getChildCount() == 2);
		assertEquals(1, ApiServer.rows("cars").size());
		assertEquals("1011", CacheUserData.read(Ui.app(), "modelIds", null));
		assertEquals("(1/5)", text(main, R.id.tv_my_car_num));

		// The add slot has moved to position 1.
		strip.performItemClick(strip.getChildAt(1), 1, 1);
		assertEquals(CarTypeActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
		// The test builds the picker's intent for series 201 itself instead of going through
		// CarTypeActivity.
		Intent pick = new Intent(Ui.app(), CarModelActivity.class);
		pick.putExtra("bseries_id", "201");
		pick.putExtra("show_name", "东岚 L6");
		pick.putExtra("carModel", new CarStyle2Model());
		final CarModelActivity picker = Ui.launch(CarModelActivity.class, pick);
		final ListView models = Ui.view(picker, R.id.lv_model_car);
		Wait.until(() -> models.getAdapter() != null);
		models.getAdapter().getView(0, null, models).performClick();
		Wait.until(() -> picker.isFinishing());
		// Picking the first model adds 2011 again as the selected car, stored ahead of 1011.
		assertEquals("2011 1, 1011 0, ", stored());
	}

	@Test
	public void fiveCarsLeaveNoAddSlot() {
		// Five cars, with 2021 selected.
		for (String model : new String[] { "1011", "1012", "1021", "2011" }) {
			car(model, "0");
		}
		car("2021", "1");
		login();
		final MainActivity main = icarTab();
		Wait.until(() -> "(5/5)".equals(text(main, R.id.tv_my_car_num)));
		HorizontalListView strip = Ui.view(main, R.id.hlv_my_cars);
		// Five adapter items means no add slot was added.
		assertEquals(5, strip.getAdapter().getCount());
		assertEquals("东岚 M7", carName(strip.getChildAt(0)));
		assertFalse(Ui.text(strip).contains("添加车型"));
	}
}
