package com.syritec.watermarkcamera.adapter;

import android.content.Context;

import com.syritec.watermarkcamera.bean.BLStickerInfo;

import java.util.List;

/**
 * Shows each template's image in the editor's template row, as the sticker row does.
 */
public class WaterMark_Adapter extends Sticker_Adapter {

    /**
     * Behaves exactly as Sticker_Adapter; only the type differs.
     */
    public WaterMark_Adapter(Context context, List<BLStickerInfo> list) {
        super(context, list);
    }
}
