package com.calbedor.mainlib.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the host app's base activity: a support FragmentActivity that paints the window
 * with getRootViewBackgroundColor() and calls setStatusBar() on creation. The host's skin
 * switching and page transition styles are not rebuilt. Written from the plug-in's calls.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HostContext.set(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(getRootViewBackgroundColor()));
        setStatusBar();
    }

    protected void setStatusBar() {
    }

    protected int getRootViewBackgroundColor() {
        return Color.WHITE;
    }

    /** Chooses the host's page transition style; the styles are not rebuilt. */
    protected void setActivityAnimationStyle(int style) {
    }

    public abstract void onSkinChangedFragmentActivity();
}
