// Stand-in for Baidu Frontia: the SDK's start-up call.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	/** Must run before any Frontia service is used; the stand-in push service needs no set-up. */
	public static void initFrontiaApplication(Context context) {
	}
}
