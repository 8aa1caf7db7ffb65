package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.calbedor.mainlib.core.HostContext;

/**
 * Stand-in for the host app's base fragment: a support Fragment. The host's skin switching is
 * not rebuilt. Written from the plug-in's calls.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        HostContext.set(context);
    }

    public abstract void onSkinChangedFragment();
}
