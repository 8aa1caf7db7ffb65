/* Stand-in for the host app's pad screen-rotation helper: the host follows the device rotation on
   tablets while a dialog is shown; this stand-in keeps the orientation as it is, so start and
   stop change nothing. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.pad;

import android.content.Context;

public class AHScreenRotateHelper {

    public AHScreenRotateHelper(Context context) {
    }

    public void start() {
    }

    public void stop() {
    }
}
