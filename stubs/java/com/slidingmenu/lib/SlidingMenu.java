// Stand-in for the SlidingMenu library: a side menu laid over the activity's content, shown and hidden without sliding.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * attachToActivity adds this view over the window's content view (android.R.id.content, found
 * through the decor view). Shown, it covers the content with a shade (a tap on it closes the
 * menu) and the menu, behindWidth wide on the mode's side; hidden, it is GONE.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private final View shade;
	private final View shadow;
	private View menu;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindWidth = LayoutParams.WRAP_CONTENT;
	private int shadowWidth;
	private boolean fadeEnabled;
	private float fadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		shade = new View(context);
		shade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		shadow = new View(context);
		shadow.setBackgroundColor(0x33000000);
		addView(shadow);
		setVisibility(GONE);
	}

	public void setMode(int mode) {
		this.mode = mode;
		layoutMenu();
	}

	/** Swiping is not modelled: the menu opens and closes only through the calls. */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		layoutMenu();
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		layoutMenu();
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
		layoutMenu();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		layoutMenu();
	}

	public void setMenu(int layoutRes) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		menu.setClickable(true);
		addView(menu);
		layoutMenu();
	}

	public View getMenu() {
		return menu;
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		View decor = activity.getWindow().getDecorView();
		ViewGroup parent = slideStyle == SLIDING_WINDOW ? (ViewGroup) decor
				: (ViewGroup) decor.findViewById(android.R.id.content);
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		setVisibility(VISIBLE);
		bringToFront();
	}

	public void showContent() {
		setVisibility(GONE);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}

	private void layoutMenu() {
		int side = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		shade.setBackgroundColor(fadeEnabled ? Color.argb((int) (255 * fadeDegree), 0, 0, 0) : Color.TRANSPARENT);
		LayoutParams sp = new LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT, side);
		if (mode == RIGHT) {
			sp.rightMargin = Math.max(behindWidth, 0);
		} else {
			sp.leftMargin = Math.max(behindWidth, 0);
		}
		shadow.setLayoutParams(sp);
		if (menu != null) {
			menu.setLayoutParams(new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, side));
		}
	}
}
