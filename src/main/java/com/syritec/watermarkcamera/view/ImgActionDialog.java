/*
 * Builds its untitled layout in the constructor and sends taps on the three share buttons to one
 * listener. The listener gets the tapped view and its id, so it can switch on R.id.friends,
 * R.id.weixin or R.id.qq. setOnConfirmListenerr has to be called before any button is tapped.
 */
package com.syritec.watermarkcamera.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.syritec.watermarkcamera.R;

/**
 * A dialog with the share targets 朋友圈, 微信 and QQ; a tap is reported to the OnConfirmListener.
 */
public class ImgActionDialog extends Dialog implements View.OnClickListener {
    private OnConfirmListener listener;

    public ImgActionDialog(Context context) {
        super(context);
        // Must come before setContentView, because the platform only accepts window features
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_img_action);
        findViewById(R.id.friends).setOnClickListener(this);
        findViewById(R.id.weixin).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
    }

    public void setOnConfirmListenerr(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v, v.getId());
    }

    public interface OnConfirmListener {
        void onClick(View view, int id);
    }
}
