package com.calbedor.plugin.topic.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.calbedor.plugin.topic.helper.CustomerLengthInputFilter;

import java.util.regex.Pattern;

/**
 * 输入框工具类
 */
public class EditTextUtil {

    /**
     * 过滤表情并限制长度：first drops every character that RegularExpressUtil.EMOJI rejects, then
     * limits the text to max in StringUtil.getCharLength units (CustomerLengthInputFilter).
     */
    public static InputFilter[] getInputFilterEmoji(int max) {
        return new InputFilter[]{new EmojiInputFilter(), new CustomerLengthInputFilter(max)};
    }

    /**
     * Checks the new text one code point at a time, so an emoji made of two chars is removed whole.
     * Returns null (keep the input as typed) when nothing is removed.
     */
    private static class EmojiInputFilter implements InputFilter {
        private final Pattern emoji = Pattern.compile(RegularExpressUtil.EMOJI);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder();
            boolean removed = false;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                String ch = source.subSequence(i, Math.min(i + count, end)).toString();
                if (emoji.matcher(ch).find()) {
                    removed = true;
                } else {
                    sb.append(ch);
                }
                i += count;
            }
            return removed ? sb.toString() : null;
        }
    }
}
