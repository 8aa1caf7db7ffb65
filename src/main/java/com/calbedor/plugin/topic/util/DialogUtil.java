/*
 * Builds and shows the topic dialogs. Each method attaches the caller's click listener to the
 * dialog's action button, shows the dialog, and returns it so the caller can dismiss it later.
 */
package com.calbedor.plugin.topic.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.view.dialog.CommentDialog;
import com.calbedor.plugin.topic.view.dialog.CustomerBottomDialog;

public class DialogUtil {
    /**
     * The report layout is inflated with no parent and attachToRoot false, so the dialog supplies
     * its own container.
     */
    public static CustomerBottomDialog showReportDialog(Context context, View.OnClickListener listener) {
        CustomerBottomDialog customerBottomDialog = new CustomerBottomDialog(context);
        View customerView = LayoutInflater.from(context).inflate(R.layout.topic_layout_report_dialog, null, false);
        // The null checks mean the dialog is still shown, without a listener, if the layout or the
        // report button is missing.
        if (customerView != null) {
            View btnReport = customerView.findViewById(R.id.topic_btn_report);
            if (btnReport != null) {
                btnReport.setOnClickListener(listener);
            }
        }
        customerBottomDialog.setCustomerView(customerView);
        customerBottomDialog.show();
        return customerBottomDialog;
    }

    public static CommentDialog showCommentDialog(Context context, View.OnClickListener listener) {
        CommentDialog commentDialog = new CommentDialog(context);
        // The listener is attached only when the dialog exposes a release button; the dialog is
        // shown either way.
        if (commentDialog.getBtnRelease() != null) {
            commentDialog.getBtnRelease().setOnClickListener(listener);
        }
        commentDialog.show();
        return commentDialog;
    }
}
