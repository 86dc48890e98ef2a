/*
 * Exception whose error code is always e8012. Each constructor takes some mix of an int, a
 * description and a cause, and passes them on to AppException with e8012 inserted.
 */
package com.torvedor.android.framework.Exception;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.exception.ErrorCode;

public class MDatabaseInitException extends AppException {

	private static final long serialVersionUID = -7233733039654119367L;

	/**
	 * With no description or cause, only the e8012 code reaches AppException.
	 */
	public MDatabaseInitException() {
		super(ErrorCode.e8012);
	}

	public MDatabaseInitException(int resCode) {
		super(resCode, ErrorCode.e8012);
	}

	public MDatabaseInitException(String des) {
		super(ErrorCode.e8012, des);
	}

	public MDatabaseInitException(int resCode, String des) {
		super(resCode, ErrorCode.e8012, des);
	}

	public MDatabaseInitException(Throwable e) {
		super(ErrorCode.e8012, e);
	}

	public MDatabaseInitException(int resCode, Throwable e) {
		super(resCode, ErrorCode.e8012, e);
	}

	public MDatabaseInitException(String des, Throwable e) {
		super(ErrorCode.e8012, des, e);
	}

	public MDatabaseInitException(int resCode, String des, Throwable e) {
		super(resCode, ErrorCode.e8012, des, e);
	}

}
