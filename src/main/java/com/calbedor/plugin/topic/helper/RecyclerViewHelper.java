package com.calbedor.plugin.topic.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView工具类
 */
public class RecyclerViewHelper {

    /**
     * 可见的item范围：the first and last positions that have an attached child, inclusive, so
     * layoutManager.findViewByPosition finds a view for each. Null when no child is attached.
     */
    public static Position getVisibleViewPosition(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int start = RecyclerView.NO_POSITION;
        int end = RecyclerView.NO_POSITION;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int position = layoutManager.getPosition(child);
            // Skips children that are on their way out (e.g. a removed row still animating).
            if (position == RecyclerView.NO_POSITION || layoutManager.findViewByPosition(position) != child) {
                continue;
            }
            if (start == RecyclerView.NO_POSITION || position < start) {
                start = position;
            }
            if (end == RecyclerView.NO_POSITION || position > end) {
                end = position;
            }
        }
        if (start == RecyclerView.NO_POSITION) {
            return null;
        }
        Position result = new Position();
        result.start = start;
        result.end = end;
        return result;
    }

    /**
     * An inclusive range of adapter positions.
     */
    public static class Position {
        public int start;
        public int end;
    }
}
