package com.calbedor.plugin.topic.util;

import android.graphics.Paint;

/**
 * 画笔工具类
 */
public class PaintUtil {

    /**
     * 文字需要的宽度：the text's measured width in pixels, rounded up. Null or empty gives 0.
     */
    public static int getTheTextNeedWidth(Paint paint, String text) {
        if (paint == null || text == null || text.length() == 0) {
            return 0;
        }
        return (int) Math.ceil(paint.measureText(text));
    }
}
