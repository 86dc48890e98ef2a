/*
 * Shows a paged list of car posts under a horizontal row of category tabs, with a right-hand
 * sliding menu of brand logos used as a filter. The fields type, now_page and logo_id together
 * form the query that getList sends. A tab click sets type and a brand click sets logo_id, and
 * both then call onRefresh, which resets paging and binds a new list and adapter before fetching
 * page one. Pull-to-load calls onLoadMore, which advances now_page and appends the result. The top
 * bar's right button opens search, or opens the brand menu while the tab second from the end is
 * selected.
 */
package com.torvedor.car.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.slidingmenu.lib.SlidingMenu;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.car.adapter.CarNavigationAdapter;
import com.torvedor.car.adapter.LogoAdapter;
import com.torvedor.car.adapter.PlayCarAdapter;
import com.torvedor.car.model.BrandModel;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.main.base.BaseFragment;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.main.view.TopbarView;
import com.torvedor.other.common.widget.HorizontalListView;
import com.torvedor.other.common.widget.MListView;
import com.torvedor.other.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 玩儿车Fragment
 *
 */
public class CarFragment extends BaseFragment implements MListView.IXListViewListener {

	/**
	 * Backing list for mPlayCarAdapter; onRefresh replaces it with a new empty list, and each
	 * successful page is appended to it.
	 */
	private List<PlayCarModel> mPlayList;

	private MListView mMUlv;
	private HorizontalListView mHlv;
	private TopbarView topbarView;
	private PlayCarAdapter mPlayCarAdapter;
	private CarNavigationAdapter mHAdapter;
	private SlidingMenu menu;
	private ListView lv_sliding_content;
	private List<BrandModel> brandList;
	private LogoAdapter adapter;
	private boolean is_search = true;// 标志是否是搜索
	/**
	 * Maps a tab position to the type value sent with the list request, e.g. tapping position 1
	 * sets type to 7. It needs an entry for every title in car_navigation_title, since the click
	 * handler indexes it by position.
	 */
	private int[] types = {0, 7, 1, 2, 3, 6, 5};
	private int type = 0;// 类型
	/**
	 * Number of the last requested page, starting at 1; onLoadMore raises it before fetching, and
	 * a failed load-more lowers it again.
	 */
	private int now_page = 1;
	/**
	 * Brand filter passed to the list request; it stays null until a brand is picked in the
	 * sliding menu, and choosing any tab except the brand tab resets it to null.
	 */
	private String logo_id = null;

	@Override
	protected int getContentView() {
		return R.layout.fragment_car;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void findView() {
		topbarView = (TopbarView) findViewById(R.id.topbarView);
		topbarView.setTitle("玩儿车");
		topbarView.setRightImage(R.drawable.icon_search);
		
		mHlv = (HorizontalListView) findViewById(R.id.hlv_car_navigation);
		mMUlv = (MListView) findViewById(R.id.mulv_car_info);
		// The menu is attached to the host activity's content, not to this fragment's view;
		// TOUCHMODE_NONE disables swiping it open, so it opens only through showMenu.
		menu = new SlidingMenu(mContext);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setShadowWidth(PhoneUtil.dip2px(mContext, 1));
		menu.setBehindWidth(PhoneUtil.dip2px(mContext, 120));
		menu.setFadeEnabled(true);
		menu.setFadeDegree(0.35f);
		menu.setMenu(R.layout.sliding_layout);
		menu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);
		
		// The brand list lives in the menu's own layout, so it is looked up through the menu
		// rather than the fragment.
		lv_sliding_content = (ListView) menu.findViewById(R.id.lv_sliding_content);
		
	}
	
