/*
 * Posts a reply to a topic and parses the created reply. commentReply stores its arguments in
 * fields and calls getData with a fixed URL. getPostParams builds the form from those fields, so
 * it only has the caller's values after commentReply has run. A response holding result becomes a
 * CommentBean; otherwise null comes back.
 */
package com.calbedor.plugin.topic.servant;

import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.plugin.topic.bean.CommentBean;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CommentReplyServant extends BaseServantTopic<CommentBean> {

    /**
     * State shared between commentReply and getPostParams; each call overwrites it, so an instance
     * only ever holds the most recent reply's values.
     */
    private String topicCardId;
    private String commentContent;
    private String bbsId;

    public void commentReply(String topicCardId, String commentContent, int bbsId , BaseResponseListenerTopic<CommentBean> listenerTopic){
        this.topicCardId = topicCardId;
        this.commentContent = commentContent;
        this.bbsId = String.valueOf(bbsId);

        getData("https://api.young.example/api/clubtopic/addreply", listenerTopic);
    }

    // 1 = POST
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // A logged-out user sends an empty ticket instead of failing.
        params.add(new BasicNameValuePair("uc_ticket", UserHelper.getUser() == null ? "" : UserHelper.getUser().getUserToken()));
        params.add(new BasicNameValuePair("topicid", topicCardId));
        params.add(new BasicNameValuePair("content", commentContent));
        params.add(new BasicNameValuePair("bbsid", bbsId));
        params.add(new BasicNameValuePair("autohomeua", DeviceHelper.getDeviceMode()));
        // Every reply built here sends has_video as 0 and targetreplyid as 0.
        params.add(new BasicNameValuePair("has_video", "0"));
        params.add(new BasicNameValuePair("targetreplyid", "0"));

        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    @Override
    public CommentBean parseData(String data) throws Exception {
        JSONObject rootObj = new JSONObject(data);
        CommentBean commentBean = null;
        // Without a result key the method returns null; with one, missing fields fall back to the
        // opt defaults of 0 or an empty string, and replyer_info is optional.
        if(rootObj.has("result")){
            JSONObject resultObj = rootObj.getJSONObject("result");
            commentBean = new CommentBean();
            commentBean.setCommentId(resultObj.optInt("replyid"));
            commentBean.setContent(resultObj.optString("content"));
            commentBean.setPublishTime(resultObj.optLong("timestamp"));
            if(resultObj.has("replyer_info")){
                JSONObject replyerObj = resultObj.getJSONObject("replyer_info");
                if(replyerObj!=null){
                    commentBean.setUserId(replyerObj.optString("id"));
                    commentBean.setUserHeader(replyerObj.optString("pic"));
                    commentBean.setUsername(replyerObj.optString("name"));
                }
            }
        }

        return commentBean;
    }
}
