// Stand-in for the sticker library's com.xiaopo.flying.sticker.TextSticker.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A sticker with text laid out in a rectangle of its drawable, or the text alone.
 */
public class TextSticker extends Sticker {

    private final Context context;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Rect textRect;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private float spacingAdd;
    private float spacingMult = 1f;
    /**
     * Both size limits start at 0 in this stub, so calling resizeText before setMaxTextSize sets
     * the text size to 0; the library starts with nonzero defaults.
     */
    private float minTextSize;
    private float maxTextSize;

    /**
     * No default drawable is set here, so a sticker without one is sized to its text; the
     * library's text sticker starts with a transparent drawable.
     */
    public TextSticker(Context context) {
        this.context = context;
    }

    /** textRect: where the text goes, in the drawable's pixels. */
    public void setDrawable(Drawable drawable, Rect textRect) {
        setDrawable(drawable);
        this.textRect = textRect;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void updateText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setLineSpacing(float add, float mult) {
        spacingAdd = add;
        spacingMult = mult;
    }

    /** In sp. */
    public void setMinTextSize(float size) {
        minTextSize = size;
    }

    /** In sp. */
    public void setMaxTextSize(float size) {
        maxTextSize = size;
    }

    /** Takes the largest size, in half-sp steps from max to min, at which the text fits its area. */
    public void resizeText() {
        float size = maxTextSize;
        paint.setTextSize(sp(size));
        while (drawable != null && size > minTextSize && layout(textArea().width()).getHeight() > textArea().height()) {
            size = Math.max(minTextSize, size - 0.5f);
            paint.setTextSize(sp(size));
        }
    }

    @Override
    public int getWidth() {
        return drawable != null ? super.getWidth() : (int) Math.ceil(Layout.getDesiredWidth(text, paint));
    }

    @Override
    public int getHeight() {
        return drawable != null ? super.getHeight() : layout(getWidth()).getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect area = textArea();
        StaticLayout layout = layout(area.width());
        canvas.save();
        canvas.concat(matrix);
        canvas.clipRect(area);
        canvas.translate(area.left, area.top + Math.max(0, (area.height() - layout.getHeight()) / 2f));
        layout.draw(canvas);
        canvas.restore();
    }

    private Rect textArea() {
        return textRect != null ? textRect : new Rect(0, 0, getWidth(), getHeight());
    }

    private StaticLayout layout(int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(alignment).setLineSpacing(spacingAdd, spacingMult).build();
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }
}
