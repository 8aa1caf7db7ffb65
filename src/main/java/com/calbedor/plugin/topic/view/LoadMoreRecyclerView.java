package com.calbedor.plugin.topic.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.calbedor.plugin.topic.adapter.BaseHeaderFooterAdapter;
import com.calbedor.plugin.topic.helper.RecyclerViewHelper;

/**
 * RecyclerView that asks for the next page when it is scrolled to its end.
 * <p>
 * triggerLoadMore() switches this on. The status set through setLoadMoreStatus goes into the
 * footer of a BaseHeaderFooterAdapter, which is redrawn. While the status is LOADING, reaching the
 * last item or the footer calls OnLoadMoreListener.loadMore once; it is not called again until the
 * owner sets a status again (the page arrived, failed or ended) or calls reset().
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public enum LAOD_MORE_STATUS {
        LOADING,
        LOADING_NO_MORE,
        LOADING_ERROR,
        LOADING_HIDE,
        LOADING_NOT_DATA
    }

    /**
     * The footer's data: the status it shows.
     */
    public static class LoadMoreStatus {
        public LAOD_MORE_STATUS loadMoreStatus;
    }

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    private final LoadMoreStatus mLoadMoreStatus = new LoadMoreStatus();
    private OnLoadMoreListener mOnLoadMoreListener;
    // 是否开启加载更多
    private boolean mLoadMoreEnabled;
    // 加载更多已经触发，等待新的状态
    private boolean mLoadingMore;
    private Runnable mPendingLoadMore;

    private final OnScrollListener mLoadMoreScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == SCROLL_STATE_IDLE) {
                checkLoadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore();
        }
    };

    public LoadMoreRecyclerView(Context context) {
        super(context);
        mLoadMoreStatus.loadMoreStatus = LAOD_MORE_STATUS.LOADING;
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadMoreStatus.loadMoreStatus = LAOD_MORE_STATUS.LOADING;
    }

    /**
     * 开启加载更多. Needs no adapter yet.
     */
    public void triggerLoadMore() {
        if (!mLoadMoreEnabled) {
            mLoadMoreEnabled = true;
            addOnScrollListener(mLoadMoreScrollListener);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 设置加载更多状态: shown by the adapter's footer row, which is redrawn. Also ends the wait
     * for the page asked for by the last loadMore.
     */
    @SuppressWarnings("unchecked")
    public void setLoadMoreStatus(LAOD_MORE_STATUS status) {
        mLoadMoreStatus.loadMoreStatus = status;
        mLoadingMore = false;
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseHeaderFooterAdapter) {
            BaseHeaderFooterAdapter footerAdapter = (BaseHeaderFooterAdapter) adapter;
            footerAdapter.setFooter(mLoadMoreStatus);
            footerAdapter.notifyItemChanged(footerAdapter.getItemCount() - 1);
        }
    }

    /**
     * 重置: forgets a loadMore still waiting for its page, as before the first page. The status
     * and the footer stay as they are.
     */
    public void reset() {
        mLoadingMore = false;
        if (mPendingLoadMore != null) {
            removeCallbacks(mPendingLoadMore);
            mPendingLoadMore = null;
        }
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnabled || mLoadingMore || mOnLoadMoreListener == null
                || mLoadMoreStatus.loadMoreStatus != LAOD_MORE_STATUS.LOADING) {
            return;
        }
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        final int lastVisiblePosition = getLastVisiblePosition();
        // The last item row (just above the footer) or the footer is on screen.
        if (lastVisiblePosition == NO_POSITION || lastVisiblePosition < adapter.getItemCount() - 2) {
            return;
        }
        final int itemsCount = adapter instanceof BaseHeaderFooterAdapter
                ? ((BaseHeaderFooterAdapter) adapter).getAdapterItemCount() : adapter.getItemCount();
        mLoadingMore = true;
        // Called after the scroll or layout pass, so the listener may change the adapter.
        mPendingLoadMore = new Runnable() {
            @Override
            public void run() {
                mPendingLoadMore = null;
                if (mLoadingMore && mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.loadMore(itemsCount, lastVisiblePosition);
                }
            }
        };
        post(mPendingLoadMore);
    }

    private int getLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        RecyclerViewHelper.Position position = RecyclerViewHelper.getVisibleViewPosition(this);
        return position == null ? NO_POSITION : position.end;
    }
}
