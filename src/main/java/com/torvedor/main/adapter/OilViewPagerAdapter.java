/*
 * Pages a ViewPager through a list of prebuilt views that the caller owns. Each page is the list's
 * own view, added to the container when it is shown and removed again when it is destroyed.
 */
package com.torvedor.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages the given views. The list may be refilled in place: every page is rebuilt on
 * notifyDataSetChanged.
 */
public class OilViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<View> pagers;

	public OilViewPagerAdapter(Context context, List<View> pagers) {
		this.mContext = context;
		this.pagers = pagers;
	}

	@Override
	public int getCount() {
		return pagers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pagers.get(position);
		// addView throws if the view already has a parent, so each view must appear only once in
		// the list and be removed by destroyItem before it is shown again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
