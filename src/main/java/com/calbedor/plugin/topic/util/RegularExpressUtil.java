/*
 * Strips unwanted characters from user text with regular expressions. Each constant is a negated
 * character class, so replacing its matches with nothing keeps only the allowed characters.
 */
package com.calbedor.plugin.topic.util;

import java.util.regex.Pattern;

/**
 * 描述：字符串工具类
 */
public class RegularExpressUtil {
    /**
     * 字母、数字、汉字正则
     */
    public static final String LETTER_NUMBER_CHINESE = "[^a-zA-Z0-9\u4E00-\u9FA5_]";
    /**
     * 字母、数字、汉字、标点符号正则
     */
    public static final String LETTER_NUMBER_CHINESE_PUNCTUATION = "[^a-zA-Z0-9\u4E00-\u9FA5\\p{P}\\s\\n]";
    /**
     * emoji表情正则
     */
    public static final String EMOJI = "[^\u4e00-\u9fa5A-Za-z0-9\0-\u00ff\uff00-\uffff\u3000\u2014\u2014\u2014\u2026\u2026\u300b\u3001\u300e \u3010 \u20ac \u25a0 \u03c0 \u25cb \u25c6\"\"\uff1a\uff1b\u3002\uff0c\uff01\u2026\u2014\u00b7\u02c9\u02c7\u00a8\u3003\uff5c\uff40\uff07\u2236\u2016\u2018\u2019\u3014\u3015\u3008\u3009\u300a\u300b\u300c\u300d\u300e\u300f\uff0e\u3016\u3017\u3010\u3011\uff08\uff09\u201c\u201d\uff3b\uff3d\uff5b\uff5d\u3005\uff5e/\uff1f\u300a\u3001]+$";


    //替换用户输入
    public static String regularInput(String input) {

        // Keeps letters, digits, CJK ideographs, punctuation and whitespace; for example "hi😀!"
        // becomes "hi!", because both UTF-16 halves of the emoji fall outside the class and are
        // removed one by one.
        String result = RegularExpressUtil.regularString(input, RegularExpressUtil.LETTER_NUMBER_CHINESE_PUNCTUATION);

        return result;
    }

    public static String regularString(String string, String regEx) {
        // The pattern is compiled on every call, and a null input string makes matcher throw
        // NullPointerException.
        Pattern pattern = Pattern.compile(regEx);
        return pattern.matcher(string).replaceAll("");
    }

}
