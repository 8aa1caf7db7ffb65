/*
 * Plain RecyclerView holder that wraps an item view and adds no fields or behaviour.
 */
package com.calbedor.plugin.topic.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseQuickViewHolder extends RecyclerView.ViewHolder {

    public BaseQuickViewHolder(View itemView) {
        super(itemView);
    }


}
