/*
 * Starts the app's two tools. The QR code screen opens directly, and the watermark editor opens
 * only after the system picker returns an image. The pick goes out under REQUEST_PICK_IMAGE.
 * onActivityResult needs that code, an OK result and a non-null Intent before it passes the chosen
 * image's URI, as a string, to ImgWaterMarkActivity under "imgPath".
 */
package com.syritec.watermarkcamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syritec.watermarkcamera.base.BaseActivity;
import com.syritec.watermarkcamera.qrcode.CreateCodeQrActivity;

/**
 * The launcher: one entry for each of the app's tools.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ties the picker's answer back to onActivityResult; results under any other request code are
     * ignored there.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.main_qrcode).setOnClickListener(this);
        findViewById(R.id.main_watermark).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_qrcode:
                startActivity(new Intent(this, CreateCodeQrActivity.class));
                break;
            case R.id.main_watermark:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_IMAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick carries no OK result, so the editor does not open.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, ImgWaterMarkActivity.class);
            // The URI goes over as its string form, and the editor test checks it arrives
            // unchanged.
            intent.putExtra("imgPath", data.getData().toString());
            startActivity(intent);
        }
    }
}
