/*
 * Wraps android.util.Log so every message goes out under the LWSDK tag, and only while a shared
 * static flag is on.
 */
package com.prinodor.baselibrary.utils;

import android.util.Log;

public class LogUtils {

    private static final String LOG_TAG = "LWSDK";
    /**
     * Starts true, so logging stays on until setDebugLogModel(false) is called; the flag is static
     * and shared by all callers.
     */
    private static boolean DEBUG_VERSION = true;

    private LogUtils() {
    }

    public static void setDebugLogModel(boolean isDebug) {
        DEBUG_VERSION = isDebug;
    }

    public static void i(Object arg) {
        if (DEBUG_VERSION)
            Log.i(LOG_TAG, String.valueOf(arg));
    }

    /**
     * The tag argument becomes a message prefix, not the Log tag: i("Pay", 5) logs "Pay >>>>>> 5"
     * under LWSDK, and a null arg prints as null.
     */
    public static void i(String tag, Object arg) {
        if (DEBUG_VERSION)
            Log.i(LOG_TAG, tag + " >>>>>> " + arg);
    }

    public static void d(Object arg) {
        if (DEBUG_VERSION)
            Log.d(LOG_TAG, String.valueOf(arg));
    }

    public static void d(String tag, Object arg) {
        if (DEBUG_VERSION)
            Log.d(LOG_TAG, tag + " >>>>>> " + arg);
    }

    public static void w(Object arg) {
        if (DEBUG_VERSION)
            Log.w(LOG_TAG, String.valueOf(arg));
    }

    public static void w(String tag, Object arg) {
        if (DEBUG_VERSION)
            Log.w(LOG_TAG, tag + " >>>>>> " + arg);
    }

    public static void e(Object arg) {
        if (DEBUG_VERSION)
            Log.e(LOG_TAG, String.valueOf(arg));
    }

    public static void e(String tag, Object arg) {
        if (DEBUG_VERSION)
            Log.e(LOG_TAG, tag + " >>>>>> " + arg);
    }

}
