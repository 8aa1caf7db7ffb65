/*
 * Feeds a feed list of topic cards, recommended or collected, into BaseHeaderFooterAdapter, which
 * supplies the header and footer slots. Each TopicCardBean picks its row layout through
 * getAdapterType, and onCreateItemViewHolder and onBindItemViewHolder map that type to one of
 * three holder classes. The footer shows the load-more state held by the base class and forwards
 * retry clicks to the callback given in setFooterReloadMore. Data changes go through setData,
 * addData, replaceIndex and removeData, each sending the matching notify call; clearData sends
 * none.
 */
package com.calbedor.plugin.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.adapter.viewholder.BaseViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.FooterViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.MultiImgViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.RecommendTopicViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.TopicDescViewHolder;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.constant.C;
import com.calbedor.plugin.topic.view.LoadMoreRecyclerFooterView;
import com.calbedor.plugin.topic.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseHeaderFooterAdapter<BaseViewHolder,Void,LoadMoreRecyclerView.LoadMoreStatus>{
    private Context mContext;
    private LayoutInflater inflater;
    private List<TopicCardBean> mData = new ArrayList<>();
    /**
     * Passed to each MultiImgViewHolder when it is created, so setSource only reaches holders
     * created afterwards.
     */
    private int source = SOURCE_HOME;
    private BaseViewHolder.OnHeaderClickListener onHeaderClickListener;
    //源是首页推荐
    public static final int SOURCE_HOME = 1;
    //源是话题收藏列表
    public static final int SOURCE_COLLECT = 2;
    private int screenWidth;
    private int dp20;
    private int dp3;
    public void setSource(int source){
        this.source = source;
    }
    public TopicAdapter(Context context,int source){
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.source = source;
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        dp20 = ScreenUtils.dpToPxInt(mContext,20);
        dp3 = ScreenUtils.dpToPxInt(mContext,3);
    }
    /**
     * Keeps the caller's list object itself, so later edits to it by the caller show up here
     * without a notify.
     */
    public void setData(List<TopicCardBean> data){
        mData = data;
        notifyDataSetChanged();
    }

    public void addData(List<TopicCardBean> data){
        if (data != null){
            if (mData == null){
                mData = new ArrayList<>();
            }
            // Appending 5 cards to 10 notifies an insert of 5 starting at index 10.
            int preSize = mData.size();
            mData.addAll(data);
            int totalSize = mData.size();
            notifyItemRangeInserted(preSize,totalSize - preSize);
        }
    }
    public void addData(TopicCardBean data,int index ){
        if (data != null){
            // The index is used as is; it must lie within 0 to the current size.
            mData.add(index,data);
            notifyItemInserted(index);
        }
    }
    public List<TopicCardBean> getAllData(){
        return mData;
    }
    /**
     * Out-of-range indexes and a null list are ignored; otherwise the card is swapped in place and
     * only that row redraws.
     */
    public void replaceIndex(TopicCardBean topicCardBean,int index){
        if (mData == null || index < 0 || index >= mData.size()){
            return;
        }
        mData.remove(index);
        mData.add(index,topicCardBean);
        notifyItemChanged(index);
    }
    public void removeData(int position){
        if (mData != null){
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * Only empties the list; no change notification is sent here, so the caller must refresh the
     * view.
     */
    public void clearData(){
        if (mData != null){
            mData.clear();
        }
    }
    public TopicCardBean getItem(int location){
        // Gives null for locations at or past the card count, such as the footer position.
        return location < getAdapterItemCount() ? mData.get(location) : null ;
    }
    @Override
    public int getItemEntityViewType(int position) {
        return mData.get(position).getAdapterType();
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            // View types come from TopicCardBean.getAdapterType.
            case C.adapter.TYPE_RECOMMEND_TOPIC:
                View reTopicView =  inflater.inflate(R.layout.topic_adapter_topic_recommend, parent, false);
                LinearLayout ll = reTopicView.findViewById(R.id.topic_recommend_ll);
                // With a 1080 px screen at 3x density, 20dp is 60 px, so width is 960 and height
                // is (960 - 9) / 2 = 475 px, giving two halves split by a 3dp gap.
                int width = screenWidth -(dp20*2);
                int height = (width-dp3)/2;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
                ll.setLayoutParams(layoutParams);
                viewHolder = new RecommendTopicViewHolder(mContext,reTopicView);
                break;
            case C.adapter.TYPE_MULTI_IMG_TOPIC:
                View itemView = inflater.inflate(R.layout.topic_adapter_topic_multi_img, parent, false);
                viewHolder = new MultiImgViewHolder(mContext,itemView,source);
                break;
            case C.adapter.TYPE_TOPIC_DESC:
                View descView = inflater.inflate(R.layout.topic_adapter_topic_desc, parent, false);
                viewHolder = new TopicDescViewHolder(mContext,descView);
                break;
        }
        // Any view type outside the three cases leaves viewHolder null, and that null is returned.
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        TopicCardBean topicCardBean = mData.get(position);
        if (holder instanceof RecommendTopicViewHolder){
            RecommendTopicViewHolder recommendTopicViewHolder = (RecommendTopicViewHolder)holder;
            recommendTopicViewHolder.bindData(topicCardBean.getRecommendTopicTypeBean());
        }else if(holder instanceof  MultiImgViewHolder){
            MultiImgViewHolder multiImgViewHolder = (MultiImgViewHolder)holder;
            // The header click listener is set again on every bind, so the latest one given to
            // setOnHeaderClickListener applies.
            multiImgViewHolder.bindData(topicCardBean,position);
            multiImgViewHolder.setOnHeaderClickListener(this.onHeaderClickListener);
        }else if(holder instanceof  TopicDescViewHolder){
            TopicDescViewHolder topicDescViewHolder = (TopicDescViewHolder)holder;
            topicDescViewHolder.bindData(topicCardBean);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // A new footer view is built each time, with a white background on its first child and
        // texts for loading, no more data, load error and tap to load more.
        LoadMoreRecyclerFooterView footerView = new LoadMoreRecyclerFooterView(mContext);
        if (footerView.getChildCount() > 0) {
            footerView.getChildAt(0).setBackgroundColor(mContext.getResources().getColor(R.color.topic_white));
        }
        footerView.setLoadingInfoText("正在加载");
        footerView.setNoMoreInfoText("没有更多数据");
        footerView.setLoadErrorInfoText("加载错误");
        footerView.setClickLoadMoreInfoText("点击加载更多");
        return new FooterViewHolder(footerView);
    }

    @Override
    protected void onBindFooterViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder)holder;
            // The status comes from the base class footer value, so changing it and rebinding the
            // footer updates the text shown.
            LoadMoreRecyclerView.LoadMoreStatus loadMoreStatus = this.getFooter();
            footerViewHolder.setFooterStatus(loadMoreStatus);
            // The retry callback is read at bind time, so it should be set before the footer is
            // bound.
            footerViewHolder.setOnErrorLoadMore(onErrorLoadMore);
        }
    }
    private LoadMoreRecyclerFooterView.OnErrorLoadMore onErrorLoadMore;
    public void setFooterReloadMore(LoadMoreRecyclerFooterView.OnErrorLoadMore onErrorLoadMore){
        this.onErrorLoadMore = onErrorLoadMore;
    }
    public void setOnHeaderClickListener(BaseViewHolder.OnHeaderClickListener onHeaderClickListener){
        this.onHeaderClickListener = onHeaderClickListener;
    }
}
