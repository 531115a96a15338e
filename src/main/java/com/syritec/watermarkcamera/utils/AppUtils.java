package com.syritec.watermarkcamera.utils;

/**
 * App-wide helpers.
 */
public class AppUtils {

    /**
     * Today's date as "yyyy.MM.dd", the form the editor's date picker writes.
     */
    public static String getDateTime() {
        // Four-digit year, then two-digit month and day, separated by dots.
        return DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE1);
    }
}
