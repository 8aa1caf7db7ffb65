/*
 * Central launcher for the screens this module opens. Topic screens are started with explicit
 * intents whose extras carry ids and titles under fixed keys that the target activities must read
 * with the same names. User profile, login and the in-app browser are reached through
 * custom-scheme URIs, with ACTION_VIEW intents passed to IntentHelper. The report screen is a web
 * page opened through that same in-app browser path.
 */
package com.calbedor.plugin.topic.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.plugin.topic.activity.PictureBrowserActivity;
import com.calbedor.plugin.topic.activity.ReleaseTopicActivity;
import com.calbedor.plugin.topic.activity.TopicCardDetailsActivity;
import com.calbedor.plugin.topic.activity.TopicCollectActivity;

import java.util.ArrayList;

public class InvokeActivityUtil {

    public static void invokeTopicCollectActivity(Context context, int topicId) {
        // The topic id travels under bundle_topic_id, the same key used by
        // invokeTopicDetailActivity.
        Intent intent = new Intent(context, TopicCollectActivity.class);
        intent.putExtra("bundle_topic_id", topicId);
        context.startActivity(intent);
    }

    /**
     * Opens the release screen with a topic already chosen, passing its name and id.
     */
    public static void invokeReleaseTopicActivity(Context context,String title,int id){
        Intent intent = new Intent();
        intent.setClass(context, ReleaseTopicActivity.class);
        intent.putExtra("bundle_select_topic_name",title);
        intent.putExtra("bundle_select_topic_id",id);
        context.startActivity(intent);
    }

    /**
     * Opens the release screen with no extras, so no topic is preselected.
     */
    public static void invokeReleaseTopicActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, ReleaseTopicActivity.class);
        context.startActivity(intent);
    }

    public static void invokeBrowserPictureActivity(Context context,ArrayList<String> imgList,int itemPosition,int topic_id,String title){
        Intent intent = new Intent(context, PictureBrowserActivity.class);
        // POSITION picks which image in IMAGE_LIST is shown first, so it should be a valid index
        // into that list.
        intent.putStringArrayListExtra("IMAGE_LIST", imgList);
        intent.putExtra("POSITION", itemPosition);
        intent.putExtra("topic_id", topic_id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void invokeUserDetailInfo(Activity activity, String user_id, String user_name, int RequestCode){
        // appendQueryParameter encodes the id and name, so names with spaces or non-ASCII text
        // survive in the URI.
        Uri uri = Uri.parse("autohome://user/hiscenter").buildUpon().appendQueryParameter("userid", user_id).
                appendQueryParameter("username", user_name).
                build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Started for a result, so the calling activity receives RequestCode back in
        // onActivityResult.
        IntentHelper.invokeActivityForResult(activity, intent, RequestCode);
    }


    /**
     * Fragment variant: unlike the Activity variant, it also sends from=13, and the result is
     * delivered to the fragment.
     */
    public static void invokeUserDetailInfo(Fragment fragment, String user_id, String user_name, int RequestCode){
        Uri uri = Uri.parse("autohome://user/hiscenter").buildUpon().appendQueryParameter("userid", user_id).
                appendQueryParameter("username", user_name).
                appendQueryParameter("from","13").
                build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentHelper.invokeActivityForResult(fragment, intent, RequestCode);
    }

    /**
     * bundle_topic_item_id selects the card to show, while bundle_topic_id and bundle_topic_name
     * describe the topic it belongs to.
     */
    public static void invokeTopicDetailActivity(Context context, int topic_item_id, int topic_id, String topic_name) {
        Intent intent = new Intent();
        intent.setClass(context, TopicCardDetailsActivity.class);
        intent.putExtra("bundle_topic_item_id", topic_item_id);
        intent.putExtra("bundle_topic_id", topic_id);
        intent.putExtra("bundle_topic_name", topic_name);
        context.startActivity(intent);
    }

    //登录
    public static void invokeLogin(Context context){
        Uri uri = Uri.parse("autohome://login/login");
        Intent login = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits resolution of the scheme URI to this app's own package, so another app
        // that registers the scheme is never chosen.
        login.setPackage(context.getPackageName());
        IntentHelper.invokeActivity(context, login);
    }

    /**
     * 站内跳转
     */
    public static void invokeCommonBrowser(Context context, String url) {
        Uri uri = Uri.parse("autohome://insidebrowser");
        // The target address is passed whole as one encoded url parameter of the inside-browser
        // URI.
        Uri build = uri.buildUpon().appendQueryParameter("url", url).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, build);
        intent.setPackage(context.getPackageName());
        IntentHelper.invokeActivity(context, intent);
    }

    //举报评论
    public static void invokeReportActivity(Context context, int reportTopicId, int subObjId, int beReportedUid) {
        // The ids are joined into the query with plain concatenation; as ints they need no
        // escaping.
        String url = "http://report.vendor.example/ComplaintMain/CreateCom/?cfgid=4&appId=YOUR_APP_ID&objId="+reportTopicId+
                "&subObjId="+subObjId+"&AccusedMId="+beReportedUid+"&" +
                "isApp=1&autohome=1";

        // Opens the report form inside the app through the same in-app browser path as other
        // internal links.
        InvokeActivityUtil.invokeCommonBrowser(context,url);

    }
}
