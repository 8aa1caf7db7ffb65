package com.calbedor.plugin.topic.util;

import org.apache.http.NameValuePair;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 接口签名
 */
public class SignUtil {

    /**
     * 接口签名：the upper-case MD5 hex of every pair in the list, in list order, written as name
     * then value (a null value counts as ""). Pairs added after this call are not covered.
     */
    public static String getInterfaceSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                sb.append(pair.getName());
                sb.append(pair.getValue() == null ? "" : pair.getValue());
            }
        }
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
