// Stand-in for com.king.zxing.util.CodeUtils of the ZXingLite library, which no registry here
// serves: draws QR codes with zxing core.
package com.king.zxing.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes QR-code bitmaps.
 */
public class CodeUtils {

    /**
     * A square, black-on-white QR code of the content, size pixels wide; a logo, when given, is
     * drawn in the middle at ratio of that width. Returns null if the content cannot be encoded.
     */
    public static Bitmap createQRCode(String content, int size, Bitmap logo, float ratio) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logo != null) {
            int half = (int) (size * ratio / 2);
            new Canvas(bitmap).drawBitmap(logo, null,
                    new Rect(size / 2 - half, size / 2 - half, size / 2 + half, size / 2 + half), null);
        }
        return bitmap;
    }
}
