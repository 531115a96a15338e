// Stand-in for the sticker library's com.xiaopo.flying.sticker.ZoomIconEvent.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Scales and turns the handled sticker about its centre with the finger on its icon.
 */
public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onEvent(StickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.zoomAndRotate(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.listener.onStickerZoomFinished(view.handling);
        }
    }
}
