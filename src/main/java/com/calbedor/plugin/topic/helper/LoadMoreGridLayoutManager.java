package com.calbedor.plugin.topic.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager of the load-more lists; a span count of 1 lays them out as a plain list.
 */
public class LoadMoreGridLayoutManager extends GridLayoutManager {

    public LoadMoreGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
