/* Stand-in for the host app's image library: the listener of AHPictureHelper.loadBitmap, called
   on the main thread. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.imageview;

import android.graphics.Bitmap;

public interface BitmapLoadListener {

    void onSuccess(String url, Bitmap bitmap);

    void onFailure(String url, Throwable throwable);
}
