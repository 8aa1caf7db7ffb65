/*
 * Callback contract for a card list RecyclerView, reporting scroll-state changes and, on each
 * scroll, the visible range and total item count.
 */
package com.calbedor.plugin.topic.listener;

import android.support.v7.widget.RecyclerView;

public interface OnCardListScrollListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
