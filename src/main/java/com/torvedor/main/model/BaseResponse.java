package com.torvedor.main.model;

/**
 * Reply envelope of every API call, filled by Gson: code "200" means success, other codes
 * carry errormsg.
 */
public class BaseResponse<T> extends BaseModel {

	private static final long serialVersionUID = 6088052114311990462L;

	private String code;//"200" 成功
	private String errormsg;//错误信息
	private T data;//返回数据

	public String getCode() {
		return code;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public T getData() {
		return data;
	}
}
