package com.torvedor.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds: the app's AsyncTasks work on background threads
 * and post their results to the main thread.
 */
public final class Wait {

	private Wait() {
	}

	/**
	 * A condition that fails an assertion (a view the screen has not built yet) counts as not yet
	 * holding; at the time-out that failure is reported.
	 */
	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (!holds(condition, System.currentTimeMillis() > end)) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(5);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean holds(Callable<Boolean> condition, boolean last) throws Exception {
		try {
			return condition.call();
		} catch (AssertionError e) {
			if (last) {
				throw e;
			}
			return false;
		}
	}
}
