/*
 * Converts dp to pixels and reads this app's version name and code from the package manager,
 * giving "" or 0 when the package info can't be read.
 */
package com.torvedor.other.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PhoneUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 267dp at density 1.5 is 400.5, plus 0.5
		// gives 401.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The manifest's versionName, or "" when it can't be read.
	 */
	public static String getCurrentVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getCurrentVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
