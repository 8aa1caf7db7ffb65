/*
 * Opens the share drawer for an image share. It limits the drawer to seven platforms, fills in the
 * title and image URL, and installs an interceptor that tags the content URL with the chosen
 * platform before the share goes out. The outcome callbacks are empty, so nothing is done when a
 * share starts, finishes, is cancelled or fails.
 */
package com.calbedor.plugin.topic.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.AHBaseShareDrawer.SharePlatform;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.mainlib.business.view.share.AHShare;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;

import java.util.HashMap;
import java.util.HashSet;

public class ShareUtils {
    private View view;
    private WindowManager windowManager;
    private  Activity context;

    /**
     * 通用分享
     * @param shareDrawer
     * @param title
     * @param imgUrl
     */
    public static void openImgShareDrawer(final Activity activity, final AHShareDrawer shareDrawer, String title, String imgUrl) {
        // The title is passed in both of the first two constructor arguments.
        ShareInfoBean shareInfoBean = new ShareInfoBean(title, title, "", imgUrl);
        shareInfoBean.setType(2);
        // Only the platforms in this set are offered in the drawer; a HashSet does not fix their
        // display order.
        HashSet<SharePlatform> platforms = new HashSet<SharePlatform>();
        platforms.add(SharePlatform.CarFriend);
        platforms.add(SharePlatform.Wechat);
        platforms.add(SharePlatform.Wechatfriends);
        platforms.add(SharePlatform.QQ);
        platforms.add(SharePlatform.QQzone);
        platforms.add(SharePlatform.Sina);
        platforms.add(SharePlatform.Alipay);
        shareDrawer.setPlatforms(platforms);

        // Called with the platform the user picked; it rewrites the bean's contentUrl before that
        // platform receives it.
        shareDrawer.setShareInfo(shareInfoBean, new AHBaseShareDrawer.ShareClickInteceptor() {
            @Override
            public void intercept(SharePlatform media, ShareInfoBean shareInfoBean) {
                HashMap<String, String> insertMap = new HashMap<String, String>();
                // Each listed platform puts its own value under "go"; any other platform falls
                // through to default and adds no "go" entry.
                switch (media) {
                    case CarFriend:
                        insertMap.put("go", "" + SharePlatform.CarFriend.value());
                        break;
                    case Wechat:
                        insertMap.put("go", "" + SharePlatform.Wechat.value());
                        break;
                    case Wechatfriends:
                        insertMap.put("go", "" + SharePlatform.Wechatfriends.value());
                        break;
                    case QQ:
                        insertMap.put("go", "" + SharePlatform.QQ.value());
                        break;
                    case QQzone:
                        insertMap.put("go", "" + SharePlatform.QQzone.value());
                        break;
                    case Alipay:
                        insertMap.put("go", "" + SharePlatform.Alipay.value());
                        break;
                    case Sina:
                        insertMap.put("go", "" + SharePlatform.Sina.value());
                        break;
                    default:
                        break;
                }
                // "cont" is set to the same value whatever platform was picked.
                insertMap.put("cont", "6");
                AHShare ahShare = new AHShare(activity);
                // contentUrl is replaced by the URL AHShare.generateUrl builds from the current
                // URL and insertMap, so the extra tracking values travel with the shared link.
                shareInfoBean.contentUrl = ahShare.generateUrl(shareInfoBean.contentUrl, insertMap);
            }
        }, new AHBaseShareDrawer.ShareCallback() {
            @Override
            public void onStart(SharePlatform media) {

            }

            @Override
            public void onCancel(SharePlatform media) {

            }

            @Override
            public void onComplete(SharePlatform media) {

            }

            @Override
            public void onError(SharePlatform media, Throwable throwable) {

            }
        });
        // Opened only after the platforms and share info are set, so the drawer shows the full
        // configuration.
        shareDrawer.openDrawer();
    }
}
