/*
 * TextView that draws its text with the iconfont.ttf asset, loaded once into a static field and
 * shared by every instance.
 */
package com.torvedor.other.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconView extends TextView {

	public static Typeface iconfont;

	public IconView(Context context) {
		this(context, null, -1);
	}

	public IconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(getContext());
	}

	public IconView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public void initView(Context context) {

		// Only the first instance reads the asset; later ones reuse the cached Typeface.
		if (iconfont == null) {
			iconfont = Typeface.createFromAsset(context.getAssets(),
					"iconfont.ttf");
		}
		setTypeface(iconfont);

	}
}
