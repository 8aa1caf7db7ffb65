/*
 * Title bar view that inflates its own layout into itself and exposes the left button, the right
 * button and the title text. Its setters and getters work directly on those three child views.
 */
package com.calbedor.plugin.topic.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.topic.R;

/**
 * 封装了常用的Toolbar
 */

public class CommonTitleBar extends FrameLayout {

    private ImageView btnLeft;
    private ImageView btnRight;
    private TextView tvTitle;
    private Context mContext;

    public CommonTitleBar(Context context) {
        super(context);
        // All three constructors run init, so a bar made in code or from XML gets the same
        // children.
        init(context);
    }

    public CommonTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.mContext = context;

        // Passing this as the root attaches the inflated children directly to the FrameLayout.
        View mRootView = LayoutInflater.from(getContext()).inflate(R.layout.topic_layout_common_title_bar, this);
        // findViewById returns null if the layout lacks an id, and then the getters and setters
        // below would get or use a null view.
        btnLeft = mRootView.findViewById(R.id.topic_btn_left_topic);
        btnRight = mRootView.findViewById(R.id.topic_btn_right_topic);
        tvTitle = mRootView.findViewById(R.id.topic_tv_title);
    }

    public ImageView getBtnLeft() {
        return btnLeft;
    }

    public ImageView getBtnRight() {
        return btnRight;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setTitle(int stringId){
        // getText keeps any styling defined in the string resource, not just its plain characters.
        tvTitle.setText(getResources().getText(stringId));
    }

    public void setBtnLeftClickListener(OnClickListener onClickListener){
        btnLeft.setOnClickListener(onClickListener);
    }

    public void setBtnRightClickListener(OnClickListener onClickListener){
        btnRight.setOnClickListener(onClickListener);
    }
}
