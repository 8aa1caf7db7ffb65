package com.calbedor.net.error;

/**
 * Stand-in for the host app's network library: a failed request's code and message.
 * Written from the plug-in's calls.
 */
public class AHError {
    public int errorcode;
    public String errorMsg;

    public AHError(int errorcode, String errorMsg) {
        this.errorcode = errorcode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "AHError{errorcode=" + errorcode + ", errorMsg=" + errorMsg + "}";
    }
}
