package com.calbedor.aheventbus;

/**
 * Stand-in for the host app's event bus: the thread a subscriber is called on.
 * Written from the plug-in's calls.
 */
public enum ThreadMode {
    /** On the posting thread. */
    POSTING,
    /** On the main thread. */
    MAIN
}
