/*
 * Checked exception for file errors, offering the four standard constructors that pass a message,
 * a cause or both to Exception.
 */
package com.torvedor.other.exception;

public class FileErrorException extends Exception{

	private static final long serialVersionUID = -3987687666523856536L;

	public FileErrorException() {
	}

	public FileErrorException(String detailMessage) {
		super(detailMessage);
	}

	public FileErrorException(Throwable throwable) {
		super(throwable);
	}

	public FileErrorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	
	
}
