/* Stand-in for the host app's share library: the base of the share drawer with the share
   platforms and the interceptor and callback interfaces. The share SDKs are not part of the
   stand-in. Written from the plug-in's calls. */
package com.calbedor.ahshare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AHBaseShareDrawer extends FrameLayout {

    public AHBaseShareDrawer(Context context) {
        super(context);
    }

    public AHBaseShareDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum SharePlatform {
        CarFriend("carfriend"),
        Wechat("wechat"),
        Wechatfriends("wechatfriends"),
        QQ("qq"),
        QQzone("qqzone"),
        Sina("sina"),
        Alipay("alipay");

        private final String mValue;

        SharePlatform(String value) {
            mValue = value;
        }

        public String value() {
            return mValue;
        }
    }

    /** Called when a platform is tapped, before the share goes out; may change the bean. */
    public interface ShareClickInteceptor {
        void intercept(SharePlatform platform, ShareInfoBean shareInfo);
    }

    public interface ShareCallback {
        void onStart(SharePlatform platform);

        void onCancel(SharePlatform platform);

        void onComplete(SharePlatform platform);

        void onError(SharePlatform platform, Throwable throwable);
    }
}
