/*
 * Holds one comment for the detail list as plain fields with accessors. The two derived getters
 * format at call time: the publish time through DateTimeUtil's relative-time text and the like
 * count through StringUtil.convertNum2wan.
 */
package com.calbedor.plugin.topic.bean;

import com.calbedor.plugin.topic.util.DateTimeUtil;
import com.calbedor.plugin.topic.util.StringUtil;

import java.util.List;

/**
 * 评论。The user id stays a String as the servants read it. processedImageBean is the one picture
 * the detail list shows, picked from imageBeanList by TopicCardDetailsActivity.
 */
public class CommentBean extends BaseBean {

    private int commentId;
    private String content;
    // 服务器时间，单位秒
    private long publishTime;
    private String userId;
    private String userHeader;
    private String username;
    private int likeCount;
    private boolean like;
    /**
     * Null until set; no default list is created here.
     */
    private List<ImageBean> imageBeanList;
    private ImageBean processedImageBean;

    public CommentBean() {
        super();
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Recomputed against the current clock on every call, so the text ages while the bean is kept.
     * Example: publishTime = now − 7200 gives 7200 / 3600 = "2小时前". A value given in milliseconds
     * lies far in the future, so the negative span yields "刚刚".
     */
    public String getConvertPublishTime() {
        return DateTimeUtil.getTimeSpanByServerTimeSecond(publishTime);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getConvertLikeCount() {
        return StringUtil.convertNum2wan(likeCount);
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public List<ImageBean> getImageBeanList() {
        return imageBeanList;
    }

    public void setImageBeanList(List<ImageBean> imageBeanList) {
        this.imageBeanList = imageBeanList;
    }

    public ImageBean getProcessedImageBean() {
        return processedImageBean;
    }

    public void setProcessedImageBean(ImageBean processedImageBean) {
        this.processedImageBean = processedImageBean;
    }
}
