package com.syritec.watermarkcamera.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, in the preference file "watermark": the saved place (key
 * "loactionAddStr") and the membership flag (key "isVip").
 */
public class SharedPUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("watermark", Context.MODE_PRIVATE);
    }

    public static String getLoactionAddStr(Context context) {
        // "" until a place is saved.
        return getPreferences(context).getString("loactionAddStr", "");
    }

    public static void setLoactionAddStr(Context context, String address) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        getPreferences(context).edit().putString("loactionAddStr", address).apply();
    }

    public static boolean getIsVip(Context context) {
        // false until something writes "isVip"; this class never sets it.
        return getPreferences(context).getBoolean("isVip", false);
    }
}
