/* Stand-in for the host app's notification helper: hands on to the support library's
   NotificationManagerCompat. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class AHNotificationManagerCompat {

    private final NotificationManagerCompat mManager;

    private AHNotificationManagerCompat(Context context) {
        mManager = NotificationManagerCompat.from(context);
    }

    public static AHNotificationManagerCompat from(Context context) {
        return new AHNotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        return mManager.areNotificationsEnabled();
    }
}
