/*
 * Setters for the text labels, loading drawable and typeface of a pull-to-refresh loading layout.
 */
package com.torvedor.other.common.webview.view;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    public void setLastUpdatedLabel(CharSequence label);
    public void setLoadingDrawable(Drawable drawable);
    public void setPullLabel(CharSequence pullLabel);
    public void setReleaseLabel(CharSequence releaseLabel);
    public void setRefreshingLabel(CharSequence refreshingLabel);
    public void setTextTypeface(Typeface tf);
}
