/*
 * Exception whose error code is always e8010. Each constructor passes its int, description or
 * cause on to AppException with e8010 inserted.
 */
package com.torvedor.android.framework.Exception;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.exception.ErrorCode;

public class SDCardNoFoundException extends AppException {

	private static final long serialVersionUID = -6396855484011006720L;

	/**
	 * The default handler in Callback does not match e8010, so this failure is shown with e3000's
	 * generic description.
	 */
	public SDCardNoFoundException() {
		super(ErrorCode.e8010);
	}

	public SDCardNoFoundException(int resCode) {
		super(resCode, ErrorCode.e8010);
	}

	public SDCardNoFoundException(String des) {
		super(ErrorCode.e8010, des);
	}

	public SDCardNoFoundException(int resCode, String des) {
		super(resCode, ErrorCode.e8010, des);
	}

	public SDCardNoFoundException(Throwable e) {
		super(ErrorCode.e8010, e);
	}

	public SDCardNoFoundException(int resCode, Throwable e) {
		super(resCode, ErrorCode.e8010, e);
	}

	public SDCardNoFoundException(String des, Throwable e) {
		super(ErrorCode.e8010, des, e);
	}

	public SDCardNoFoundException(int resCode, String des, Throwable e) {
		super(resCode, ErrorCode.e8010, des, e);
	}

}
