/*
 * A TextView that clips its text to maxShowLines lines and adds a tappable label to switch between
 * the clipped and the full text. setMyText stores the full text in the text field, shows it, and
 * posts addEllipsisAndAllAtEnd so that the work runs after the new text has been laid out. That
 * pass either cuts the text and adds "..." and 展开, or appends 收起 to the full text. Which one it
 * does depends on openTag, and each pass that adds a label flips openTag. The label's click span
 * calls setMyText(text) again, so each tap rebuilds from the full text and shows the other state.
 */
package com.calbedor.plugin.topic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.util.PaintUtil;
import com.calbedor.plugin.topic.util.RichTextHelper;

/**
 * 功能：TextView，只显示设置的最大行数（如果没有达到最大行数，就是实际高度），如果超过最大行数，就在最后显示【...】【展开】，点击【展开】显示所有文字，最后显示【收起】，点击【收起】恢复原样。
 * <p>
 * 其中【...】不可点击，【展开】和【收起】可以点击
 * <p>
 */
public class ShowAllTextView extends TextView {

    /**
     * Default limit of 3 lines. A value of 0 or less turns the clipping off.
     */
    private int maxShowLines = 3;

    private String openText = "展开";//展开
    private int openTextLength = openText.length();
    private String closeText = "收起";//收起
    private int closeTextLength = closeText.length();
    private String imgTextTag = "$img$";//图片的占位文字
    /**
     * End of the image span inside the label string. For 展开 this is 2 + 5 = 7, so the placeholder
     * covers 2..7. closeTextImgLength works the same way for 收起.
     */
    private int openTextImgLength = openTextLength + imgTextTag.length();
    private int closeTextImgLength = closeTextLength + imgTextTag.length();
    /**
     * The full, uncut text. Each label pass rebuilds from it, because the displayed text may
     * already be cut or have a label appended.
     */
    private CharSequence text = "";//textview显示的真实内容

    /**
     * Flipped after each label is appended. If the text fits within the limit, no label is added
     * and openTag keeps its value.
     */
    private boolean openTag = true;//true,添加展开；false：添加收起
    //展开按钮后的图片
    private Drawable openImgDrawable = getResources().getDrawable(R.drawable.topic_card_open_img);

    //收起按钮后的图片
    private Drawable closeImgDrawable;
    //收起和展开的点击事件
    private RichTextHelper.RTClickableSpan rtClickableSpan;

    public ShowAllTextView(Context context) {
        this(context, null);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        openImgDrawable.setBounds(0, 0, openImgDrawable.getIntrinsicWidth(), openImgDrawable.getIntrinsicHeight());
        closeImgDrawable = getResources().getDrawable(R.drawable.topic_card_close_img);
        closeImgDrawable.setBounds(0, 0, closeImgDrawable.getIntrinsicWidth(), closeImgDrawable.getIntrinsicHeight());

        // Re-sets the stored full text. Because openTag was flipped by the last pass, the posted
        // pass then shows the other state.
        rtClickableSpan = new RichTextHelper.RTClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                setMyText(text);
            }
        };
        // 【展开】/【收起】的ClickableSpan只有在LinkMovementMethod下才响应点击
        setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 替换原来的 setText()
     */
    public void setMyText(CharSequence text) {
        super.setText(text);
        this.text = text;
        // Deferred so that getLineCount and getLayout reflect the text just set, not the earlier
        // content.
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

    /**
     * 高度>最大行时，在结尾添加【...】【展开】，或者【收起】
     */
    private void addEllipsisAndAllAtEnd(){
        // Runs only when there is a positive limit and the laid-out text has more lines than it.
        // If the text fits, it is shown as is with no label.
        if (maxShowLines > 0 && maxShowLines < getLineCount()) {
            try {
                if (openTag){
                    int moreWidth = PaintUtil.getTheTextNeedWidth(getPaint(),openText);//openText字符占用的宽度
                    moreWidth+=openImgDrawable.getIntrinsicWidth();//image占用的宽度
                    moreWidth+=PaintUtil.getTheTextNeedWidth(getPaint(),"...");//省略号占用的宽度
                    // When the last kept line plus "...", label and image would reach the view
                    // width, four more characters are dropped to make room for "..." and the label
                    // on that line.
                    if(getLayout().getLineRight(maxShowLines-1)+moreWidth>=getLayout().getWidth()){//> or ==
                        //查找当前行的结尾位置
                        int index = getLayout().getLineEnd(maxShowLines-1);
                        setText(getText().subSequence(0,index-4));
                    }else{
                        //查找当前行的结尾位置
                        int index = getLayout().getLineEnd(maxShowLines-1);
                        // Keeps everything up to the end of the last allowed line, index
                        // maxShowLines-1.
                        setText(getText().subSequence(0,index ));
                    }
                    // A trailing line break is dropped so that "..." and the label follow the last
                    // kept line instead of starting a new one.
                    if (getText().toString().endsWith("\n") && getText().length() >= 1) {
                        setText(getText().subSequence(0, getText().length() - 1));
                    }
                    append("...");//省略号
                    // Builds the label: 展开 in the link colour and clickable over
                    // 0..openTextLength, followed by the placeholder, which is rendered as the
                    // open image.
                    RichTextHelper richTextHelper = new RichTextHelper.Builder()
                            .append(openText)
                            .setForegroundSpan(0,openTextLength,getResources().getColor(R.color.topic_color_ff0055ff))
                            .setClickSpan(0,openTextLength,rtClickableSpan)
                            .append(imgTextTag)
                            .setImageSpan(openTextLength, openTextImgLength, openImgDrawable)
                            .build();
                    append(richTextHelper.getSpanString());
                    openTag = false;
                }else{
                    // The expanded state: the full text is already shown, so only 收起 and its image
                    // are appended.
                    RichTextHelper richTextHelper = new RichTextHelper.Builder()
                            .append(closeText)
                            .setForegroundSpan(0,closeTextLength,getResources().getColor(R.color.topic_color_ff0055ff))
                            .setClickSpan(0, closeTextLength, rtClickableSpan)
                            .append(imgTextTag)
                            .setImageSpan(closeTextLength, closeTextImgLength, closeImgDrawable)
                            .build();
                    append(richTextHelper.getSpanString());
                    openTag = true;
                }
            } catch (Exception e) {
            }
        }
    }


    public int getMaxShowLines() {
        return maxShowLines;
    }

    /**
     * 最大显示行数
     * <=0 表示完全显示
     */
    public void setMaxShowLines(int maxShowLines) {
        // Takes effect on the next setMyText, because only addEllipsisAndAllAtEnd reads it.
        this.maxShowLines = maxShowLines;
    }

    public RichTextHelper.RTClickableSpan getRtClickableSpan() {
        return rtClickableSpan;
    }

    public void setRtClickableSpan(RichTextHelper.RTClickableSpan rtClickableSpan) {
        // The builders read this field on each pass, so a replaced span is used from the next
        // label onward.
        this.rtClickableSpan = rtClickableSpan;
    }
}
