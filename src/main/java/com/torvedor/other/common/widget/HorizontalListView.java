/*
 * Builds every adapter item as a child on the next measure after a data change. Measuring gives
 * each child its natural width, and layout places the children left to right, shifted left by
 * mScrollX. A GestureDetector turns drags into scrolling and taps into item clicks. Children see
 * each touch first, and mChildTouched records whether one of them took it.
 */
package com.torvedor.other.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out in one row that scrolls sideways. Every item of the adapter is a child (the lists
 * shown here are short); a tap on an item reports it to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Set by setAdapter and by the data observer. onMeasure clears it and rebuilds all the
	 * children, while layouts caused only by scrolling keep the children already built.
	 */
	private boolean mDataChanged;
	/**
	 * The number of pixels the row is shifted left, always kept between 0 and mMaxScrollX.
	 */
	private int mScrollX;
	private int mMaxScrollX;
	private GestureDetector mGesture;
	/** Whether a child (such as a delete button in the row) took the current touch. */
	private boolean mChildTouched;

	private DataSetObserver mDataObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		initView(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true for the down event lets the detector go on to report scroll and
				// tap for the same gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Once a drag begins, the parent may no longer intercept, so a vertically
				// scrolling parent cannot take the gesture over.
				getParent().requestDisallowInterceptTouchEvent(true);
				if (mChildTouched) {
					// A drag is not a tap on the child that got the touch.
					mChildTouched = false;
					MotionEvent cancel = MotionEvent.obtain(e2);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					HorizontalListView.super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				// distanceX is positive when the finger moves left, so the offset grows and the
				// content moves left with the finger.
				scrollToX(mScrollX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (mChildTouched || mAdapter == null) {
					return false;
				}
				Rect rect = new Rect();
				// Child index i equals adapter position i, because onMeasure adds every item in
				// order.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering means changes in the old adapter no longer trigger a rebuild of this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mScrollX = 0;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			mDataChanged = false;
			// Every child is rebuilt with a null convertView, so no old view is reused.
			removeAllViewsInLayout();
			int count = mAdapter == null ? 0 : mAdapter.getCount();
			for (int i = 0; i < count; i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
			}
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			// A child is given an exact width only when it has a fixed one. A MATCH_PARENT or
			// WRAP_CONTENT child is measured unconstrained and so takes its natural width.
			int childWidthSpec = params.width > 0
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec;
			// For example, an EXACTLY 200 height with 10 px padding at top and bottom leaves a
			// heightSize of 180. A MATCH_PARENT child then gets EXACTLY 180, and a WRAP_CONTENT
			// child gets AT_MOST 180.
			if (params.height > 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else if (heightMode == MeasureSpec.EXACTLY && params.height == LayoutParams.MATCH_PARENT) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
			}
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = maxHeight + getPaddingTop() + getPaddingBottom();
		// An exact height is kept as given. Otherwise the height is the tallest child plus
		// padding: children 80 tall with 10 + 10 padding give 100, and an AT_MOST limit of 90 caps
		// that at 90.
		if (heightMode == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		// The width is the parent's offer, not the sum of the children; any extra width is reached
		// by scrolling.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int totalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			totalWidth += getChildAt(i).getMeasuredWidth();
		}
		// For example, children 100, 150 and 200 wide with no padding in a 300 px view give a
		// total of 450, so mMaxScrollX is 150.
		mMaxScrollX = Math.max(0, totalWidth + getPaddingLeft() + getPaddingRight() - (right - left));
		// This re-clamps the offset when the data shrinks or the view grows.
		mScrollX = Math.min(mScrollX, mMaxScrollX);
		int x = getPaddingLeft() - mScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	private void scrollToX(int x) {
		// The target is clamped to the valid range, and a relayout is requested only when the
		// offset actually changes.
		int newX = Math.max(0, Math.min(x, mMaxScrollX));
		if (newX != mScrollX) {
			mScrollX = newX;
			requestLayout();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get each event first. Whether one of them handled ACTION_DOWN decides, for the
		// whole gesture, whether a tap counts as an item click.
		boolean handled = super.dispatchTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mChildTouched = handled;
		}
		// The detector sees every event, including those a child handled, so a drag that starts on
		// a button still scrolls the row.
		return mGesture.onTouchEvent(ev) || handled;
	}
}
