package com.calbedor.mainlib.common.util;

/**
 * Stand-in for the host app's time-stamp helper: the current time in seconds.
 * Written from the plug-in's calls.
 */
public class TimeStampHelper {

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
