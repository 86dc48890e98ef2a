/*
 * Empty-state LinearLayout whose image and text children are found by id once inflation ends and
 * exposed through getters and setters.
 */
package com.torvedor.other.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravatec.activity.R;

public class BlankView extends LinearLayout {
	private ImageView blankIV;
	private TextView blankTV;

	public BlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlankView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		// The lookup runs only in onFinishInflate, so both getters return null before inflation or
		// if the layout lacks these ids.
		blankIV = (ImageView) findViewById(R.id.blankIV);
		blankTV = (TextView) findViewById(R.id.blankTV);
		super.onFinishInflate();
	}

	public ImageView getBlankIV() {
		return blankIV;
	}

	/**
	 * Replaces only the field reference; the view in the layout is unchanged.
	 */
	public void setBlankIV(ImageView blankIV) {
		this.blankIV = blankIV;
	}

	public TextView getBlankTV() {
		return blankTV;
	}

	public void setBlankTV(TextView blankTV) {
		this.blankTV = blankTV;
	}

}
