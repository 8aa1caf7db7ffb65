/*
 * Fills a topic header card from the TopicItemBean inside a TopicCardBean: picture, name,
 * participation and view counts, and a collapsible description. Views are looked up once in the
 * constructor, and bindData overwrites them on each call.
 */
package com.calbedor.plugin.topic.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.bean.TopicItemBean;
import com.calbedor.plugin.topic.util.StringUtil;
import com.calbedor.plugin.topic.view.ExpandTextView;

public class TopicDescViewHolder extends BaseViewHolder {
    private AHPictureView topicImageView;
    private TextView topicNameView;
    private TextView topicCountView;
    private TextView topicViewCountView;
    private ExpandTextView topicDescView;

    public TopicDescViewHolder(Context context, View itemView) {
        super(context, itemView);

        topicImageView = itemView.findViewById(R.id.topic_collect_card_topic_img);
        topicNameView = itemView.findViewById(R.id.topic_collect_card_topic_name);
        topicCountView = itemView.findViewById(R.id.topic_collect_card_topic_count);
        topicViewCountView = itemView.findViewById(R.id.topic_collect_card_topic_view_count);
        topicDescView = itemView.findViewById(R.id.topic_collect_card_topic_desc);

    }

    public void bindData(TopicCardBean topicCardBean){
        // A null card, or a card without an item, returns before touching any view, so the card
        // keeps its previous content.
        if(topicCardBean == null || topicCardBean.getTopicItemBean() == null){return;}
        TopicItemBean topicItemBean = topicCardBean.getTopicItemBean();

        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(),ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.topic_default_big,ImageView.ScaleType.FIT_XY);
        // Unlike the recommend tiles, all four corners get the same 4dp radius here.
        AHRoundingParams roundP = AHRoundingParams.fromCornersRadius(ScreenUtils.dpToPxInt(mContext,4.0f));
        options.setRoundingParams(roundP);
        topicImageView.setDisplayOptions(options);
        topicImageView.setPictureUrl(topicItemBean.getTopicImg());
        topicNameView.setText(StringUtil.convertTopicName(topicItemBean.getTopicName()));

        // Counts are concatenated straight onto the labels with no separator or formatting, so
        // 1200 participants shows as 1200参与.
        topicCountView.setText(topicItemBean.getParticipateNum()+"参与");
        topicViewCountView.setText(topicItemBean.getTopicViewCount()+"浏览");

        // Caps the collapsed description at three lines; the cap is reapplied on every bind,
        // before the text is set.
        topicDescView.setMaxShowLines(3);
        topicDescView.setMyText(topicItemBean.getTopicDesc());
    }

    /**
     * Exposed so callers can reach the name view outside bindData.
     */
    public TextView getTopicNameView() {
        return topicNameView;
    }
}
