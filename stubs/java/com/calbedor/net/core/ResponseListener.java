package com.calbedor.net.core;

import com.calbedor.net.error.AHError;

import java.util.Map;

/**
 * Stand-in for the host app's network library: the callback of a request, called on the main
 * thread. The network layer calls the 4-argument onReceiveData, which hands on to the 3-argument
 * form. Written from the plug-in's calls.
 */
public class ResponseListener<T> {

    public ResponseListener() {
    }

    public void onReceiveData(T result, EDataFrom from, Object extraKey) {
    }

    public void onReceiveData(T result, EDataFrom from, Map<String, String> responseHeaders, Object extraKey) {
        onReceiveData(result, from, extraKey);
    }

    public void onFailure(AHError error, Object extraKey) {
    }
}
