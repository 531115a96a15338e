package com.syritec.watermarkcamera.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that ends a text too long for its lines with an ellipsis.
 */
public class ElipsisArrowTextView extends TextView {

    public ElipsisArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after the XML attributes are applied, so it overrides any ellipsize from the layout.
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
