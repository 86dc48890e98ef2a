/*
 * EditText that draws a bottom line in color_c5c5c5 over its normal drawing. It has only the
 * two-argument constructor, used when inflating from XML.
 */
package com.torvedor.other.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dravatec.activity.R;

public class LineEditText extends EditText {

    private Paint mPaint = new Paint();

    public LineEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.color_c5c5c5));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using getHeight() - 1 keeps the line on the last pixel row inside the bounds; for a
        // height of 48 it is drawn at y 47.
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, mPaint);
    }
}
