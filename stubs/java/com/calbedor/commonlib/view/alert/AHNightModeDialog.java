/* Stand-in for the host app's night-mode aware dialog: a Dialog whose root view gets a dark
   foreground in night mode. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import com.calbedor.mainlib.common.util.ResUtil;

public class AHNightModeDialog extends Dialog {

    /** The root that carries the night-mode foreground; subclasses may supply it. */
    protected FrameLayout mRootView;

    public AHNightModeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Applies the current skin: a dark foreground on the root in night mode, none by day. */
    protected void skinChange() {
        if (mRootView != null) {
            mRootView.setForeground(isNightMode() ? new ColorDrawable(0x66000000) : null);
        }
    }

    public boolean isNightMode() {
        return ResUtil.isNightMode();
    }
}
