/*
 * Shows a recommended-topics block of five fixed tiles, each a frame holding a picture and a name.
 * The constructor looks up all fifteen views once. bindData stores the topic group in
 * mTopicTypeBean and fills the tiles from list indexes 0 to 4. onClick reads that same stored
 * group to map the tapped frame back to its index, report it to analytics and open that topic.
 * Taps do nothing until bindData has run, because the listeners are only attached there.
 */
package com.calbedor.plugin.topic.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.bean.TopicItemBean;
import com.calbedor.plugin.topic.bean.TopicTypeBean;
import com.calbedor.plugin.topic.util.InvokeActivityUtil;
import com.calbedor.plugin.topic.util.StringUtil;
import com.calbedor.plugin.topic.util.UmsAnalyticsUtil;

/*
 话题推荐
 */
public class RecommendTopicViewHolder extends BaseViewHolder {
    /**
     * Shared state: bindData writes it on every call, even when it then declines to draw. onClick
     * and getTopicTypeBean read it, so it is the last group passed in, not necessarily the one on
     * screen.
     */
    private TopicTypeBean mTopicTypeBean;
    /**
     * Instance initializers run after super(context, itemView) returns, so this reads mContext as
     * the base constructor leaves it. At a density of 2.0, 4dp becomes 8 px. Only the first, third
     * and fifth tiles use it.
     */
    private int cornerRadius = ScreenUtils.dpToPxInt(mContext,4.0f);
    private FrameLayout firstItemLayout;
    private AHPictureView firstImgView;
    private TextView firstTextView;

    private FrameLayout secondItemLayout;
    private AHPictureView secondImgView;
    private TextView secondTextView;

    private FrameLayout thirdItemLayout;
    private AHPictureView thirdImgView;
    private TextView thirdTextView;

    private FrameLayout forthItemLayout;
    private AHPictureView forthImgView;
    private TextView forthTextView;

    private FrameLayout fifthItemLayout;
    private AHPictureView fifthImgView;
    private TextView fifthTextView;

    /**
     * Resolves the frame, picture and text of each tile from itemView once, so bindData and
     * onClick never search the layout again. An id missing from the inflated layout leaves that
     * field null.
     */
    public RecommendTopicViewHolder(Context context, View itemView) {
        super(context, itemView);
        firstItemLayout = itemView.findViewById(R.id.topic_first_item);
        firstImgView = itemView.findViewById(R.id.topic_recommend_topic_first_item_img);
        firstTextView = itemView.findViewById(R.id.topic_recommend_topic_first_item_text);

        secondItemLayout = itemView.findViewById(R.id.topic_second_item);
        secondImgView = itemView.findViewById(R.id.topic_recommend_topic_second_item_img);
        secondTextView = itemView.findViewById(R.id.topic_recommend_topic_second_item_text);

        thirdItemLayout = itemView.findViewById(R.id.topic_third_item);
        thirdImgView = itemView.findViewById(R.id.topic_recommend_topic_third_item_img);
        thirdTextView = itemView.findViewById(R.id.topic_recommend_topic_third_item_text);

        forthItemLayout = itemView.findViewById(R.id.topic_forth_item);
        forthImgView = itemView.findViewById(R.id.topic_recommend_topic_forth_item_img);
        forthTextView = itemView.findViewById(R.id.topic_recommend_topic_forth_item_text);

        fifthItemLayout = itemView.findViewById(R.id.topic_fifth_item);
        fifthImgView = itemView.findViewById(R.id.topic_recommend_topic_fifth_item_img);
        fifthTextView = itemView.findViewById(R.id.topic_recommend_topic_fifth_item_text);
    }


