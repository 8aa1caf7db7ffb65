/*
 * Binds each topic row with its name formatted by StringUtil.convertTopicName, a cover image
 * loaded with rounded-corner options and a small default drawable, and the participant count
 * already formatted by the bean.
 */
package com.calbedor.plugin.topic.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.adapter.viewholder.TopicItemViewHolder;
import com.calbedor.plugin.topic.bean.TopicItemBean;
import com.calbedor.plugin.topic.util.AhPictureViewTopicUtil;
import com.calbedor.plugin.topic.util.StringUtil;

public class TopicItemAdapter extends BaseQuickAdapter<TopicItemBean, TopicItemViewHolder> {


    public TopicItemAdapter(Context mContext) {
        super(mContext, R.layout.topic_item_topic);
    }

    @Override
    void onBindViewHolderData(TopicItemViewHolder topicItemViewHolder, int position, TopicItemBean topicItemBean) {
        topicItemViewHolder.tvTopicName.setText(StringUtil.convertTopicName(topicItemBean.getTopicName()));
        // Options are reapplied on every bind before the URL is set, so a recycled holder gets the
        // default drawable and rounding before the new image loads.
        AhPictureViewTopicUtil.setRadius4Option(mContext, topicItemViewHolder.imgTopic, R.drawable.topic_default_small,
                ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY);
        topicItemViewHolder.imgTopic.setPictureUrl(topicItemBean.getTopicImg());
        topicItemViewHolder.tvParticipantsNum.setText(topicItemBean.getConvertParticipateNum());

    }

}
