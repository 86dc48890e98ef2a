/*
 * Feeds each touch event to a ScaleGestureDetector for pinches, and tracks the centre of the
 * fingers that are down to report drags and flings to one listener. A drag starts once the centre
 * has moved the touch slop from where it last settled; then each move reports the change since the
 * last event.
 */
package com.torvedor.other.common.widget.photoview.gustures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into drags (of the centre of the fingers), flings and pinch scales.
 */
public class ScaleDragDetector implements GestureDetector {

	private final ScaleGestureDetector mScaleDetector;
	private final float mTouchSlop;
	private final float mMinimumVelocity;
	private OnGestureListener mListener;
	private VelocityTracker mVelocityTracker;
	private float mLastX;
	private float mLastY;
	private boolean mIsDragging;

	public ScaleDragDetector(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scaleFactor = detector.getScaleFactor();
						// A non-finite factor is dropped here, so the listener only ever gets
						// finite factors.
						if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
							return false;
						}
						if (mListener != null) {
							mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
						}
						return true;
					}
				});
	}

	@Override
	public void setOnGestureListener(OnGestureListener listener) {
		mListener = listener;
	}

	@Override
	public boolean isScaling() {
		return mScaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mScaleDetector.onTouchEvent(ev);
		int action = ev.getActionMasked();
		// The centre of the fingers that stay down; a finger going up no longer counts.
		int skip = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
		float sumX = 0, sumY = 0;
		int count = 0;
		for (int i = 0; i < ev.getPointerCount(); i++) {
			if (i != skip) {
				sumX += ev.getX(i);
				sumY += ev.getY(i);
				count++;
			}
		}
		// count is zero only when every pointer was skipped; the last centre is then kept so no
		// jump is reported.
		float x = count == 0 ? mLastX : sumX / count;
		float y = count == 0 ? mLastY : sumY / count;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mVelocityTracker = VelocityTracker.obtain();
			mVelocityTracker.addMovement(ev);
			mLastX = x;
			mLastY = y;
			mIsDragging = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// The centre jumps when a finger is added or lifted: start from the new centre.
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example with an 8px slop: a move of (3,4) from the settled point is 5px and starts
			// no drag; a later (6,8) is 10px, starts it and reports (6,8), since mLastX only
			// advances while dragging.
			float dx = x - mLastX;
			float dy = y - mLastY;
			if (!mIsDragging) {
				mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
			}
			if (mIsDragging) {
				if (mListener != null) {
					mListener.onDrag(dx, dy);
				}
				mLastX = x;
				mLastY = y;
			}
			if (mVelocityTracker != null) {
				mVelocityTracker.addMovement(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mIsDragging && mVelocityTracker != null && mListener != null) {
				mVelocityTracker.addMovement(ev);
				// 1000 gives pixels per second, the unit of the minimum fling velocity.
				mVelocityTracker.computeCurrentVelocity(1000);
				float vX = mVelocityTracker.getXVelocity();
				float vY = mVelocityTracker.getYVelocity();
				if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
					// Negated because the attacher's scroller tracks the image's offset, which
					// moves opposite to the finger.
					mListener.onFling(mLastX, mLastY, -vX, -vY);
				}
			}
			// fall through: the gesture is over
		case MotionEvent.ACTION_CANCEL:
			// The tracker is recycled and nulled, so the checks above skip it until the next
			// ACTION_DOWN obtains one.
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			mIsDragging = false;
			break;
		}
		return true;
	}
}
