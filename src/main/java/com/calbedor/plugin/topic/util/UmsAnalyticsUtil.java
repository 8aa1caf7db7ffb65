/*
 * Wraps the analytics calls for the topic module. Three base wrappers for page-view begin, click
 * events and show events each add the current user id under "userid" before delegating to
 * UmsAnalytics. pvEnd passes only the page name. The named helpers each build a UmsParams from
 * their ids and call one of these wrappers with a fixed event or page name. A page's begin and end
 * helpers pass the same page name. The show helpers turn a whole list into small position-tagged
 * beans, serialize them into one parameter and send them as a single exposure event, so one event
 * covers every item on screen.
 */
package com.calbedor.plugin.topic.util;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.plugin.topic.bean.SubUmsBean;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.bean.TopicItemBean;
import com.calbedor.plugin.topic.bean.UmsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于提供该模块数据统计功能的类
 */
public class UmsAnalyticsUtil {

    /* 以下方法添加了userId参数 */
    //pvBegin方法封装
    public static void pvBeginWithUserId(String activityName) {
        // A fresh params object is built here, so the page-view begin carries only the user id.
        UmsParams umsParams = new UmsParams();
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.pvBegin(activityName, umsParams);
    }

    //pvBegin方法封装
    public static void pvBeginWithUserId(String activityName, UmsParams umsParams) {
        // A null argument is replaced by a new object. Otherwise "userid" is written into the
        // caller's own instance, so a caller that reuses that instance will find the user id
        // already in it.
        if (umsParams == null) {
            umsParams = new UmsParams();
        }
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.pvBegin(activityName, umsParams);
    }

    //pvEnd方法封装
    public static void pvEnd(String activityName) {
        // No parameters and no user id are added here; the page name alone matches this end to the
        // earlier begin.
        UmsAnalytics.pvEnd(activityName);
    }

    //postEventClick方法封装
    public static void postEventClickWithUserId(String activityName) {
        UmsParams umsParams = new UmsParams();
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        // Click events go through postEventWithParams, while show events below go through
        // postEventWithShowParams.
        UmsAnalytics.postEventWithParams(activityName, umsParams);
    }

    //postEventClick方法封装
    public static void postEventClickWithUserId(String activityName, UmsParams umsParams) {
        if (umsParams == null) {
            umsParams = new UmsParams();
        }
        // The user id is put after the caller's fields, so it is the last entry added to the
        // params.
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams(activityName, umsParams);
    }

    //postEventShow方法封装
    public static void postEventShowWithUserId(String activityName) {
        UmsParams umsParams = new UmsParams();
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithShowParams(activityName, umsParams);
    }

    //postEventShow方法封装
    public static void postEventShowWithUserId(String activityName, UmsParams umsParams) {
        if (umsParams == null) {
            umsParams = new UmsParams();
        }
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        // This is the path the list exposure helpers at the end of the class use.
        UmsAnalytics.postEventWithShowParams(activityName, umsParams);
    }

    /**
     * 以下是Pv统计
     **/

    //话题第一页开始
    public static void topicFirstPageBeginPv() {
        // Helpers without ids go through the one-argument overload, so only the user id is sent.
        pvBeginWithUserId("club_topic_firstpage");
    }

    //话题第一页结束
    public static void topicFirstPageEndPv() {
        pvEnd("club_topic_firstpage");
    }

    //收集页开始
    public static void topicCollectBeginPv(int topicId) {
        // The third argument of put rises with each field a helper adds: 2, then 3, then 4, while
        // "userid" always uses 1.
        UmsParams umsParams = new UmsParams();
        // The int is turned into text by concatenation, for example 42 becomes "42".
        umsParams.put("topicid", "" + topicId, 2);
        pvBeginWithUserId("club_topic_listpage", umsParams);
    }

    //收集页结束
    public static void topicCollectEndPv() {
        pvEnd("club_topic_listpage");
    }

    //话题卡片详情页开始
    public static void topicCardDetailBeginPv(int topicId, int topicCardId) {
        UmsParams umsParams = new UmsParams();
        umsParams.put("topicid", "" + topicId, 2);
        // The card id is sent under "objectid", the key the other card-related helpers use as
        // well.
        umsParams.put("objectid", "" + topicCardId, 3);

        pvBeginWithUserId("club_topic_detailspage", umsParams);
    }

    //话题详情页结束
    public static void topicCardDetailEndPv() {
        pvEnd("club_topic_detailspage");
    }

    //图片浏览页开始
    public static void pictureBrowserBeginPv() {
        pvBeginWithUserId("club_topic_bigpicturepage");
    }

    //图片浏览页结束
    public static void pictureBrowserEndPv() {
        pvEnd("club_topic_bigpicturepage");
    }

    //发布话题卡片页开始
    public static void releaseTopicCardBeginPv() {
        pvBeginWithUserId("club_topic_publishpage");
    }

