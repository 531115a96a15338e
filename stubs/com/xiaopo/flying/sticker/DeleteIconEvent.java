// Stand-in for the sticker library's com.xiaopo.flying.sticker.DeleteIconEvent.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Removes the handled sticker when its icon is pressed.
 */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onEvent(StickerView view, MotionEvent event) {
        // Deletes on the press; the library waits for the release.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Sticker sticker = view.handling;
            view.remove(sticker);
            view.listener.onStickerDeleted(sticker);
        }
    }
}
