/*
 * Hides or shows the soft keyboard through InputMethodManager; any exception is logged and
 * swallowed instead of reaching the caller.
 */
package com.torvedor.other.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

	/**
	 * 隐藏软键盘
	 * 
	 */
	public static void hideInputManager(Context ct) {
		// ct must be an Activity with a focused view; otherwise the cast or the null focus throws,
		// and the error is only logged.
		try {
			((InputMethodManager) ct
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(((Activity) ct).getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ex) {
			Log.e("webplaycarActivity", "hideInputManager Catch error,skip it!",
					ex);
		}
	}

	/**
	 * 显示软键盘
	 * 
	 */
	public static void showInputManager(Context ct) {
		// toggleSoftInput flips the current state, so calling this while the keyboard is up hides
		// it.
		try {
			((InputMethodManager) ct
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ex) {
			Log.e("KeyboardUtil", "showInputManager Catch error,skip it!", ex);
		}
	}

}
