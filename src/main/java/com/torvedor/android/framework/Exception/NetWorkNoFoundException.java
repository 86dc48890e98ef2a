/*
 * Exception whose error code is always e8000. Each constructor passes its int, description or
 * cause on to AppException with e8000 inserted.
 */
package com.torvedor.android.framework.Exception;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.exception.ErrorCode;

public class NetWorkNoFoundException extends AppException {

	private static final long serialVersionUID = -6396855484011006720L;

	/**
	 * e8000 is the one code the default handler in Callback matches, so this failure is shown with
	 * e8000's own description.
	 */
	public NetWorkNoFoundException() {
		super(ErrorCode.e8000);
	}

	public NetWorkNoFoundException(int resCode) {
		super(resCode, ErrorCode.e8000);
	}

	public NetWorkNoFoundException(String des) {
		super(ErrorCode.e8000, des);
	}

	public NetWorkNoFoundException(int resCode, String des) {
		super(resCode, ErrorCode.e8000, des);
	}

	public NetWorkNoFoundException(Throwable e) {
		super(ErrorCode.e8000, e);
	}

	public NetWorkNoFoundException(int resCode, Throwable e) {
		super(resCode, ErrorCode.e8000, e);
	}

	public NetWorkNoFoundException(String des, Throwable e) {
		super(ErrorCode.e8000, des, e);
	}

	public NetWorkNoFoundException(int resCode, String des, Throwable e) {
		super(resCode, ErrorCode.e8000, des, e);
	}

}
