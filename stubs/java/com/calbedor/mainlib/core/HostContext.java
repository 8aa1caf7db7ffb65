package com.calbedor.mainlib.core;

import android.content.Context;

/**
 * Stand-in for the host app's application context: the host keeps its Application at hand for
 * its helpers (NetUtil, SysUtil, DeviceHelper). Set by BaseFragmentActivity and BaseFragment;
 * an example or test that uses a helper before any page opens sets it itself.
 */
public final class HostContext {
    private static volatile Context sContext;

    private HostContext() {
    }

    public static void set(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context get() {
        if (sContext == null) {
            throw new IllegalStateException("HostContext not set: open a BaseFragmentActivity or call HostContext.set first");
        }
        return sContext;
    }
}
