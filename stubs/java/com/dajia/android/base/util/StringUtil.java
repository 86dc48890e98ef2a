// Stand-in for the maker's base library (com.dajia.android.base): string and list checks.
package com.dajia.android.base.util;

import java.util.Collection;

public class StringUtil {

	/** True for null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** True for null or an empty list. */
	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** True for null, "" or whitespace only. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
