package com.calbedor.net.core;

/**
 * Stand-in for the host app's network library: where a delivered result came from.
 * Written from the plug-in's calls; the stand-in only fetches from the network.
 */
public enum EDataFrom {
    FromNet
}
