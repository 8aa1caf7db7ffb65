package com.calbedor.mainlib.common.constant;

import android.os.Environment;

/**
 * Stand-in for the host app's cached device state: whether external storage is mounted.
 * Written from the plug-in's calls.
 */
public class DataCache {

    /** 1 when external storage is mounted, else 0. */
    public static int getIsHaveSDCARD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 1 : 0;
    }
}
