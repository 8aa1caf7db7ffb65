/*
 * Holds a picked image's picture view and its close button for a RecyclerView, and implements the
 * drag callbacks of ItemTouchHelperViewHolder.
 */
package com.calbedor.plugin.topic.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.plugin.topic.Interface.ItemTouchHelperViewHolder;
import com.calbedor.plugin.topic.R;

public class ReleaseTopicSelectPictureViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    public final View btnClose;
    public final AHPictureView imgSelect;

    public ReleaseTopicSelectPictureViewHolder(View itemView) {
        super(itemView);
        btnClose = itemView.findViewById(R.id.topic_btn_close_topic);
        imgSelect = itemView.findViewById(R.id.topic_img_select);
    }

    /**
     * Both drag callbacks are empty, so selecting or releasing this item during a drag leaves its
     * look unchanged.
     */
    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }
}
