/*
 * Carries the inputs of one QR code between screens as a Parcelable. The Parcel constructor reads
 * the eight strings in exactly the order writeToParcel writes them, so the two must change
 * together. CREATOR uses that constructor to rebuild the bean on the receiving side.
 * QrCodeUtils.get switches on the type and reads str0 to str5 to build the encoded text.
 */
package com.syritec.watermarkcamera.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a QR code is made from: its type (文本, 名片, 网址 or wifi) and up to six text fields.
 * It travels to QrCodeActivity under the "data" extra.
 */
public class QrBean implements Parcelable {
    /**
     * Every field may be null, and a field that was never set travels as null. Apart from the
     * parcel code, only setPath touches path.
     */
    private String type, path, str0, str1, str2, str3, str4, str5;

    public QrBean() {
    }

    /**
     * Reads type, then path, then str0 to str5. A new field must go in at the same position here
     * and in writeToParcel, or every later field shifts by one.
     */
    protected QrBean(Parcel in) {
        type = in.readString();
        path = in.readString();
        str0 = in.readString();
        str1 = in.readString();
        str2 = in.readString();
        str3 = in.readString();
        str4 = in.readString();
        str5 = in.readString();
    }

    public static final Creator<QrBean> CREATOR = new Creator<QrBean>() {
        @Override
        public QrBean createFromParcel(Parcel in) {
            return new QrBean(in);
        }

        @Override
        public QrBean[] newArray(int size) {
            // Used when an array of beans is unparcelled; its slots start as null.
            return new QrBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(path);
        dest.writeString(str0);
        dest.writeString(str1);
        dest.writeString(str2);
        dest.writeString(str3);
        dest.writeString(str4);
        dest.writeString(str5);
    }

    @Override
    public int describeContents() {
        // The bean holds no file descriptors, so there are no content flags to report.
        return 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStr0() {
        return str0;
    }

    public void setStr0(String str0) {
        this.str0 = str0;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public String getStr3() {
        return str3;
    }

    public void setStr3(String str3) {
        this.str3 = str3;
    }

    public String getStr4() {
        return str4;
    }

    public void setStr4(String str4) {
        this.str4 = str4;
    }

    public String getStr5() {
        return str5;
    }

    public void setStr5(String str5) {
        this.str5 = str5;
    }
}
