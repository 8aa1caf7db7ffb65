/*
 * Feeds a RecyclerView that shows one topic card, then its comments, then a load-more footer. The
 * comment list also serves as the row list: index 0 holds an empty CommentBean placeholder for the
 * header row, so adapter positions map straight onto list indexes and the item count includes the
 * header. setTopicCardBean resets the list to that placeholder before binding the card, so it must
 * be called before comments are added with addData, addCommentDataList or insertData. Header
 * clicks go through a shared listener that opens user or topic screens, while comment like clicks
 * are handed to an external callback.
 */
package com.calbedor.plugin.topic.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.topic.Interface.OnTopicCardDetailClickListener;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.adapter.viewholder.BaseViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.CommentViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.FooterViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.TopicDetailTopViewHolder;
import com.calbedor.plugin.topic.bean.CommentBean;
import com.calbedor.plugin.topic.bean.ImageBean;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.util.AhPictureViewTopicUtil;
import com.calbedor.plugin.topic.util.InvokeActivityUtil;
import com.calbedor.plugin.topic.util.UmsAnalyticsUtil;
import com.calbedor.plugin.topic.view.LoadMoreRecyclerFooterView;
import com.calbedor.plugin.topic.view.LoadMoreRecyclerView;
import com.calbedor.plugin.topic.view.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题卡片详情的适配器
 */
public class TopicCardDetailAdapter extends BaseHeaderFooterAdapter<BaseViewHolder, Void, LoadMoreRecyclerView.LoadMoreStatus> {
    private final Activity mContext;
    private final LayoutInflater inflater;
    /**
     * View type returned only for position 0; onCreateItemViewHolder builds a comment row for any
     * other type.
     */
    private final int TOP_TYPE = 1;// 话题卡详情进入的头像和话题样式
    /**
     * After setNewData, element 0 is the header placeholder and real comments start at index 1.
     */
    private List<CommentBean> commentBeanList;
    private final int imgWidth;
    private int imgHeight;
    private TopicCardBean topicCardBean;
    private OnTopicCardDetailClickListener onTopicCardDetailClickListener;
    private LoadMoreRecyclerFooterView.OnErrorLoadMore onErrorLoadMore;
    private View viewComment;

