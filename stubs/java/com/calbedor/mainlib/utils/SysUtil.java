package com.calbedor.mainlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calbedor.mainlib.core.HostContext;

/**
 * Stand-in for the host app's system helper: the app's version code from its package info.
 * Written from the plug-in's calls.
 */
public class SysUtil {

    public static int getVersionCode() {
        Context context = HostContext.get();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
