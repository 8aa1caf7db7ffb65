/* Stand-in for the host app's image library: how an AHPictureView rounds its picture (a circle
   or corner radii), applied by clipping. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.imageview;

public class AHRoundingParams {

    private boolean mCircle;
    /** Eight values (x, y per corner) in the order top-left, top-right, bottom-right, bottom-left. */
    private final float[] mRadii = new float[8];

    public static AHRoundingParams asCircle() {
        AHRoundingParams params = new AHRoundingParams();
        params.mCircle = true;
        return params;
    }

    public static AHRoundingParams fromCornersRadius(float radius) {
        return fromCornersRadii(radius, radius, radius, radius);
    }

    public static AHRoundingParams fromCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        AHRoundingParams params = new AHRoundingParams();
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < corners.length; i++) {
            params.mRadii[i * 2] = corners[i];
            params.mRadii[i * 2 + 1] = corners[i];
        }
        return params;
    }

    boolean isCircle() {
        return mCircle;
    }

    float[] getRadii() {
        return mRadii;
    }
}
