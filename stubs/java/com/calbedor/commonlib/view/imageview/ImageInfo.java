/* Stand-in for the host app's image library: the size of a loaded image, handed to
   LoadCallback.onSuccess. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.imageview;

public class ImageInfo {

    private final int mWidth;
    private final int mHeight;

    public ImageInfo(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
