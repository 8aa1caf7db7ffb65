/*
 * Base for the topic servants that appends the shared request fields and a signature to a
 * parameter list, and turns the anti-hijack option off for every subclass.
 */
package com.calbedor.plugin.topic.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.mainlib.utils.SysUtil;
import com.calbedor.plugin.topic.util.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseServantTopic<T> extends BaseServant<T> {

    /**
     * A null list is replaced by a new one; a non-null list is appended to in place and the same
     * list is returned.
     */
    protected List<NameValuePair> getSignParams(List<NameValuePair> paramsList) {
        if (paramsList == null) {
            paramsList = new ArrayList<NameValuePair>();
        }
        paramsList.add(new BasicNameValuePair("_appid", ""));
        paramsList.add(new BasicNameValuePair("_version", "V" + SysUtil.getVersionCode()));
        paramsList.add(new BasicNameValuePair("_nonce", DeviceHelper.getIMEI() + System.currentTimeMillis()));

        String timeStamp = TimeStampHelper.getTimeStamp();
        paramsList.add(new BasicNameValuePair("_timestamp", timeStamp));
        // The signature covers every field added so far, including the timestamp, so it must be
        // computed after them and before _sign itself is added.
        String _sign = SignUtil.getInterfaceSign(paramsList);
        paramsList.add(new BasicNameValuePair("_sign", _sign));

        return paramsList;
    }

    public boolean isAntiHijackEnable() {
        return false;
    }
}
