/*
 * A title bar with left, center and right slots; the left and right slots each hold a container
 * with a preset TextView and ImageView, and the center a container with the title TextView. All of
 * them are inflated from frame_top_bar in initView. Setting text or an image on a preset view also
 * shows it, and extra views can be appended to a slot. Click listeners can go on a whole slot or
 * on a single preset view. Background calls are redirected to the inner top_bar layout.
 */
package com.torvedor.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.other.common.view.MRelativeLayout;

/**
 * 顶部标题栏View
 */
public class TopbarView extends MRelativeLayout{
	private RelativeLayout top_bar;
	private LinearLayout topbar_left;
	private LinearLayout topbar_right;
	private LinearLayout topbar_center;

	private TextView topLeftTV;
	private TextView topTitleTV;
	private TextView topRightTV;

	private ImageView topLeftIV;
	private ImageView topRightIV;
	
	public TopbarView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopbarView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}

	public TopbarView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		// All fields are filled here from the inflated layout; every other method reads them, so
		// this must run first.
		inflate(getContext(), R.layout.frame_top_bar, this);
		top_bar = (RelativeLayout) findViewById(R.id.top_bar);

		// 左边的按钮
		topbar_left = (LinearLayout) findViewById(R.id.topbar_left);
		topLeftTV = (TextView) findViewById(R.id.topLeftTV);
		topLeftIV = (ImageView) findViewById(R.id.topLeftIV);

		// 中间的TopbarTitle
		topbar_center = (LinearLayout) findViewById(R.id.topbar_center);
		topTitleTV = (TextView) findViewById(R.id.topTitleTV);

		// 右边的按钮
		topbar_right = (LinearLayout) findViewById(R.id.topbar_right);
		topRightIV = (ImageView) findViewById(R.id.topRightIV);
		topRightTV = (TextView) findViewById(R.id.topRightTV);
	}

	// -----------左边的View使用的方法--------------------//
	/**
	 * 向左边布局中，添加View
	 * 
	 * @param view
	 */
	public void setLeftView(View view) {
		// addView appends, so repeated calls stack views next to the preset ones instead of
		// replacing them.
		topbar_left.addView(view);
	}
	
	public void setLeftClickListener(OnClickListener onClickListener) {
		// The listener goes on the whole left container; setLeftTVClickListener targets only the
		// left TextView.
		topbar_left.setOnClickListener(onClickListener);
	}
	
	public void setCenterView(View view) {
		topbar_center.addView(view);
	}
	
	public void setCenterClickListener(OnClickListener onClickListener) {
		topbar_center.setOnClickListener(onClickListener);
	}
	
	// -----------右边的View使用的方法----------------------//
	
	public void setRightView(View view) {
		topbar_right.addView(view);
	}
	
	public ImageView getRightView() {
		// Returns the preset right ImageView, not any view added through setRightView.
		return topRightIV;
	}
	
	public void setRightClickListener(OnClickListener onClickListener) {
		topbar_right.setOnClickListener(onClickListener);
	}
	
	
	
	//-------------------左边控件的setter/getter----------------------------------//
	
	@Override
	public void setBackgroundColor(int color) {
		// Overridden so the color lands on the inner top_bar layout instead of on this outer
		// view's own background.
		top_bar.setBackgroundColor(color);
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		top_bar.setBackgroundResource(resid);
	}
	
	public void setLeftImage(int resID) {
		// Making the image visible first means one call both shows and sets it;
		// setLeftImageVisibility can hide it again.
		topLeftIV.setVisibility(View.VISIBLE);
		topLeftIV.setImageResource(resID);
	}

	public void setLeftImageVisibility(int visibility) {
		topLeftIV.setVisibility(visibility);
	}

	public void setLeftTV(String text) {
		// Each text setter shows its TextView before setting the text, so it stays visible until a
		// visibility setter changes it.
		topLeftTV.setVisibility(View.VISIBLE);
		topLeftTV.setText(text);
	}
	
	public void setLeftTV(int textRes) {
		topLeftTV.setVisibility(View.VISIBLE);
		topLeftTV.setText(textRes);
	}
	
	public void setLeftTVVisibility(int visibility) {
		topLeftTV.setVisibility(visibility);
	}
	
	public void setLeftTVClickListener(OnClickListener onClickListener) {
		topLeftTV.setOnClickListener(onClickListener);
	}
	
	
	
	
	//-------------------右边控件的setter/getter----------------------------------//
	
	/**
	 * 设置右边ImageView控件为资源图片样式,并显示右边ImageView控件
	 * @param resID
	 */
	public void setRightImage(int resID) {
		topRightIV.setVisibility(View.VISIBLE);
		topRightIV.setImageResource(resID);
	}

	/**
	 * 设置右边ImageView的隐藏
	 * @param visibility
	 */
	public void setRightImageVisibility(int visibility) {
		topRightIV.setVisibility(visibility);
	}
	
	public void setRightClickEnable(boolean enabled) {
		// Disables only the right container, the view that setRightClickListener attaches to; the
		// right TextView's own enabled state is not changed here.
		topbar_right.setEnabled(enabled);;
	}

	/**
	 * 设置右边TextView控件，并显示右边的TextView控件
	 * @param text
	 */
	public void setRightTV(String text) {
		topRightTV.setVisibility(View.VISIBLE);
		topRightTV.setText(text);
	}
	
	/**
	 * 设置右边TextView控件，并显示右边的TextView控件
	 * @param textRes
	 */
	public void setRightTV(int textRes) {
		topRightTV.setVisibility(View.VISIBLE);
		topRightTV.setText(textRes);
	}
	
	/**
	 * 设置对右边TextView控件的隐藏或者是显示
	 * @param visibility
	 */
	public void setRightTVVisibility(int visibility) {
		topRightTV.setVisibility(visibility);
	}
	
	public void setRightTVClickListener(OnClickListener onClickListener) {
		topRightTV.setOnClickListener(onClickListener);
	}
	
	
	
	
	//-------------------标题控件的setter/getter----------------------------------//
	
	public void setTitle(int resID) {
		topTitleTV.setVisibility(View.VISIBLE);
		topTitleTV.setText(resID);
	}
	
	public void setTitle(String title) {
		topTitleTV.setVisibility(View.VISIBLE);
		topTitleTV.setText(title);
	}
	
	public String getTitle() {
		// Reads back whatever text the title TextView holds at the moment, such as the text from
		// either setTitle overload.
		return topTitleTV.getText().toString();
	}
	
	
	
	
}
