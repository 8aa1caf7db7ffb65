package com.calbedor.mainlib.business.club.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the host app's permission helper: reports whether the storage write permission is
 * granted. The host's runtime permission prompt is not rebuilt, so a missing permission is
 * reported as failed without asking. Written from the plug-in's calls.
 */
public class PermissionCheckUtil {

    public interface PermissionRequestListener {
        void onSuccessed();

        void onFailed();
    }

    public static void requestDownLoadPermission(Activity activity, PermissionRequestListener listener) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            listener.onSuccessed();
        } else {
            listener.onFailed();
        }
    }
}
