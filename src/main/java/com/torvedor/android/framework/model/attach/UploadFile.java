package com.torvedor.android.framework.model.attach;

import java.io.File;
import java.net.URLConnection;

/**
 * One file part of a multipart upload.
 */
public class UploadFile {

	private String formName;

	private File file;

	private String contentType;

	public UploadFile(String formName, File file) {
		this.formName = formName;
		this.file = file;
	}

	public String getFormName() {
		return formName;
	}

	public File getFile() {
		return file;
	}

	/**
	 * Guessed from the file name when none was set.
	 */
	public String getContentType() {
		if (contentType == null && file != null) {
			contentType = URLConnection.guessContentTypeFromName(file.getName());
		}
		return contentType == null ? "application/octet-stream" : contentType;
	}
}