    public TopicCardDetailAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        commentBeanList = new ArrayList<>();
        // Two thirds of the screen width minus 46dp, plus 3dp. On a 1080px screen at density 3
        // this gives (1080 - 138) * 2 / 3 + 9 = 637px, and the 16:9 height below is 637 * 16 / 9 =
        // 1132px after integer division.
        imgWidth = (ScreenUtils.getScreenWidth(context) -
                ScreenUtils.dpToPxInt(mContext, 46)) * 2 / 3 + ScreenUtils.dpToPxInt(mContext, 3);
        imgHeight = (imgWidth * 16) / 9;
    }


    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TOP_TYPE) {
            return new TopicDetailTopViewHolder(inflater.inflate(R.layout.topic_item_topic_detail_top, parent, false));
        } else {
            return new CommentViewHolder(inflater.inflate(R.layout.topic_item_comment, parent, false));
        }
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder viewHolder, int position) {

        if (getItemViewType(position) == TOP_TYPE) {
            TopicDetailTopViewHolder holder = null;
            if (viewHolder instanceof TopicDetailTopViewHolder) {
                holder = (TopicDetailTopViewHolder) viewHolder;
            }
            if (holder != null && topicCardBean != null) {
                // A size of 1 means only the header placeholder is present, so the empty-comments
                // hint is shown.
                if (commentBeanList.size() == 1) {
                    holder.llNoComment.setVisibility(View.VISIBLE);
                } else {
                    holder.llNoComment.setVisibility(View.GONE);
                }
                fillTopicCardData(holder, topicCardBean);
            }
        } else {
            CommentViewHolder holder = null;
            if (viewHolder instanceof CommentViewHolder) {
                holder = (CommentViewHolder) viewHolder;
            }
            // The position is used directly as a list index because the header occupies index 0;
            // the range check skips any position outside the list instead of throwing.
            if (holder != null && getCommentBeanList() != null
                    && getCommentBeanList().size() > position && position >= 0) {
                fillCommentData(holder, position, getCommentBeanList().get(position));
            }
        }
    }

    private void fillCommentData(final CommentViewHolder holder, final int position, final CommentBean bean) {
        // All three listeners are attached only when the detail callback is set, even though the
        // avatar and name handlers open the user profile without using it.
        if (onTopicCardDetailClickListener != null) {
            holder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTopicCardDetailClickListener.onCommentLike(v, holder, position, bean);
                }
            });
            holder.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvokeActivityUtil.invokeUserDetailInfo(mContext, "" + bean.getUserId(), bean.getUsername(), 0);
                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvokeActivityUtil.invokeUserDetailInfo(mContext, "" + bean.getUserId(), bean.getUsername(), 0);
                }
            });
        }
        // The default head options are applied before the URL is set, and the avatar is requested
        // at a 32dp square.
        AhPictureViewTopicUtil.setHeadDefaultOption(mContext, holder.imgHead);
        holder.imgHead.setPictureUrl(bean.getUserHeader(),
                ScreenUtils.dpToPxInt(mContext, 32),
                ScreenUtils.dpToPxInt(mContext, 32));
        holder.tvName.setText(bean.getUsername());
        holder.tvCommentContent.setText(bean.getContent());
        holder.tvTime.setText(bean.getConvertPublishTime());
        holder.imgComment.setPictureUrl(bean.getContent());
        holder.tvLikeNum.setText(bean.getConvertLikeCount());
        holder.btnLike.setSelected(bean.isLike());
        // The comment image is shown only when the processed image has a non-empty URL, sized to
        // the screen width minus 80dp by 166dp. Otherwise it is hidden, so a recycled row does not
        // keep a previous comment's image.
        if (bean.getProcessedImageBean() != null
                && !TextUtils.isEmpty(bean.getProcessedImageBean().getUrl())) {
            holder.imgComment.setVisibility(View.VISIBLE);
            AhPictureViewTopicUtil.setDefaultOption(mContext, holder.imgComment);
            holder.imgComment.setPictureUrl(bean.getProcessedImageBean().getUrl());
            holder.imgComment.setLayoutParams(new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 80),
                    ScreenUtils.dpToPxInt(mContext, 166)));
        } else {
            holder.imgComment.setVisibility(View.GONE);
        }
    }

    private void fillTopicCardData(final TopicDetailTopViewHolder holder, final TopicCardBean bean) {
        // Keeps the comment area of the most recently bound header so getViewComment can return
        // it.
        viewComment = holder.viewComment;
        if (onClickListener != null) {
            // 设置点击事件
            holder.imgHead.setOnClickListener(onClickListener);
            holder.tvName.setOnClickListener(onClickListener);
            holder.tvTopicName.setOnClickListener(onClickListener);
        }
        // A tap on a grid image logs analytics, then opens the picture browser at the tapped index
        // with all of the card's image URLs. The cast requires convertImageList to return an
        // ArrayList.
        holder.imgNineLayout.setOnItemClickListener(new NineGridlayout.OnImgClickListener() {
            @Override
            public void onImgClick(View view, List<ImageBean> imgList, int itemPosition) {
                UmsAnalyticsUtil.topicFirstPageBigPictureClick(3, bean.getTopicId(), bean.getTopicCardId());

                InvokeActivityUtil.invokeBrowserPictureActivity(mContext,
                        (ArrayList<String>) bean.convertImageList(bean.getTopicCardImgBeanList())
                        , itemPosition
                        , bean.getTopicCardId()
                        , bean.getContent());
            }
        });

        holder.tvName.setText(bean.getUsername());
        AhPictureViewTopicUtil.setHeadDefaultOption(mContext, holder.imgHead);
        holder.imgHead.setPictureUrl(bean.getUserHeader());

        holder.imgNineLayout.setImgs(bean.getTopicCardImgBeanList());
        holder.tvTime.setText(bean.getConvertPublishTime());
        holder.tvTopicContent.setText(bean.getContent());
        holder.tvBrowseNum.setText(bean.getConvertTopicViewCount());
        holder.tvTopicName.setText(bean.getTopicName());
    }


    /**
     * Shared by the avatar, name and topic-name views and dispatched by view id. Fast repeated
     * taps are ignored, and nothing happens while topicCardBean is null.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.topic_img_head:
                case R.id.topic_tv_name:
                    // 头像点击
                    if (ClickUtil.isFastDoubleClick()) {
                        break;
                    }
                    if (topicCardBean != null) {
                        UmsAnalyticsUtil.topicFirstPageHeadClick(3, topicCardBean.getUserId());

                        InvokeActivityUtil.invokeUserDetailInfo(mContext, "" + topicCardBean.getUserId(), topicCardBean.getUsername(), 0);
                    }
                    break;
                case R.id.topic_tv_topic_name:
                    // 话题名称点击
                    if (ClickUtil.isFastDoubleClick()) {
                        break;
                    }
                    if (topicCardBean != null) {
                        UmsAnalyticsUtil.topicFirstPageHeadClick(3, topicCardBean.getTopicId());

                        InvokeActivityUtil.invokeTopicCollectActivity(mContext, topicCardBean.getTopicId());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Recreates a null list, then leaves only the header placeholder and refreshes every row.
     */
    public void setNewData() {
        if (commentBeanList == null) {
            commentBeanList = new ArrayList<>();
        }
        commentBeanList.clear();
        // 添加第一条数据，给头部展示
        commentBeanList.add(new CommentBean());
        notifyDataSetChanged();
    }

    /**
     * 替换某一条数据
     *
     * @param commentBean
     * @param position
     */
    public void setItemData(CommentBean commentBean, int position) {
        // Replaces the entry without notifying the adapter, so the caller must refresh the row. A
        // null bean is ignored, and a position outside the list makes ArrayList.set throw
        // IndexOutOfBoundsException.
        if (commentBean != null) {
            commentBeanList.set(position, commentBean);
        }
    }

    public void addData(List<CommentBean> list) {
        commentBeanList.addAll(list);
        // The range starts at the old size. For example, a list holding only the placeholder plus
        // 3 new comments gives a size of 4 and notifies range (1, 3). A null list throws a
        // NullPointerException before this point.
        notifyItemRangeInserted(commentBeanList.size() - list.size(), list.size());
    }

    public void addCommentDataList(List<CommentBean> list) {
        // Unlike addData, a null or empty list is ignored.
        if (list != null && list.size() > 0) {
            commentBeanList.addAll(list);

            notifyItemRangeInserted(commentBeanList.size() - list.size(), list.size());
        }
    }

    public void insertData(CommentBean bean) {
        if (bean != null) {
            // 将最新的评论插入到头部
            commentBeanList.add(1, bean);
            // Index 1 puts the newest comment directly under the header. The full refresh after
            // the insert notice also rebinds the header, so its no-comment hint hides once the
            // first comment arrives.
            notifyItemInserted(1);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; every other position takes the base class's type.
        if (position == 0) {
            return TOP_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The count includes the header placeholder, so it is 1 even when there are no comments.
        return commentBeanList == null ? 0 : commentBeanList.size();
    }


    public void setTopicCardBean(TopicCardBean topicCardBean) {
        // Resetting first discards any comments already loaded, so comments must be added after
        // this call.
        setNewData();
        this.topicCardBean = topicCardBean;
        notifyItemChanged(0);
    }

    public List<CommentBean> getCommentBeanList() {
        return commentBeanList;
    }

    public void setOnTopicCardDetailClickListener(OnTopicCardDetailClickListener onTopicCardDetailClickListener) {
        this.onTopicCardDetailClickListener = onTopicCardDetailClickListener;
    }

    @Override
    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // The footer's first child gets a white background. The labels read loading, no more data,
        // load error and tap to load more.
        LoadMoreRecyclerFooterView footerView = new LoadMoreRecyclerFooterView(this.mContext);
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
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The status comes from the base class's footer value, and the retry callback is
            // whatever setFooterReloadMore stored, possibly null.
            LoadMoreRecyclerView.LoadMoreStatus loadMoreStatus = getFooter();
            footerViewHolder.setFooterStatus(loadMoreStatus);
            footerViewHolder.setOnErrorLoadMore(onErrorLoadMore);
        }
    }


    public void setFooterReloadMore(LoadMoreRecyclerFooterView.OnErrorLoadMore onErrorLoadMore) {
        this.onErrorLoadMore = onErrorLoadMore;
    }

    // 获取评论的view
    public View getViewComment() {
        // Returns null until the header row has been bound at least once.
        return viewComment;
    }
}
