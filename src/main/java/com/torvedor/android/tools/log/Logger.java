/*
 * Wraps android.util.Log with a level filter: each v/d/i/w/e call, instance or static, logs only
 * when its LogLevel ordinal is at least the ordinal of the configured LEVEL string. Instance
 * methods use the name given at construction as the Android tag. Static upper-case methods use
 * either the fixed TAG or a tag the caller passes. LEVEL is static, so every logger shares one
 * threshold. The wtf/WTF calls, println and getStackTraceString skip the filter and go straight to
 * Log.
 */
package com.torvedor.android.tools.log;

import com.torvedor.android.base.BaseConfiguration;

public class Logger {
    /**
     * Declaration order is the comparison key: VERBOSE is 0 and NOLOG is 6, so reordering the
     * constants changes what gets filtered.
     */
    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, NOLOG;
        int key() {
            return this.ordinal();
        }

        /**
         * The level must be non-null and spell a constant name, in any case; for example "debug"
         * becomes DEBUG and returns 1.
         */
        int key(String level) {
            LogLevel key = LogLevel.valueOf(level.toUpperCase());
            if (key != null) {
                return key.ordinal();
            }
            return Integer.MAX_VALUE;
        }

        /**
         * True when this level is at or above the configured one. For example, with level "WARN"
         * (3), ERROR gives 4 >= 3, which is true, and DEBUG gives 1 >= 3, which is false. With
         * "NOLOG" (6), every filtered call is dropped.
         */
        boolean high(String level) {
            return key() >= key(level);
        }
    }

    /**
     * Tag used by the static one-argument methods.
     */
    private static String TAG = "com.dajia.view"; //$NON-NLS-1$
    /**
     * Read once when the class initializes. Every filtered call parses this string again through
     * LogLevel.key(String).
     */
    private static String LEVEL = BaseConfiguration.getDebugLevel();
    String cLassName;

    public static void initAction() {
    }

    /**
     * getClass() is the runtime class, so this gives "Logger" unless a subclass constructs it, in
     * which case it gives the subclass's simple name.
     */
    public Logger() {
        this.cLassName = getClass().getSimpleName();
    }

    public Logger(String className) {
        this.cLassName = className;
    }

    /**
     * Uses the fully qualified name, unlike the no-argument constructor, which uses the simple
     * name.
     */
    public Logger(Class<?> c) {
        this.cLassName = c.getName();
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    /**
     * Same result as new Logger(c), since both store c.getName().
     */
    public static Logger getLogger(Class<?> c) {
        return new Logger(c.getName());
    }

    /**
     * The instance v/d/i/w/e methods tag output with cLassName and log only when their own level
     * passes high(LEVEL).
     */
    public void v(String msg) {
        if (LogLevel.VERBOSE.high(LEVEL)) {
            android.util.Log.v(cLassName, msg);
        }
    }

    public void v(Throwable tr) {
        if (LogLevel.VERBOSE.high(LEVEL)) {
            // The Throwable-only overloads pass an empty message, so the stack trace carries all
            // the content.
            android.util.Log.v(cLassName, "", tr); //$NON-NLS-1$
        }
    }

    public void v(String msg, Throwable tr) {
        if (LogLevel.VERBOSE.high(LEVEL)) {
            android.util.Log.v(cLassName, msg, tr);
        }
    }

    public void d(String msg) {
        if (LogLevel.DEBUG.high(LEVEL)) {
            android.util.Log.d(cLassName, msg);
        }
    }

    public void d(Throwable tr) {
        if (LogLevel.DEBUG.high(LEVEL)) {
            android.util.Log.d(cLassName, "", tr); //$NON-NLS-1$
        }
    }

    public void d(String msg, Throwable tr) {
        if (LogLevel.DEBUG.high(LEVEL)) {
            android.util.Log.d(cLassName, msg, tr);
        }
    }

    public void i(String msg) {
        if (LogLevel.INFO.high(LEVEL)) {
            android.util.Log.i(cLassName, msg);
        }
    }

    public void i(Throwable tr) {
        if (LogLevel.INFO.high(LEVEL)) {
            android.util.Log.i(cLassName, "", tr); //$NON-NLS-1$
        }
    }

    public void i(String msg, Throwable tr) {
        if (LogLevel.INFO.high(LEVEL)) {
            android.util.Log.i(cLassName, msg, tr);
        }
    }

    public void w(String msg) {
        if (LogLevel.WARN.high(LEVEL)) {
            android.util.Log.w(cLassName, msg);
        }
    }

    public void w(Throwable tr) {
        if (LogLevel.WARN.high(LEVEL)) {
            // Log.w has a (tag, Throwable) overload, so no empty message is needed here.
            android.util.Log.w(cLassName, tr);
        }
    }

    public void w(String msg, Throwable tr) {
        if (LogLevel.WARN.high(LEVEL)) {
            android.util.Log.w(cLassName, msg, tr);
        }
    }

    public void e(String msg) {
        if (LogLevel.ERROR.high(LEVEL)) {
            android.util.Log.e(cLassName, msg);
        }
    }

    public void e(Throwable tr) {
        if (LogLevel.ERROR.high(LEVEL)) {
            android.util.Log.e(cLassName, "", tr); //$NON-NLS-1$
        }
    }

    public void e(String msg, Throwable tr) {
        if (LogLevel.ERROR.high(LEVEL)) {
            android.util.Log.e(cLassName, msg, tr);
        }
    }

    /**
     * The wtf methods are not checked against LEVEL and still log when LEVEL is "NOLOG".
     */
    public void wtf(String msg) {
        android.util.Log.wtf(cLassName, msg);
    }

    public void wtf(Throwable tr) {
        android.util.Log.wtf(cLassName, tr);
    }

    public void wtf(String msg, Throwable tr) {
        android.util.Log.wtf(cLassName, msg, tr);
    }

    /**
     * The one-argument static forms log under TAG; the other static forms take the tag from the
     * caller.
     */
    public static void V(String msg) {
        if (LogLevel.VERBOSE.high(LEVEL)) {
            android.util.Log.v(TAG, msg);
        }
    }

    public static void V(String tag, String msg) {
        if (LogLevel.VERBOSE.high(LEVEL)) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void V(String tag, Throwable tr) {
        if (LogLevel.VERBOSE.high(LEVEL)) {
            android.util.Log.v(tag, "", tr); //$NON-NLS-1$
        }
    }

    public static void V(String tag, String msg, Throwable tr) {
        if (LogLevel.VERBOSE.high(LEVEL)) {
            android.util.Log.v(tag, msg, tr);
        }
    }

    public static void D(String msg) {
        if (LogLevel.DEBUG.high(LEVEL)) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void D(String tag, String msg) {
        if (LogLevel.DEBUG.high(LEVEL)) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void D(String tag, Throwable tr) {
        if (LogLevel.DEBUG.high(LEVEL)) {
            android.util.Log.d(tag, "", tr); //$NON-NLS-1$
        }
    }

    public static void D(String tag, String msg, Throwable tr) {
        if (LogLevel.DEBUG.high(LEVEL)) {
            android.util.Log.d(tag, msg, tr);
        }
    }

    public static void I(String msg) {
        if (LogLevel.INFO.high(LEVEL)) {
            android.util.Log.i(TAG, msg);
        }
    }

    public static void I(String tag, String msg) {
        if (LogLevel.INFO.high(LEVEL)) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void I(String tag, Throwable tr) {
        if (LogLevel.INFO.high(LEVEL)) {
            android.util.Log.i(tag, "", tr); //$NON-NLS-1$
        }
    }

    public static void I(String tag, String msg, Throwable tr) {
        if (LogLevel.INFO.high(LEVEL)) {
            android.util.Log.i(tag, msg, tr);
        }
    }

    public static void W(String msg) {
        if (LogLevel.WARN.high(LEVEL)) {
            android.util.Log.w(TAG, msg);
        }
    }

    public static void W(String tag, String msg) {
        if (LogLevel.WARN.high(LEVEL)) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void W(String tag, Throwable tr) {
        if (LogLevel.WARN.high(LEVEL)) {
            android.util.Log.w(tag, tr);
        }
    }

    public static void W(String tag, String msg, Throwable tr) {
        if (LogLevel.WARN.high(LEVEL)) {
            android.util.Log.w(tag, msg, tr);
        }
    }

    public static void E(String msg) {
        if (LogLevel.ERROR.high(LEVEL)) {
            android.util.Log.e(TAG, msg);
        }
    }

    public static void E(String tag, String msg) {
        if (LogLevel.ERROR.high(LEVEL)) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void E(String tag, Throwable tr) {
        if (LogLevel.ERROR.high(LEVEL)) {
            android.util.Log.e(tag, "", tr); //$NON-NLS-1$
        }
    }

    public static void E(String tag, String msg, Throwable tr) {
        if (LogLevel.ERROR.high(LEVEL)) {
            android.util.Log.e(tag, msg, tr);
        }
    }

    /**
     * Like the instance wtf methods, the WTF methods ignore LEVEL.
     */
    public static void WTF(String msg) {
        android.util.Log.wtf(TAG, msg);
    }

    public static void WTF(String tag, String msg) {
        android.util.Log.wtf(tag, msg);
    }

    public static void WTF(String tag, Throwable tr) {
        android.util.Log.wtf(tag, tr);
    }

    public static void WTF(String tag, String msg, Throwable tr) {
        android.util.Log.wtf(tag, msg, tr);
    }

    /**
     * Uses no instance state; it only delegates to Log.
     */
    public String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    /**
     * Skips the LEVEL check and logs under the caller's tag rather than cLassName.
     */
    public void println(int priority, String tag, String msg) {
        android.util.Log.println(priority, tag, msg);
    }
}
