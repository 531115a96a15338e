/*
 * Builds a web-address QR request from one input field. Shortcut buttons either reset the field to
 * a scheme prefix or append a common fragment. The generate button sends the text as str0 of a
 * web-address-typed QrBean to QrCodeActivity.
 */
package com.syritec.watermarkcamera.qrcode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syritec.watermarkcamera.R;
import com.syritec.watermarkcamera.bean.QrBean;
import com.syritec.watermarkcamera.qrcode.QrCodeActivity;
import com.syritec.watermarkcamera.utils.ToastUtils;

public class HttpFragmeent extends Fragment implements View.OnClickListener {
    /**
     * The shortcut buttons plus the generate button, all routed to onClick.
     */
    private TextView http, https, www, cn, com, qrcode_btn;
    private EditText qr_input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.arcode_fragment_fun_http, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        http = (TextView) view.findViewById(R.id.qrcode_btn_http);
        https = (TextView) view.findViewById(R.id.qrcode_btn_https);
        www = (TextView) view.findViewById(R.id.qrcode_btn_www);
        cn = (TextView) view.findViewById(R.id.qrcode_btn_cn);
        com = (TextView) view.findViewById(R.id.qrcode_btn_com);
        qrcode_btn = (TextView) view.findViewById(R.id.qrcode_btn);
        qr_input = (EditText) view.findViewById(R.id.qrcode_http_input);

        http.setOnClickListener(this);
        https.setOnClickListener(this);
        www.setOnClickListener(this);
        cn.setOnClickListener(this);
        com.setOnClickListener(this);
        qrcode_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode_btn:
                // Only emptiness is checked; the text goes through unchanged, whether or not it
                // forms a valid address.
                if (!TextUtils.isEmpty(qr_input.getText().toString())) {
                    QrBean qrBean = new QrBean();
                    // Only type and str0 are set on this bean.
                    qrBean.setType("网址");
                    qrBean.setStr0(qr_input.getText().toString());
                    Intent it = new Intent(getActivity(), QrCodeActivity.class);
                    it.putExtra("data", qrBean);
                    startActivity(it);
                } else {
                    ToastUtils.showToast(getActivity(), "请输入内容");
                }
                break;
            case R.id.qrcode_btn_cn:
                qr_input.setText(qr_input.getText().toString() + ".cn");
                // Moves the cursor to the end. Without this, setText leaves it at the start and
                // further typing would land before the inserted text.
                qr_input.setSelection(qr_input.length());
                break;
            case R.id.qrcode_btn_com:
                qr_input.setText(qr_input.getText().toString() + ".com");
                qr_input.setSelection(qr_input.length());
                break;
            case R.id.qrcode_btn_http:
                // Replaces any typed text, so a scheme button pressed after typing clears the
                // input.
                qr_input.setText("http://");
                qr_input.setSelection(qr_input.length());
                break;
            case R.id.qrcode_btn_https:
                qr_input.setText("https://");
                qr_input.setSelection(qr_input.length());
                break;
            case R.id.qrcode_btn_www:
                qr_input.setText(qr_input.getText().toString() + "www.");
                qr_input.setSelection(qr_input.length());
                break;
        }
    }
}
