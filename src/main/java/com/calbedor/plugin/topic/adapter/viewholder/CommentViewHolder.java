/*
 * Holds direct references to the views of a comment row, looked up once in the constructor for an
 * adapter to fill.
 */
package com.calbedor.plugin.topic.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.plugin.topic.R;

public class CommentViewHolder extends BaseViewHolder {

    public final AHPictureView imgHead;
    public final TextView tvName;
    public final TextView tvCommentContent;
    public final View btnLike;
    public final TextView tvLikeNum;
    public final AHPictureView imgComment;
    public final TextView tvTime;

    /**
     * Uses the context-free base constructor and skips the base init helpers, so mContext and the
     * base card fields stay null and the base bind methods must not be used here.
     */
    public CommentViewHolder(View rootView){
        super(rootView);
        imgHead = rootView.findViewById(R.id.topic_img_head);
        tvName = rootView.findViewById(R.id.topic_tv_name);
        tvCommentContent = rootView.findViewById(R.id.topic_tv_comment_content);
        btnLike = rootView.findViewById(R.id.topic_btn_like);
        tvLikeNum = rootView.findViewById(R.id.topic_tv_like_num);
        imgComment = rootView.findViewById(R.id.topic_img_comment);
        tvTime = rootView.findViewById(R.id.topic_tv_time);
    }
}
