package com.calbedor.commontools.android.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the host app's executor factory: hands on to java.util.concurrent.Executors.
 * Written from the plug-in's calls.
 */
public class AHExecutors {

    public static ExecutorService newSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor();
    }
}
