/*
 * Sends a like for a topic or one of its replies. All values, including the user's ticket, go into
 * the query string of a URL built by URLFormatter rather than into a POST body. The raw response
 * text is handed to the listener unparsed.
 */
package com.calbedor.plugin.topic.servant;

import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TopicLikeServant extends BaseServantTopic<String> {
    /**
     * Refreshed from the current user on each onLike call and left unchanged when no user is
     * logged in, so it starts as null.
     */
    private String uc_ticket;

    public TopicLikeServant() {

    }

    /**
     * 给话题点赞
     *
     * @param topic_id         帖子ID
     * @param reply_id         回复ID
     * @param responseListener
     */
    public void onLike(int topic_id, int reply_id, BaseResponseListenerTopic<String> responseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();

        if (UserHelper.getUser() != null){
            uc_ticket = UserHelper.getUser().getUserToken();
        }
        params.add(new BasicNameValuePair("topicid", String.valueOf(topic_id)));
        params.add(new BasicNameValuePair("replyid", String.valueOf(reply_id)));
        // The source value is a fixed string sent on every like.
        params.add(new BasicNameValuePair("source", "5"));
        params.add(new BasicNameValuePair("pcpopclub", uc_ticket));

        // The four pairs are turned into URL parameters on the addzan endpoint, and getData
        // receives the finished URL.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, params, "https://api.vendor.example/api/clubtopic/addzan");
        String strUrl = formatter.getFormatUrl();
        getData(strUrl, responseListener);
    }

    @Override
    public String parseData(String data) {
        return data;
    }
}
