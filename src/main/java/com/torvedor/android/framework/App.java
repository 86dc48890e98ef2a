/*
 * Holds one application Context in a static field: init stores it, and context returns it, null
 * until init runs.
 */
package com.torvedor.android.framework;

import android.content.Context;

/**
 *
 * @Description　　针对Android的Context进行管理，存储并获取应用程序的上下文
 *
 */
public class App {
	private static Context context;

	/**
	 * 注册全局上下文
	 * 
	 * @param context
	 */
	public static void init(final Context context) {
		App.context = context;
	}

	public static Context context() {
		return context;
	}
}
