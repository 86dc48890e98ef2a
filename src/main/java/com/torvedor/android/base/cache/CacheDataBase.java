/*
 * Stores and reads strings, ints, longs and booleans under string keys in one SharedPreferences
 * store, which each subclass picks by implementing getSP. The constructor calls getSP once, before
 * the subclass's own field initializers run, so getSP must not depend on subclass fields. Each
 * keep method writes one key and commits it synchronously. The one-argument read returns null for
 * an absent key, and the other reads return the default given.
 */
package com.torvedor.android.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key/value cache over the SharedPreferences that getSP opens.
 */
public abstract class CacheDataBase {

	private SharedPreferences preferences;

	public CacheDataBase(Context context) {
		preferences = getSP(context);
	}

	protected abstract SharedPreferences getSP(Context context);

	public boolean contains(String key) {
		return preferences.contains(key);
	}

	public void keep(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String read(String key) {
		return read(key, null);
	}

	public String read(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void keepInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public int readInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void keepLong(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public long readLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public void keepBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean readBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}
}
