/*
 * Collects a Wi-Fi network name and password. Once both are filled in, it sends them as str0 and
 * str1 of a wifi-typed QrBean to QrCodeActivity under the "data" extra.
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

public class WifiFragment extends Fragment implements View.OnClickListener {
    private EditText wifi_account, wifi_pwd;
    private TextView qrbtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.arcode_fragment_fun_wifi, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        wifi_account = (EditText) view.findViewById(R.id.qrcode_wifi_account);
        wifi_pwd = (EditText) view.findViewById(R.id.qrcode_wifi_pwd);
        qrbtn = (TextView) view.findViewById(R.id.qrcode_btn);
        qrbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode_btn:
                // Read once for validation; the bean below re-reads the fields, which hold the
                // same text at that point.
                String account = wifi_account.getText().toString();
                String pwd = wifi_pwd.getText().toString();
                // Name is checked first, then password, and each empty one stops with its own
                // toast. Both must be non-empty to generate.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(getActivity(), "请输入wifi名称");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(getActivity(), "请输入wifi密码");
                } else {
                    QrBean qrBean = new QrBean();
                    qrBean.setType("wifi");
                    // Path is set to an empty string, as the card fragment does.
                    qrBean.setPath("");
                    // str0 holds the network name and str1 the password.
                    qrBean.setStr0(wifi_account.getText().toString());
                    qrBean.setStr1(wifi_pwd.getText().toString());
                    Intent it = new Intent(getActivity(), QrCodeActivity.class);
                    it.putExtra("data", qrBean);
                    startActivity(it);
                }

                break;
        }
    }
}
