/*
 * A static notice screen with no views or data to bind. Its only listener is on back, and onClick
 * finishes whatever view calls it. The editor opens it on save while the stored membership flag is
 * false.
 */
package com.syritec.watermarkcamera;

import android.os.Bundle;
import android.view.View;

import com.syritec.watermarkcamera.base.BaseActivity;

/**
 * Tells that saving needs membership; purchase is not offered here. Back closes.
 */
public class VipActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
