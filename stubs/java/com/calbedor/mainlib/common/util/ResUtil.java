package com.calbedor.mainlib.common.util;

/**
 * Stand-in for the host app's skin/resource helper. The host's night skin is not rebuilt, so the
 * day skin is always in use. Written from the plug-in's calls.
 */
public class ResUtil {

    public static boolean isNightMode() {
        return false;
    }
}
