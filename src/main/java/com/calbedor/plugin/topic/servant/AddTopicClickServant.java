/*
 * Reports one click on a topic. The topic id becomes a URL parameter and the shared signed fields
 * are appended. The formatted URL is passed to getData, and the reply reaches the listener as the
 * raw string.
 */
package com.calbedor.plugin.topic.servant;

import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//点击主贴数量
public class AddTopicClickServant extends BaseServantTopic<String> {

    public void addTopicClick(int topicId, BaseResponseListenerTopic<String> listenerTopic){
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("topicid",String.valueOf(topicId)));

        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL, getSignParams(params),
                "https://api.young.example/api/clubtopic/addtopicclicks");
        getData(urlFormatter.getFormatUrl(), listenerTopic);
    }

    @Override
    public String parseData(String data) {
        // No parsing happens here, so the listener receives the response body unchanged.
        return data;
    }
}
