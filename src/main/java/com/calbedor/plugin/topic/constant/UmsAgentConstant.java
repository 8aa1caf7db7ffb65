/*
 * Event name strings for page views, clicks and items coming into view on the topic screens. Each
 * value is its constant name lower-cased with the trailing _PV, _CLICK or _SHOW dropped:
 * CLUB_TOPIC_FIRSTPAGE_CARD_SIGHT_SHOW gives "club_topic_firstpage_card_sight". Because those
 * suffixes are dropped, a page view and the page's own name share one string, and click versus
 * show is told apart only where the name carries a word such as sight.
 */
package com.calbedor.plugin.topic.constant;

public class UmsAgentConstant {

    public static final String CLUB_TOPIC_FIRSTPAGE_PV = "club_topic_firstpage";//话题首页首页pv
    public static final String CLUB_TOPIC_FIRSTPAGE_CARD_SIGHT_SHOW = "club_topic_firstpage_card_sight";//话题首页话题出现
    public static final String CLUB_TOPIC_FIRSTPAGE_BIGPICTURE_CLICK = "club_topic_firstpage_bigpicture";//话题首页大图点击
    /**
     * Its value ends in "hottopic" while the show event below ends in "hottopic_sight"; that extra
     * segment is all that keeps the two apart.
     */
    public static final String CLUB_TOPIC_FIRSTPAGE_HOTTOPIC_CLICK = "club_topic_firstpage_hottopic";//话题首页热门话题
    public static final String CLUB_TOPIC_FIRSTPAGE_HOTTOPIC_SIGHT_SHOW = "club_topic_firstpage_hottopic_sight";//话题首页热门话题出现
    public static final String CLUB_TOPIC_FIRSTPAGE_PUBLISH_CLICK = "club_topic_firstpage_publish";//话题首页发帖
    public static final String CLUB_TOPIC_FIRSTPAGE_CARD_CLICK = "club_topic_firstpage_card";//话题首页话题点击
    /**
     * Follows the same naming rule: "club_topic_firstpage_praise".
     */
    public static final String CLUB_TOPIC_FIRSTPAGE_PRAISE_CLICK = "club_topic_firstpage_praise";
    public static final String CLUB_TOPIC_FIRSTPAGE_REPLY_CLICK = "club_topic_firstpage_reply";//话题首页评论点击
    public static final String CLUB_TOPIC_FIRSTPAGE_MORE_CLICK = "club_topic_firstpage_more";//话题首页点击话题类型更多
    public static final String CLUB_TOPIC_FIRSTPAGE_TOPIC_CLICK = "club_topic_firstpage_topic";//话题首页点击话题类型话题
    public static final String CLUB_TOPIC_FIRSTPAGE_HEAD_CLICK = "club_topic_firstpage_head";//话题首页点击帖子头像
    public static final String CLUB_TOPIC_FIRSTPAGE_REPLYPUBLISH_CLICK = "club_topic_firstpage_replypublish";//上传点击帖子评论

    /**
     * List page names swap the firstpage segment for listpage, so the card show string
     * "club_topic_listpage_card" differs from the first page card click only in that segment.
     */
    public static final String CLUB_TOPIC_LISTPAGE_PV = "club_topic_listpage";//话题列表页pv
    public static final String CLUB_TOPIC_LISTPAGE_CARD_SHOW = "club_topic_listpage_card";//话题列表页话题出现

    /**
     * The page view uses "detailspage" while the reply praise below uses "detailpage"; both
     * strings are kept exactly as they stand.
     */
    public static final String CLUB_TOPIC_DETAILSPAGE_PV = "club_topic_detailspage";//话题详情页pv

    public static final String CLUB_TOPIC_DETAILPAGE_REPLYPRAISE_CLICK = "club_topic_detailpage_replypraise";//话题详情页评论点赞


    /**
     * Every publish page name shares the prefix "club_topic_publishpage", with one event for the
     * page view and one for each control on it.
     */
    public static final String CLUB_TOPIC_PUBLISHPAGE_PV="club_topic_publishpage";//论坛发布页pv
    public static final String CLUB_TOPIC_PUBLISHPAGE_PUBLISH_CLICK="club_topic_publishpage_publish";//论坛发布页发布点击
    public static final String CLUB_TOPIC_PUBLISHPAGE_TEXTINPUT_CLICK="club_topic_publishpage_textinput";//论坛发布页文字输入点击
    public static final String CLUB_TOPIC_PUBLISHPAGE_UPLOADPICTURE_CLICK="club_topic_publishpage_uploadpicture";//论坛发布页图片上传点击
    public static final String CLUB_TOPIC_PUBLISHPAGE_TOPICSELECTION_CLICK="club_topic_publishpage_topicselection";//论坛发布页话题点击
    public static final String CLUB_TOPIC_PUBLISHPAGE_CHOOSECLASS_CLICK="club_topic_publishpage_chooseclass";//论坛发布页选择车系点击
    public static final String CLUB_TOPIC_PUBLISHPAGE_CHOOSECAR_CLICK="club_topic_publishpage_choosecar";//论坛发布页选择车型点击
    public static final String CLUB_TOPIC_PUBLISHPAGE_CLOSE_CLICK="club_topic_publishpage_close";//论坛发布页关闭按钮点击


    /**
     * The picture, car, brand and big picture pages below each have only a page view name, with no
     * click events.
     */
    public static final String CLUB_TOPIC_TOPICSELECTION_PV="club_topic_topicselection";//话题选择页pv


    public static final String CLUB_TOPIC_CHOOSEPICTURE_PV="club_topic_choosepicture";//话题选择图片页
    public static final String CLUB_TOPIC_CHOOSEPICTUREDETAIL_PV="club_topic_choosepicturedetail";//话题选择图片点击页

    public static final String CLUB_TOPIC_CHOOSECAR_PV = "club_topic_choosecar";//话题选择车型页
    public static final String CLUB_TOPIC_CHOOSEBRAND_PV = "club_topic_choosebrand";//话题选择品牌页

    public static final String CLUB_TOPIC_BIGPICTUREPAGE_PV="club_topic_bigpicturepage";//论坛大图浏览页面
}
