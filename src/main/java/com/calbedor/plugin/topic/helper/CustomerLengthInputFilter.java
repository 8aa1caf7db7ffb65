/*
 * Caps a text field at mMax length units by computing the room left once the replaced range is
 * removed. It then returns an empty string to reject the input, a cut-down prefix, or null to
 * accept the source unchanged.
 */
package com.calbedor.plugin.topic.helper;

import android.text.InputFilter;
import android.text.Spanned;

import com.calbedor.plugin.topic.util.StringUtil;

public class CustomerLengthInputFilter implements InputFilter {
    public CustomerLengthInputFilter(int max) {
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int sourceLen = StringUtil.getCharLength(source.toString());
        // The text being replaced, dest[dstart, dend), leaves the field and is not counted.
        int destLen = StringUtil.getCharLength(dest.toString())
                - StringUtil.getCharLength(dest.subSequence(dstart, dend).toString());

        // Units still free, for example mMax 10 and a field holding 8 units with nothing replaced
        // gives keep 2, so pasting "abc" yields "ab".
        final int keep = mMax - destLen;
        if (keep <= 0) {
            return "";
        } else if (sourceLen > keep) {
            int strLen = 0;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < source.length(); i++) {
                char ch = source.charAt(i);
                // characters above 0xFF count as two
                if (ch > 255) {
                    strLen = strLen + 2;
                } else {
                    strLen = strLen + 1;
                }
                if (strLen > keep) {
                    // A surrogate pair is kept whole or not at all.
                    if (Character.isLowSurrogate(ch) && sb.length() > 0) {
                        sb.setLength(sb.length() - 1);
                    }
                    return sb;
                }
                sb.append(ch);
            }
            return sb;
        } else {
            // Null tells the platform to accept the source unchanged.
            return null; // keep original
        }
    }

    /**
     * Measured in the same units that StringUtil.getCharLength returns.
     */
    private final int mMax;
}
