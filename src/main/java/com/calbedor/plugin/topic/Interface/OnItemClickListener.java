/*
 * Generic click callback that receives the view, a holder of type VH, a position and data of type
 * T.
 */
package com.calbedor.plugin.topic.Interface;

import android.view.View;

/**
 * @description:评论的点赞回复等事件
 */
public interface OnItemClickListener<T,VH>{
    void onItemClick(View v, VH holder, int pos, T data);
}
