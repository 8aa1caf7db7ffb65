/* Stand-in for the host app's pull-to-refresh library: the frame with its default header, a
   caption reading "下拉刷新" while pulling and "正在刷新..." while refreshing. Built in code.
   Written from the plug-in's calls. */
package com.calbedor.commonlib.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class PtrDefaultFrameLayout extends PtrFrameLayout {

    private TextView mHeaderText;

    public PtrDefaultFrameLayout(Context context) {
        this(context, null);
    }

    public PtrDefaultFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setTextColor(Color.parseColor("#999999"));
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        mHeaderText.setPadding(0, padding, 0, padding);
        mHeaderText.setText("下拉刷新");
        setHeaderView(mHeaderText);
    }

    @Override
    protected void onHeaderStateChanged(boolean refreshing) {
        mHeaderText.setText(refreshing ? "正在刷新..." : "下拉刷新");
    }
}
