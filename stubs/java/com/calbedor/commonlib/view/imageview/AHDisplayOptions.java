/* Stand-in for the host app's image library: the display options of an AHPictureView (scale
   type of the loaded picture, placeholder with its scale type, rounding). Written from the
   plug-in's calls. */
package com.calbedor.commonlib.view.imageview;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class AHDisplayOptions {

    private final Resources mResources;
    private final ImageView.ScaleType mActualScaleType;
    private int mPlaceholderResId;
    private ImageView.ScaleType mPlaceholderScaleType;
    private AHRoundingParams mRoundingParams;

    private AHDisplayOptions(Resources resources, ImageView.ScaleType actualScaleType) {
        mResources = resources;
        mActualScaleType = actualScaleType;
    }

    public static AHDisplayOptions newInstance(Resources resources, ImageView.ScaleType actualScaleType) {
        return new AHDisplayOptions(resources, actualScaleType);
    }

    public void setPlaceholderImage(int resId, ImageView.ScaleType scaleType) {
        mPlaceholderResId = resId;
        mPlaceholderScaleType = scaleType;
    }

    /** null means square corners. */
    public void setRoundingParams(AHRoundingParams roundingParams) {
        mRoundingParams = roundingParams;
    }

    ImageView.ScaleType getActualScaleType() {
        return mActualScaleType;
    }

    ImageView.ScaleType getPlaceholderScaleType() {
        return mPlaceholderScaleType;
    }

    /** A new drawable of the placeholder, or null when there is none. */
    Drawable getPlaceholderDrawable() {
        if (mPlaceholderResId == 0 || mResources == null) {
            return null;
        }
        return mResources.getDrawable(mPlaceholderResId, null);
    }

    AHRoundingParams getRoundingParams() {
        return mRoundingParams;
    }
}
