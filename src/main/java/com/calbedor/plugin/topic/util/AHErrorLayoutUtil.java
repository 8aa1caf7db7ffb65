/*
 * Switches a screen between its content view and an AHErrorLayout, showing exactly one of the two
 * and setting the error type that matches each state.
 */
package com.calbedor.plugin.topic.util;

import android.view.View;

import com.calbedor.mainlib.common.view.AHErrorLayout;

public class AHErrorLayoutUtil {
    /**
     * Hides the content, shows the error layout and sets type 4, the same type loadSuccess leaves
     * behind.
     */
    public static void startLoading(View contentView, AHErrorLayout errorLayout) {
        contentView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setErrorType(4);
    }

    public static void loadFail(View contentView, AHErrorLayout errorLayout) {
        contentView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setErrorType(1);
    }

    public static void loadFailNoData(View contentView, AHErrorLayout errorLayout) {
        contentView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setErrorType(3);
    }

    /**
     * Shows the content and hides the error layout, resetting its type to 4 as startLoading does.
     */
    public static void loadSuccess(View contentView, AHErrorLayout errorLayout) {
        contentView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        errorLayout.setErrorType(4);
    }
}
