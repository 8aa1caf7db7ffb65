/* Stand-in for the host app's custom toast: shows the message in a plain Toast; type 1 marks a
   success, 2 a failure (the stand-in shows both alike). Written from the plug-in's calls. */
package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.widget.Toast;

public class AHCustomToast {

    public static void makeTextShow(Context context, int type, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
