/*
 * A frame holding a top bar, a content area and a bottom strip, inflated from frame_top_frame.
 * Callers fetch the three parts through the getters to add their own views, and can hide the bar
 * with setTopbarShow.
 */
package com.torvedor.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravatec.activity.R;
import com.torvedor.other.common.view.MRelativeLayout;

public class TopFrameView extends MRelativeLayout {

	private RelativeLayout contentRL;

	private LinearLayout bottomRL;

	private TopbarView topbarView;

	public TopFrameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopFrameView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		
		// initView is the only place the three fields are looked up; the constructors just forward
		// to MRelativeLayout.
		inflate(getContext(), R.layout.frame_top_frame, this);
	
		contentRL = (RelativeLayout) findViewById(R.id.contentRL);
		bottomRL = (LinearLayout) findViewById(R.id.bottomRL);
		topbarView = (TopbarView) findViewById(R.id.topbarView);
	}

	public RelativeLayout getContentRL() {
		return contentRL;
	}

	/**
	 * The setters only swap the stored reference and leave the inflated layout untouched; later
	 * getter and setTopbarShow calls act on the new object.
	 */
	public void setContentRL(RelativeLayout contentRL) {
		this.contentRL = contentRL;
	}

	public LinearLayout getBottomRL() {
		return bottomRL;
	}

	public void setBottomRL(LinearLayout bottomRL) {
		this.bottomRL = bottomRL;
	}

	public TopbarView getTopbarView() {
		return topbarView;
	}

	public void setTopbarView(TopbarView topbarView) {
		this.topbarView = topbarView;
	}
	
	public void setTopbarShow(boolean isShow){
		topbarView.setVisibility(isShow?View.VISIBLE: View.GONE);
	}

}
