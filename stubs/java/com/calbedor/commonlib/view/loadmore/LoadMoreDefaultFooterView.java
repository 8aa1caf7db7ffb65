/* Stand-in for the host app's load-more list library: the footer of a load-more list, a caption
   per state (loading, no more, load error, tap to load more). Child 0 is a LinearLayout holding
   the caption TextView. Views are built in code. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadMoreDefaultFooterView extends LinearLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_LOAD_ERROR = 3;
    private static final int STATE_CLICK_LOAD_MORE = 4;

    private TextView mTextView;
    private int mState = STATE_NONE;
    private String mLoadingInfoText = "正在加载...";
    private String mNoMoreInfoText = "没有更多了";
    private String mLoadErrorInfoText = "加载失败，点击重试";
    private String mClickLoadMoreInfoText = "点击加载更多";

    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#999999"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        content.addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int height = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Full width when a list adds the footer without layout params of its own.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** container: the list the footer belongs to (may be null). */
    public void onLoading(View container) {
        showState(STATE_LOADING);
    }

    /**
     * empty: the list has no items; hasMore: more pages can be loaded; loadError: the load failed.
     * An error shows the load-error caption, more pages the tap-to-load caption, otherwise the
     * no-more caption (also for an empty list).
     */
    public void onLoadFinish(View container, boolean empty, boolean hasMore, boolean loadError) {
        if (loadError) {
            showState(STATE_LOAD_ERROR);
        } else if (hasMore) {
            showState(STATE_CLICK_LOAD_MORE);
        } else {
            showState(STATE_NO_MORE);
        }
    }

    public void onWaitToLoadMore(View container) {
        showState(STATE_CLICK_LOAD_MORE);
    }

    public void setLoadingInfoText(String text) {
        mLoadingInfoText = text;
        showState(mState);
    }

    public void setNoMoreInfoText(String text) {
        mNoMoreInfoText = text;
        showState(mState);
    }

    public void setLoadErrorInfoText(String text) {
        mLoadErrorInfoText = text;
        showState(mState);
    }

    public void setClickLoadMoreInfoText(String text) {
        mClickLoadMoreInfoText = text;
        showState(mState);
    }

    private void showState(int state) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                mTextView.setText(mLoadingInfoText);
                break;
            case STATE_NO_MORE:
                mTextView.setText(mNoMoreInfoText);
                break;
            case STATE_LOAD_ERROR:
                mTextView.setText(mLoadErrorInfoText);
                break;
            case STATE_CLICK_LOAD_MORE:
                mTextView.setText(mClickLoadMoreInfoText);
                break;
            default:
                mTextView.setText("");
                break;
        }
    }
}
