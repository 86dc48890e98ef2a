// Stand-in for the maker's base library (com.dajia.android.base): the app's error codes.
package com.dajia.android.base.exception;

/**
 * Error codes with the message a user is shown. The number is the one in the name.
 */
public enum ErrorCode {
	e3000(3000, "操作失败，请稍后重试"),
	e8000(8000, "网络不可用"),
	e8001(8001, "网络请求失败"),
	e8002(8002, "文件上传失败"),
	e8010(8010, "SD卡不可用"),
	e8012(8012, "数据库初始化失败"),
	e9000(9000, "请求参数错误");

	private final int code;
	private final String desc;

	private ErrorCode(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int code() {
		return code;
	}

	public String desc() {
		return desc;
	}
}
