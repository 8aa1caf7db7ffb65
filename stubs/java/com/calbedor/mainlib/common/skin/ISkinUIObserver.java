package com.calbedor.mainlib.common.skin;

/**
 * Stand-in for the host app's skin library: a UI that follows skin (day/night) changes.
 * Written from the plug-in's calls.
 */
public interface ISkinUIObserver {
    void onSkinChanged();
}
