/*
 * Binds topic category rows and highlights the row whose position equals selectPosition with the
 * 0055FF background and text colors. Every other row gets a white background and 666D7F text.
 */
package com.calbedor.plugin.topic.adapter;

import android.content.Context;

import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.adapter.viewholder.TopicTypeViewHolder;
import com.calbedor.plugin.topic.bean.TopicTypeBean;

public class TopicTypeAdapter extends BaseQuickAdapter<TopicTypeBean, TopicTypeViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectPosition = 0;

    public TopicTypeAdapter(Context mContext) {
        super(mContext, R.layout.topic_item_topic_type);
    }

    @Override
    void onBindViewHolderData(TopicTypeViewHolder topicTypeViewHolder, int position, TopicTypeBean topicTypeBean) {
        topicTypeViewHolder.topicView.setBackgroundColor(mContext.getResources().getColor(selectPosition == position ? R.color.topic_bg_color_0055FF : R.color.topic_white));
        topicTypeViewHolder.tvTopicTypeName.setTextColor(mContext.getResources().getColor(selectPosition == position ? R.color.topic_text_color_0055FF : R.color.topic_text_color_666D7F));
        topicTypeViewHolder.tvTopicTypeName.setText(topicTypeBean.getTopicTypeName());
    }

    /**
     * Only stores the index; the caller must refresh the affected rows for the highlight to move.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
