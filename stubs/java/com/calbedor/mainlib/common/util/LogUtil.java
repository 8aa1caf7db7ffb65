package com.calbedor.mainlib.common.util;

import android.util.Log;

/**
 * Stand-in for the host app's log helper: writes to android.util.Log.
 * Written from the plug-in's calls.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
