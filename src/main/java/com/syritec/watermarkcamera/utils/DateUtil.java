/*
 * Each call builds a new SimpleDateFormat in the default locale and time zone and formats the
 * present moment with the given pattern. FORMAT_TYPE_DATE1 gives a four-digit year, a month and a
 * day joined by dots.
 */
package com.syritec.watermarkcamera.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the current date.
 */
public class DateUtil {

    public static final String FORMAT_TYPE_DATE1 = "yyyy.MM.dd";

    public static String getCurrentDateStr(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
