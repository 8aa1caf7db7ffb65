/*
 * Binds a topic card with text and an image grid, reusing the base author and bottom rows. Like
 * and comment actions go through a CommonServantHelper, which reports back through the two
 * callback interfaces. The constructor wires views and callbacks, and bindData stores the bean and
 * position and installs click listeners. Later clicks read those stored fields. Likes are applied
 * to the bean and view right after the request is issued; a successful comment raises the shown
 * comment count by one.
 */
package com.calbedor.plugin.topic.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.bean.CommentBean;
import com.calbedor.plugin.topic.bean.ImageBean;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.helper.CommonServantHelper;
import com.calbedor.plugin.topic.util.InvokeActivityUtil;
import com.calbedor.plugin.topic.util.UmsAnalyticsUtil;
import com.calbedor.plugin.topic.view.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

public class MultiImgViewHolder extends BaseViewHolder implements CommonServantHelper.LikeCallback,
        CommonServantHelper.CommentCallback {

    private CommonServantHelper holderHelper = new CommonServantHelper();
    private NineGridlayout nineGridlayout;
    private TextView contentView;
    /**
     * Current card; set by bindData and read by every click path, so it reflects the last bound
     * item.
     */
    private TopicCardBean mTopicCardBean;
    private View rootView;
    /**
     * Adapter position at bind time, sent with the card-click analytics event.
     */
    private int position;



    public void bindData(final TopicCardBean topicCardBean, final int position) {
        mTopicCardBean = topicCardBean;
        this.position=position;
        bindUserInfo(topicCardBean);
        bindBottomInfo(topicCardBean);

        contentView.setText(topicCardBean.getContent());
        // A null or empty image list hides the grid; a listener from an earlier bind stays
        // attached but cannot fire while the grid is gone.
        if (mTopicCardBean.getTopicCardImgBeanList() == null || mTopicCardBean.getTopicCardImgBeanList().size() == 0) {
            nineGridlayout.setVisibility(View.GONE);
        } else {
            nineGridlayout.setVisibility(View.VISIBLE);
            nineGridlayout.setImgs(mTopicCardBean.getTopicCardImgBeanList());
            // A fresh listener on each bind; it reads mTopicCardBean at click time and converts
            // the grid's image beans to URL strings for the picture browser.
            nineGridlayout.setOnItemClickListener(new NineGridlayout.OnImgClickListener() {
                @Override
                public void onImgClick(View view, List<ImageBean> imgList, int itemPosition) {

                    UmsAnalyticsUtil.topicFirstPageBigPictureClick(source, mTopicCardBean.getTopicId(), mTopicCardBean.getTopicCardId());
                    // The cast holds because convertImageList always builds an ArrayList.
                    InvokeActivityUtil.invokeBrowserPictureActivity(mContext,
                            (ArrayList<String>) convertImageList(imgList), itemPosition, mTopicCardBean.getTopicId(), mTopicCardBean.getTopicName());
                }
            });
        }


        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    // The detail page opens before the analytics call, which uses the position
                    // stored at bind time.
                    toTopicDetailPage();
                    UmsAnalyticsUtil.topicCardItemClick(mTopicCardBean.getTopicId(),mTopicCardBean.getTopicCardId(),position);
                }
            }

        });

    }

    /**
     * Null or empty input yields an empty list; otherwise URLs keep the input order, e.g. three
     * beans give three strings.
     */
    private List<String> convertImageList(List<ImageBean> imageBeanList) {
        List<String> list = new ArrayList<>();

        if (imageBeanList != null && imageBeanList.size() > 0) {
            for (int i = 0; i < imageBeanList.size(); i++) {
                list.add(imageBeanList.get(i).getUrl());
            }
        }

        return list;
    }

    @Override
    public void updateLikeUI(boolean isLikeSuccess, String msg) {

    }

    @Override
    public void updateCommentUI(boolean isCommentSuccess, CommentBean commentBean, String msg) {
        if (isCommentSuccess) {
            mTopicCardBean.setCommentCount(mTopicCardBean.getCommentCount() + 1);
            // Written as a plain decimal, e.g. 12 becomes "13", whereas bindBottomInfo formats
            // through StringUtil.convertNum2wan.
            commentCount.setText(mTopicCardBean.getCommentCount()+"");
        }
    }

    /**
     * Order matters: source is set before any bind, and the init helpers must run before bindData
     * uses the base view fields.
     */
    public MultiImgViewHolder(Context context, View itemView, int source) {
        super(context, itemView);
        // Registers this holder so the helper's like and comment results arrive in updateLikeUI
        // and updateCommentUI.
        holderHelper.setLikeCallback(this);
        holderHelper.setCommentCallback(this);
        this.source = source;
        initUserInfoView(itemView);
        initBottomInfoView(itemView);

        rootView=itemView;
        nineGridlayout = itemView.findViewById(R.id.topic_card_multi_img_ninegridlayout);
        contentView = itemView.findViewById(R.id.topic_card_multi_img_content);
    }


    public TopicCardBean getTopicCardBean()
    {
        return mTopicCardBean;
    }

    @Override
    protected TopicCardBean getTopicBean() {
        return mTopicCardBean;
    }

    @Override
    protected void toTopicDetailPage() {
        super.toTopicDetailPage();
        // Opened from the root-view click; the super call does nothing.
        InvokeActivityUtil.invokeTopicDetailActivity(mContext, mTopicCardBean.getTopicCardId(),
                    mTopicCardBean.getTopicId(), mTopicCardBean.getTopicName());
    }

    @Override
    public void onLike() {
        super.onLike();

        if (!UserHelper.isLogin()) {
            InvokeActivityUtil.invokeLogin(mContext);
        } else {
            if (mTopicCardBean != null) {
                if (!mTopicCardBean.isLike()) {
                    holderHelper.onLike(mTopicCardBean.getTopicCardId(),0,
                            mContext);
                    mTopicCardBean.setLike(true);
                    mTopicCardBean.setLikeCount(mTopicCardBean.getLikeCount() + 1);
                    setLikeCountSelect(mTopicCardBean);
                }
            }
        }
    }

    @Override
    protected void onComment() {
        super.onComment();

        if (!UserHelper.isLogin()) {
            InvokeActivityUtil.invokeLogin(mContext);
        } else {
            // The dialog gets the bound bean and source; a successful comment comes back through
            // updateCommentUI.
            holderHelper.showCommentDialog(mContext, mTopicCardBean, source);
        }
    }
}
