/*
 * Fragment base that builds its view inside a TopFrameView, so the subclass layout sits under a
 * top bar, and registers that bar with the skin manager when the theme refreshes. setTitle writes
 * to the same bar.
 */
package com.torvedor.main.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torvedor.main.view.TopFrameView;
import com.torvedor.main.view.TopbarView;

/**
 * Base顶部Fragment
 */
@SuppressLint({ "NewApi", "InflateParams" })
public abstract class BaseTopFragment extends BaseFragment {

    protected TopbarView topbarView;
    protected RelativeLayout contentRL;
    protected View contentView;
    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// Uses the container's context, so the fragment must be placed into a container view.
	TopFrameView topFrameView = new TopFrameView(container.getContext());
	topbarView = topFrameView.getTopbarView();
	contentRL = topFrameView.getContentRL();
	// Because a root is given, inflate attaches the layout into contentRL and returns contentRL,
	// so contentView is the content area.
	contentView = inflater.inflate(getContentView(), contentRL);
	return topFrameView;
    }
    @Override
    public final View findViewById(int id) {
        // Final so subclasses always search only the content area, not the top bar.
        return contentView.findViewById(id);
    }
    @Override
    protected void refreshTheme() {
        skinManager.setTopbarView(topbarView);
        super.refreshTheme();
    }

    /**
     * title
     */
    public void setTitle(String title) {
        topbarView.setTitle(title);
    }
}
