/* Stand-in for the host app's round progress view: a grey ring with the progress (0-100) drawn
   over it as an arc. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AHRoundProgressView extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public AHRoundProgressView(Context context) {
        this(context, null);
    }

    public AHRoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mRingPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mOval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mProgressPaint);
    }
}
