package com.torvedor.other.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that builds its content in initView(), which every constructor calls, so the
 * subclass's views exist as soon as it is constructed.
 */
public abstract class MRelativeLayout extends RelativeLayout {

	public MRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public MRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MRelativeLayout(Context context) {
		super(context);
		initView();
	}

	protected abstract void initView();
}
