/*
 * Backs a list view with BLStickerInfo items. The count and the items come straight from the
 * supplied list, each item's id is its position, and getView shows the item's drawable resource.
 * WaterMark_Adapter reuses it unchanged for the template row.
 */
package com.syritec.watermarkcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syritec.watermarkcamera.R;
import com.syritec.watermarkcamera.bean.BLStickerInfo;

import java.util.List;

/**
 * Shows each sticker's image in the editor's sticker row.
 */
public class Sticker_Adapter extends BaseAdapter {

    private Context context;
    private List<BLStickerInfo> list;

    public Sticker_Adapter(Context context, List<BLStickerInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its image is replaced. item_image must inflate to a
        // bare ImageView, or these casts fail.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        }
        // With the sticker list, position 2 shows sticker_3, which is what the editor test expects
        // after tapping item 2.
        imageView.setImageResource(list.get(position).getDrawableId());
        return imageView;
    }
}
