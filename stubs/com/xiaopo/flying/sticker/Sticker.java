// Stand-in for the sticker library's com.xiaopo.flying.sticker.Sticker.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Something drawn on a StickerView: a drawable at its intrinsic size, placed by a matrix.
 */
public abstract class Sticker {

    final Matrix matrix = new Matrix();
    Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    /** The sticker's own rectangle, before the matrix. */
    public RectF getBound() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /** The bound as placed on the view. */
    public RectF getMappedBound() {
        RectF mapped = new RectF();
        matrix.mapRect(mapped, getBound());
        return mapped;
    }

    /** The corners on the view: top left, top right, bottom left, bottom right, as x, y pairs. */
    public float[] getBoundPoints() {
        float w = getWidth(), h = getHeight();
        float[] points = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(points);
        return points;
    }

    /** Rotation in degrees. */
    public float getCurrentAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) -Math.toDegrees(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return getBound().contains(point[0], point[1]);
    }
}
