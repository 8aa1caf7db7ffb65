/*
 * Holds one topic as plain fields, including the counts shown beside it. Only the participation
 * count has a formatted getter; the view count is returned raw.
 */
package com.calbedor.plugin.topic.bean;

import com.calbedor.plugin.topic.util.StringUtil;

/**
 * 话题：id, name, description, picture, its type and counts. Serializable through BaseBean, as it
 * sits in TopicTypeBean's list and in TopicCardBean.
 */
public class TopicItemBean extends BaseBean {

    private int topicId;
    private String topicName;
    private String topicDesc;
    private String topicImg;
    /**
     * typeId, typeName and recommendStatus have setters only, so nothing in this class reads them
     * back.
     */
    private int typeId;
    private String typeName;
    private int recommendStatus;
    // 参与数
    private int participateNum;
    // 浏览数
    private int topicViewCount;

    public TopicItemBean() {
        super();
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

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public int getParticipateNum() {
        return participateNum;
    }

    public void setParticipateNum(int participateNum) {
        this.participateNum = participateNum;
    }

    /**
     * Formatted at call time from the raw count through StringUtil.convertNum2wan, so a later
     * setParticipateNum shows up on the next call.
     */
    public String getConvertParticipateNum() {
        return StringUtil.convertNum2wan(participateNum);
    }

    public int getTopicViewCount() {
        return topicViewCount;
    }

    public void setTopicViewCount(int topicViewCount) {
        this.topicViewCount = topicViewCount;
    }
}
