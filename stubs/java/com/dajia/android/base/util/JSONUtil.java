// Stand-in for the maker's base library (com.dajia.android.base): JSON on Gson.
package com.dajia.android.base.util;

import java.lang.reflect.Type;

import com.google.gson.Gson;

/**
 * Null in gives null out; malformed JSON throws Gson's unchecked JsonSyntaxException.
 */
public class JSONUtil {

	private static final Gson GSON = new Gson();

	@SuppressWarnings("unchecked")
	public static <T> T parseJSON(String json, Type type) {
		if (json == null) {
			return null;
		}
		return (T) GSON.fromJson(json, type);
	}

	public static <T> T parseJSON(String json, Class<T> clazz) {
		if (json == null) {
			return null;
		}
		return GSON.fromJson(json, clazz);
	}

	public static String toJSON(Object o) {
		if (o == null) {
			return null;
		}
		return GSON.toJson(o);
	}
}
