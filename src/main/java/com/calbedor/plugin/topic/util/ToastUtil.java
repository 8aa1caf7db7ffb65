/*
 * Shows short toasts through the module's CustomerToast, one with text only and one with text and
 * an icon.
 */
package com.calbedor.plugin.topic.util;

import android.content.Context;
import android.widget.Toast;

import com.calbedor.plugin.topic.view.CustomerToast;

public class ToastUtil {

    /**
     * A new CustomerToast is created on every call, with the short display duration.
     */
    public static void showText(Context context,String str){
        CustomerToast customerToast = new CustomerToast(context);
        customerToast.makeShowText(str, Toast.LENGTH_SHORT);
        customerToast.show();
    }

    /**
     * resId is the icon resource shown next to the text.
     */
    public static void showTextIc(Context context, int resId, String toast){
        CustomerToast customerToast = new CustomerToast(context);
        customerToast.makeShowTextAndIc(toast, resId, Toast.LENGTH_SHORT);
        customerToast.show();
    }
}