    //发布话题卡片页结束
    public static void releaseTopicCardEndPv() {
        pvEnd("club_topic_publishpage");
    }

    //选择话题列表页开始
    public static void selectTopicListBeginPv() {
        pvBeginWithUserId("club_topic_topicselection");
    }

    //选择话题列表页结束
    public static void selectTopicListEndPv() {
        pvEnd("club_topic_topicselection");
    }

    //话题详情页点击评论点赞
    public static void topicCardDetailCommentLikeClick(int topicId, int topicCardId, int commentId) {
        UmsParams umsParams = new UmsParams();
        umsParams.put("topicid", "" + topicId, 2);
        umsParams.put("objectid", "" + topicCardId, 3);
        // This event carries three ids, so the comment id takes the next number, 4.
        umsParams.put("commentid", "" + commentId, 4);
        postEventClickWithUserId("club_topic_detailpage_replypraise", umsParams);
    }

    //发布话题卡片页点击文本输入框
    public static void releaseTopicPageTextInputClick() {
        postEventClickWithUserId("club_topic_publishpage_textinput");
    }

    //发布话题卡片页点击发布卡片按钮
    public static void releaseTopicPageReleaseBtClick() {
        postEventClickWithUserId("club_topic_publishpage_publish");
    }

    //发布话题卡片页点击选择图片添加
    public static void releaseTopicPageSelectImgClick() {
        postEventClickWithUserId("club_topic_publishpage_uploadpicture");
    }

    //发布话题卡片页点击选择话题
    public static void releaseTopicPageSelectTopicClick() {
        postEventClickWithUserId("club_topic_publishpage_topicselection");
    }

    //发布话题卡片页点击选择车系
    public static void releaseTopicPageSelectCarSeriesClick() {
        postEventClickWithUserId("club_topic_publishpage_choosecar");
    }

    //发布话题卡片页点击关闭按钮
    public static void releaseTopicPageCloseBtClick() {
        postEventClickWithUserId("club_topic_publishpage_close");
    }

    //选择话题列表页点击话题类型
    public static void selectTopicPageSelectTopicTypeClick() {
        postEventClickWithUserId("club_topic_publishpage_chooseclass");
    }


    /**
     * 以下是click统计
     **/

    //首页头像点击
    public static void topicFirstPageHeadClick(int typeId, int memberId) {
        UmsParams umsParams = new UmsParams();
        umsParams.put("typeid", "" + typeId, 2);
        // The member id of the tapped avatar is sent under the key "author".
        umsParams.put("author", "" + memberId, 3);
        postEventClickWithUserId("club_topic_firstpage_head", umsParams);
    }

    //首页话题点击
    public static void topicFirstPageTopicClick(int typeId, int topicId) {
        UmsParams umsParams = new UmsParams();
        umsParams.put("typeid", "" + typeId, 2);
        umsParams.put("topicid", "" + topicId, 3);
        postEventClickWithUserId("club_topic_firstpage_topic", umsParams);

    }

    //首页大图点击
    public static void topicFirstPageBigPictureClick(int typeId, int topicId, int topicCardId) {
        UmsParams umsParams = new UmsParams();
        umsParams.put("typeid", "" + typeId, 2);
        umsParams.put("topicid", "" + topicId, 3);
        umsParams.put("objectid", "" + topicCardId, 4);
        postEventClickWithUserId("club_topic_firstpage_bigpicture", umsParams);
    }

    //首页点赞点击
    public static void topicFirstPageLikeClick(int typeId, int topicId, int topicCardId) {
        UmsParams umsParams = new UmsParams();
        umsParams.put("typeid", "" + typeId, 2);
        umsParams.put("topicid", "" + topicId, 3);
        umsParams.put("objectid", "" + topicCardId, 4);
        postEventClickWithUserId("club_topic_firstpage_praise", umsParams);
    }

    //首页评论点击
    public static void topicFirstPageCommentClick(int typeId, int topicId, int topicCardId) {
        UmsParams umsParams = new UmsParams();
        umsParams.put("typeid", "" + typeId, 2);
        umsParams.put("topicid", "" + topicId, 3);
        umsParams.put("objectid", "" + topicCardId, 4);
        postEventClickWithUserId("club_topic_firstpage_reply", umsParams);
    }

    //首页更多点击
    public static void topicFirstPageMoreClick(int typeId, int topicId, int topicCardId) {
        UmsParams umsParams = new UmsParams();
        umsParams.put("typeid", "" + typeId, 2);
        umsParams.put("topicid", "" + topicId, 3);
        umsParams.put("objectid", "" + topicCardId, 4);
        postEventClickWithUserId("club_topic_firstpage_more", umsParams);
    }



    /**
     * 以下是入屏统计
     */

