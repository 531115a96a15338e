// Stand-in for the sticker library's com.xiaopo.flying.sticker.BitmapStickerIcon.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * An icon drawn on a corner of the handled sticker (gravity 0 top left, 1 top right, 2 bottom
 * left, 3 bottom right); a finger on it runs its event.
 */
public class BitmapStickerIcon {

    final Drawable drawable;
    final int gravity;
    StickerIconEvent event;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent event) {
        this.event = event;
    }
}
