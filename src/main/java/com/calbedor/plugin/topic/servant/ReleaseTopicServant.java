/*
 * Posts a new topic: releaseTopic stores the JSON body and starts a request to the topicAdd
 * endpoint, and getPostParams builds the signed form fields from that stored body and the current
 * user's token. The request is POST, and the response is typed as ResultBean.
 */
package com.calbedor.plugin.topic.servant;

import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.plugin.topic.bean.ResultBean;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;
import com.calbedor.plugin.topic.util.SignUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReleaseTopicServant extends BaseServantTopic<ResultBean> {
    public ReleaseTopicServant() {

    }

    /**
     * Written by releaseTopic and read by getPostParams; a later releaseTopic call on the same
     * instance overwrites it.
     */
    private String postJson;

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("_appid", "YOUR_APP_ID"));
        params.add(new BasicNameValuePair("_timestamp", String.valueOf(System.currentTimeMillis())));
        params.add(new BasicNameValuePair("postjson", postJson));
        // When nobody is logged in, the ticket is sent as an empty string rather than left out.
        params.add(new BasicNameValuePair("uc_ticket", UserHelper.getUser() == null ? "" : UserHelper.getUser().getUserToken()));
        // _sign is computed over the four fields already in the list and then appended last, so it
        // never covers itself; a field added after this line would go out unsigned.
        params.add(new BasicNameValuePair("_sign", SignUtil.getInterfaceSign(params)));
        return SignHelper.convertNameValuePairToMap(params);
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    /**
     * 发表话题
     *
     * @param _postjson：包括话题内容以及图片
     * @param responseListener
     */
    public void releaseTopic(String _postjson, BaseResponseListenerTopic<ResultBean> responseListener) {
        // Assigned before getData because the POST fields are built from this field.
        this.postJson = _postjson;
        getData("https://api.vendor.example/api/clubtopic/topicAdd", responseListener);
    }
}
