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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_qrcode:
                startActivity(new Intent(this, CreateCodeQrActivity.class));
                break;
        }
    }
}
