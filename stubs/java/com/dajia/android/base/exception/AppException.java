// Stand-in for the maker's base library (com.dajia.android.base): the app's unchecked exception.
package com.dajia.android.base.exception;

/**
 * An error with an error code (ErrorCode's number, or the server's) and the HTTP status of the
 * reply that caused it (0 when there was none).
 */
public class AppException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int responseCode;
	private final int errorCode;

	public AppException(ErrorCode code) {
		this(0, code, code.desc(), null);
	}

	public AppException(int responseCode, ErrorCode code) {
		this(responseCode, code, code.desc(), null);
	}

	public AppException(ErrorCode code, String desc) {
		this(0, code, desc, null);
	}

	public AppException(int responseCode, ErrorCode code, String desc) {
		this(responseCode, code, desc, null);
	}

	public AppException(ErrorCode code, Throwable cause) {
		this(0, code, code.desc(), cause);
	}

	public AppException(int responseCode, ErrorCode code, Throwable cause) {
		this(responseCode, code, code.desc(), cause);
	}

	public AppException(ErrorCode code, String desc, Throwable cause) {
		this(0, code, desc, cause);
	}

	public AppException(int responseCode, ErrorCode code, String desc, Throwable cause) {
		super(desc != null ? desc : code.desc(), cause);
		this.responseCode = responseCode;
		this.errorCode = code.code();
	}

	/** An error that the server reported with its own code; the message is that code's, or e3000's. */
	public AppException(int responseCode, int errorCode) {
		super(descOf(errorCode));
		this.responseCode = responseCode;
		this.errorCode = errorCode;
	}

	private static String descOf(int errorCode) {
		for (ErrorCode c : ErrorCode.values()) {
			if (c.code() == errorCode) {
				return c.desc();
			}
		}
		return ErrorCode.e3000.desc();
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getResponseCode() {
		return responseCode;
	}
}
