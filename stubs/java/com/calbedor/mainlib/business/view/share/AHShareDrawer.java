/* Stand-in for the host app's share drawer: opens over the screen with one Button per platform;
   a tap runs the interceptor on the share info and reports start and completion to the callback
   (the share SDKs are not rebuilt), then closes the drawer; a tap beside the buttons closes it.
   Views are built in code. Written from the plug-in's calls. */
package com.calbedor.mainlib.business.view.share;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.ShareInfoBean;

import java.util.HashSet;

public class AHShareDrawer extends AHBaseShareDrawer {

    private final LinearLayout mPanel;
    private final HashSet<SharePlatform> mPlatforms = new HashSet<SharePlatform>();
    private ShareInfoBean mShareInfo;
    private ShareClickInteceptor mInterceptor;
    private ShareCallback mCallback;

    public AHShareDrawer(Context context) {
        this(context, null);
    }

    public AHShareDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.WHITE);
        // The panel takes its own taps, so only a tap beside it closes the drawer.
        mPanel.setClickable(true);
        addView(mPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setPlatforms(HashSet<SharePlatform> platforms) {
        mPlatforms.clear();
        if (platforms != null) {
            mPlatforms.addAll(platforms);
        }
    }

    public void setShareInfo(ShareInfoBean shareInfo, ShareClickInteceptor interceptor, ShareCallback callback) {
        mShareInfo = shareInfo;
        mInterceptor = interceptor;
        mCallback = callback;
    }

    public void openDrawer() {
        mPanel.removeAllViews();
        // In the platforms' declared order, whatever order the set holds them in.
        for (final SharePlatform platform : SharePlatform.values()) {
            if (!mPlatforms.contains(platform)) {
                continue;
            }
            Button button = new Button(getContext());
            button.setText(platform.value());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(platform);
                }
            });
            mPanel.addView(button, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    private void share(SharePlatform platform) {
        if (mInterceptor != null) {
            mInterceptor.intercept(platform, mShareInfo);
        }
        if (mCallback != null) {
            mCallback.onStart(platform);
            mCallback.onComplete(platform);
        }
        closeDrawer();
    }

    private void closeDrawer() {
        setVisibility(GONE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
