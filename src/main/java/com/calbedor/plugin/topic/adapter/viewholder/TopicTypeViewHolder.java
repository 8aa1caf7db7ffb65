/*
 * Holds a topic type row's name text and one more view, both looked up once and exposed as public
 * final fields for the caller to set.
 */
package com.calbedor.plugin.topic.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calbedor.plugin.topic.R;

public class TopicTypeViewHolder extends BaseQuickViewHolder {

    public final TextView tvTopicTypeName;
    public final View topicView;
    public TopicTypeViewHolder(View itemView) {
        super(itemView);
        tvTopicTypeName = itemView.findViewById(R.id.topic_tv_add_topic_type);
        topicView = itemView.findViewById(R.id.topic_view);
    }
}
