package com.calbedor.plugin.topic.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateTimeUtil {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    // 超过这个天数显示日期
    private static final int MAX_DAYS = 7;

    /**
     * 根据服务器时间（秒）得到距现在的时间：under a minute (or in the future) "刚刚", then
     * "N分钟前", "N小时前", "N天前" up to 6 days, older the date as yyyy-MM-dd.
     */
    public static String getTimeSpanByServerTimeSecond(long serverTimeSecond) {
        long nowSecond = System.currentTimeMillis() / 1000;
        long span = nowSecond - serverTimeSecond;
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            return (span / MINUTE) + "分钟前";
        } else if (span < DAY) {
            return (span / HOUR) + "小时前";
        } else if (span < MAX_DAYS * DAY) {
            return (span / DAY) + "天前";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(new Date(serverTimeSecond * 1000));
    }
}
