/* Stand-in for the host app's pull-to-refresh library: decides whether a pull may start a
   refresh, and starts it. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.pulltorefresh;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
