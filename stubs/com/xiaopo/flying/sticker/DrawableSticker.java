// Stand-in for the sticker library's com.xiaopo.flying.sticker.DrawableSticker.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * A sticker showing one drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    public DrawableSticker(Drawable drawable) {
        setDrawable(drawable);
    }
}
