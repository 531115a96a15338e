package com.syritec.watermarkcamera.utils;

import android.app.Activity;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarUtil {

    public static void setStatuBar(Activity activity, int color) {
        // Window.setStatusBarColor needs API 21 or later.
        activity.getWindow().setStatusBarColor(color);
    }
}
