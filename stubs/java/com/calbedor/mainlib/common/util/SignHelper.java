package com.calbedor.mainlib.common.util;

import org.apache.http.NameValuePair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host app's request-parameter helper: turns name/value lists into ordered
 * maps for form posts. Written from the plug-in's calls.
 */
public class SignHelper {

    /** The pairs in order, followed by a "_timestamp" pair (seconds). */
    public static Map<String, String> makePostParamsWithTimeStamp(List<NameValuePair> params) {
        Map<String, String> map = convertNameValuePairToMap(params);
        map.put("_timestamp", TimeStampHelper.getTimeStamp());
        return map;
    }

    public static Map<String, String> convertNameValuePairToMap(List<NameValuePair> params) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (params != null) {
            for (NameValuePair pair : params) {
                map.put(pair.getName(), pair.getValue());
            }
        }
        return map;
    }
}
