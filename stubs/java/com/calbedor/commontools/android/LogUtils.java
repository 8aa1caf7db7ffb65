package com.calbedor.commontools.android;

import android.util.Log;

/**
 * Stand-in for the host app's log helper: writes to android.util.Log.
 * Written from the plug-in's calls.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
