/*
 * Logs a warning under the PullToRefresh tag naming a deprecated attribute and the one to use
 * instead.
 */
package com.torvedor.other.common.webview.view.internal;

import com.torvedor.android.tools.log.Logger;

public class Utils {

    static final String LOG_TAG = "PullToRefresh";
    
    public static void warnDeprecation(String depreacted, String replacement) {
    	Logger.W(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
    }
}
