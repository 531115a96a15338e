/*
 * Collects six free-text fields and hands them back to the screen that started it for a result.
 * BaseActivity's onCreate calls initViews before initListener, so all six EditText fields are
 * bound before any click can read them. On confirm, onClick copies each field's current text into
 * an Intent under a fixed key and finishes with RESULT_OK. Back finishes without setting a result.
 */
package com.syritec.watermarkcamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syritec.watermarkcamera.base.BaseActivity;

/**
 * The project-watermark form: confirm returns the six fields as typed, back closes without a
 * result.
 */
public class EditWaterMarkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound once in initViews. Their text is read only at confirm time, and it is neither checked
     * nor trimmed.
     */
    private EditText et_name, et_area, et_content, et_person, et_time, et_address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_watermark;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        et_name = (EditText) findViewById(R.id.et_name);
        et_area = (EditText) findViewById(R.id.et_area);
        et_content = (EditText) findViewById(R.id.et_content);
        et_person = (EditText) findViewById(R.id.et_person);
        et_time = (EditText) findViewById(R.id.et_time);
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
                Intent data = new Intent();
                // The caller reads these keys. The editor test answers with "name", "area",
                // "content", "person", "time" and "address" and expects each value to land in the
                // matching sticker field. An empty field still goes in, as "".
                data.putExtra("name", et_name.getText().toString());
                data.putExtra("area", et_area.getText().toString());
                data.putExtra("content", et_content.getText().toString());
                data.putExtra("person", et_person.getText().toString());
                data.putExtra("time", et_time.getText().toString());
                data.putExtra("address", et_address.getText().toString());
                // The result is set before finish so that the caller's onActivityResult receives
                // it.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
