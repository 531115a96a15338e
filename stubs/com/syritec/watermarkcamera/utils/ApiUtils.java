// Stands in for the app's report of user events to its own server, which can't be had here:
// it only logs each event.
package com.syritec.watermarkcamera.utils;

import android.content.Context;
import android.util.Log;

/**
 * Reports a user event (logged under the tag "ApiUtils").
 */
public class ApiUtils {

    public static void report(Context context, String event) {
        Log.d("ApiUtils", event);
    }
}
