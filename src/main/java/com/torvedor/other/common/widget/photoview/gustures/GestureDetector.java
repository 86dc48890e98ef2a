package com.torvedor.other.common.widget.photoview.gustures;

import android.view.MotionEvent;

/**
 * Generic definition used to assist in touch to gesture translation
 */
public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    /**
     * Receives the gestures this detector produces from the touch events it is fed.
     */
    void setOnGestureListener(OnGestureListener listener);
}
