/*
 * Shows the text for Toast.LENGTH_SHORT. The call has to run on a thread with a Looper, normally
 * the main thread.
 */
package com.syritec.watermarkcamera.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts.
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
