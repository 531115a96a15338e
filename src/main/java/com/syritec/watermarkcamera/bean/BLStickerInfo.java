package com.syritec.watermarkcamera.bean;

/**
 * One sticker or template image of the editor, by its drawable resource.
 */
public class BLStickerInfo {

    /**
     * A drawable resource id, handed straight to setImageResource by the adapters.
     */
    private final int drawableId;

    public BLStickerInfo(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
