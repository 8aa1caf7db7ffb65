package com.calbedor.mainlib.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * Stand-in for the host app's routing helper: starts the intent (for a result where asked).
 * The host's own pages behind autohome:// links are not rebuilt; without them the intent finds
 * no page and this is logged. Written from the plug-in's calls.
 */
public class IntentHelper {
    private static final String TAG = "IntentHelper";

    public static void invokeActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no page for " + intent, e);
        }
    }

    public static void invokeActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no page for " + intent, e);
        }
    }

    public static void invokeActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no page for " + intent, e);
        }
    }
}
