/*
 * Holds one page of a card's detail as plain fields: the paging numbers, the card itself and that
 * page's comments.
 */
package com.calbedor.plugin.topic.bean;

import java.util.List;

/**
 * 话题卡片详情一页：paging numbers, the card (maintopic) and this page's comments.
 */
public class TopicDetailResultBean extends BaseBean {

    private int pageindex;
    private int pagecount;
    private int rowcount;
    private TopicCardBean topicCardBean;
    /**
     * Null until set, including on a page that has no comments.
     */
    private List<CommentBean> commentBeanList;

    public TopicDetailResultBean() {
        super();
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getRowcount() {
        return rowcount;
    }

    public void setRowcount(int rowcount) {
        this.rowcount = rowcount;
    }

    public TopicCardBean getTopicCardBean() {
        return topicCardBean;
    }

    public void setTopicCardBean(TopicCardBean topicCardBean) {
        this.topicCardBean = topicCardBean;
    }

    public List<CommentBean> getCommentBeanList() {
        return commentBeanList;
    }

    public void setCommentBeanList(List<CommentBean> commentBeanList) {
        this.commentBeanList = commentBeanList;
    }
}