    /**
     * Needs a non-null group with at least five items. With fewer, nothing is touched, so the
     * tiles keep whatever an earlier bind showed and no listeners are added. Items past index 4
     * are ignored, and each call builds fresh display options for every picture.
     */
    public void bindData(TopicTypeBean topicTypeBean){
        mTopicTypeBean = topicTypeBean;
        if(mTopicTypeBean != null && (mTopicTypeBean.getTopicItemBeans() != null && mTopicTypeBean.getTopicItemBeans().size()>=5)){

            // Index 0 is the big tile: it gets the large placeholder and the radius in the first
            // and last corner arguments, while the other four use the small placeholder. Loaded
            // pictures are centre-cropped and placeholders are stretched.
            AHDisplayOptions firstOptions = AHDisplayOptions.newInstance(mContext.getResources(),ImageView.ScaleType.CENTER_CROP);
            firstOptions.setPlaceholderImage(R.drawable.topic_default_big,ImageView.ScaleType.FIT_XY);
            AHRoundingParams firstRoundP = AHRoundingParams.fromCornersRadii(cornerRadius,0,0,cornerRadius);
            firstOptions.setRoundingParams(firstRoundP);
            firstImgView.setDisplayOptions(firstOptions);
            TopicItemBean firstBean = topicTypeBean.getTopicItemBeans().get(0);
            firstImgView.setPictureUrl(firstBean.getTopicImg());
            firstTextView.setText(StringUtil.convertTopicName(firstBean.getTopicName()));

            // The second and fourth tiles set no rounding params here, so this call gives them no
            // custom corners.
            AHDisplayOptions secondOptions = AHDisplayOptions.newInstance(mContext.getResources(),ImageView.ScaleType.CENTER_CROP);
            secondOptions.setPlaceholderImage(R.drawable.topic_default_small,ImageView.ScaleType.FIT_XY);
            secondImgView.setDisplayOptions(secondOptions);
            TopicItemBean secondBean = topicTypeBean.getTopicItemBeans().get(1);
            secondImgView.setPictureUrl(secondBean.getTopicImg());
            secondTextView.setText(StringUtil.convertTopicName(secondBean.getTopicName()));

            AHDisplayOptions thirdOptions = AHDisplayOptions.newInstance(mContext.getResources(),ImageView.ScaleType.CENTER_CROP);
            thirdOptions.setPlaceholderImage(R.drawable.topic_default_small,ImageView.ScaleType.FIT_XY);
            // The radius goes only in the second corner argument; the fifth tile uses only the
            // third.
            AHRoundingParams thirdRoundP = AHRoundingParams.fromCornersRadii(0,cornerRadius,0,0);
            thirdOptions.setRoundingParams(thirdRoundP);
            thirdImgView.setDisplayOptions(thirdOptions);
            TopicItemBean thirdBean = topicTypeBean.getTopicItemBeans().get(2);
            thirdImgView.setPictureUrl(thirdBean.getTopicImg());
            thirdTextView.setText(StringUtil.convertTopicName(thirdBean.getTopicName()));

            AHDisplayOptions forthOptions = AHDisplayOptions.newInstance(mContext.getResources(),ImageView.ScaleType.CENTER_CROP);
            forthOptions.setPlaceholderImage(R.drawable.topic_default_small,ImageView.ScaleType.FIT_XY);
            forthImgView.setDisplayOptions(forthOptions);
            TopicItemBean forthBean = topicTypeBean.getTopicItemBeans().get(3);
            forthImgView.setPictureUrl(forthBean.getTopicImg());
            forthTextView.setText(StringUtil.convertTopicName(forthBean.getTopicName()));

            AHDisplayOptions fifthOptions = AHDisplayOptions.newInstance(mContext.getResources(),ImageView.ScaleType.CENTER_CROP);
            fifthOptions.setPlaceholderImage(R.drawable.topic_default_small,ImageView.ScaleType.FIT_XY);
            AHRoundingParams fifthRoundP = AHRoundingParams.fromCornersRadii(0,0,cornerRadius,0);
            fifthOptions.setRoundingParams(fifthRoundP);
            fifthImgView.setDisplayOptions(fifthOptions);
            TopicItemBean fifthBean = topicTypeBean.getTopicItemBeans().get(4);
            fifthImgView.setPictureUrl(fifthBean.getTopicImg());
            fifthTextView.setText(StringUtil.convertTopicName(fifthBean.getTopicName()));

            // Listeners are attached only after all five tiles are filled, and the holder itself
            // is the listener, so every tap lands in onClick.
            firstItemLayout.setOnClickListener(this);
            secondItemLayout.setOnClickListener(this);
            thirdItemLayout.setOnClickListener(this);
            forthItemLayout.setOnClickListener(this);
            fifthItemLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil judges too quick after the previous one are dropped before any
        // analytics or navigation.
        if(ClickUtil.isFastDoubleClick()){return;}
        // Checked again because mTopicTypeBean is whatever the last bindData stored, which may be
        // null or shorter than five.
        if(mTopicTypeBean != null && (mTopicTypeBean.getTopicItemBeans() != null && mTopicTypeBean.getTopicItemBeans().size()>=5)){
            // Stays 0 when the tapped view's id matches none of the five frames, and that 0 is
            // still passed to the activity launch below.
            int topicId = 0;
            switch (v.getId()) {
                // Each case reads the topic id at the tile's list index and reports that same
                // index as the position, so tapping the third frame uses index 2 for both the
                // lookup and analytics.
                case R.id.topic_first_item:
                    topicId = mTopicTypeBean.getTopicItemBeans().get(0).getTopicId();
                    UmsAnalyticsUtil.recommendTopicClick(topicId, 0);
                    break;
                case R.id.topic_second_item:
                    topicId = mTopicTypeBean.getTopicItemBeans().get(1).getTopicId();
                    UmsAnalyticsUtil.recommendTopicClick(topicId, 1);
                    break;
                case R.id.topic_third_item:
                    topicId = mTopicTypeBean.getTopicItemBeans().get(2).getTopicId();
                    UmsAnalyticsUtil.recommendTopicClick(topicId, 2);
                    break;
                case R.id.topic_forth_item:
                    topicId = mTopicTypeBean.getTopicItemBeans().get(3).getTopicId();
                    UmsAnalyticsUtil.recommendTopicClick(topicId, 3);
                    break;
                case R.id.topic_fifth_item:
                    topicId = mTopicTypeBean.getTopicItemBeans().get(4).getTopicId();
                    UmsAnalyticsUtil.recommendTopicClick(topicId, 4);
                    break;
                default:
                    break;
            }

            // Runs after the switch for every tap that passed both checks, opening the
            // topic-collection screen for the chosen id.
            InvokeActivityUtil.invokeTopicCollectActivity(mContext, topicId);
        }

    }

    /**
     * Returns the last group given to bindData, including one it declined to show because it was
     * null or had fewer than five items.
     */
    public TopicTypeBean getTopicTypeBean() {
        return mTopicTypeBean;
    }

}
