package com.syritec.watermarkcamera.utils;

import android.text.TextUtils;

import com.syritec.watermarkcamera.bean.QrBean;

/**
 * Turns a QrBean into the text its QR code holds.
 */
public class QrCodeUtils {

    /**
     * 文本 and 网址: str0 as is; wifi: a WPA login from str0 (name) and str1 (password); 名片: a
     * vCard 3.0 with name, phone, company, position, email and address from str0 … str5, the
     * empty ones left out.
     */
    public static String get(QrBean bean) {
        // A null type throws NullPointerException in the string switch.
        switch (bean.getType()) {
            case "wifi":
                // E.g. name "Home" and password "1234" give "WIFI:T:WPA;S:Home;P:1234;;".
                return "WIFI:T:WPA;S:" + bean.getStr0() + ";P:" + bean.getStr1() + ";;";
            case "名片":
                // With only a name, the card is BEGIN, VERSION, one FN line and END.
                return "BEGIN:VCARD\nVERSION:3.0\n"
                        + line("FN:", bean.getStr0())
                        + line("TEL:", bean.getStr1())
                        + line("ORG:", bean.getStr2())
                        + line("TITLE:", bean.getStr3())
                        + line("EMAIL:", bean.getStr4())
                        + line("ADR:;;", bean.getStr5())
                        + "END:VCARD";
            // 文本, 网址 and any unknown type return str0 unchanged, which may be null.
            default:
                return bean.getStr0();
        }
    }

    private static String line(String key, String value) {
        // Null and "" both count as empty and add no line.
        return TextUtils.isEmpty(value) ? "" : key + value + "\n";
    }
}
