/*
 * Abstract base for view factories: the constructor stores the context and fetches a SkinManager
 * for it, keeping both in protected fields for subclasses that implement buildView(viewId,
 * parent).
 */
package com.torvedor.main.view;

import android.content.Context;
import android.view.View;

import com.torvedor.other.common.skin.SkinManager;

/**
 * 构建View的抽象基类，持有换肤管理器SkinManager
 */
public abstract class ViewBuilder {
	
	protected Context mContext;
	/** 换肤管理器 */
	protected SkinManager skinManager;
	
	public ViewBuilder(Context context) {
		mContext = context;
		skinManager = SkinManager.getInstance(mContext);
	}
	
	/**
	 * 设置View
	 */
	public abstract View buildView(int viewId, View parent);
	
}
