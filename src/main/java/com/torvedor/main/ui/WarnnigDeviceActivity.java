/*
 * Shows a fixed list of dashboard warning-light images, titled 仪表警示灯, with a back button in the
 * top bar. findView builds the adapter over two lists that are still empty. processLogic then
 * fills those same lists with 40 small and 40 large drawable ids, paired by index.
 */
package com.torvedor.main.ui;

import android.view.View;

import com.dravatec.activity.R;
import com.torvedor.main.adapter.WaringLightAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.other.common.widget.MListView;

import java.util.ArrayList;
import java.util.List;

public class WarnnigDeviceActivity extends BaseTopActivity {
	private MListView mlist_listview;
	private WaringLightAdapter waringLightAdapter;
	/**
	 * Small icon ids, one per warning light; entry i pairs with entry i of desModelList.
	 */
	private List<Integer> titleModelList = new ArrayList<Integer>();
	/**
	 * Large icon ids in the same order; both lists reach 40 entries, so each index has one of
	 * each.
	 */
	private List<Integer> desModelList = new ArrayList<Integer>();


	@Override
	protected void findView() {
		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("仪表警示灯");
		topbarView.setLeftImage(R.drawable.button_back);
		// Back finishes the activity; no other navigation is set up here.
		topbarView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		mlist_listview = (MListView) findViewById(R.id.mlist_listview);
		// The divider is removed and both pull-to-load and pull-to-refresh are turned off, because
		// the content is a fixed local set.
		mlist_listview.setDivider(null);
		mlist_listview.setPullLoadEnable(false);
		mlist_listview.setPullRefreshEnable(false);

		// The adapter gets the two lists while they are empty. processLogic appends to these same
		// objects rather than assigning new ones.
		waringLightAdapter = new WaringLightAdapter(mContext, titleModelList, desModelList);
		mlist_listview.setAdapter(waringLightAdapter);

	}

	@Override
	protected void loadLayout() {
		// The layout has to contain mlist_listview, which findView looks up by id.
		setContentView(R.layout.activity_warning_device_list);
	}

