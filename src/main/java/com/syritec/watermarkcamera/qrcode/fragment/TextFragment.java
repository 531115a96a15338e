/*
 * Takes free text and shows a live character count against 150. On the generate button it sends
 * the text as str0 of a text-typed QrBean to QrCodeActivity; empty input only raises a toast.
 */
package com.syritec.watermarkcamera.qrcode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syritec.watermarkcamera.R;
import com.syritec.watermarkcamera.bean.QrBean;
import com.syritec.watermarkcamera.qrcode.QrCodeActivity;
import com.syritec.watermarkcamera.utils.ToastUtils;

public class TextFragment extends Fragment implements View.OnClickListener {
    private EditText editText;
    private TextView funText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.arcode_fragment_fun_text, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView funQr = (TextView) view.findViewById(R.id.qrcode_btn);
        funQr.setOnClickListener(this);
        editText = (EditText) view.findViewById(R.id.qrcode_input);
        funText = (TextView) view.findViewById(R.id.fun_text_size);
        // Initial counter before any edit; afterwards the watcher below owns the label.
        funText.setText(0 + "/150");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                funText.setText(s.length()+" /150");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode_btn:
                // Whitespace-only text counts as non-empty, since TextUtils.isEmpty checks only
                // for null or zero length.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    QrBean qrBean = new QrBean();
                    // Same string as the text tab's title.
                    qrBean.setType("文本");
                    qrBean.setStr0(editText.getText().toString());
                    Intent it = new Intent(getActivity(), QrCodeActivity.class);
                    it.putExtra("data", qrBean);
                    startActivity(it);
                } else {
                    ToastUtils.showToast(getActivity(), "请输入内容");
                }
                break;
        }
    }
}
