// Stand-in for the Umeng push SDK: the obfuscated holder of the exception that PushAgent.removeAlias declares.
package com.umeng.message.proguard;

public class k {

	/** Thrown when an alias request cannot be made. */
	public static class e extends Exception {
		private static final long serialVersionUID = 1L;

		public e(String message) {
			super(message);
		}
	}
}
