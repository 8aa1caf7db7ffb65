/* Stand-in for the host app's image library: an ImageView that shows the placeholder of its
   display options, loads a URL/URI off the main thread (through AHPictureHelper), rounds by
   clipping and reports the loaded size to its LoadCallback. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AHPictureView extends ImageView {

    private AHDisplayOptions mDisplayOptions;
    private LoadCallback<ImageInfo, Animatable> mLoadCallback;
    /** The address last asked for; a result for any other address is stale and dropped. */
    private String mSource;
    /** True while the picture itself (not the placeholder) is shown. */
    private boolean mShowingPicture;
    private final Path mClipPath = new Path();
    private final RectF mClipRect = new RectF();

    public AHPictureView(Context context) {
        super(context);
    }

    public AHPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayOptions(AHDisplayOptions options) {
        mDisplayOptions = options;
        if (mShowingPicture) {
            if (options != null && options.getActualScaleType() != null) {
                setScaleType(options.getActualScaleType());
            }
        } else {
            showPlaceholder();
        }
        invalidate();
    }

    public void setLoadCallback(LoadCallback<ImageInfo, Animatable> loadCallback) {
        mLoadCallback = loadCallback;
    }

    public void setPictureUrl(String url) {
        load(url, 0, 0);
    }

    /** width and height bound the decoded size. */
    public void setPictureUrl(String url, int width, int height) {
        load(url, width, height);
    }

    public void setPictureURI(Uri uri) {
        load(uri == null ? null : uri.toString(), 0, 0);
    }

    public void setPictureResource(int resId) {
        mSource = null;
        mShowingPicture = true;
        applyActualScaleType();
        setImageResource(resId);
    }

    private void load(String source, int maxWidth, int maxHeight) {
        mSource = source;
        mShowingPicture = false;
        showPlaceholder();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        final String requested = source;
        AHPictureHelper.getInstance().loadBitmap(getContext(), source, maxWidth, maxHeight, new BitmapLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                if (!TextUtils.equals(requested, mSource)) {
                    return;
                }
                mShowingPicture = true;
                applyActualScaleType();
                setImageBitmap(bitmap);
                if (mLoadCallback != null) {
                    mLoadCallback.onSuccess(Uri.parse(url), AHPictureView.this,
                            new ImageInfo(bitmap.getWidth(), bitmap.getHeight()), null);
                }
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
                if (!TextUtils.equals(requested, mSource)) {
                    return;
                }
                if (mLoadCallback != null) {
                    mLoadCallback.onFailure(Uri.parse(url), AHPictureView.this, throwable);
                }
            }
        });
    }

    private void showPlaceholder() {
        if (mDisplayOptions == null) {
            setImageDrawable(null);
            return;
        }
        if (mDisplayOptions.getPlaceholderScaleType() != null) {
            setScaleType(mDisplayOptions.getPlaceholderScaleType());
        }
        setImageDrawable(mDisplayOptions.getPlaceholderDrawable());
    }

    private void applyActualScaleType() {
        if (mDisplayOptions != null && mDisplayOptions.getActualScaleType() != null) {
            setScaleType(mDisplayOptions.getActualScaleType());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AHRoundingParams rounding = mDisplayOptions == null ? null : mDisplayOptions.getRoundingParams();
        if (rounding == null) {
            super.onDraw(canvas);
            return;
        }
        mClipPath.reset();
        mClipRect.set(0, 0, getWidth(), getHeight());
        if (rounding.isCircle()) {
            mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mClipRect, rounding.getRadii(), Path.Direction.CW);
        }
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
