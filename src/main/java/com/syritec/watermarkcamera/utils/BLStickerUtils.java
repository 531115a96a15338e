/*
 * Builds the lists that the editor's rows show. Each call returns a new mutable list of
 * BLStickerInfo wrapping drawable resources in a fixed order. That order sets the item positions:
 * tapping item 3 of the business row gives business_4, as the editor test checks.
 */
package com.syritec.watermarkcamera.utils;

import com.syritec.watermarkcamera.R;
import com.syritec.watermarkcamera.bean.BLStickerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's sticker images and its two sets of five text templates (life and business).
 */
public class BLStickerUtils {

    public static List<BLStickerInfo> createStickerInfoList() {
        return createList(R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
                R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6);
    }

    public static List<BLStickerInfo> createLifeWaterMarkInfoList() {
        return createList(R.drawable.life_1, R.drawable.life_2, R.drawable.life_3, R.drawable.life_4,
                R.drawable.life_5);
    }

    public static List<BLStickerInfo> createBusinessWaterMarkInfoList() {
        return createList(R.drawable.business_1, R.drawable.business_2, R.drawable.business_3,
                R.drawable.business_4, R.drawable.business_5);
    }

    /**
     * Keeps the argument order, with one info per id. Duplicate ids give duplicate entries, and no
     * ids give an empty list.
     */
    private static List<BLStickerInfo> createList(int... drawableIds) {
        List<BLStickerInfo> list = new ArrayList<>();
        for (int drawableId : drawableIds) {
            list.add(new BLStickerInfo(drawableId));
        }
        return list;
    }
}
