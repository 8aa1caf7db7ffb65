/* Stand-in for the host app's error/loading layout (mainlib): one view for the loading, load
   failed and no data states; a tap on a failure state calls the listener. Views are built in
   code. Written from the plug-in's calls. */
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AHErrorLayout extends FrameLayout {

    private static final int TYPE_LOAD_FAILED = 1;
    private static final int TYPE_NO_DATA = 3;
    private static final int TYPE_LOADING = 4;

    private ProgressBar mProgressBar;
    private TextView mMessageView;
    private int mErrorType;
    private LoadActionListener mActionListener;

    public AHErrorLayout(Context context) {
        this(context, null);
    }

    public AHErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(context);
        box.addView(mProgressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.parseColor("#999999"));
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        mMessageView.setPadding(padding, padding, padding, padding);
        box.addView(mMessageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The whole layout is the tap target, so a tap anywhere on a failure state retries.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener == null) {
                    return;
                }
                if (mErrorType == TYPE_LOAD_FAILED) {
                    mActionListener.onFailStatusAction(v);
                } else if (mErrorType == TYPE_NO_DATA) {
                    mActionListener.onNoDataStatusAction(v);
                }
            }
        });
        setErrorType(TYPE_LOADING);
    }

    /**
     * 1 = load failed, 3 = no data, 4 = loading.
     */
    public void setErrorType(int errorType) {
        mErrorType = errorType;
        switch (errorType) {
            case TYPE_LOAD_FAILED:
                mProgressBar.setVisibility(View.GONE);
                mMessageView.setText("加载失败，点击重试");
                break;
            case TYPE_NO_DATA:
                mProgressBar.setVisibility(View.GONE);
                mMessageView.setText("暂无数据");
                break;
            default:
                mProgressBar.setVisibility(View.VISIBLE);
                mMessageView.setText("正在加载...");
                break;
        }
    }

    public void setActionListener(LoadActionListener listener) {
        mActionListener = listener;
    }

    public interface LoadActionListener {
        void onFailStatusAction(View view);

        void onNoDataStatusAction(View view);
    }
}
