/*
 * Holds int event codes; only one is defined, with value 1.
 */
package com.calbedor.plugin.topic.constant;

public class EventBusConstant {


    /**
     * 同步话题卡片的点赞和评论数量
     */
    public static final int EVENT_CODE_SYNC_TOPIC_CARD_LIKE_COMMENT_NUM = 1;


}
