package com.torvedor.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's list adapters: keeps the context and the shared image loader with the default
 * display options. Subclasses hold their own lists and may replace defaultOptions.
 */
public abstract class MBaseAdapter extends BaseAdapter {

	protected Context mContext;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions defaultOptions;

	public MBaseAdapter(Context context) {
		this.mContext = context;
		imageLoader = ImageLoader.getInstance();
		//构建图片加载默认值
		defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
	}
}
