/*
 * Applies shared image display presets to AHPictureView instances. Each method builds a fresh
 * AHDisplayOptions from the context's resources, sets a placeholder drawable, and optionally adds
 * rounding, then hands the options to the view. The variants differ only in placeholder, scale
 * types and corner shape.
 */
package com.calbedor.plugin.topic.util;

import android.content.Context;
import android.widget.ImageView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.topic.R;

public class AhPictureViewTopicUtil {
    /**
     * Avatar preset: the image is center-cropped inside a circle, and the default header drawable,
     * stretched with FIT_XY, stands in until it loads.
     */
    public static void setHeadDefaultOption(Context context, AHPictureView headView) {
        final AHDisplayOptions firstOptions = AHDisplayOptions.newInstance(context.getResources(), ImageView.ScaleType.CENTER_CROP);
        firstOptions.setPlaceholderImage(R.drawable.topic_default_header_male, ImageView.ScaleType.FIT_XY);
        AHRoundingParams firstRoundP = AHRoundingParams.asCircle();
        firstOptions.setRoundingParams(firstRoundP);
        headView.setDisplayOptions(firstOptions);
    }

    /**
     * Same placeholder and crop as the avatar preset, but with 4 dp rounded corners instead of a
     * circle.
     */
    public static void setRadius4Option(Context context, AHPictureView headView) {
        final AHDisplayOptions firstOptions = AHDisplayOptions.newInstance(context.getResources(), ImageView.ScaleType.CENTER_CROP);
        firstOptions.setPlaceholderImage(R.drawable.topic_default_header_male, ImageView.ScaleType.FIT_XY);
        // dpToPx converts the 4 dp radius to pixels for the screen density, so the corners look
        // alike across devices.
        AHRoundingParams firstRoundP = AHRoundingParams.fromCornersRadius(ScreenUtils.dpToPx(context, 4));
        firstOptions.setRoundingParams(firstRoundP);
        headView.setDisplayOptions(firstOptions);
    }

    /**
     * Overload of the 4 dp preset that lets the caller choose the placeholder drawable, the image
     * scale type and the placeholder scale type.
     */
    public static void setRadius4Option(Context context, AHPictureView headView,int defaultImg,ImageView.ScaleType scaleType,ImageView.ScaleType placeScaleType) {
        final AHDisplayOptions firstOptions = AHDisplayOptions.newInstance(context.getResources(), scaleType);
        firstOptions.setPlaceholderImage(defaultImg, placeScaleType);
        AHRoundingParams firstRoundP = AHRoundingParams.fromCornersRadius(ScreenUtils.dpToPx(context, 4));
        firstOptions.setRoundingParams(firstRoundP);
        headView.setDisplayOptions(firstOptions);
    }

    /**
     * Large-image preset with no rounding, using the big default drawable as placeholder.
     */
    public static void setDefaultOption(Context context, AHPictureView headView) {
        final AHDisplayOptions firstOptions = AHDisplayOptions.newInstance(context.getResources(), ImageView.ScaleType.CENTER_CROP);
        firstOptions.setPlaceholderImage(R.drawable.topic_default_big, ImageView.ScaleType.FIT_XY);
        headView.setDisplayOptions(firstOptions);
    }
}
