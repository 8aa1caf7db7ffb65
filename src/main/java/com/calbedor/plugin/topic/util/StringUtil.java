package com.calbedor.plugin.topic.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 字符长度：a char above 0xFF (e.g. a Chinese character) counts 2, any other char 1.
     * For example "ab中文" gives 6. Null gives 0.
     */
    public static int getCharLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) > 255) {
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }

    /**
     * 话题名称的展示形式：the name wrapped as a topic tag, e.g. "自驾游" becomes "#自驾游#".
     * Null or empty gives "".
     */
    public static String convertTopicName(String topicName) {
        if (topicName == null || topicName.length() == 0) {
            return "";
        }
        return "#" + topicName + "#";
    }

    /**
     * 数量展示：below 10000 the plain digits, from 10000 up in 万 with one decimal, cut off rather
     * than rounded. For example 9999 gives "9999", 10000 "1.0万", 12345 "1.2万", 19999 "1.9万".
     */
    public static String convertNum2wan(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        int tenths = num / 1000;
        return (tenths / 10) + "." + (tenths % 10) + "万";
    }
}
