/*
 * Runs MAsyncTask under Robolectric with work that returns or throws and records what reaches the
 * callback: a result goes to onSuccess, an AppException built with 400 is wrapped in one with
 * e9000, another AppException arrives unchanged, and any other exception is wrapped in e3000.
 */
package com.torvedor.android.framework.handler;

import static org.junit.Assert.assertEquals;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.exception.ErrorCode;
import com.torvedor.android.base.cache.BaseApplication;
import com.torvedor.test.Wait;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How a service's background work reaches its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MAsyncTaskTest {

	/**
	 * Filled by the callback methods in call order; each test reads it after run returns.
	 */
	private final List<Object> calls = new ArrayList<Object>();

	private void run(final RuntimeException thrown, final String result) {
		new MAsyncTask<Void, Void, String>(new Callback<Void, Void, String>(true) {
			@Override
			public void onSuccess(String r) {
				calls.add("success:" + r);
			}

			@Override
			public void onError(AppException e) {
				calls.add(e);
			}
		}) {
			@Override
			protected String doBackground(Void... params) {
				if (thrown != null) {
					throw thrown;
				}
				return result;
			}
		}.execute();
		// Waits until a callback has recorded something, so the asserts after run see the outcome.
		Wait.until(() -> !calls.isEmpty());
	}

	@Test
	public void aResultGoesToOnSuccess() {
		run(null, "ok");
		assertEquals("[success:ok]", calls.toString());
	}

	@Test
	public void aBadRequestBecomesE9000WithTheOriginalAsCause() {
		// 400 is the value that leads to wrapping; the same exception built with 500 is passed on
		// unchanged.
		AppException bad = new AppException(400, ErrorCode.e8001);
		run(bad, null);
		AppException e = (AppException) calls.get(0);
		// Exactly one callback: the error does not also reach onSuccess.
		assertEquals(1, calls.size());
		assertEquals(ErrorCode.e9000.code(), e.getErrorCode());
		assertEquals(bad, e.getCause());
	}

	@Test
	public void anotherAppExceptionPassesUnchanged() {
		AppException other = new AppException(500, ErrorCode.e8001);
		run(other, null);
		assertEquals(other, calls.get(0));
	}

	@Test
	public void anyOtherExceptionBecomesE3000() {
		run(new IllegalStateException("boom"), null);
		AppException e = (AppException) calls.get(0);
		assertEquals(ErrorCode.e3000.code(), e.getErrorCode());
		assertEquals("boom", e.getCause().getMessage());
	}
}
