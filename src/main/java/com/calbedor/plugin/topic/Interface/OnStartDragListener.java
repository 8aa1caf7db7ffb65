/*
 * Declares one callback that takes a RecyclerView.ViewHolder and returns nothing.
 */
package com.calbedor.plugin.topic.Interface;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