    //推荐话题展示
    public static void recommendTopicShow(List<TopicItemBean> recommendList) {

        // A null or empty list returns early, so no exposure event is posted for it.
        if (recommendList == null || recommendList.size() == 0) {
            return;
        }

        List<UmsBean> list = new ArrayList<UmsBean>();

        // Each entry's position is its index in recommendList, starting at 0. For example, topics
        // 7 and 9 give the entries (7, 0) and (9, 1).
        for (int i = 0; i < recommendList.size(); i++) {
            TopicItemBean topicItemBean = recommendList.get(i);
            UmsBean bean = new UmsBean();
            // The topic id and the position are handed to the bean's setters.
            bean.setT(topicItemBean.getTopicId());
            bean.setP(i);
            list.add(bean);
        }

        UmsParams umsParams = new UmsParams();
        // The whole list goes into one parameter as the string from GsonUtil.parseObjectToJson,
        // using the put overload without a number.
        umsParams.put("liemlist", GsonUtil.parseObjectToJson(list));
        postEventShowWithUserId("club_topic_firstpage_hottopic_sight", umsParams);
    }

    //推荐话题点击
    public static void recommendTopicClick(int topicId, int position) {
        UmsParams umsParams = new UmsParams();
        // From here on the helpers use the two-argument put and convert ids with String.valueOf
        // instead of concatenation.
        umsParams.put("topicid", String.valueOf(topicId));
        umsParams.put("position", String.valueOf(position));
        postEventClickWithUserId("club_topic_firstpage_hottopic", umsParams);
    }


    /**
     * 第一页卡片展示
     */
    public static void topicCardItemShow(List<TopicCardBean> list) {
        // A null or empty list again posts nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        
        List<SubUmsBean> umsBeanList = new ArrayList<SubUmsBean>();

        for (int i = 0; i < list.size(); i++) {
            TopicCardBean topicCardBean = list.get(i);
            SubUmsBean bean = new SubUmsBean();
            bean.setT(topicCardBean.getTopicId());
            // Card entries add the card id next to the topic id, so each card is identified by
            // both ids and its index.
            bean.setId(topicCardBean.getTopicCardId());
            bean.setP(i);
            umsBeanList.add(bean);
        }

        UmsParams umsParams = new UmsParams();
        // The card list is sent under "itemlist", a different key from the recommended-topic list
        // above.
        umsParams.put("itemlist", GsonUtil.parseObjectToJson(umsBeanList));
        postEventShowWithUserId("club_topic_firstpage_card_sight", umsParams);

    }

    /**
     * 第一页卡片点击
     */
    public static void topicCardItemClick(int topicId,int topicCardId,int position) {
        UmsParams umsParams = new UmsParams();
        umsParams.put("topicid", String.valueOf(topicId));
        umsParams.put("objectid", String.valueOf(topicCardId));
        umsParams.put("position", String.valueOf(position));
        postEventClickWithUserId("club_topic_firstpage_card", umsParams);
    }

    /**
     * 第一页的publish点击
     */
    public static void publishButtonClick(int typeId,int topicId){
        UmsParams umsParams = new UmsParams();
        // The publish tap carries the type and topic ids but no card id.
        umsParams.put("typeid", String.valueOf(typeId));
        umsParams.put("topicid", String.valueOf(topicId));
        postEventClickWithUserId("club_topic_firstpage_publish", umsParams);
    }

    /**
     * 第一页的评论的发布点击
     */
    public static void publishCommentClick(int typeId, int topicId, int topicCardId){
        UmsParams umsParams = new UmsParams();
        umsParams.put("typeid", String.valueOf(typeId));
        umsParams.put("topicid", String.valueOf(topicId));
        umsParams.put("objectid", String.valueOf(topicCardId));
        postEventClickWithUserId("club_topic_firstpage_replypublish", umsParams);
    }


    /**
     * 收集页卡片展示
     */
    public static void collectTopicCardItemShow(List<TopicCardBean> list) {
        // This builds its entries exactly like topicCardItemShow; only the event name differs,
        // which marks the collect page.
        if (list == null || list.size() == 0) {
            return;
        }

        List<SubUmsBean> umsBeanList = new ArrayList<SubUmsBean>();

        for (int i = 0; i < list.size(); i++) {
            TopicCardBean topicCardBean = list.get(i);
            SubUmsBean bean = new SubUmsBean();
            bean.setT(topicCardBean.getTopicId());
            bean.setId(topicCardBean.getTopicCardId());
            bean.setP(i);
            umsBeanList.add(bean);
        }

        UmsParams umsParams = new UmsParams();
        umsParams.put("itemlist", GsonUtil.parseObjectToJson(umsBeanList));
        // The collect page posts its exposure under this name, while its page view at
        // topicCollectBeginPv uses "club_topic_listpage".
        postEventShowWithUserId("club_topic_listpage_card", umsParams);

    }
}
