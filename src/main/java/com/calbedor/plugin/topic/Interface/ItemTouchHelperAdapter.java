/*
 * Declares callbacks to move an item between two positions and to dismiss one.
 */
package com.calbedor.plugin.topic.Interface;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
