/*
 * Response listener for the topic servants that by default only logs. A received result is
 * serialized to JSON with Gson and logged. A failure goes to the parent handler first, and then
 * its message and code are logged.
 */
package com.calbedor.plugin.topic.listener;

import android.content.Context;

import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;

public class BaseResponseListenerTopic<T> extends ResponseListener<T> {

    public BaseResponseListenerTopic(Context context ) {
        this.mContext = context;
    }

    /**主数据回调
     *
     */
    public void onReceiveData(T result, EDataFrom eDataFrom, Object extraKey) {
        // Gson serializes the whole result on every call unless a subclass overrides this method.
        LogUtil.e("BaseResponse onReceiveData "+ new Gson().toJson(result));
    }

    @Override
    public void onFailure(AHError error, Object extraKey) {
        super.onFailure(error, extraKey);
        LogUtil.e("BaseResponse onFailure 测试用:"+error.errorMsg+" "+error.errorcode);
    }


    private Context mContext;

}
