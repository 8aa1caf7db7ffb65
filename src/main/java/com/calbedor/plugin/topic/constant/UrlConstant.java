/*
 * Builds the topic API endpoint URLs by appending fixed paths under /api/clubtopic to BASE_URL.
 * Since each is a static final String built from constants, it is a compile-time constant, and the
 * Java compiler inlines it into the classes that use it.
 */
package com.calbedor.plugin.topic.constant;

public class UrlConstant {


    /**
     * Every endpoint below is concatenated from this value, so changing it moves them all.
     */
    public static final String BASE_URL = "https://club-api.example";


    //上传图片
    public static final String UPLOAD_IMAGE_URL = BASE_URL + "/api/clubtopic/upimg";
    //点赞话题卡片
    public static final String TOPIC_LIKE_URL = BASE_URL + "/api/clubtopic/addzan";
    //话题卡片评论点赞
    public static final String TOPIC_CARD_COMMENT_LIKE_URL = BASE_URL + "/api/clubtopic/addzan";
    //回复话题卡片
    public static final String TOPIC_CARD_COMMENT_REPLY_URL = BASE_URL + "/api/clubtopic/addreply";

    //评论列表
    public static final String GET_COMMENT_LIST_URL = BASE_URL + "/api/clubtopic/topicdetail";
    //获取话题卡片详情
    public static final String GET_TOPIC_CARD_DETAIL_URL = BASE_URL + "/api/clubtopic/gettopicbyid";
    //话题点击量统计接口
    public static final String ADD_TOPIC_CLICK_URL = BASE_URL + "/api/clubtopic/addtopicclicks";
    //发布话题卡片
    public static final String RELEASE_TOPIC_CARD_URL = BASE_URL + "/api/clubtopic/topicAdd";
    //话题卡片列表
    public static final String TOPIC_CARD_LIST_URL = BASE_URL + "/api/clubtopic/getgambittopicslist";
    //话题info详情
    public static final String GET_TOPIC_INFO_URL = BASE_URL + "/api/clubtopic/getgambitinfobyid";
    //话题列表
    public static final String GET_TOPIC_LIST_URL = BASE_URL + "/api/clubtopic/getgambitlist";

}