	/**
	 * Nothing is registered here; the only click handling is the top bar's back listener set in
	 * findView.
	 */
	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View v) {
		// No ids are handled, so every click falls to default and does nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {

		// Small icons are loaded first, then large ones. Each call appends, so running
		// processLogic twice would leave 80 entries per list.
		initSmallPic();
		initLargePic();

	}

	private void initSmallPic(){
		// Ids are added in numeric order, 01 to 40, matching the large list entry by entry.
		titleModelList.add(R.drawable.warning_icon_small_01);
		titleModelList.add(R.drawable.warning_icon_small_02);
		titleModelList.add(R.drawable.warning_icon_small_03);
		titleModelList.add(R.drawable.warning_icon_small_04);
		titleModelList.add(R.drawable.warning_icon_small_05);
		titleModelList.add(R.drawable.warning_icon_small_06);
		titleModelList.add(R.drawable.warning_icon_small_07);
		titleModelList.add(R.drawable.warning_icon_small_08);
		titleModelList.add(R.drawable.warning_icon_small_09);
		titleModelList.add(R.drawable.warning_icon_small_10);
		titleModelList.add(R.drawable.warning_icon_small_11);
		titleModelList.add(R.drawable.warning_icon_small_12);
		titleModelList.add(R.drawable.warning_icon_small_13);
		titleModelList.add(R.drawable.warning_icon_small_14);
		titleModelList.add(R.drawable.warning_icon_small_15);
		titleModelList.add(R.drawable.warning_icon_small_16);
		titleModelList.add(R.drawable.warning_icon_small_17);
		titleModelList.add(R.drawable.warning_icon_small_18);
		titleModelList.add(R.drawable.warning_icon_small_19);
		titleModelList.add(R.drawable.warning_icon_small_20);
		titleModelList.add(R.drawable.warning_icon_small_21);
		titleModelList.add(R.drawable.warning_icon_small_22);
		titleModelList.add(R.drawable.warning_icon_small_23);
		titleModelList.add(R.drawable.warning_icon_small_24);
		titleModelList.add(R.drawable.warning_icon_small_25);
		titleModelList.add(R.drawable.warning_icon_small_26);
		titleModelList.add(R.drawable.warning_icon_small_27);
		titleModelList.add(R.drawable.warning_icon_small_28);
		titleModelList.add(R.drawable.warning_icon_small_29);
		titleModelList.add(R.drawable.warning_icon_small_30);
		titleModelList.add(R.drawable.warning_icon_small_31);
		titleModelList.add(R.drawable.warning_icon_small_32);
		titleModelList.add(R.drawable.warning_icon_small_33);
		titleModelList.add(R.drawable.warning_icon_small_34);
		titleModelList.add(R.drawable.warning_icon_small_35);
		titleModelList.add(R.drawable.warning_icon_small_36);
		titleModelList.add(R.drawable.warning_icon_small_37);
		titleModelList.add(R.drawable.warning_icon_small_38);
		titleModelList.add(R.drawable.warning_icon_small_39);
		titleModelList.add(R.drawable.warning_icon_small_40);
	}
	private void initLargePic(){
		// Same 01 to 40 order as initSmallPic, so index 0 pairs small_01 with large_01 and index
		// 39 pairs small_40 with large_40.
		desModelList.add(R.drawable.warning_icon_large_01);
		desModelList.add(R.drawable.warning_icon_large_02);
		desModelList.add(R.drawable.warning_icon_large_03);
		desModelList.add(R.drawable.warning_icon_large_04);
		desModelList.add(R.drawable.warning_icon_large_05);
		desModelList.add(R.drawable.warning_icon_large_06);
		desModelList.add(R.drawable.warning_icon_large_07);
		desModelList.add(R.drawable.warning_icon_large_08);
		desModelList.add(R.drawable.warning_icon_large_09);
		desModelList.add(R.drawable.warning_icon_large_10);
		desModelList.add(R.drawable.warning_icon_large_11);
		desModelList.add(R.drawable.warning_icon_large_12);
		desModelList.add(R.drawable.warning_icon_large_13);
		desModelList.add(R.drawable.warning_icon_large_14);
		desModelList.add(R.drawable.warning_icon_large_15);
		desModelList.add(R.drawable.warning_icon_large_16);
		desModelList.add(R.drawable.warning_icon_large_17);
		desModelList.add(R.drawable.warning_icon_large_18);
		desModelList.add(R.drawable.warning_icon_large_19);
		desModelList.add(R.drawable.warning_icon_large_20);
		desModelList.add(R.drawable.warning_icon_large_21);
		desModelList.add(R.drawable.warning_icon_large_22);
		desModelList.add(R.drawable.warning_icon_large_23);
		desModelList.add(R.drawable.warning_icon_large_24);
		desModelList.add(R.drawable.warning_icon_large_25);
		desModelList.add(R.drawable.warning_icon_large_26);
		desModelList.add(R.drawable.warning_icon_large_27);
		desModelList.add(R.drawable.warning_icon_large_28);
		desModelList.add(R.drawable.warning_icon_large_29);
		desModelList.add(R.drawable.warning_icon_large_30);
		desModelList.add(R.drawable.warning_icon_large_31);
		desModelList.add(R.drawable.warning_icon_large_32);
		desModelList.add(R.drawable.warning_icon_large_33);
		desModelList.add(R.drawable.warning_icon_large_34);
		desModelList.add(R.drawable.warning_icon_large_35);
		desModelList.add(R.drawable.warning_icon_large_36);
		desModelList.add(R.drawable.warning_icon_large_37);
		desModelList.add(R.drawable.warning_icon_large_38);
		desModelList.add(R.drawable.warning_icon_large_39);
		desModelList.add(R.drawable.warning_icon_large_40);
	}
}
