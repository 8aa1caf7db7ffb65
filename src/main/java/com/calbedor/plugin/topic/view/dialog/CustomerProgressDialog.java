/*
 * A small loading dialog that shows either a spinning ProgressBar or a round progress view with a
 * settable value. Its window is at least 100dp square and grows wider to fit a message. The static
 * show helpers build and show an AHCustomProgressDialog, not an instance of this class, and they
 * return null when the context or message is null or the string resource is not found. Immersive
 * mode shows the window without focus and hides the system bars before focus returns. skinChange
 * switches a foreground overlay on the root view for night mode.
 */
package com.calbedor.plugin.topic.view.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHNightModeDialog;
import com.calbedor.commonlib.view.alert.AHRoundProgressView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.topic.R;

public class CustomerProgressDialog extends AHNightModeDialog{

    View mainView;
    ProgressBar progressBar;
    AHRoundProgressView roundProgressView;
    Context context;
    private boolean mImmersive;
    public CustomerProgressDialog(Context context) {
        super(context, R.style.topic_customer_progress_dialog);
        this.context = context;
        init();
    }

    public CustomerProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void init(){
        mainView = LayoutInflater.from(context).inflate(R.layout.topic_layout_common_progress_dialog,null);
        progressBar = mainView.findViewById(R.id.topic_loading_image);
        roundProgressView = mainView.findViewById(R.id.topic_loading_progress_view);
        setContentView(mainView);
        // With both values 0, the window gets the minimum of 100dp square.
        setWindowAttr(0,0);
        setCanceledOnTouchOutside(false);
    }

    private void setWindowAttr(int dialogWidth,int dialogHeight) {
        Window dialogWindow = getWindow();
        int width = ScreenUtils.dpToPxInt(context,100);
        int height = ScreenUtils.dpToPxInt(context,100);

        // A wider message widens the window, but never below 100dp. The height stays at 100dp.
        width = Math.max(width, dialogWidth);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    public void showProgressView(boolean showProgress){
        if(roundProgressView == null || progressBar == null)return;

        // Exactly one of the two indicators is visible: true shows the round progress view, false
        // shows the spinner.
        roundProgressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(showProgress ? View.GONE : View.VISIBLE);

    }

    public void setProgress(int progress) {
        if(roundProgressView != null){
            roundProgressView.setProgress(progress);
        }
    }

    public CustomerProgressDialog setMessage(String msg) {
        TextView messageTv = mainView.findViewById(R.id.topic_message);
        if (messageTv != null) {
            messageTv.setText(msg);
            if (!TextUtils.isEmpty(msg)) {
                Rect bounds = new Rect();
                TextPaint textPaint = messageTv.getPaint();
                // Sets the size on the TextView's own paint, so the measurement uses the 14-size
                // dimension.
                textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.topic_text_size_14));
                textPaint.getTextBounds(msg, 0, msg.length(), bounds);
                // The text width plus 40dp. Example at density 3: text 300px gives 300 + 120 =
                // 420px, wider than the 300px (100dp) minimum, so the width becomes 420px.
                int windowWidth = bounds.width() + ScreenUtils.dpToPxInt(context,40);
                setWindowAttr(windowWidth, 0);
            }
        }
        // Returns this so that calls can be chained.
        return this;
    }

    public static AHCustomProgressDialog show(Context context, int resId, String message ) {
        AHCustomProgressDialog mDialog = null;

        if(context != null && message != null){
            mDialog  = new AHCustomProgressDialog(context, resId);
            mDialog.setMessage(message);
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * A missing string resource is logged, and the method returns null.
     */
    public static AHCustomProgressDialog show(Context context, int resId, int messageId ) {
        AHCustomProgressDialog dialog = null;
        if (context != null) {
            try {
                String message = context.getString(messageId);
                dialog = show(context, resId, message);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    public static AHCustomProgressDialog show(Context context,  String message ) {
        AHCustomProgressDialog mDialog = null;

        if(context != null && message != null){
            mDialog  = new AHCustomProgressDialog(context);
            mDialog.setMessage(message);
            mDialog.show();
        }
        return mDialog;
    }

    public static AHCustomProgressDialog show(Context context, int messageId) {
        AHCustomProgressDialog dialog = null;
        if (context != null) {
            try {
                String message = context.getString(messageId);
                dialog = show(context, message);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    @Override
    protected void skinChange() {
        // The root view is inflated lazily on the first skin change.
        if(mRootView == null){
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.topic_layout_common_dialog_night_mode,null);
        }
        boolean nightMode = isNightMode();
        if (nightMode) {
            mRootView.setForeground(getContext().getResources().getDrawable(R.drawable.topic_bg_common_loading_progressbar));
        } else {
            mRootView.setForeground(getContext().getResources().getDrawable(android.R.color.transparent));
        }
    }

    @Override
    public void show() {
        // The window is not focusable while it is shown. The immersive flags are applied to its
        // decor view before focus is allowed again, so the system bars stay hidden when the dialog
        // appears.
        if(mImmersive){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        if(mImmersive){
            fullScreenImmersive(getWindow().getDecorView());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public void setImmersive(boolean immersive){
        this.mImmersive = immersive;
    }

    private void fullScreenImmersive(View view) {
        // IMMERSIVE_STICKY exists only from KitKat onward, so older versions leave the bars as
        // they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The LAYOUT flags let content draw under the bars, HIDE_NAVIGATION and FULLSCREEN
            // hide them, and STICKY lets a swipe show them briefly before they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //hide statusBar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navBar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN //hide statusBar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }
}
