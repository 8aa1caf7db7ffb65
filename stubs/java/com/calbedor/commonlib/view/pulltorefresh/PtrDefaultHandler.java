/* Stand-in for the host app's pull-to-refresh library: the usual check that the content is
   scrolled to its top. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.pulltorefresh;

import android.view.View;

public class PtrDefaultHandler {

    /** True when the content cannot scroll further up, so a pull down may refresh. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
