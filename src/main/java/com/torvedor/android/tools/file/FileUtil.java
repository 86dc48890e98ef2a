package com.torvedor.android.tools.file;

import com.torvedor.android.base.BaseConfiguration;
import com.torvedor.android.tools.sdcard.SDCardUtil;

import java.io.File;

public class FileUtil {

	/**
	 * A unique picture name with a three-letter extension.
	 */
	public static String createPictureName() {
		return "IMG_" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * The file in the app's upload folder on the SD card; the folder is created, the file is not.
	 */
	public static File findUploadPicture(String name) {
		File dir = new File(SDCardUtil.getCardPath(), BaseConfiguration.getAppFolderName() + "/upload");
		dir.mkdirs();
		return new File(dir, name);
	}
}
