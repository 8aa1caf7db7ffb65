/*
 * TextView that shows at most maxShowLines lines and draws an icon to expand or collapse the text.
 * setMyText sets the full text and then, after layout, addEllipsisAndAllAtEnd runs one of two
 * passes. One pass cuts the text to maxShowLines lines and places the expand icon at the end of
 * the last shown line; the other keeps the full text and places the collapse icon after its last
 * line. Each pass flips openTag, so every call to setMyText shows the opposite state. A tap that
 * moves 10 px or less and ends inside the icon rectangle calls setMyText again. When the view is
 * detached, the current state is saved, so re-setting the text while detached shows that same
 * state again.
 */
package com.calbedor.plugin.topic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commontools.android.graphics.AHBitmapFactory;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.util.RichTextHelper;

/**
 * 可展开收起的TextView
 */

public class ExpandTextView extends TextView {

    /**
     * This value is read only when a pass runs, so a change takes effect at the next setMyText.
     */
    private int maxShowLines = 3;
    /**
     * The untruncated text is kept here so that every toggle can lay out the text again from the
     * full version.
     */
    private CharSequence text = "";
    private boolean openTag = true;//true 表示展开的文字，点击以后可以收起；false：表示折叠的文字，点击展开
    /**
     * When the view is detached this saves openTag. Re-setting the text while still detached then
     * inverts it, and the pass flips it back, so the state shown before detaching returns.
     */
    private boolean lastOpenTag = openTag;
    private boolean detached = false;
    private boolean isOnDraw = false;//是否在绘制的状态
    /**
     * addEllipsisAndAllAtEnd sets this rectangle; onDraw draws the icon at it and onTouchEvent
     * tests taps against it.
     */
    private RectF clickImgRect = new RectF(); //展开或折叠的图片所占的位置

    float downX = 0;
    float downY = 0;
    float upX = 0;
    float upY = 0;

    float lineRight = 0;
    float lineBottom = 0;

    private RichTextHelper.RTClickableSpan rtClickableSpan = new RichTextHelper.RTClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            // Tapping this span re-sets the full text, which has the same effect as tapping the
            // icon.
            setMyText(ExpandTextView.this.text);
        }
    };

    private Bitmap openImgBitmap;
    private Bitmap closeImgBitmap;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs){
        super(context, attrs);

        // Both bitmaps are decoded once per instance; the one-argument constructor also reaches
        // this one through this(context, null).
        openImgBitmap = AHBitmapFactory.decodeResource(getResources(), R.drawable.topic_view_open_img);
        closeImgBitmap = AHBitmapFactory.decodeResource(getResources(), R.drawable.topic_view_close_img);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lastOpenTag = openTag;
        detached = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // isOnDraw is false when the text fits, so no icon is drawn then.
        if (isOnDraw) {
            // After a collapse pass openTag is false, so the expand image is drawn; after an
            // expand pass it is true, so the close image is drawn. Both are drawn 5 px below the
            // rectangle's top.
            if (!openTag) {
                canvas.drawBitmap(openImgBitmap, clickImgRect.left, clickImgRect.top + 5, null);
            } else {
                canvas.drawBitmap(closeImgBitmap, clickImgRect.left, clickImgRect.top + 5, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();

                // A tap allows up to 10 px of movement on each axis. For example, down at (100,
                // 50) and up at (106, 58) counts, while up at (112, 50) does not.
                if (Math.abs(upX - downX) <= 10 && Math.abs(upY - downY) <= 10) {
                    if (isClickRect(upX, upY, clickImgRect)) {
                        setMyText(text);
                    }
                }
                break;
        }
        // super.onTouchEvent is never called and every event is consumed, so the view receives
        // ACTION_UP and the TextView's own touch handling does not run.
        return true;
    }

    private boolean isClickRect(float clickX, float clickY, RectF checkRect) {
        // The bounds are inclusive, so a tap on the rectangle's edge counts.
        if (clickX >= checkRect.left && clickX <= checkRect.right && clickY >= checkRect.top && clickY <= checkRect.bottom) {
            return true;
        }
        return false;
    }

    public void setMyText(CharSequence text) {
        // The full text is set first so that the layout counts the lines of the untruncated text.
        super.setText(text);
        if (detached) {
            openTag = !lastOpenTag;
        }
        this.text = text;
        // The pass is posted to run after layout, so getLineCount and getLayout reflect the new
        // text.
        post(new Runnable() {
            @Override
            public void run() {
                addEllipsisAndAllAtEnd();
            }
        });
    }

    public void setMyText(int resId) {
        setMyText(getContext().getResources().getText(resId));
    }

    private void addEllipsisAndAllAtEnd() {
        int lineCount = getLineCount();
        //行数不超过maxShowLines时不需要折叠和展开
        if (lineCount <= maxShowLines) {
            isOnDraw = false;
            invalidate();
        } else {
            isOnDraw = true;
            if (openTag) {
                // In the collapse pass the icon's position comes from the last visible line, at
                // index maxShowLines - 1, taken from the untruncated layout.
                lineRight = getLayout().getLineRight(maxShowLines - 1);
                lineBottom = getLayout().getLineBottom(maxShowLines - 1);

                if (lineCount > maxShowLines) {
                    // The text is cut at the end offset of that line. For example, with 3 lines
                    // where the third ends at offset 120, the first 120 characters remain.
                    setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1)));
                }

                // The cut can end with that line's newline, which would add an empty line below,
                // so the newline is dropped.
                if (getText().toString().endsWith("\n") && getText().length() >= 1) {
                    setText(getText().subSequence(0, getText().length() - 1));
                }

                // The expand icon is placed at the right end of the last shown line, with its
                // bottom on that line's bottom, so it overlaps the end of that line.
                clickImgRect.left = lineRight - openImgBitmap.getWidth();
                clickImgRect.top = lineBottom - openImgBitmap.getHeight();
                clickImgRect.right = lineRight;
                clickImgRect.bottom = lineBottom;
                openTag = false;
            } else {
                // In the expand pass the icon follows the last line of the full text.
                lineRight = getLayout().getLineRight(getLineCount() - 1);
                lineBottom = getLayout().getLineBottom(getLineCount() - 1);
                // If the icon would pass the layout width, a newline is appended and the icon
                // moves to x = 0 one line lower. For example, with a width of 500, lineRight of
                // 480 and an icon 40 wide, 520 is greater than 500, so the icon wraps.
                if (lineRight + closeImgBitmap.getWidth() > getLayout().getWidth()) {
                    /**
                     * 末行放不下图片时换行
                     */
                    setText(TextUtils.concat(getText(), "\n"));
                    lineRight = 0;
                    lineBottom = lineBottom + getLineHeight();
                }
                clickImgRect.left = lineRight;
                clickImgRect.top = lineBottom - closeImgBitmap.getHeight();
                clickImgRect.right = lineRight + closeImgBitmap.getWidth();
                clickImgRect.bottom = lineBottom;

                openTag = true;
            }
            invalidate();
        }
    }

    public int getMaxShowLines() {
        return maxShowLines;
    }

    public void setMaxShowLines(int maxShowLines) {
        // This only stores the value; call setMyText again to lay out the text with the new limit.
        this.maxShowLines = maxShowLines;
    }
}
