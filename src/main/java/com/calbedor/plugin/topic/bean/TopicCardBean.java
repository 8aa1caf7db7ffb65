/*
 * Carries one topic card as plain fields, shared by the feed rows and the detail page; the adapter
 * type passed to the constructor decides which row binds it. The raw counts are formatted on
 * demand by the Convert getters, and the publish time is turned into relative text.
 * convertImageList flattens a picture list into URL strings for code that only needs the
 * addresses.
 */
package com.calbedor.plugin.topic.bean;

import com.calbedor.plugin.topic.util.DateTimeUtil;
import com.calbedor.plugin.topic.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题卡片。The adapter type (C.adapter) picks the row: 4096 recommended topics, 4097 a card with
 * pictures, 4098 the topic description; the detail page uses the no-arg 0.
 * Serializable through AdapterBean, so every field must be serializable too.
 */
public class TopicCardBean extends AdapterBean {

    private int topicCardId;
    private int topicId;
    private String topicName;
    private int bbsid;
    private String bbsname;
    private String content;
    /**
     * Null until set. convertImageList accepts that null, but direct readers of this getter must
     * check for it.
     */
    private List<ImageBean> topicCardImgBeanList;
    // 服务器时间，单位秒
    private long publishTime;
    private int userId;
    private String userHeader;
    private String username;
    private int topicViewCount;
    private int likeCount;
    private int commentCount;
    private boolean like;
    /**
     * The nested TopicTypeBean and TopicItemBean stay null unless the server data or the caller
     * fills them.
     */
    private TopicTypeBean recommendTopicTypeBean;
    private TopicItemBean topicItemBean;

    public TopicCardBean() {
        super();
    }

    /**
     * Hands adapterType to AdapterBean; the no-arg constructor leaves the superclass default.
     */
    public TopicCardBean(int adapterType) {
        super(adapterType);
    }

    public int getTopicCardId() {
        return topicCardId;
    }

    public void setTopicCardId(int topicCardId) {
        this.topicCardId = topicCardId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getBbsid() {
        return bbsid;
    }

    public void setBbsid(int bbsid) {
        this.bbsid = bbsid;
    }

    public void setBbsname(String bbsname) {
        this.bbsname = bbsname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageBean> getTopicCardImgBeanList() {
        return topicCardImgBeanList;
    }

    public void setTopicCardImgBeanList(List<ImageBean> topicCardImgBeanList) {
        this.topicCardImgBeanList = topicCardImgBeanList;
    }

    /**
     * Returns an empty list for null or empty input; otherwise one URL per image, in input order.
     * Always a new ArrayList, so callers may cast it to ArrayList.
     */
    public List<String> convertImageList(List<ImageBean> imageBeanList) {
        List<String> list = new ArrayList<>();
        if (imageBeanList != null && imageBeanList.size() > 0) {
            for (int i = 0; i < imageBeanList.size(); i++) {
                list.add(imageBeanList.get(i).getUrl());
            }
        }
        return list;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Relative to the current clock at call time. Example: publishTime = now − 90 gives a span of
     * 90, which is below an hour, so 90 / 60 = "1分钟前". A card 8 days old falls past the 7-day
     * limit and shows its yyyy-MM-dd date.
     */
    public String getConvertPublishTime() {
        return DateTimeUtil.getTimeSpanByServerTimeSecond(publishTime);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * topicViewCount is write-only apart from the formatted getter below.
     */
    public void setTopicViewCount(int topicViewCount) {
        this.topicViewCount = topicViewCount;
    }

    public String getConvertTopicViewCount() {
        return StringUtil.convertNum2wan(topicViewCount);
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getConvertLikeCount() {
        return StringUtil.convertNum2wan(likeCount);
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getConvertCommentCount() {
        return StringUtil.convertNum2wan(commentCount);
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public TopicTypeBean getRecommendTopicTypeBean() {
        return recommendTopicTypeBean;
    }

    public void setRecommendTopicTypeBean(TopicTypeBean recommendTopicTypeBean) {
        this.recommendTopicTypeBean = recommendTopicTypeBean;
    }

    public TopicItemBean getTopicItemBean() {
        return topicItemBean;
    }

    public void setTopicItemBean(TopicItemBean topicItemBean) {
        this.topicItemBean = topicItemBean;
    }
}
