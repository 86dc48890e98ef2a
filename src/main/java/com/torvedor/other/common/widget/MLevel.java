/*
 * Five-star rating row. The constructor adds five gray star images tagged 0 to 4, sized from the
 * imageSize attribute with 2dp side margins. While canOperate is true, lifting a finger on star i
 * paints stars up to i red, the rest gray, and sets the grade to i + 1. setGrade paints the same
 * way from a number, and getGrade returns the last value set either way.
 */
package com.torvedor.other.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravatec.activity.R;
import com.torvedor.other.util.PhoneUtil;

public class MLevel extends LinearLayout implements View.OnTouchListener {

    /**
     * Zero until a star is tapped or setGrade is called; taps give 1 to 5.
     */
    private int grade; //评分等级

    /**
     * False by default, so the row is read-only until setCanOperate(true).
     */
    private boolean canOperate = false;

    public MLevel(Context context) {
        this(context, null);
    }

    public MLevel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.LevelView, 0, 0);
        // Star size comes from the LevelView imageSize attribute, with a default of 20 pixels.
        int imageSize = a.getDimensionPixelSize(R.styleable.LevelView_imageSize, 20);
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.comment_star_gray);
            LayoutParams lp = new LayoutParams(imageSize, imageSize);
            int margin = PhoneUtil.dip2px(context, 2);
            lp.setMargins(margin, 0, margin, 0);
            addView(iv, lp);
            iv.setOnTouchListener(this);
            // The index tag is what onTouch uses to know which star was hit.
            iv.setTag(i);
        }
        a.recycle();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every event, including ACTION_DOWN, is what lets the view receive the
        // later ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP && canOperate) {
            Integer i = (Integer) v.getTag();
            for (int j = 0; j < getChildCount(); j++) {
                ImageView iv = (ImageView) getChildAt(j);
                // Example: tapping the third star (tag 2) paints stars 0 and 1 red, makes star 2
                // red with grade 3, and turns stars 3 and 4 gray.
                if (j < i) {
                    iv.setImageResource(R.drawable.comment_star_red);
                } else if (j == i) {
                    grade = j + 1;
                    iv.setImageResource(R.drawable.comment_star_red);
                } else {
                    iv.setImageResource(R.drawable.comment_star_gray);
                }
            }
        }
        return true;
    }

    public int getGrade() {
        return grade;
    }

    /**
     * No range check: setGrade(0) grays every star, while 7 reds all five but stores 7.
     */
    public void setGrade(int grade) {
        this.grade = grade;
        for (int j = 0; j < getChildCount(); j++) {
            ImageView iv = (ImageView) getChildAt(j);
            if (j < grade) {
                iv.setImageResource(R.drawable.comment_star_red);
            } else {
                iv.setImageResource(R.drawable.comment_star_gray);
            }
        }
    }

    public boolean isCanOperate() {
        return canOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }
}
