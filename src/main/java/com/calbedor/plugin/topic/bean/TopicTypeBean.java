/*
 * Serializable holder pairing a topic type's name and numeric id with its list of TopicItemBean
 * entries, exposed only through plain getters and setters.
 */
package com.calbedor.plugin.topic.bean;

import java.io.Serializable;
import java.util.List;

public class TopicTypeBean implements Serializable {
    private String topicTypeName;
    private int topicTypeId;
    /**
     * Null until setTopicItemBeans is called; the setter stores the caller's list reference and
     * the getter returns that same reference.
     */
    private List<TopicItemBean> topicItemBeans;

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public int getTopicTypeId() {
        return topicTypeId;
    }

    public void setTopicTypeId(int topicTypeId) {
        this.topicTypeId = topicTypeId;
    }

    public List<TopicItemBean> getTopicItemBeans() {
        return topicItemBeans;
    }

    public void setTopicItemBeans(List<TopicItemBean> topicItemBeans) {
        this.topicItemBeans = topicItemBeans;
    }
}
