// Stand-in for the maker's base library (com.dajia.android.base): Base64 encoding.
package com.dajia.android.base.base64;

import android.util.Base64;

public class Base64Util {

	/** Standard Base64 on one line, so it can go into an HTTP header. */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
