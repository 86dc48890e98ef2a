/*
 * Drives the car picker under Robolectric from the home screen's add button. The flow runs from
 * the brand list, to the makers and series grid of the chosen brand, to the model list of a
 * series. The stub server's "cars" table, read through ApiServer.rows, is seeded or inspected to
 * see what a choice stored. The tests cover three cases. A logged-out choice is kept only in
 * CacheUserData. A member's choice becomes a car row. A model already in the member's garage is
 * refused, while a model whose id merely ends the same way is accepted.
 */
package com.torvedor.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.ui.MainActivity;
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

/** The car picker: a brand, its series, a model, kept for a member or on the phone. */
@RunWith(RobolectricTestRunner.class)
public class CarPickerTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	/** On the picker, taps the brand at brandRow, then the series cell of its first maker; returns the model list. */
	private static CarModelActivity series(final CarTypeActivity picker, int brandRow, int cell) {
		final ListView brands = Ui.view(picker, R.id.lv_brand);
		// The brand list fills only after its data arrives, so the taps wait for its three brands.
		Wait.until(() -> brands.getAdapter().getCount() == 3);
		brands.getAdapter().getView(brandRow, null, brands).performClick();
		ListView makers = Ui.view(picker, R.id.lv_type);
		// getView with no convertView builds a fresh row for the first maker; the series grid sits
		// inside that row.
		View maker = makers.getAdapter().getView(0, null, makers);
		GridView cells = maker.findViewById(R.id.gv_car_model);
		cells.getAdapter().getView(cell, null, cells).performClick();
		CarModelActivity models = (CarModelActivity) Ui.next();
		final ListView list = Ui.view(models, R.id.lv_model_car);
		// Waiting until the child count equals the adapter count means every model row is laid
		// out, so callers can use getChildAt with adapter indexes.
		Wait.until(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
		return models;
	}

	/**
	 * Reads the model name shown in one row of the model list.
	 */
	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.tv_model)).getText().toString();
	}

	@Test
	public void homesPlusKeepsTheModelOnThePhoneWhenLoggedOut() {
		MainActivity main = Ui.launch(MainActivity.class);
		Ui.click(main, R.id.iv_main_pager_add);
		CarTypeActivity picker = (CarTypeActivity) Ui.next();
		ListView brands = Ui.view(picker, R.id.lv_brand);
		Wait.until(() -> brands.getAdapter().getCount() == 3);
		assertEquals("北辰 |", Ui.text(brands.getAdapter().getView(0, null, brands)));
		ListView makers = Ui.view(picker, R.id.lv_type);
		assertEquals("北辰汽车 |", Ui.text(((View) makers.getAdapter().getView(0, null, makers)).findViewById(R.id.tv_company_name)));
		// Brand 1, series cell 1 leads to the list whose first model is the 2.4L seven-seater.
		CarModelActivity models = series(picker, 1, 1);
		ListView list = Ui.view(models, R.id.lv_model_car);
		assertEquals("2015款 2.4L 七座版", name(list.getChildAt(0)));
		// Tapping a model finishes the model screen with RESULT_OK; the test passes that result to
		// the picker by hand, and the picker then finishes too.
		list.getChildAt(0).performClick();
		assertTrue(models.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(models).getResultCode());
		shadowOf(picker).receiveResult(models.getIntent(), Activity.RESULT_OK, new Intent());
		assertTrue(picker.isFinishing());
		// Logged out, the chosen id 2021 is kept in CacheUserData and nothing reaches the stub's
		// cars table.
		assertEquals("2021", CacheUserData.readModelId());
		assertTrue(ApiServer.rows("cars").isEmpty());
		// A freshly launched home screen shows the kept model's name once its text has loaded.
		main = Ui.launch(MainActivity.class);
		final TextView name = Ui.view(main, R.id.now_car_name);
		Wait.until(() -> name.getText().length() > 0);
		assertEquals("东岚 M7", name.getText().toString());
		// The same name appears on the screen that tab 4 shows.
		Ui.click(main, 4);
		assertEquals("东岚 M7", ((TextView) Ui.view(main, R.id.tv_car_type)).getText().toString());
	}

	@Test
	public void aMembersChoiceIsAddedToTheirCars() {
		Ui.login("13800000008", "secret8");
		MainActivity main = Ui.launch(MainActivity.class);
		Ui.click(main, R.id.iv_main_pager_add);
		// Brand 0, series cell 0 leads to the list whose second model is chosen.
		final CarModelActivity models = series((CarTypeActivity) Ui.next(), 0, 0);
		ListView list = Ui.view(models, R.id.lv_model_car);
		assertEquals("2015款 1.5L 自动豪华型", name(list.getChildAt(1)));
		list.getChildAt(1).performClick();
		// The member's screen finishes only after a delay, so the test waits before checking the
		// result code.
		Wait.until(() -> models.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(models).getResultCode());
		Map<String, Object> car = ApiServer.rows("cars").get(0);
		// Joining the phone, model id and status lets one assertion check that the new row has
		// 13800000008, 1012 and 1.
		assertEquals("13800000008|1012|1", car.get("mobile") + "|" + car.get("modelid") + "|" + car.get("status"));
	}

	@Test
	public void onlyTheWholeIdOfAnAddedModelIsRefusedAndItsOwnRowMarked() {
		// Seeds the member's garage with model 3021 before login.
		ApiServer.rows("cars").add(Ui.row("mobile", "13800000009", "modelid", "3021", "status", "1"));
		Ui.login("13800000009", "secret9");
		MainActivity main = Ui.launch(MainActivity.class);
		Ui.click(main, 4);
		// Waits until the garage's ids, cached under "modelIds", hold exactly the seeded 3021.
		Wait.until(() -> "3021".equals(CacheUserData.read(Ui.app(), "modelIds", null)));
		HorizontalListView garage = Ui.view(main, R.id.hlv_my_cars);
		// Tapping garage position 1 opens the picker, reached here with brand 2, series cell 1.
		garage.performItemClick(garage.getChildAt(1), 1, 1);
		final CarModelActivity models = series((CarTypeActivity) Ui.next(), 2, 1);
		ListView list = Ui.view(models, R.id.lv_model_car);
		View added = list.getChildAt(0);
		View other = list.getChildAt(1);
		// The first row is the seeded model; the second is model 21.
		assertEquals("2014款 3.0L 越野版|2013款 3.0L 标准版", name(added) + "|" + name(other));
		// Tapping the added model shows the refusal dialog instead of finishing.
		added.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您已经添加过该车型~", ((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString());
		d.findViewById(R.id.button_neg).performClick();
		// After the dialog is dismissed, the added row keeps the check icon and the selected text
		// colour, the other row has no check, and the screen stays open.
		assertEquals(View.VISIBLE, added.findViewById(R.id.iv_selected).getVisibility());
		assertEquals(models.getResources().getColor(R.color.tab_icon_selected), ((TextView) added.findViewById(R.id.tv_model)).getCurrentTextColor());
		assertTrue(other.findViewById(R.id.iv_selected).getVisibility() != View.VISIBLE);
		assertTrue(!models.isFinishing());
		// model 21 is not model 3021
		other.performClick();
		Wait.until(() -> models.isFinishing());
		// The first stored car row now holds model id 21.
		assertEquals("21", ApiServer.rows("cars").get(0).get("modelid"));
	}
}
