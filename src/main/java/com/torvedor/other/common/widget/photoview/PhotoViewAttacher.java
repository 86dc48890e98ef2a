package com.torvedor.other.common.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.OverScroller;

import com.torvedor.other.common.widget.photoview.gustures.GestureDetector;
import com.torvedor.other.common.widget.photoview.gustures.OnGestureListener;
import com.torvedor.other.common.widget.photoview.gustures.ScaleDragDetector;

/**
 * Adds zoom to an ImageView: pinch to scale (1x to 3x), drag and fling to move a zoomed image,
 * double tap to zoom in or back out, and a single tap reported to the OnViewTapListener. The image
 * is fitted to the view; the user's zoom and pan are kept in a second matrix applied on top.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;

	private final ImageView mImageView;
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mDisplayRect = new RectF();
	private final float[] mValues = new float[9];
	private final android.view.GestureDetector mTapDetector;
	private final GestureDetector mScaleDragDetector;
	private final OverScroller mScroller;
	private OnViewTapListener mViewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		Context context = imageView.getContext();
		imageView.setOnTouchListener(this);
		imageView.setScaleType(ScaleType.MATRIX);
		mScroller = new OverScroller(context);
		mScaleDragDetector = new ScaleDragDetector(context);
		mScaleDragDetector.setOnGestureListener(this);
		mTapDetector = new android.view.GestureDetector(context,
				new android.view.GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						if (mViewTapListener != null) {
							mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
						}
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
						onScale(target / getScale(), e.getX(), e.getY());
						return true;
					}
				});
		update();
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	/**
	 * Fits the current drawable to the view again and drops the user's zoom. Called when the image
	 * or the view's size changes.
	 */
	public void update() {
		Drawable d = mImageView.getDrawable();
		mSuppMatrix.reset();
		int viewWidth = getViewWidth();
		int viewHeight = getViewHeight();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
				|| viewWidth <= 0 || viewHeight <= 0) {
			mBaseMatrix.reset();
		} else {
			mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mScroller.forceFinished(true);
			requestParentIntercept(false);
		}
		mTapDetector.onTouchEvent(ev);
		mScaleDragDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		// Not zoomed in, or already at the edge the finger pulls from: let the parent (a pager)
		// take the drag.
		if (!mScaleDragDetector.isScaling() && (getScale() <= MIN_SCALE
				|| (dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= getViewWidth()))) {
			requestParentIntercept(true);
		}
		mSuppMatrix.postTranslate(dx, dy);
		checkAndApply();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		// The scroller runs over the image's offset: its x is how far the image's left edge lies
		// left of the view's.
		final int fromX = Math.round(-rect.left);
		final int fromY = Math.round(-rect.top);
		int maxX = Math.max(0, Math.round(rect.width() - getViewWidth()));
		int maxY = Math.max(0, Math.round(rect.height() - getViewHeight()));
		mScroller.fling(fromX, fromY, Math.round(velocityX), Math.round(velocityY),
				Math.min(fromX, 0), Math.max(fromX, maxX), Math.min(fromY, 0), Math.max(fromY, maxY));
		mImageView.postOnAnimation(new Runnable() {
			private int lastX = fromX;
			private int lastY = fromY;

			@Override
			public void run() {
				if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
					return;
				}
				int x = mScroller.getCurrX();
				int y = mScroller.getCurrY();
				mSuppMatrix.postTranslate(lastX - x, lastY - y);
				checkAndApply();
				lastX = x;
				lastY = y;
				mImageView.postOnAnimation(this);
			}
		});
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
		float factor = target / scale;
		mSuppMatrix.postScale(factor, factor, focusX, focusY);
		checkAndApply();
	}

	private float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	private Matrix getDrawMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		return mDrawMatrix;
	}

	private RectF getDisplayRect() {
		Drawable d = mImageView.getDrawable();
		if (d == null) {
			return null;
		}
		mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(mDisplayRect);
		return mDisplayRect;
	}

	/**
	 * Keeps the image on screen: a side smaller than the view is centred, a larger one may not
	 * leave a gap at either edge.
	 */
	private void checkAndApply() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			mSuppMatrix.postTranslate(boundsOffset(rect.left, rect.right, getViewWidth()),
					boundsOffset(rect.top, rect.bottom, getViewHeight()));
		}
		applyMatrix();
	}

	private static float boundsOffset(float start, float end, int viewSize) {
		float size = end - start;
		if (size <= viewSize) {
			return (viewSize - size) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}

	private void applyMatrix() {
		mImageView.setImageMatrix(getDrawMatrix());
	}

	private void requestParentIntercept(boolean allow) {
		ViewParent parent = mImageView.getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(!allow);
		}
	}

	private int getViewWidth() {
		return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
	}

	private int getViewHeight() {
		return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
	}
}
