package com.calbedor.mainlib.common.util;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Stand-in for the host app's URL builder: appends the pairs, URL-encoded and in order, as the
 * query of the URL. Written from the plug-in's calls.
 */
public class URLFormatter {

    public enum EParamType {
        URL_PARAM
    }

    public enum EParamInfo {
        NULL
    }

    private final List<NameValuePair> params;
    private final String url;

    public URLFormatter(EParamType paramType, EParamInfo paramInfo, List<NameValuePair> params, String url) {
        this.params = params;
        this.url = url;
    }

    public String getFormatUrl() {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') < 0 ? '?' : '&');
        try {
            for (int i = 0; i < params.size(); i++) {
                NameValuePair pair = params.get(i);
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
