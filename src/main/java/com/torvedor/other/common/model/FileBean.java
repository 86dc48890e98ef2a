/*
 * Serializable holder for one file's local path, server-side ID, type and length, plus a success
 * flag that starts false.
 */
package com.torvedor.other.common.model;

import java.io.Serializable;

public class FileBean implements Serializable {

	private static final long serialVersionUID = 4974805824341881762L;

	public int length;
	
	public String filePath;	// 本地路径

	public String fileID;	// 服务器地址ID

	public Integer fileType;	// 文件类型
	
	public boolean isSuccess = false;

}
