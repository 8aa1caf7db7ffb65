/*
 * Fetches the details of one topic by id and maps the result object to a TopicItemBean. The
 * request carries only the id plus the shared signed fields.
 */
package com.calbedor.plugin.topic.servant;

import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.plugin.topic.bean.TopicItemBean;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTopicInfoServant extends BaseServantTopic<TopicItemBean> {

    public void getTopicInfo(int gambitid, BaseResponseListenerTopic<TopicItemBean> responseListener)
    {
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("id",String.valueOf(gambitid)));

        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL, getSignParams(params),
                "https://api.young.example/api/clubtopic/getgambitinfobyid");
        getData(urlFormatter.getFormatUrl(), responseListener);
    }

    @Override
    public TopicItemBean parseData(String data) throws JSONException
    {
        // The bean is created up front. A reply without a result key therefore returns an empty
        // bean, while an empty result object returns null, so callers see both cases.
        TopicItemBean topicItemBean = new TopicItemBean();
        try {
            JSONObject rootObj = new JSONObject(data);
            if (rootObj.has("result")){
                // getJSONObject throws if result is not an object; the catch prints that and
                // rethrows it.
                JSONObject resultObj = rootObj.getJSONObject("result");
                if (resultObj == null || resultObj.length() <= 0){
                    topicItemBean = null;
                } else {
                    if (resultObj != null) {
                        topicItemBean.setTopicId(resultObj.optInt("id"));
                        topicItemBean.setTopicName(resultObj.optString("title"));
                        topicItemBean.setTopicDesc(resultObj.optString("content"));
                        topicItemBean.setTopicImg(resultObj.optString("image"));
                        // tagId and tagName become the bean's type, and topicCount becomes its
                        // participation count.
                        topicItemBean.setTypeId(resultObj.optInt("tagId"));
                        topicItemBean.setTypeName(resultObj.optString("tagName"));
                        topicItemBean.setRecommendStatus(resultObj.optInt("recommendStatus"));
                        topicItemBean.setParticipateNum(resultObj.optInt("topicCount"));
                        // Each field uses an opt getter, so a missing key leaves 0 or an empty
                        // string instead of failing.
                        topicItemBean.setTopicViewCount(resultObj.optInt("viewCount"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
        return topicItemBean;
    }
}
