/*
 * Declares an empty static onStart hook taking a Context, with no behavior.
 */
package com.torvedor.android.framework.provider;

import android.content.Context;

public class BaseProviderFactory {

	protected static void onStart(Context mContext) {
	}

}
