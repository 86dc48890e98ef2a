/*
 * Parses numeric text, returning a fallback instead of throwing when the text is not a valid
 * number.
 */
package com.torvedor.other.util;

public class NumberParser {
	public static long parserLongString(String str) {

		// 0 is returned both for the text "0" and for unparsable or null input; for bad input the
		// stack trace is printed first.
		long num = 0;
		try {
			num = Long.parseLong(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return num;
	}

	public static int parseInteger(String intStr) {
		return parseInteger(intStr, 0);
	}

	public static int parseInteger(String intStr, int defValue) {
		// Any exception, null input included, leaves defValue; for example, parseInteger("12a",
		// -1) returns -1.
		int value = defValue;
		try {
			value = Integer.parseInt(intStr);
		} catch (Exception e) {
		}
		return value;
	}
}
