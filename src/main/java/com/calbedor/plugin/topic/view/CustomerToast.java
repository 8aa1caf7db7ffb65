/*
 * Toast that can bypass the system toast. When AHNotificationManagerCompat reports notifications
 * as not enabled, show adds the toast's view straight to a WindowManager and a main-thread handler
 * removes it after a delay. In every other case show and cancel fall through to the normal Toast.
 * If the context given is the Application, the window comes from the activity last passed to
 * setCurrentActivity, and with no such activity the compat path is turned off. makeShowText and
 * makeShowTextAndIc inflate the view, so one of them must run before show.
 */
package com.calbedor.plugin.topic.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHNotificationManagerCompat;
import com.calbedor.plugin.topic.R;

import java.lang.ref.WeakReference;

public class CustomerToast extends Toast {
    private final Context mContext;
    /**
     * The reference is static, so it is shared by all instances, and weak, so it does not keep a
     * destroyed activity alive.
     */
    private static WeakReference<Activity> sCurrentActivity;
    private boolean isUseCompatToast;
    private Handler mCancelHandler;
    private View mToastRootView;
    private WindowManager mWindowManager;

    public CustomerToast(Context context) {
        super(context);
        mContext = context;
        isUseCompatToast = !AHNotificationManagerCompat.from(mContext).areNotificationsEnabled();
        if (isUseCompatToast) {
            // Only an Application context is swapped for the registered activity; any other
            // context is used as the window context as it is.
            Context windowContext = mContext instanceof Application ? getCurrentActivity() : mContext;
            if (windowContext != null) {
                this.mWindowManager = (WindowManager) windowContext.getSystemService(Context.WINDOW_SERVICE);
                // Any message on this main-looper handler calls cancel, which in compat mode
                // removes the added view.
                mCancelHandler = new Handler(Looper.getMainLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        cancel();
                    }
                };
            }else{
                // Without a window context the compat path is dropped and the system toast is used
                // instead.
                isUseCompatToast = false;
            }
        }
        initDefaultLayout();
    }

    private void initDefaultLayout(){
        setGravity(Gravity.CENTER, 0, 0);
    }

    public CustomerToast makeShowText(String msg,int duration){
        setDuration(duration);
        // A new layout is inflated on every call with no parent, and setView replaces any earlier
        // view.
        LinearLayout mToastLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.topic_layout_custom_toast_text,null);
        if(mToastLayout != null){
            TextView messageTv = mToastLayout.findViewById(R.id.topic_tv_message);
            if(messageTv != null){
                // A null or empty message is shown as an empty string.
                messageTv.setText(TextUtils.isEmpty(msg) ? "" : msg);
            }
        }
        setView(mToastLayout);
        return this;
    }

    public CustomerToast makeShowTextAndIc(String msg,int icId,int duration){
        setDuration(duration);
        LinearLayout mToastLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.topic_layout_custom_toast_text_ic,null);
        if(mToastLayout != null){
            TextView messageTv = mToastLayout.findViewById(R.id.topic_tv_message);
            ImageView imgIcon = mToastLayout.findViewById(R.id.topic_img_icon);
            if(messageTv != null){
                messageTv.setText(TextUtils.isEmpty(msg) ? "" : msg);
            }
            if(imgIcon != null){
                imgIcon.setImageResource(icId);
            }
        }
        setView(mToastLayout);
        return this;
    }

    private static Activity getCurrentActivity() {
        return sCurrentActivity == null ? null : sCurrentActivity.get();
    }

    public static void setCurrentActivity(Activity act) {
        // A null argument is ignored, so the previously registered activity stays in place.
        if (act != null) {
            sCurrentActivity = new WeakReference<>(act);
        }
    }

    public void show() {
        if (isUseCompatToast) {
            showCompatToast();
        } else {
            super.show();
        }
    }

    public void cancel() {
        if (isUseCompatToast) {
            cancelCompatToast();
        } else {
            super.cancel();
        }
    }

    private void showCompatToast() {
        // The view from setView is added straight to the window manager.
        mToastRootView = getView();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.setTitle("CompatToast");
        // The window takes neither focus nor touches, so input passes to what lies below, and it
        // keeps the screen on while it is shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.gravity = Gravity.CENTER;
        try {
            mWindowManager.addView(mToastRootView, params);
            // LENGTH_LONG maps to 3500 ms and any other duration to 2000 ms. For example,
            // LENGTH_SHORT is removed after 2000 ms.
            long duration = getDuration() == Toast.LENGTH_LONG ? 3500 : 2000;
            mCancelHandler.sendEmptyMessageDelayed(1,duration);
        } catch (Exception e) {
            //ignore
        }
    }

    private void cancelCompatToast(){
        try{
            // Exceptions are swallowed, so cancelling a view that was never added or was already
            // removed does nothing.
            mWindowManager.removeView(mToastRootView);
        }catch (Exception e){

        }
    }
}
