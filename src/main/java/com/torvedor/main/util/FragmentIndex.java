/*
 * Turns a tab index constant into a fragment, creating a new instance on every call.
 */
package com.torvedor.main.util;

import com.torvedor.car.ui.CarFragment;
import com.torvedor.help.ui.HelpFragment;
import com.torvedor.home.ui.HomeFragment;
import com.torvedor.main.base.BaseFragment;
import com.torvedor.me.ui.ICarFragment;

public class FragmentIndex {

	public static final int FRAGMENT_HOME = 1;
	public static final int FRAGMENT_CAR = 2;
	public static final int FRAGMENT_HELP = 3;
	public static final int FRAGMENT_ICAR = 4;

	public static BaseFragment getFragment(int index) {
		BaseFragment fragment = null;
		switch (index) {
			case FRAGMENT_HOME:
				fragment = new HomeFragment();
				break;
			case FRAGMENT_CAR:
				fragment = new CarFragment();
				break;
			case FRAGMENT_HELP:
				fragment = new HelpFragment();
				break;
			case FRAGMENT_ICAR:
				fragment = new ICarFragment();
				break;
			default:
				break;
		}
		// Only a matched index yields a fragment; any other value, such as 0 or 5, returns null,
		// so callers must check the result before using it.
		if(fragment != null){
			fragment.setFragmentIndex(index);
		}
		return fragment;
	}
}
