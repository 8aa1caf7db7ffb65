package com.calbedor.mainlib.utils;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the host app's storage helper: the folder pictures are saved to (the shared
 * Pictures folder) and whether external storage has room. Written from the plug-in's calls.
 */
public class DiskUtil {
    /** Free space needed before a picture is written. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static boolean sdCardHaveSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace() > MIN_FREE_BYTES;
    }

    public static class SaveDir {

        /** The pictures folder, created when missing. */
        public static String getSDCARD() {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }
    }
}
