/* Stand-in for the host app's share helper: builds a share link by appending URL-encoded
   parameters. Written from the plug-in's calls. */
package com.calbedor.mainlib.business.view.share;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AHShare {

    /** The host shares from this activity; building the link does not need it. */
    public AHShare(Activity activity) {
    }

    /** url with params appended as a query ("?" or "&" as the url needs). */
    public String generateUrl(String url, HashMap<String, String> params) {
        String base = url == null ? "" : url;
        if (params == null || params.isEmpty()) {
            return base;
        }
        StringBuilder builder = new StringBuilder(base);
        char separator = base.contains("?") ? '&' : '?';
        if (base.endsWith("?") || base.endsWith("&")) {
            separator = 0;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (separator != 0) {
                builder.append(separator);
            }
            separator = '&';
            builder.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
