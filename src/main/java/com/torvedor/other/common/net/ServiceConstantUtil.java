package com.torvedor.other.common.net;

/**
 * Request and file-download codes share the values 0 to 3; only request results define 4.
 */
public class ServiceConstantUtil {
	/** 设备ID */
	public static String deviceToken = "";
	/** 联网请求返回值 */
	public static final int NO_NETWORK = 0;	// 访问失败
	public static final int REQUEST_SUCCESS = 1;// 访问成功
	public static final int REQUEST_ERROR = 2;	// 请求失败
	public static final int LOCALE_ERROR = 3;	// 本地异常
	public static final int REQUEST_ERROR_NO_PROT = 4;// 请求失败,无端口服务

	/** 联网下载文件返回值 */
	public static final int FILE_NO_NETWORK = 0;	// 访问失败
	public static final int FILE_REQUEST_SUCCESS = 1;// 访问成功
	public static final int FILE_REQUEST_ERROR = 2;	// 请求失败
	public static final int FILE_LOCALE_ERROR = 3;	// 本地异常

}
