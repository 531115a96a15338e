/*
 * Returns one typed place name to its caller. Confirm puts the field's text under "address" and
 * finishes with RESULT_OK. Back finishes without setting a result, so the caller sees a cancel.
 * The field is bound in initViews, which BaseActivity runs before the listeners are wired.
 */
package com.syritec.watermarkcamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syritec.watermarkcamera.base.BaseActivity;

/**
 * The place search in its plainest form: confirm returns the typed place as "address", back
 * closes without a result.
 */
public class PoiCitySearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_poi_city_search;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        et_address = (EditText) findViewById(R.id.et_address);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // The text goes back as typed, "" when the field is empty. The editor test answers
                // this screen with "杭州" under the same key.
                setResult(RESULT_OK, new Intent().putExtra("address", et_address.getText().toString()));
                finish();
                break;
        }
    }
}
