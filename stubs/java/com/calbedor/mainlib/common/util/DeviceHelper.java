package com.calbedor.mainlib.common.util;

import android.os.Build;
import android.provider.Settings;

import com.calbedor.mainlib.core.HostContext;

/**
 * Stand-in for the host app's device-info helper. The device id is Android's ANDROID_ID (the
 * IMEI needs a permission the plug-in does not ask for). Written from the plug-in's calls.
 */
public class DeviceHelper {

    public static String getIMEI() {
        String id = Settings.Secure.getString(HostContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }
}
