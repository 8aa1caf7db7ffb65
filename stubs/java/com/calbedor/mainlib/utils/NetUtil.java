package com.calbedor.mainlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbedor.mainlib.core.HostContext;

/**
 * Stand-in for the host app's network-state helper: asks the app's ConnectivityManager.
 * Written from the plug-in's calls.
 */
public class NetUtil {

    /** true when an active network is connected. */
    public static boolean CheckNetState() {
        ConnectivityManager manager = (ConnectivityManager) HostContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
