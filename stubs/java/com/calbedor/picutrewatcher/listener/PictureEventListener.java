/* Stand-in for the host app's picture watcher library: events of the picture pager (action 1 =
   a tap on a picture). Written from the plug-in's calls. */
package com.calbedor.picutrewatcher.listener;

public interface PictureEventListener {

    void onEvent(int action, int position);
}
