/*
 * Callback contract for RecyclerView scroll-state changes only, with no per-scroll positions.
 */
package com.calbedor.plugin.topic.listener;

import android.support.v7.widget.RecyclerView;

public interface OnReadCacheLoadMoreListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

}
