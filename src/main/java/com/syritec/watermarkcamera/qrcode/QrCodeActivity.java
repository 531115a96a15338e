/*
 * Shows a QR code for the QrBean passed in under the "data" extra, and lets the user save it to
 * the gallery or share it. initData turns the bean into a content string through QrCodeUtils.
 * createQRCode renders that string on a worker thread into the bitmap field and hands it to the
 * ImageView on the UI thread. The save and share handlers both read that same field.
 */
package com.syritec.watermarkcamera.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.zxing.util.CodeUtils;
import com.syritec.watermarkcamera.R;
import com.syritec.watermarkcamera.base.BaseActivity;
import com.syritec.watermarkcamera.bean.QrBean;
import com.syritec.watermarkcamera.utils.BitmapUtisl;
import com.syritec.watermarkcamera.utils.QrCodeUtils;
import com.syritec.watermarkcamera.utils.ShareFileUtils;
import com.syritec.watermarkcamera.utils.ToastUtils;
import com.syritec.watermarkcamera.view.ImgActionDialog;

public class QrCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView qrcode;
    private TextView qrcode_save, qrcode_share;
    private ImageView qrcode_back;

    private QrBean qrBean;
    /**
     * Set when rendering in createQRCode completes, and read by the save and share handlers.
     */
    private Bitmap bitmap;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        qrcode = (ImageView) findViewById(R.id.qrcode_img);
        qrcode_save = (TextView) findViewById(R.id.qrcode_save);
        qrcode_share = (TextView) findViewById(R.id.qrcode_share);
        qrcode_back = (ImageView) findViewById(R.id.qrcode_back);

    }


    @Override
    protected void initData() {
        // Every fragment on the create screen puts its bean under this same key.
        qrBean = getIntent().getParcelableExtra("data");
        String qrcontent = QrCodeUtils.get(qrBean);
        createQRCode(qrcontent);
    }

    @Override
    protected void initListener() {
        qrcode_save.setOnClickListener(this);
        qrcode_share.setOnClickListener(this);
        qrcode_back.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    private void createQRCode(String content) {
        // Encoding runs off the main thread. Only the ImageView update is posted back, since views
        // may be touched only on the UI thread.
        new Thread(() -> {
            // Passes 600 as the size and null for the logo bitmap.
            bitmap = CodeUtils.createQRCode(content, 600, null, 0.1f);
            runOnUiThread(() -> {
                qrcode.setImageBitmap(bitmap);
            });
        }).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode_save:
                BitmapUtisl.saveImageToGallery(this, bitmap);
                ToastUtils.showToast(QrCodeActivity.this, "保存成功");
                break;
            case R.id.qrcode_share:
                ImgActionDialog imgActionDialog = new ImgActionDialog(this);
                imgActionDialog.setOnConfirmListenerr(new ImgActionDialog.OnConfirmListener() {
                    @Override
                    public void onClick(View view, int id) {
                        // Each share choice first saves the bitmap to the gallery, then uses the
                        // returned path as the file to share.
                        String path = BitmapUtisl.saveImageToGallery(QrCodeActivity.this, bitmap);
                        // Branches on the clicked view's id, not the id argument. Any other id
                        // shares nothing but still dismisses the dialog.
                        switch (view.getId()) {
                            case R.id.friends:
                                ShareFileUtils.shareImageToWeChatFriend(QrCodeActivity.this, path);
                                break;
                            case R.id.weixin:
                                ShareFileUtils.shareImageToWeChat(QrCodeActivity.this, path);
                                break;
                            case R.id.qq:
                                ShareFileUtils.shareImageToQQ(QrCodeActivity.this, path);
                                break;
                        }
                        imgActionDialog.dismiss();
                    }
                });
                imgActionDialog.show();
                break;
            case R.id.qrcode_back:
                finish();
                break;
        }
    }
}
