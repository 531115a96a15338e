/*
 * Collects business-card fields and, once name and phone are filled in, packs them into a
 * card-typed QrBean. It then opens QrCodeActivity with that bean under the "data" extra. The other
 * four fields are optional and pass through as empty strings when blank.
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

public class CardFragment extends Fragment implements View.OnClickListener {
    private EditText name, tel, company, email, adress, position;
    private TextView qrcode_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.arcode_fragment_fun_card, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        name = (EditText) view.findViewById(R.id.qrcode_name);
        tel = (EditText) view.findViewById(R.id.qrcode_phone);
        company = (EditText) view.findViewById(R.id.qrcode_company);
        position = (EditText) view.findViewById(R.id.qrcode_position);
        email = (EditText) view.findViewById(R.id.qrcode_email);
        adress = (EditText) view.findViewById(R.id.qrcode_address);
        qrcode_btn = (TextView) view.findViewById(R.id.qrcode_btn);
        qrcode_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode_btn:
                // Name is checked before phone, so only the first missing one is reported. Nothing
                // is launched until both are non-empty.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtils.showToast(getActivity(), "请输入姓名");
                } else if (TextUtils.isEmpty(tel.getText().toString())) {
                    ToastUtils.showToast(getActivity(), "请输入电话");
                } else {
                    QrBean qrBean = new QrBean();
                    // Same string as the card tab's title.
                    qrBean.setType("名片");
                    // Path is set to an empty string rather than left unset.
                    qrBean.setPath("");
                    // Slot order is name, phone, company, position, email, address. Position takes
                    // str3 ahead of email, unlike the field declaration order.
                    qrBean.setStr0(name.getText().toString());
                    qrBean.setStr1(tel.getText().toString());
                    qrBean.setStr2(company.getText().toString());
                    qrBean.setStr3(position.getText().toString());
                    qrBean.setStr4(email.getText().toString());
                    qrBean.setStr5(adress.getText().toString());
                    Intent it = new Intent(getActivity(), QrCodeActivity.class);
                    it.putExtra("data", qrBean);
                    startActivity(it);
                }
                break;
        }
    }
}
