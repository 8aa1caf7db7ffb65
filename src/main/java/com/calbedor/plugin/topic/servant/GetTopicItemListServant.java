/*
 * Fetches topics grouped by tag and maps them to TopicTypeBean groups, each holding its
 * TopicItemBeans. getAllTopicList and getRecommendTopicList share one private request builder and
 * differ only in the id they send, 0 or 1. parseData returns null when result is missing or empty,
 * and otherwise one group per array entry.
 */
package com.calbedor.plugin.topic.servant;

import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.plugin.topic.bean.TopicItemBean;
import com.calbedor.plugin.topic.bean.TopicTypeBean;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetTopicItemListServant extends BaseServantTopic<List<TopicTypeBean>> {

    public void getAllTopicList(BaseResponseListenerTopic<List<TopicTypeBean>> listenerTopic){
        getTopicList(0,listenerTopic);
    }

    public void getRecommendTopicList(BaseResponseListenerTopic<List<TopicTypeBean>> listenerTopic){
        getTopicList(1,listenerTopic);
    }

    private void getTopicList(int type,BaseResponseListenerTopic<List<TopicTypeBean>> listenerTopic){
        List<NameValuePair> params = new LinkedList<>();
        // The list kind is sent as id; for example, getRecommendTopicList sends id=1.
        params.add(new BasicNameValuePair("id",""+type));

        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL, getSignParams(params), "https://api.young.example/api/clubtopic/getgambitlist");
        getData(urlFormatter.getFormatUrl(), listenerTopic);
    }

    @Override
    public List<TopicTypeBean> parseData(String data) throws Exception {
        List<TopicTypeBean> topicTypeBeans = null;
        JSONObject rootObj = new JSONObject(data);
        if(rootObj.has("result")){
            // getJSONArray throws when result is not an array, and with no catch here the
            // exception reaches the caller.
            JSONArray totalArray = rootObj.getJSONArray("result");
            if(totalArray==null||totalArray.length()<=0){
                return topicTypeBeans;
            }
            topicTypeBeans = new ArrayList<>();
            for(int i=0; i<totalArray.length(); i++){
                TopicTypeBean topicTypeBean = new TopicTypeBean();
                JSONObject topicTypeObj = totalArray.getJSONObject(i);
                if(topicTypeObj!=null){
                    topicTypeBean.setTopicTypeId(topicTypeObj.optInt("tagId"));
                    topicTypeBean.setTopicTypeName(topicTypeObj.optString("tagName"));
                    JSONArray topicTypeList = topicTypeObj.optJSONArray("list");
                    // The inner list is set even when it has no items, so such a group gets an
                    // empty item list rather than none.
                    if(topicTypeList!=null&&topicTypeList.length()>=0){
                        List<TopicItemBean> topicItemBeans = new ArrayList<>();
                        for(int j=0; j<topicTypeList.length(); j++){
                            JSONObject topicObj = topicTypeList.getJSONObject(j);
                            if(topicObj!=null){
                                TopicItemBean topicItemBean = new TopicItemBean();
                                topicItemBean.setTopicId(topicObj.optInt("id"));
                                topicItemBean.setTopicName(topicObj.optString("title"));
                                topicItemBean.setTopicImg(topicObj.optString("image"));
                                // Each item takes its tag id and name from its own JSON, not from
                                // the enclosing group.
                                topicItemBean.setTypeId(topicObj.optInt("tagId"));
                                topicItemBean.setTypeName(topicObj.optString("tagName"));
                                // Unlike the other fields, topicCount is read with getInt, so an
                                // item without it or with a non-number throws and fails the whole
                                // parse.
                                topicItemBean.setParticipateNum(topicObj.getInt("topicCount"));
                                topicItemBean.setTopicViewCount(topicObj.optInt("viewCount"));
                                topicItemBeans.add(topicItemBean);
                            }
                        }
                        topicTypeBean.setTopicItemBeans(topicItemBeans);
                    }
                }
                // Groups are added in array order, one per entry.
                topicTypeBeans.add(topicTypeBean);
            }
        }
        return topicTypeBeans;
    }
}
