/*
 * Checked exception with only the default constructor, so no message or cause.
 */
package com.torvedor.other.exception;

public class SDCardNoFoundException extends Exception{

	private static final long serialVersionUID = -6396855484011006720L;
	
}
