/*
 * Holds the views of a topic detail header: author avatar, name and time, post text, a
 * NineGridlayout of images, topic name, browse count, and the no-comment and comment areas. It
 * only looks the views up; callers fill the public final fields directly.
 */
package com.calbedor.plugin.topic.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.view.NineGridlayout;

public class TopicDetailTopViewHolder extends BaseViewHolder {
    public final AHPictureView imgHead;
    public final TextView tvName;
    public final TextView tvTime;
    public final TextView tvTopicContent;
    public final NineGridlayout imgNineLayout;
    public final TextView tvTopicName;
    public final TextView tvBrowseNum;
    public final View llNoComment;
    public final View viewComment;

    /**
     * Uses the one-argument BaseViewHolder constructor, so no Context is passed here, unlike the
     * other BaseViewHolder subclasses in this package.
     */
    public TopicDetailTopViewHolder(View itemView) {
        super(itemView);
        imgHead = itemView.findViewById(R.id.topic_img_head);
        tvName = itemView.findViewById(R.id.topic_tv_name);
        tvTime = itemView.findViewById(R.id.topic_tv_time);
        tvTopicContent = itemView.findViewById(R.id.topic_content);
        imgNineLayout = itemView.findViewById(R.id.topic_img_nine_view);
        tvTopicName = itemView.findViewById(R.id.topic_tv_topic_name);
        tvBrowseNum = itemView.findViewById(R.id.topic_tv_browse_num);
        llNoComment = itemView.findViewById(R.id.topic_ll_no_comment);
        viewComment = itemView.findViewById(R.id.topic_view_comment);
    }
}
