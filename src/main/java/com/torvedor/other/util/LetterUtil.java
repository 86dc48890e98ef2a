/*
 * Checks whether a string's first character is an ASCII letter.
 */
package com.torvedor.other.util;

public class LetterUtil {

	/**
	 * 判断是否为字母
	 */
	public static boolean isLetter(String s) {
		// Only index 0 is read: 65–90 is A–Z and 97–122 is a–z; an empty string throws.
		char c = s.charAt(0);
		int i = (int) c;
		if ((i >= 65 && i <= 90) || (i >= 97 && i <= 122)) {
			return true;
		} else {
			return false;
		}

	}

}
