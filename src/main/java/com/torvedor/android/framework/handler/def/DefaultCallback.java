/*
 * Abstract Callback subclass whose onPreExecute overrides the inherited one only to call it and
 * return its result.
 */
package com.torvedor.android.framework.handler.def;

import com.torvedor.android.framework.handler.Callback;

public abstract class DefaultCallback<Params, Progress, Result> extends Callback<Params, Progress, Result> {

	@Override
	public boolean onPreExecute() {
		return super.onPreExecute();
	}

}
