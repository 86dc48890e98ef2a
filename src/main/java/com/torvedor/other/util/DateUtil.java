package com.torvedor.other.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting and parsing with the app's patterns.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	/** Date and time, e.g. "2015-06-01 08:30". */
	public static final String PATTERN3 = "yyyy-MM-dd HH:mm";

	public static final String PATTERN_YMD = "yyyy-MM-dd";

	public static final String PATTERN_HS = "HH:mm";

	/**
	 * Parses text in the given pattern; returns null when the text is null or does not parse.
	 */
	public static Date parseDateFormat(String date, String pattern) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String getDateFormat(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String getDateYMD(Date date) {
		return getDateFormat(date, PATTERN_YMD);
	}

	public static String getDateHS(Date date) {
		return getDateFormat(date, PATTERN_HS);
	}
}
