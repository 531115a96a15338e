package com.syritec.watermarkcamera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps into the gallery.
 */
public class BitmapUtisl {

    /**
     * Writes the bitmap as a new, time-stamped PNG in the public Pictures folder, tells the media
     * scanner about it and returns the file's absolute path.
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The millisecond stamp gives each save its own name.
        File file = new File(dir, "qrcode_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged; the path is still scanned and returned.
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}
