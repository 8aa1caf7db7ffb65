/* Stand-in for the host app's pull-to-refresh library: a vertical frame with a header above its
   content (the child from the layout). Pulling the content down by more than the header's
   height, while the handler allows it, shows the header and calls onRefreshBegin once;
   refreshComplete() hides it again. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.pulltorefresh;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class PtrFrameLayout extends LinearLayout {

    private View mHeaderView;
    private PtrHandler mPtrHandler;
    private int mLoadingMinTime = 500;
    private int mDurationToCloseHeader = 1000;
    private boolean mRefreshing;
    private long mRefreshStartTime;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mPulling;

    /** Ends the refreshing state; the header takes the close duration to go away. */
    private final Runnable mFinishRefresh = new Runnable() {
        @Override
        public void run() {
            mRefreshing = false;
            if (mDurationToCloseHeader > 0) {
                postDelayed(mHideHeader, mDurationToCloseHeader);
            } else {
                mHideHeader.run();
            }
        }
    };

    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            if (mHeaderView != null) {
                mHeaderView.setVisibility(GONE);
            }
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Puts the header above the content; it stays hidden until a pull or a refresh. */
    protected void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Tells the header whether it shows a pull (false) or a running refresh (true). */
    protected void onHeaderStateChanged(boolean refreshing) {
    }

    public View getHeader() {
        return mHeaderView;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /** The header shows for at least this long once a refresh starts. */
    public void setLoadingMinTime(int loadingMinTime) {
        mLoadingMinTime = loadingMinTime;
    }

    /** How long the header takes to close after the refresh has ended. */
    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    /** Starts a refresh as if the content had been pulled down. */
    public void autoRefresh() {
        if (!mRefreshing) {
            startRefresh();
        }
    }

    /**
     * Ends the refresh once the loading min time has passed; the header is hidden the close
     * duration after that.
     */
    public void refreshComplete() {
        if (!mRefreshing) {
            return;
        }
        removeCallbacks(mFinishRefresh);
        long left = mLoadingMinTime - (SystemClock.uptimeMillis() - mRefreshStartTime);
        if (left > 0) {
            postDelayed(mFinishRefresh, left);
        } else {
            mFinishRefresh.run();
        }
    }

    private void startRefresh() {
        removeCallbacks(mFinishRefresh);
        removeCallbacks(mHideHeader);
        mRefreshing = true;
        mRefreshStartTime = SystemClock.uptimeMillis();
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
        }
        onHeaderStateChanged(true);
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    private int getHeaderHeight() {
        if (mHeaderView == null) {
            return 0;
        }
        if (mHeaderView.getHeight() > 0) {
            return mHeaderView.getHeight();
        }
        int widthSpec = getWidth() > 0
                ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return mHeaderView.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && !mRefreshing && mPtrHandler != null) {
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX)
                            && mPtrHandler.checkCanDoRefresh(this, getContentView(), mHeaderView)) {
                        mPulling = true;
                        removeCallbacks(mHideHeader);
                        if (mHeaderView != null) {
                            mHeaderView.setVisibility(VISIBLE);
                        }
                        onHeaderStateChanged(false);
                        // The content stops tracking this gesture: the frame owns it now.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mPulling) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && ev.getY() - mDownY >= getHeaderHeight()) {
                        startRefresh();
                    } else if (mHeaderView != null) {
                        mHeaderView.setVisibility(GONE);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
