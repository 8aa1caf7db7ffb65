package com.calbedor.plugin.topic.bean.eventBus;

/**
 * EventBus event: a card's like state and like/comment counts changed on the detail page, so the
 * lists showing the same card id can update it.
 */
public class EventSyncTopicCardLikeCommentNumBean {

    private int topicCardId;
    private int commentCount;
    private int likeCount;
    private boolean like;

    public EventSyncTopicCardLikeCommentNumBean() {
    }

    public int getTopicCardId() {
        return topicCardId;
    }

    public void setTopicCardId(int topicCardId) {
        this.topicCardId = topicCardId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
