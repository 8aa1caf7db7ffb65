/*
 * Fetches one page of a topic's detail and parses it into a TopicDetailResultBean holding the
 * paging counts, the main post and the replies on that page. Both request overloads build the same
 * signed URL parameters, with isown and sort always 0. The two-argument overload fixes the page at
 * 1, and the three-argument overload takes the page from the caller. parseData delegates to
 * parseDataToBean, which returns null when there is no result key.
 */
package com.calbedor.plugin.topic.servant;

import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.plugin.topic.bean.CommentBean;
import com.calbedor.plugin.topic.bean.ImageBean;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.bean.TopicDetailResultBean;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTopicCardDetailServant extends BaseServantTopic<TopicDetailResultBean>{

    /**
     * Same request as the page-taking overload called with pageIndex 1.
     */
    public void getTopicCardDetail(String topicCardId, BaseResponseListenerTopic<TopicDetailResultBean> listenerTopic){
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("topicid",topicCardId));
        params.add(new BasicNameValuePair("pageindex","1"));
        params.add(new BasicNameValuePair("isown","0"));
        params.add(new BasicNameValuePair("sort","0"));

        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL, getSignParams(params),
                "https://api.young.example/api/clubtopic/topicdetail");
        getData(urlFormatter.getFormatUrl(), listenerTopic);
    }

    public void getTopicCardDetail(String topicCardId, int pageIndex, BaseResponseListenerTopic<TopicDetailResultBean> listenerTopic){
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("topicid",topicCardId));
        // pageIndex is sent as given with no range check, so values such as 0 or a negative number
        // reach the server unchanged.
        params.add(new BasicNameValuePair("pageindex",String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("isown","0"));
        params.add(new BasicNameValuePair("sort","0"));

        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL, getSignParams(params),
                "https://api.young.example/api/clubtopic/topicdetail");
        getData(urlFormatter.getFormatUrl(), listenerTopic);
    }

    @Override
    public TopicDetailResultBean parseData(String data) throws Exception {
        return parseDataToBean(data);
    }

    /**
     * Missing keys are tolerated at each level: the opt getters fall back to 0 or an empty string,
     * and an absent maintopic or reply_list leaves that bean field unset. A result, maintopic or
     * reply_list of the wrong JSON type, or a non-object array entry, throws JSONException to the
     * caller.
     */
    private TopicDetailResultBean parseDataToBean(String data) throws JSONException {
        TopicDetailResultBean totalBean = null;
        JSONObject totalObj = new JSONObject(data);
        if(totalObj.has("result")){
            JSONObject resultObj = totalObj.getJSONObject("result");
            if(resultObj==null){
                return totalBean;
            }
            totalBean = new TopicDetailResultBean();
            // Paging counters are copied straight from the result object; for example, pageindex 2
            // with pagecount 5 leaves three pages after this one.
            totalBean.setPageindex(resultObj.optInt("pageindex"));
            totalBean.setPagecount(resultObj.optInt("pagecount"));
            totalBean.setRowcount(resultObj.optInt("rowcount"));
            if(resultObj.has("maintopic")){
                // The card bean is attached to the result whenever a maintopic key is present.
                TopicCardBean topicCardBean = new TopicCardBean();
                JSONObject topicObj = resultObj.getJSONObject("maintopic");
                if(topicObj!=null){
                    // The post title is stored as the card's content, and the post's own rowcount
                    // field becomes its comment count.
                    topicCardBean.setContent(topicObj.optString("title"));
                    topicCardBean.setUsername(topicObj.optString("t_membername"));
                    topicCardBean.setUserId(topicObj.optInt("t_memberid"));
                    topicCardBean.setTopicViewCount(topicObj.optInt("views"));
                    topicCardBean.setUserHeader(topicObj.optString("t_memberpic"));
                    topicCardBean.setLikeCount(topicObj.optInt("likeCount"));
                    topicCardBean.setPublishTime(topicObj.optLong("timestamp"));
                    topicCardBean.setCommentCount(topicObj.optInt("rowcount"));
                    topicCardBean.setBbsid(topicObj.optInt("bbsid"));
                    topicCardBean.setBbsname(topicObj.optString("bbsname"));
                    if(topicObj.has("imgs")){
                        JSONArray imageArray = topicObj.optJSONArray("imgs");
                        if(imageArray!=null&&imageArray.length()>0){
                            List<ImageBean> topicCardImgBeans = new ArrayList<>();
                            // At most nine images are kept: a post with 12 images gives maxIndex 9
                            // and drops the last three, while a post with 4 keeps all 4.
                            int maxIndex = Math.min(imageArray.length(), 9);
                            for(int i=0; i<maxIndex; i++){
                                // getJSONObject throws on a non-object entry, which fails the
                                // whole parse.
                                JSONObject imgObj = imageArray.getJSONObject(i);
                                if(imgObj!=null){
                                    ImageBean topicCardImgBean = new ImageBean();
                                    topicCardImgBean.setUrl(imgObj.optString("imgurl"));
                                    topicCardImgBean.setDescription(imgObj.optString("description"));
                                    topicCardImgBeans.add(topicCardImgBean);
                                }
                            }
                            // The list is only set when the array has entries, so a post without
                            // images keeps the bean's default image list.
                            topicCardBean.setTopicCardImgBeanList(topicCardImgBeans);
                        }
                    }
                }
                totalBean.setTopicCardBean(topicCardBean);
            }
            if(resultObj.has("reply_list")){
                // getJSONArray throws if reply_list holds something other than an array.
                JSONArray replyListArray = resultObj.getJSONArray("reply_list");
                if(replyListArray!=null&&replyListArray.length()>0){
                    // An empty reply array leaves the comment list unset rather than setting an
                    // empty list.
                    List<CommentBean> commentBeanList = new ArrayList<>();
                    for(int i=0; i<replyListArray.length(); i++){
                        JSONObject replyObj = replyListArray.getJSONObject(i);
                        if(replyObj!=null){
                            CommentBean commentBean = new CommentBean();
                            commentBean.setContent(replyObj.optString("r_content"));
                            commentBean.setUsername(replyObj.optString("r_membername"));
                            commentBean.setUserId(replyObj.optString("r_memberid"));
                            commentBean.setCommentId(replyObj.optInt("replyid"));
                            commentBean.setLikeCount(replyObj.optInt("likeCount"));
                            commentBean.setUserHeader(replyObj.optString("r_memberpic"));
                            commentBean.setPublishTime(replyObj.optLong("timestamp"));
                            // Reply images, unlike post images, are plain URL strings rather than
                            // objects and are not capped. Each one becomes an ImageBean with only
                            // its URL set.
                            JSONArray imgArrayObj = replyObj.optJSONArray("imgs");
                            if(imgArrayObj!=null){
                                List<ImageBean> commentImgBeanList = new ArrayList<>();
                                for(int j=0; j<imgArrayObj.length(); j++){
                                    String imgUrl = imgArrayObj.optString(j);
                                    ImageBean commentImgBean = new ImageBean();
                                    commentImgBean.setUrl(imgUrl);
                                    commentImgBeanList.add(commentImgBean);
                                }
                                commentBean.setImageBeanList(commentImgBeanList);
                            }
                            commentBeanList.add(commentBean);
                        }
                    }
                    totalBean.setCommentBeanList(commentBeanList);
                }
            }
        }
        // Callers must handle null, which comes back when the response has no result key.
        return totalBean;
    }
}
