/*
 * Thin wrappers over android.util.Log. The one-argument forms log under the tag DcLogUtil, which
 * the tests read back.
 */
package com.obnetia.framework.util;

import android.util.Log;

public class DcLogUtil {

    private static final String TAG = "DcLogUtil";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
