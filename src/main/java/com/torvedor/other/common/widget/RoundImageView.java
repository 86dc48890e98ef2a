/*
 * Draws the image clipped to a rounded rectangle the size of the view, rebuilding the clip on each
 * draw.
 */
package com.torvedor.other.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners (6dp).
 */
public class RoundImageView extends ImageView {

	private Path mClipPath = new Path();
	private RectF mRect = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 6dp times the screen density gives pixels, e.g. 12px at density 2.
		float radius = 6 * getResources().getDisplayMetrics().density;
		mRect.set(0, 0, getWidth(), getHeight());
		mClipPath.reset();
		mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		// The clip sits between save and restore so it only covers this view's drawing, not what
		// the canvas draws afterwards.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
