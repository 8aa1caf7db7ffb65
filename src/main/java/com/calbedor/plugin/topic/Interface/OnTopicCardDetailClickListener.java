/*
 * Declares one callback that receives a view, a CommentViewHolder, a position and a CommentBean,
 * in the same argument order as the generic OnItemClickListener.
 */
package com.calbedor.plugin.topic.Interface;

import android.view.View;

import com.calbedor.plugin.topic.adapter.viewholder.CommentViewHolder;
import com.calbedor.plugin.topic.bean.CommentBean;

public interface OnTopicCardDetailClickListener {
    //主楼的评论点击
    void onCommentLike(View v, CommentViewHolder holder, int pos, CommentBean data);
}
