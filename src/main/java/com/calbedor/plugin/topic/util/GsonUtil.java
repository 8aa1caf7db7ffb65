package com.calbedor.plugin.topic.util;

import com.google.gson.Gson;

/**
 * Gson工具类
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * 对象转JSON字符串, e.g. a list of UmsBean gives [{"t":7,"p":0}].
     */
    public static String parseObjectToJson(Object object) {
        return GSON.toJson(object);
    }
}
