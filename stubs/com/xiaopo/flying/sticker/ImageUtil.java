// Stand-in for the sticker library's com.xiaopo.flying.sticker.ImageUtil.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap helpers for the saved picture.
 */
public class ImageUtil {

    /** A copy of src with mark drawn in its bottom-right corner, the paddings in dp. */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap mark,
                                                    int paddingRight, int paddingBottom) {
        float density = context.getResources().getDisplayMetrics().density;
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(mark, src.getWidth() - mark.getWidth() - paddingRight * density,
                src.getHeight() - mark.getHeight() - paddingBottom * density, null);
        return result;
    }
}
