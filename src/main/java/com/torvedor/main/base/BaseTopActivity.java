/*
 * Activity base that wraps every content layout in a frame with a top bar, a content area and a
 * bottom tab strip, and switches between tab fragments. addFragment registers a tab key, adds a
 * clickable tab view and leaves an empty slot for the fragment. switchFragment recolors every tab,
 * creates the fragment for the chosen key on first use, and shows only that fragment. setTabTitle
 * fills each tab's label from its key.
 */
package com.torvedor.main.base;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.util.FragmentIndex;
import com.torvedor.main.view.TopFrameView;
import com.torvedor.main.view.TopbarView;

@SuppressLint("InflateParams")
public abstract class BaseTopActivity extends ShopBaseActivity {

    protected RelativeLayout contentRL;
    private LinearLayout bottomRL;

    protected TopbarView topbarView;
    protected View contentView;
    /**
     * Keyed by tab index; a null value means the tab is registered but its fragment has not been
     * created yet.
     */
    private SparseArray<BaseFragment> fragments;
    private int currentFragmentIndex = -1;//当前tab信息

    @Override
    public void setContentView(int layoutResID) {
	TopFrameView topFrameView = new TopFrameView(mContext);
	topbarView = topFrameView.getTopbarView();
	contentRL = topFrameView.getContentRL();
	bottomRL = topFrameView.getBottomRL();
	// Inflating with a root attaches the layout into contentRL and returns contentRL itself, so
	// contentView is the content area.
	contentView = inflater.inflate(layoutResID, contentRL);
	super.setContentView(topFrameView);
    }
    
    /**
     * 重写findViewById，以便用contentRL.findViewById()的方法来查找View
     */
    public View findViewById(int id) {
    	// Views in the top bar or the tab strip cannot be found through this override.
    	return contentRL.findViewById(id);
    }

    protected void refreshTheme() {
	skinManager.setTopbarView(topbarView);
	super.refreshTheme();
    }

    public void addFragment(int fragmentIndex) {
	if (fragments == null) {
	    fragments = new SparseArray<BaseFragment>();
	}
	bottomRL.setVisibility(View.VISIBLE);
	// Placeholder slot, filled the first time switchFragment is called for this key.
	fragments.append(fragmentIndex, null);

	// View.inflate with a root returns bottomRL, and every earlier tab has already had its id
	// replaced by its key, so the lookup below finds the tab just inflated.
	View view = View.inflate(mContext, R.layout.view_tabhost, bottomRL);

	RelativeLayout tab_host = (RelativeLayout) view.findViewById(R.id.tab_host);
	// The tab's view id becomes the fragment key, which the click handler and both loops over
	// bottomRL read back.
	tab_host.setId(fragmentIndex);
	tab_host.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		switchFragment(v.getId());
	    }
	});
    }

    public void switchFragment(int fragmentIndex) {
	if (fragments == null) {
	    return;
	}
	String pkgName = mContext.getPackageName();
	View tab_host;
	ImageView icon;
	TextView title;
	String logoStr;
	// Every tab is recolored on each switch: the chosen tab gets the selected color and press
	// icon, and all others get the normal ones.
	for (int i = 0; i < bottomRL.getChildCount(); i++) {
	    tab_host = bottomRL.getChildAt(i);
	    icon = (ImageView) tab_host.findViewById(R.id.icon);
	    title = (TextView) tab_host.findViewById(R.id.title);
	    logoStr = null;

	    switch (tab_host.getId()) {
	    case FragmentIndex.FRAGMENT_HOME:
		logoStr = "home";
		break;
	    case FragmentIndex.FRAGMENT_CAR:
		logoStr = "car";
		break;
	    case FragmentIndex.FRAGMENT_HELP:
		logoStr = "help";
		break;
	    case FragmentIndex.FRAGMENT_ICAR:
		logoStr = "icar";
		break;
	    default:
		break;
	    }
	    currentFragmentIndex = fragmentIndex;
	    if (fragmentIndex == tab_host.getId()) {
		title.setTextColor(getResources().getColor(R.color.tab_icon_selected));
		// Icon is looked up by name; for example, selecting FRAGMENT_CAR gives the drawable name
		// fot_car_icon_press.
		icon.setImageResource(getResources().getIdentifier("fot_" + logoStr + "_icon_press", "drawable", pkgName));
	    } else {
		title.setTextColor(getResources().getColor(R.color.tab_icon_normal));
		icon.setImageResource(getResources().getIdentifier("fot_" + logoStr + "_icon_normal", "drawable", pkgName));
	    }
	}
	FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
	// A null slot creates the fragment, adds it hidden into frame_content, and stores it; an
	// existing added fragment is told to refresh instead.
	if (fragments.get(fragmentIndex) == null) {
	    BaseFragment fragment = FragmentIndex.getFragment(fragmentIndex);
	    if (!fragment.isAdded()) {
		fragmentTransaction.add(R.id.frame_content, fragment,fragment.getClass().toString());
		fragmentTransaction.hide(fragment);
		fragments.put(fragmentIndex, fragment);
	    }
	} else {
	    if (fragments.get(fragmentIndex).isAdded()) {
		fragments.get(fragmentIndex).onRefreshFragment();
	    } 
	}
	// Shows the fragment whose getFragmentIndex equals the requested key and hides every other
	// created fragment, all in one transaction.
	for (int i = 0; i < fragments.size(); i++) {
	    BaseFragment baseFragment = fragments.valueAt(i);
	    if (baseFragment != null) {
		if (baseFragment.getFragmentIndex() == fragmentIndex) {
		    fragmentTransaction.show(baseFragment);
		} else {
		    fragmentTransaction.hide(baseFragment);
		}
	    }

	}

	fragmentTransaction.commit();
    }

    public int getCurrentFragmentIndex() {
	return currentFragmentIndex;
    }

    /**
     * Tabs whose id matches none of the known keys get null text.
     */
    public void setTabTitle() {
	for (int i = 0; i < bottomRL.getChildCount(); i++) {
	    View tab_host = bottomRL.getChildAt(i);
	    TextView title = (TextView) tab_host.findViewById(R.id.title);
	    String titleStr = null;
	    switch (tab_host.getId()) {
	    case FragmentIndex.FRAGMENT_HOME:
		titleStr = getString(R.string.str_home);
		break;
	    case FragmentIndex.FRAGMENT_CAR:
		titleStr = getString(R.string.str_car);
		break;
	    case FragmentIndex.FRAGMENT_HELP:
		titleStr = getString(R.string.str_help);
		break;
	    case FragmentIndex.FRAGMENT_ICAR:
		titleStr = getString(R.string.str_icar);
		break;
	    default:
		break;
	    }
	    title.setText(titleStr);
	}
    }

}
