package com.syritec.watermarkcamera.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Names the files the app saves, in its folder under the public Pictures folder.
 */
public class FilePathUtils {

    /**
     * A new file "prefix_millis.jpg" in Pictures/WatermarkCamera, the folder made if missing;
     * null when it can't be made.
     */
    public static File getNewFile(Context context, String prefix) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "WatermarkCamera");
        // An existing folder is used as it is. Callers must check for null, which comes back when
        // mkdirs fails.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Only the name is made; the file appears when something writes to it.
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }
}
