/*
 * A bottom-sheet dialog with a cancel button and a container for a view the caller supplies.
 * onCreate inflates the sheet, sets the window animation and gravity, and sets the window width to
 * the screen width. Each show puts the supplied view into the container and starts the rotate
 * helper, and dismiss stops it. setCustomerView must be called before show to have an effect, and
 * a skin change re-applies the skin only in day mode.
 */
package com.calbedor.plugin.topic.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calbedor.commonlib.view.alert.AHNightModeDialog;
import com.calbedor.commonlib.view.pad.AHScreenRotateHelper;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.plugin.topic.R;

public class CustomerBottomDialog extends AHNightModeDialog implements ISkinUIObserver{

    private View vBottomSheetView;
    private Button mCancelButton;
    private FrameLayout vCustomContainer;
    private AHScreenRotateHelper mRotateHelper;
    private Context mContext;
    private View vCustomerView;
    public CustomerBottomDialog(Context context) {
        super(context, R.style.topic_customer_bottom_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created, which Dialog does inside the first show(). This
        // is why show() calls super.show() before it uses vCustomContainer.
        initView();
        setContentView(vBottomSheetView);
        mRotateHelper = new AHScreenRotateHelper(getContext());
        invalidateCustomWindowAttributes();
    }

    public void invalidateCustomWindowAttributes() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.topic_bottom_sheet_anim);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // A pixel width read from the current screen. Calling this method again re-reads the
            // current screen width.
            params.width = ScreenUtils.getScreenWidth(getContext());
            window.setAttributes(params);
        }
    }

    @Override
    public void show() {
        super.show();
        if (vCustomerView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            // Clears the container first, so repeated show calls do not stack copies of the view.
            vCustomContainer.removeAllViews();
            vCustomContainer.addView(vCustomerView, layoutParams);
        }
        // Null until onCreate has run.
        if (mRotateHelper != null) {
            mRotateHelper.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mRotateHelper != null) {
            mRotateHelper.stop();
        }
    }

    private void initView() {
        vBottomSheetView = LayoutInflater.from(mContext).inflate(R.layout.topic_layout_bottom_dialog, null);
        vCustomContainer = vBottomSheetView.findViewById(R.id.topic_layout_customer);
        mCancelButton = vBottomSheetView.findViewById(R.id.topic_btn_cancel);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCustomerView(View customerView) {
        vCustomerView = customerView;
    }

    @Override
    public void onSkinChanged() {
        boolean nightMode = ResUtil.isNightMode();
        // In night mode nothing is re-applied here.
        if (!nightMode) {
            skinChange();
        }
    }
}