	@Override
	protected void setListener() {
		mHlv.setOnItemClickListener(mNavigationItemClickListener);
		mMUlv.setXListViewListener(this);
		topbarView.setRightClickListener(this);
		// 侧边栏
		lv_sliding_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexing brandList by the clicked row is valid because the LogoAdapter was built
				// on this same list instance.
				logo_id = brandList.get(position).getId();
				onRefresh();
				// 收取侧边栏
				menu.showContent();
			}
		});
		
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_right:
			// is_search is false only while the tab second from the end is selected; in that state
			// this button opens the brand menu instead of search.
			if (is_search) {
				// 搜索
				mContext.startActivity(new Intent(mContext, CarPlaySearchActivity.class));
			} else {
				// 展开侧边栏
				if (brandList == null || brandList.size() == 0) {
					// Fetches brands again when the list is still empty; the results fill the same
					// brandList the adapter shows, so the menu updates after it is already open.
					SF.carPlay().logoList("0", new Callback<Void, Void, BaseResponse<List<BrandModel>>>() {
						@Override
						public void onSuccess(BaseResponse<List<BrandModel>> result) {
							if (!handleResult(result)) {
								brandList.clear();
								brandList.addAll(result.getData());
								adapter.notifyDataSetChanged();
							}
						}
						
						@Override
						public void onError(AppException e) {
							ToastUtil.showMessage(mContext, "请检查您的网络");
						}
					});
				}
				// Passes the current brand so the adapter can mark it; this runs before the fetch
				// above returns.
				adapter.setLogoId(logo_id);
				adapter.notifyDataSetChanged();
				menu.showMenu();
			}

			break;

		default:
			break;
		}
	}
	
	@Override
	protected void processLogic() {
		
		String[] navigations = mContext.getResources().getStringArray(R.array.car_navigation_title);
		mHAdapter = new CarNavigationAdapter(mContext, navigations);
		mHlv.setAdapter(mHAdapter);
		
		// Pull-to-load stays off until a response delivers a full page.
		mMUlv.setPullLoadEnable(false);
		onRefresh();
		getSlidingContent();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The menu belongs to the activity, so hiding this fragment closes it, or it would stay
		// open over the next screen.
		if (hidden && menu != null && menu.isMenuShowing()) {
			// 收取侧边栏
			menu.showContent();
		}
	}

	private AdapterView.OnItemClickListener mNavigationItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mHAdapter.setSelectIndex(position);
			mHAdapter.notifyDataSetChanged();
			// The tab at position count minus 2 is the brand tab: it keeps logo_id and switches
			// the button to the filter icon. Any other tab restores the search icon and drops the
			// brand filter.
			if (position == mHAdapter.getCount() - 2) {
				is_search = false;
				topbarView.setRightImage(R.drawable.icon_filter);
			} else {
				is_search = true;
				topbarView.setRightImage(R.drawable.icon_search);
				logo_id = null;
			}
			type = types[position];

			// Pull-to-load stays off until the new first page shows whether more pages exist.
			mMUlv.setPullLoadEnable(false);
			
			// 最新
			CarFragment.this.onRefresh();
		}
	};

	@Override
	public void onRefresh() {
		// Starting over with a new list and adapter discards the previous query's rows instead of
		// merging them with the new ones.
		now_page = 1;
		mPlayList = new ArrayList<PlayCarModel>();
		mPlayCarAdapter = new PlayCarAdapter(mContext, mPlayList);
		mMUlv.setAdapter(mPlayCarAdapter);
		getList();
	}

	@Override
	public void onLoadMore() {
		now_page++;
		getList();
	}

	private void getList() {
		progressShow("正在加载", false);
		SF.carPlay().list(now_page, type, logo_id, CacheUserData.readUserID(), new Callback<Void, Void, BaseResponse<List<PlayCarModel>>>() {
			@Override
			public void onSuccess(BaseResponse<List<PlayCarModel>> result) {
				super.onSuccess(result);
				mMUlv.stopRefresh();
				mMUlv.stopLoadMore();
				progressHide();
				if (!handleResult(result)) {
					List<PlayCarModel> list = result.getData();
					// A page of fewer than 10 items is taken as the last one: 10 items keep
					// pull-to-load on, 7 turn it off.
					if (list.size() < 10) {
						mMUlv.setPullLoadEnable(false);
					} else {
						mMUlv.setPullLoadEnable(true);
					}
					// mPlayList is the list the adapter was built with, so appending to it and
					// notifying shows the new rows under the old ones.
					mPlayList.addAll(list);
					mPlayCarAdapter.setList(mPlayList);
					mPlayCarAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onError(AppException e) {
				super.onError(e);
				mMUlv.stopRefresh();
				mMUlv.stopLoadMore();
				// A failed load-more asks for the same page again next time.
				if (now_page > 1) {
					now_page--;
				}
				progressHide();
				ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
			}
		});

	}
	
	/********************************************  侧边栏 *****************************************************/
	/**
	 * 获得侧边栏内容
	 */
	private void getSlidingContent() {
		// Creates the list and adapter that onClickEvent reuses later; this must run before the
		// top bar button can open the menu.
		brandList = new ArrayList<BrandModel>();
		adapter = new LogoAdapter(mContext, brandList);
		lv_sliding_content.setAdapter(adapter);
		// If this call leaves the list empty, opening the menu fetches it again.
		SF.carPlay().logoList("0", new Callback<Void, Void, BaseResponse<List<BrandModel>>>() {
			@Override
			public void onSuccess(BaseResponse<List<BrandModel>> result) {
				if (!handleResult(result)) {
					brandList.clear();
					brandList.addAll(result.getData());
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
