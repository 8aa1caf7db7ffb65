/*
 * Shared base for topic card holders. It looks up and fills the author row (avatar, name, publish
 * time, more button) and the bottom row (topic tag, like and comment counts), and it routes every
 * click on those views through one onClick. Subclasses call initUserInfoView and
 * initBottomInfoView in their constructor before the matching bind methods. They also override
 * getTopicBean, onLike, onComment and toTopicDetailPage; the base versions return null or do
 * nothing. The source field tags each analytics event.
 */
package com.calbedor.plugin.topic.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.adapter.TopicAdapter;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.util.DateTimeUtil;
import com.calbedor.plugin.topic.util.DialogUtil;
import com.calbedor.plugin.topic.util.InvokeActivityUtil;
import com.calbedor.plugin.topic.util.StringUtil;
import com.calbedor.plugin.topic.util.UmsAnalyticsUtil;
import com.calbedor.plugin.topic.view.dialog.CustomerBottomDialog;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * Needed by bindUserInfo, setLikeCountSelect and the click actions; it stays null when the
     * single-argument constructor is used, so those paths require the two-argument constructor.
     */
    protected Context mContext;
    protected LinearLayout userInfoLayout;
    protected AHPictureView userHeader; //用户头像
    protected TextView username;//用户名称
    protected TextView publishTime;//发布时间
    protected ImageView moreBtn; //更多按钮

    protected TextView topicTag; //话题标签
    protected TextView likeCount; //点赞数
    protected TextView commentCount; //评论数

    /**
     * Optional; when unset, avatar and name clicks only log analytics.
     */
    private OnHeaderClickListener onHeaderClickListener;

    /**
     * Built lazily on the first more-button click and kept for reuse by later clicks on this
     * holder.
     */
    private CustomerBottomDialog reportDialog;
    /**
     * Defaults to the home screen value; subclasses overwrite it from their constructor, and every
     * analytics call in onClick passes it.
     */
    protected int source = TopicAdapter.SOURCE_HOME;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public BaseViewHolder(View itemView) {
        this(null,itemView);
    }

    /**
     * Must run before bindUserInfo, which dereferences these fields; the ids must exist in the
     * item layout or the fields stay null.
     */
    protected void initUserInfoView(View itemView){
        userInfoLayout = itemView.findViewById(R.id.topic_card_user_layout);
        userHeader = itemView.findViewById(R.id.topic_card_header);
        username = itemView.findViewById(R.id.topic_card_user_name);
        publishTime = itemView.findViewById(R.id.topic_card_publish_time);
        moreBtn = itemView.findViewById(R.id.topic_card_more_btn);
    }

    /**
     * 绑定用户头像更多信息
     * @param topicCardBean
     */
    protected void bindUserInfo(TopicCardBean topicCardBean){
        // Options are rebuilt on each bind: centre-cropped, circular, with the placeholder
        // drawable shown stretched with FIT_XY.
        AHDisplayOptions firstOptions = AHDisplayOptions.newInstance(mContext.getResources(),
                ImageView.ScaleType.CENTER_CROP);
        firstOptions.setPlaceholderImage(R.drawable.topic_default_header_male, ImageView.ScaleType.FIT_XY);
        AHRoundingParams firstRoundP = AHRoundingParams.asCircle();
        firstOptions.setRoundingParams(firstRoundP);
        userHeader.setDisplayOptions(firstOptions);
        userHeader.setPictureUrl(topicCardBean.getUserHeader());

        username.setText(topicCardBean.getUsername());
        // Publish time goes through DateTimeUtil.getTimeSpanByServerTimeSecond rather than being
        // shown raw.
        publishTime.setText(DateTimeUtil.getTimeSpanByServerTimeSecond(topicCardBean.getPublishTime()));

        // All three share this holder's onClick, which tells them apart by view id.
        userHeader.setOnClickListener(this);
        username.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
    }


    /**
     * Must run before bindBottomInfo and setLikeCountSelect, which dereference these fields.
     */
    protected void initBottomInfoView(View itemView){
        topicTag = itemView.findViewById(R.id.topic_card_bottom_tag);
        likeCount = itemView.findViewById(R.id.topic_card_bottom_like);
        commentCount = itemView.findViewById(R.id.topic_card_bottom_comment);
    }

    protected void bindBottomInfo(TopicCardBean topicCardBean){
        topicTag.setText(topicCardBean.getTopicName());
        // Sets selected state and colour before the text below; for a liked card
        // setLikeCountSelect also writes the text, and the next line writes it again with the same
        // value.
        setLikeCountSelect(topicCardBean);
        likeCount.setText(StringUtil.convertNum2wan(topicCardBean.getLikeCount()));
        commentCount.setText(StringUtil.convertNum2wan(topicCardBean.getCommentCount()));

        topicTag.setOnClickListener(this);
        likeCount.setOnClickListener(this);
        commentCount.setOnClickListener(this);
    }

    /**
     * Also called by subclasses after a local like so the row restyles without a full rebind:
     * liked uses topic_text_color_FF6600, otherwise topic_text_color_111E36, and the selected
     * state follows isLike.
     */
    protected void setLikeCountSelect(TopicCardBean topicCardBean){
        likeCount.setSelected(topicCardBean.isLike());
        if(topicCardBean.isLike()){
            likeCount.setTextColor(mContext.getResources().getColor(R.color.topic_text_color_FF6600));
            topicCardBean.setLikeCount(topicCardBean.getLikeCount());
            likeCount.setText(StringUtil.convertNum2wan(topicCardBean.getLikeCount()));
        }else{
            likeCount.setTextColor(mContext.getResources().getColor(R.color.topic_text_color_111E36));
        }
    }

    /**
     * Subclasses return their bound bean; this null default makes onClick skip the bean-dependent
     * analytics and actions, and hands null to the header listener.
     */
    protected TopicCardBean getTopicBean(){
        return null;
    }


    protected void toTopicDetailPage(){

    }

    /**
     * Hook called from onClick only after the fast-click check passes and getTopicBean is
     * non-null; empty here, as are the detail and comment hooks.
     */
    protected void onLike(){

    }

    protected void onComment(){

    }

    @Override
    public void onClick(View v) {
        // Each branch first drops clicks that ClickUtil.isFastDoubleClick reports, then logs
        // analytics, then acts; ids not listed are ignored.
        switch (v.getId()){
            case R.id.topic_card_header:
            case R.id.topic_card_user_name:
                if (!ClickUtil.isFastDoubleClick()) {
                    if(getTopicBean()!=null){
                        UmsAnalyticsUtil.topicFirstPageHeadClick(source, getTopicBean().getUserId());
                    }
                    if (onHeaderClickListener != null) {
                        // Called even when getTopicBean is null, so listeners must handle a null
                        // bean.
                        onHeaderClickListener.onHeaderClick(getTopicBean());
                    }
                }
                break;

            case R.id.topic_card_more_btn:
                if (!ClickUtil.isFastDoubleClick()) {
                    if(getTopicBean()!=null){
                        UmsAnalyticsUtil.topicFirstPageMoreClick(source, getTopicBean().getTopicId(), getTopicBean().getTopicCardId());
                    }
                    if (reportDialog == null) {
                        // The listener captured here re-reads getTopicBean when tapped, so it
                        // follows whatever bean the holder holds by then.
                        reportDialog = DialogUtil.showReportDialog(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logged-out users are sent to login and the dialog stays open; it
                                // is dismissed only after opening the report screen for a non-null
                                // bean.
                                if (!UserHelper.isLogin()) {
                                    InvokeActivityUtil.invokeLogin(mContext);
                                } else {
                                    if (getTopicBean() != null) {
                                        InvokeActivityUtil.invokeReportActivity(mContext,
                                                getTopicBean().getTopicCardId(), 0, getTopicBean().getUserId());
                                        reportDialog.dismiss();
                                    }
                                }
                            }
                        });
                    } else {
                        // Reused on later clicks, so the listener attached at creation stays in
                        // effect.
                        reportDialog.show();
                    }
                }
                break;

            case R.id.topic_card_bottom_tag:
                if (!ClickUtil.isFastDoubleClick()) {
                    if(getTopicBean()!=null){
                        UmsAnalyticsUtil.topicFirstPageTopicClick(source , getTopicBean().getTopicId());
                        InvokeActivityUtil.invokeTopicCollectActivity(mContext, getTopicBean().getTopicId());
                    }
                }
                break;

            case R.id.topic_card_bottom_like:
                if (!ClickUtil.isFastDoubleClick()) {
                    if(getTopicBean()!=null){
                        UmsAnalyticsUtil.topicFirstPageLikeClick(source, getTopicBean().getTopicId(),
                                getTopicBean().getTopicCardId());
                        // Analytics are logged before the hook, so the event fires even if the
                        // override then does nothing further.
                        onLike();
                    }
                }
                break;

            case R.id.topic_card_bottom_comment:
                if (!ClickUtil.isFastDoubleClick()) {
                    if(getTopicBean()!=null) {
                        UmsAnalyticsUtil.topicFirstPageCommentClick(source, getTopicBean().getTopicId(), getTopicBean().getTopicCardId());
                        onComment();
                    }
                }
                break;
        }
    }

    /**
     * 用户头像点击相应接口
     */
    public interface OnHeaderClickListener{
        /**
         * Receives the value of getTopicBean, which may be null.
         */
        void onHeaderClick(TopicCardBean topicCardBean);
    }

    /**
     * Replaces any previous listener; null disables the callback.
     */
    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }
}
