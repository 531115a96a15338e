package com.syritec.watermarkcamera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The editor's photo view: shows the whole picture, scaled to fit and centred.
 */
public class FullImage extends ImageView {

    public FullImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Overrides any scaleType from XML. The aspect ratio is kept, and the spare space stays
        // empty.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
