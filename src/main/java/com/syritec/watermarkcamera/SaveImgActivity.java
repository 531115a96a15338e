/*
 * Displays a picture that is already saved. initData reads the path from the launching Intent,
 * shows it as text and has Glide load the same string into the image view. BaseActivity runs
 * initViews first, so both views are bound when initData uses them. Only back gets a listener, and
 * onClick finishes for any view.
 */
package com.syritec.watermarkcamera;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritec.watermarkcamera.base.BaseActivity;

/**
 * Shows the saved image named by the extra "saveImgPath" and its path; back closes.
 */
public class SaveImgActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_img;
    private TextView tv_path;

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_img;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_path = (TextView) findViewById(R.id.tv_path);
    }

    @Override
    protected void initData() {
        // The editor sets this extra when it saves. The editor test decodes the file named here to
        // check the saved pixels.
        String path = getIntent().getStringExtra("saveImgPath");
        tv_path.setText(path);
        Glide.with(this).load(path).into(iv_img);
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
