/*
 * Builds styled text for TextViews with a fluent Builder that wraps one SpannableStringBuilder.
 * Callers append text, then attach color, size, click or image spans over index ranges, and
 * build() exposes the result through getSpanString. Every span setter clamps the end index the
 * same way and skips the span when the start is negative. Two span subclasses support this: a
 * clickable span that leaves the text's look unchanged, and an image span drawn vertically
 * centered on the text line.
 */
package com.calbedor.plugin.topic.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;

public class RichTextHelper {
    /**
     * The same SpannableStringBuilder object the Builder held, so later Builder calls also change
     * what getSpanString returns.
     */
    private SpannableStringBuilder spanString;
    public RichTextHelper(Builder builder){
        this.spanString = builder.spannableString;
    }

    public SpannableStringBuilder getSpanString() {
        return spanString;
    }

    /**
     * Overrides updateDrawState with an empty body, so the clickable text keeps its normal color
     * with no underline instead of ClickableSpan's default link style.
     */
    public static abstract class RTClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {}
    }

    /**
     * ImageSpan that centers its drawable on the line's font extent rather than aligning it to the
     * baseline or bottom.
     */
    public static class CenterAlignImageSpan extends ImageSpan{

        public CenterAlignImageSpan(Drawable drawable) {
            super(drawable);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The midpoint of the line's font top and bottom, minus half the drawable height: with
            // fm.top -30, fm.bottom 8, y 100 and bounds bottom 40, the result is (70 + 108) / 2 -
            // 20 = 69.
            int transY = (fm.top+y + (fm.bottom+y))/2 - b.getBounds().bottom/2;

            // save and restore keep the translation from shifting whatever is drawn on the canvas
            // afterwards.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Mutable builder; each setter returns this so calls can be chained before build().
     */
    public static class Builder{
        private SpannableStringBuilder spannableString;

        public Builder(){
            spannableString = new SpannableStringBuilder();
        }

        public Builder(String content){
            spannableString = new SpannableStringBuilder(content);
        }

        /**
         * Reports 0 if the wrapped text is null, although both constructors always create one.
         */
        public int length(){
            return spannableString != null ? spannableString.length() : 0;
        }

        /**
         * A null argument is ignored rather than appended as the text "null".
         */
        public Builder append(String content){
            if (content != null) {
                spannableString.append(content);
            }
            return this;
        }

        /**
         * An end past the text or at most 0 is replaced by the text length; with length 10, (2, 0)
         * and (2, 15) both color 2..10. A negative start adds no span. INCLUSIVE_EXCLUSIVE extends
         * the span to text later inserted at its start, but not at its end.
         */
        public Builder setForegroundSpan(int spanstart, int spanEnd, int color){
            if (spannableString != null) {
                int length = spannableString.length();
                if (spanEnd >= length || spanEnd <= 0) {
                    spanEnd = length;
                }
                if (spanstart >= 0) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    spannableString.setSpan(foregroundColorSpan, spanstart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return this;
        }

        /**
         * Same end clamping and negative-start rule as setForegroundSpan, applied to a background
         * color.
         */
        public Builder setBackgroundColorSpan(int spanstart, int spanEnd, int color){
            if (spannableString != null) {
                int length = spannableString.length();
                if (spanEnd >= length || spanEnd <= 0) {
                    spanEnd = length;
                }
                if (spanstart >= 0) {
                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(color);
                    spannableString.setSpan(backgroundColorSpan, spanstart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return this;
        }

        /**
         * Same clamping rules; times scales the text size, so 1.5f makes the range 50% larger.
         */
        public Builder setRelativeSizeSpan(int spanstart, int spanEnd,float times){
            if (spannableString != null) {
                int length = spannableString.length();
                if (spanEnd >= length || spanEnd <= 0) {
                    spanEnd = length;
                }
                if (spanstart >= 0) {
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(times);
                    spannableString.setSpan(relativeSizeSpan, spanstart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return this;
        }

        /**
         * Same clamping rules. The TextView still needs a movement method for clicks on the span
         * to fire.
         */
        public Builder setClickSpan(int spanstart, int spanEnd, ClickableSpan clickableSpan){
            if (spannableString != null) {
                int length = spannableString.length();
                if (spanEnd >= length || spanEnd <= 0) {
                    spanEnd = length;
                }
                if (spanstart >= 0) {
                    spannableString.setSpan(clickableSpan, spanstart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return this;
        }

        /**
         * Same clamping rules; the drawable's bounds set both the span's size and its centering
         * offset, so they must be set before the text is drawn.
         */
        public Builder setImageSpan(int spanstart, int spanEnd, Drawable drawable){
            if (spannableString != null) {
                int length = spannableString.length();
                if (spanEnd >= length || spanEnd <= 0) {
                    spanEnd = length;
                }
                if (spanstart >= 0) {
                    CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                    spannableString.setSpan(imageSpan, spanstart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return this;
        }

        /**
         * The helper keeps this builder's SpannableStringBuilder itself rather than a copy.
         */
        public RichTextHelper build(){
            return new RichTextHelper(this);
        }
    }
}
