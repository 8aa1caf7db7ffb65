/*
 * Holds the views of one topic list row (root view, topic picture, name and participant count) for
 * a BaseQuickViewHolder list. It only looks the views up, and callers bind them through the public
 * final fields.
 */
package com.calbedor.plugin.topic.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.plugin.topic.R;

public class TopicItemViewHolder extends BaseQuickViewHolder {
    public final View mRootView;

    public final AHPictureView imgTopic;

    public final TextView tvTopicName;

    public final TextView tvParticipantsNum;

    public TopicItemViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView.findViewById(R.id.topic_root_view);
        imgTopic = itemView.findViewById(R.id.topic_img_topic);
        tvTopicName = itemView.findViewById(R.id.topic_tv_topic_name);
        tvParticipantsNum = itemView.findViewById(R.id.topic_tv_participants_num);
    }


}
