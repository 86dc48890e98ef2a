package com.torvedor.android.framework.Exception;

/**
 * The JSON body of a refused request: the server's error code and its description.
 */
public class MError {

	private Integer errorCode;

	private String errorStack;

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getErrorStack() {
		return errorStack;
	}
}
