// Stand-in for the sticker library's com.xiaopo.flying.sticker.StickerIconEvent.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * What a corner icon does; it gets every touch event from the press on the icon to the release.
 */
public interface StickerIconEvent {

    void onEvent(StickerView view, MotionEvent event);
}
