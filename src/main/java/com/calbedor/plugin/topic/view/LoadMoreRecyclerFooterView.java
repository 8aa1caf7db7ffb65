/*
 * Footer for a load-more list that reuses the common default footer and switches its look
 * according to a LoadMoreStatus. Construction tints one inner view of the inherited layout.
 * setFooterStatus then maps each status to one of the base class displays (onLoading, onLoadFinish
 * or onWaitToLoadMore). It also decides whether tapping the footer retries through
 * OnErrorLoadMore.
 */
package com.calbedor.plugin.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.loadmore.LoadMoreDefaultFooterView;
import com.calbedor.plugin.topic.R;

public class LoadMoreRecyclerFooterView extends LoadMoreDefaultFooterView {

    public LoadMoreRecyclerFooterView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreRecyclerFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Assumes the base layout's first child is a LinearLayout and paints that layout's first child
     * with the topic_white color; any other structure is left unchanged.
     */
    private void initView(Context context)
    {
        if (getChildCount() > 0 && getChildAt(0) != null)
        {
            if (getChildAt(0) instanceof LinearLayout)
            {
                LinearLayout layout = (LinearLayout) getChildAt(0);
                if (layout != null && layout.getChildCount() > 0 && layout.getChildAt(0) != null) {
                    layout.getChildAt(0).setBackgroundColor(context.getResources().getColor(R.color.topic_white));
                }
            }
        }
    }

    /**
     * Only the error state leaves the footer clickable; each other handled state clears the
     * listener, so a retry listener set earlier is removed. No-more and no-data share the same
     * finish display.
     */
    public void setFooterStatus(final LoadMoreRecyclerView.LoadMoreStatus loadMoreStatus)
    {
        switch (loadMoreStatus.loadMoreStatus)
        {
            case LOADING:
                onLoading(null);
                setOnClickListener(null);
                break;
            case LOADING_NO_MORE:
                onLoadFinish(null,false, false, false);
                setOnClickListener(null);
                break;
            case LOADING_ERROR:
                onWaitToLoadMore(null);
                // The listener reads onErrorLoadMore at tap time, so it may be set after this
                // call; with none set the tap does nothing.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onErrorLoadMore != null){
                            onErrorLoadMore.reloadMore();
                        }
                    }
                });
                break;
            case LOADING_HIDE:
            	// Only this branch changes visibility.
            	setVisibility(View.GONE);
                setOnClickListener(null);
            	break;
            case LOADING_NOT_DATA:
                onLoadFinish(null, false, false, false);
                setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    private OnErrorLoadMore onErrorLoadMore;

    public OnErrorLoadMore getOnErrorLoadMore() {
        return onErrorLoadMore;
    }

    public void setOnErrorLoadMore(OnErrorLoadMore onErrorLoadMore) {
        this.onErrorLoadMore = onErrorLoadMore;
    }

    public interface OnErrorLoadMore{
        public void reloadMore();
    }

}
