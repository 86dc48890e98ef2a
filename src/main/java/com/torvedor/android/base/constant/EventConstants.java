/*
 * Integer event codes for transfers: downloads use 1000 to 1003 and uploads 2000 to 2003, each
 * group ordered start, finished, progress, error.
 */
package com.torvedor.android.base.constant;

public class EventConstants {
	
	//下载开始事件
	public final static int EVT_DOWNLOAD_ON_START = 1000;
	//下载完成事件
	public final static int EVT_DOWNLOAD_ON_FINISHED = 1001;
	//下载进行事件
	public final static int EVT_DOWNLOAD_ON_PROGRESS = 1002;
	//下载错误事件
	public final static int EVT_DOWNLOAD_ON_ERROR = 1003;
	
	//上传开始事件
	public final static int EVT_UPLOAD_ON_START = 2000;
	//上传完成事件
	public final static int EVT_UPLOAD_ON_FINISHED = 2001;
	//上传进行事件
	public final static int EVT_UPLOAD_ON_PROGRESS = 2002;
	//上传失败事件
	public final static int EVT_UPLOAD_ON_REEOR = 2003;
}
