/* Stand-in for the host app's image library: the load callback of an AHPictureView, called on
   the main thread. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.imageview;

import android.net.Uri;
import android.view.View;

public interface LoadCallback<INFO, ANIM> {

    void onSuccess(Uri uri, View view, INFO info, ANIM animatable);

    void onFailure(Uri uri, View view, Throwable throwable);
}
