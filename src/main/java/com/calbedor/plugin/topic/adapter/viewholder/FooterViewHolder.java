/*
 * Wraps the list's load-more footer view and forwards status changes and the retry-on-error
 * listener to it.
 */
package com.calbedor.plugin.topic.adapter.viewholder;

import android.view.View;

import com.calbedor.plugin.topic.view.LoadMoreRecyclerFooterView;
import com.calbedor.plugin.topic.view.LoadMoreRecyclerView;

public class FooterViewHolder extends BaseViewHolder {


    public LoadMoreRecyclerFooterView footerView;
    public FooterViewHolder(View itemView) {
        super(itemView);
        // The item view itself must be a LoadMoreRecyclerFooterView; any other view type makes
        // this cast throw ClassCastException.
        footerView= (LoadMoreRecyclerFooterView) itemView;
    }

    public void setFooterStatus(LoadMoreRecyclerView.LoadMoreStatus loadMoreStatus)
    {
        footerView.setFooterStatus(loadMoreStatus);

    }

    public void setOnErrorLoadMore(LoadMoreRecyclerFooterView.OnErrorLoadMore onErrorLoadMore) {
        if (footerView!=null)
        {
            footerView.setOnErrorLoadMore(onErrorLoadMore);
        }

    }
}
