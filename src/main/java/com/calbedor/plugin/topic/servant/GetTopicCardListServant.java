/*
 * Fetches a page of posts under one topic, 20 per page, and turns each listed item into a
 * multi-image TopicCardBean. The request sends the topic id as gambitId, plus the page index, the
 * page size and the last post id. parseData reads returncode first and maps the list only on
 * success. JSON errors are printed and rethrown, so the caller gets an exception rather than a
 * partial list.
 */
package com.calbedor.plugin.topic.servant;

import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.plugin.topic.bean.ImageBean;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.constant.C;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTopicCardListServant extends BaseServantTopic<List<TopicCardBean>> {


    private static final String TAG = "GetTopicCardListServant";
    /**
     * Fixed number of cards asked for with every page request.
     */
    private static final int PAGE_SIZE = 20;

    public void getTopicCardList(int topicId, int pageIndex, int lastTopicId, BaseResponseListenerTopic<List<TopicCardBean>> listenerTopic) {

        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("gambitId", String.valueOf(topicId)));
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(PAGE_SIZE)));
        params.add(new BasicNameValuePair("lastTopicId", String.valueOf(lastTopicId)));

        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL, getSignParams(params), "https://api.young.example/api/clubtopic/getgambittopicslist");
        getData(urlFormatter.getFormatUrl(), listenerTopic);
    }

    @Override
    public List<TopicCardBean> parseData(String data) throws JSONException {
        // The list starts empty, so a non-success returncode, or a reply without result or list,
        // yields an empty list rather than null.
        List<TopicCardBean> topicCardBeanList = new ArrayList<>();
        try {
            JSONObject dataObject = new JSONObject(data);
            // getInt throws when returncode is missing or not a number, and the catch then fails
            // the whole parse.
            int returncode = dataObject.getInt("returncode");
            if (returncode == C.returnCode.SUCCESS){
                if(dataObject.has("result")){
                    JSONObject resultObj = dataObject.getJSONObject("result");
                    if (resultObj.has("list")){
                        // getJSONArray throws if list is not an array.
                        JSONArray listArray = resultObj.getJSONArray("list");
                        for(int i=0; i<listArray.length(); i++){
                            JSONObject itemObj = listArray.getJSONObject(i);
                            // Every card gets the multi-image type, whether or not it carries
                            // images.
                            TopicCardBean topicCardBean = new TopicCardBean(C.adapter.TYPE_MULTI_IMG_TOPIC);
                            topicCardBean.setTopicCardId(itemObj.optInt("topicId"));
                            topicCardBean.setBbsid(itemObj.optInt("bbsId"));
                            topicCardBean.setBbsname(itemObj.optString("bbs"));
                            topicCardBean.setContent(itemObj.optString("title"));
                            // Image entries here are objects with url, width and height. A missing
                            // imgs array leaves the card's image list unset, while an empty array
                            // sets an empty list.
                            JSONArray imgs = itemObj.optJSONArray("imgs");
                            if (imgs != null) {
                                List<ImageBean> topicImageBeans = new ArrayList<>();
                                for(int j=0;j<imgs.length();j++){
                                    // A non-object image entry throws here, which fails the whole
                                    // reply through the catch below.
                                    JSONObject object = imgs.getJSONObject(j);
                                    ImageBean topicCardImgBean = new ImageBean();
                                    topicCardImgBean.setUrl(object.optString("url"));
                                    topicCardImgBean.setWidth(object.optInt("width"));
                                    topicCardImgBean.setHeight(object.optInt("height"));
                                    topicImageBeans.add(topicCardImgBean);
                                }
                                topicCardBean.setTopicCardImgBeanList(topicImageBeans);
                            }
                            topicCardBean.setPublishTime(itemObj.optInt("timestamp"));
                            topicCardBean.setUserId(itemObj.optInt("memberId"));
                            topicCardBean.setUserHeader(itemObj.optString("headPic"));
                            topicCardBean.setUsername(itemObj.optString("nickName"));
                            topicCardBean.setTopicViewCount(itemObj.optInt("views"));
                            topicCardBean.setLikeCount(itemObj.optInt("likeCount"));
                            topicCardBean.setCommentCount(itemObj.optInt("replyCount"));
                            // The card's topic id and name come from each item, not from the id
                            // that was requested.
                            topicCardBean.setTopicId(itemObj.optInt("gambitId"));
                            topicCardBean.setTopicName(itemObj.optString("gambitName"));
                            topicCardBeanList.add(topicCardBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
        return topicCardBeanList;
    }
}
