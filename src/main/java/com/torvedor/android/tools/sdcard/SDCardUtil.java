/*
 * Static helpers that report whether external storage is mounted and return its root directory as
 * a File or as a path string.
 */
package com.torvedor.android.tools.sdcard;

import android.os.Environment;

import java.io.File;

public class SDCardUtil {

	/**
	 * 描述：检查SD卡状态.
	 * 
	 * @return the boolean
	 */
	public static boolean checkSDCardState() {
		// A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so this returns false in that case.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		return sdCardExist;
	}

	public static File getCardFile() {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * 描述：获取SD卡目录路径.
	 * 
	 * @return the path
	 */
	public static String getCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

}
