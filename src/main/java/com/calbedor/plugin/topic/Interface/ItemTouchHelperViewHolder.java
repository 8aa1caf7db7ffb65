/*
 * Declares two callbacks with no arguments and no result, for an implementing class to supply.
 */
package com.calbedor.plugin.topic.Interface;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
