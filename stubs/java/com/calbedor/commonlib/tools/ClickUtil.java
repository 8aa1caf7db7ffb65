package com.calbedor.commonlib.tools;

import android.os.SystemClock;

/**
 * Stand-in for the host app's click helper: tells a second tap within 500 ms of the previous
 * call apart, on SystemClock.elapsedRealtime(). Calls at the same instant belong to one tap
 * (TopicCollectActivity asks twice for one tap). Written from the plug-in's calls.
 */
public class ClickUtil {
    private static final long INTERVAL_MS = 500;
    private static long sLastCallTime = -1;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long since = now - sLastCallTime;
        boolean fast = sLastCallTime >= 0 && since > 0 && since < INTERVAL_MS;
        sLastCallTime = now;
        return fast;
    }
}
