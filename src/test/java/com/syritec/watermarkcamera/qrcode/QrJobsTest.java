/*
 * Exercises the four QR-code forms of CreateCodeQrActivity and the QrCodeActivity that shows a
 * result. open() picks a tab and narrows page to that pager page, and type, click and toastAfter
 * act inside page. made() presses the create button and unpacks the QrBean from the started
 * intent. shown() opens QrCodeActivity with a bean, repoints a and page at it and waits for the
 * image. The fields are shared state read by every helper, so open() or shown() must run first.
 */
package com.syritec.watermarkcamera.qrcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syritec.watermarkcamera.R;
import com.syritec.watermarkcamera.bean.QrBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * One test per QR-code job, driven through the screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrJobsTest {
    Activity a;
    ViewGroup tabs;
    ViewPager pager;
    View page;

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void open(int tab, int id) {
        a = Robolectric.buildActivity(CreateCodeQrActivity.class).setup().get();
        tabs = a.findViewById(R.id.fun_tabs);
        pager = a.findViewById(R.id.fun_pager);
        tabs.getChildAt(tab).performClick();
        idle();
        // Every page has its own qrcode_btn, so lookups are scoped to the direct pager child that
        // holds the given view; a view outside the pager walks up to null and throws.
        for (page = a.findViewById(id); page.getParent() != pager; ) page = (View) page.getParent();
    }

    void type(int id, String s) {
        ((EditText) page.findViewById(id)).setText(s);
    }

    void click(int... ids) {
        for (int id : ids) page.findViewById(id).performClick();
        idle();
    }

    String toastAfter(int id) {
        click(id);
        // This is the latest toast of the whole test, so a click that shows no toast returns an
        // earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    QrBean made(String type) {
        click(R.id.qrcode_btn);
        // getNextStartedActivity takes the intent off the queue, so each made() sees only the
        // start that its own click caused.
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), it.getComponent().getClassName());
        QrBean b = it.getParcelableExtra("data");
        assertEquals(type, b.getType());
        return b;
    }

    Bitmap shown(QrBean b) throws Exception {
        a = Robolectric.buildActivity(QrCodeActivity.class, new Intent().putExtra("data", b)).setup().get();
        page = a.getWindow().getDecorView();
        ImageView img = a.findViewById(R.id.qrcode_img);
        // Loops until the image is set, with no upper bound on the wait.
        while (img.getDrawable() == null) {
            idle();
            Thread.sleep(10);
        }
        return ((BitmapDrawable) img.getDrawable()).getBitmap();
    }

    @Test
    public void tabsFollowPager() {
        open(2, R.id.qrcode_http_input);
        String titles = "";
        for (int i = 0; i < 4; i++) titles += ((TextView) tabs.getChildAt(i)).getText() + ",";
        assertEquals("文本,名片,网址,wifi,", titles);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        pager.setCurrentItem(3);
        // Moving the pager alone must move the selection to tab 3 and clear it from tab 2.
        assertTrue(tabs.getChildAt(3).isSelected() && !tabs.getChildAt(2).isSelected());
        a.findViewById(R.id.fun_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void textCountsAndMakesQr() {
        open(0, R.id.qrcode_input);
        TextView count = page.findViewById(R.id.fun_text_size);
        assertEquals("0/150", count.getText().toString());
        assertEquals("请输入内容", toastAfter(R.id.qrcode_btn));
        type(R.id.qrcode_input, "x".repeat(200));
        // Typing 200 characters shows 150, so input is capped at 150; once text changes the
        // counter reads "150 /150" with a space, unlike the initial "0/150".
        assertEquals("150 /150", count.getText().toString());
        type(R.id.qrcode_input, "你好");
        // Two Chinese characters count as 2, so the counter counts characters, not bytes.
        assertEquals("2 /150", count.getText().toString());
        assertEquals("你好", made("文本").getStr0());
    }

    @Test
    public void cardNeedsNameThenPhone() {
        open(1, R.id.qrcode_name);
        assertEquals("请输入姓名", toastAfter(R.id.qrcode_btn));
        type(R.id.qrcode_name, "张三");
        // The name is checked before the phone: with a name but no phone, the message switches to
        // the phone prompt.
        assertEquals("请输入电话", toastAfter(R.id.qrcode_btn));
        int[] ids = {R.id.qrcode_name, R.id.qrcode_phone, R.id.qrcode_company,
                R.id.qrcode_position, R.id.qrcode_email, R.id.qrcode_address};
        for (int i = 0; i < 6; i++) type(ids[i], "v" + i);
        QrBean b = made("名片");
        // Field i in form order must come back as str i, e.g. the company value v2 as str2.
        assertEquals("v0v1v2v3v4v5", b.getStr0() + b.getStr1() + b.getStr2() + b.getStr3() + b.getStr4() + b.getStr5());
    }

    @Test
    public void httpButtonsEditAddress() {
        open(2, R.id.qrcode_http_input);
        assertEquals("请输入内容", toastAfter(R.id.qrcode_btn));
        EditText in = page.findViewById(R.id.qrcode_http_input);
        in.setText("abc");
        click(R.id.qrcode_btn_http);
        assertEquals("http://", in.getText().toString());
        click(R.id.qrcode_btn_https, R.id.qrcode_btn_www);
        in.append("qq");
        click(R.id.qrcode_btn_com, R.id.qrcode_btn_cn);
        assertEquals("https://www.qq.com.cn", in.getText().toString());
        // The cursor ends after the last character, so appended text lands at the end.
        assertEquals(in.length(), in.getSelectionStart());
        assertEquals("https://www.qq.com.cn", made("网址").getStr0());
    }

    @Test
    public void wifiNeedsNameThenPassword() {
        open(3, R.id.qrcode_wifi_account);
        assertEquals("请输入wifi名称", toastAfter(R.id.qrcode_btn));
        type(R.id.qrcode_wifi_account, "home");
        assertEquals("请输入wifi密码", toastAfter(R.id.qrcode_btn));
        type(R.id.qrcode_wifi_pwd, "pw");
        QrBean b = made("wifi");
        // str0 holds the wifi name and str1 the password.
        assertEquals("home pw", b.getStr0() + " " + b.getStr1());
    }

    @Test
    public void showsAndSavesQr() throws Exception {
        QrBean b = new QrBean();
        b.setType("名片");
        b.setStr0("张三");
        b.setStr1("123");
        b.setStr4("a@b.cn");
        Bitmap bm = shown(b);
        int w = bm.getWidth();
        int[] px = new int[w * w];
        // Reading w by w pixels assumes a square image; the 600 check below confirms the width.
        bm.getPixels(px, 0, w, 0, 0, w, w);
        assertEquals(600, w);
        // The decoded vCard carries only the fields that were set, str0 as FN, str1 as TEL and
        // str4 as EMAIL; the unset fields add no lines.
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nFN:张三\nTEL:123\nEMAIL:a@b.cn\nEND:VCARD", new QRCodeReader()
                .decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, w, px)))).getText());
        assertEquals("保存成功", toastAfter(R.id.qrcode_save));
        // saved[0] takes the saved image to be the first file in the public pictures folder of
        // this test's storage.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(600, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        click(R.id.qrcode_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void sharesToWeChatAndQQ() throws Exception {
        QrBean b = new QrBean();
        b.setType("文本");
        b.setStr0("hi");
        shown(b);
        int[] ids = {R.id.friends, R.id.weixin, R.id.qq};
        String[] labels = {"朋友圈", "微信", "QQ"};
        String[] to = {"com.tencent.mm/.ui.tools.ShareToTimeLineUI", "com.tencent.mm/.ui.tools.ShareImgUI",
                "com.tencent.mobileqq/.activity.JumpActivity"};
        for (int i = 0; i < 3; i++) {
            // The share dialog closes after each choice, so it is reopened on every round.
            click(R.id.qrcode_share);
            Dialog d = ShadowDialog.getLatestDialog();
            TextView entry = d.findViewById(ids[i]);
            assertEquals(labels[i], entry.getText().toString());
            entry.performClick();
            assertFalse(d.isShowing());
            Intent it = shadowOf(a).getNextStartedActivity();
            assertEquals(to[i], it.getComponent().flattenToShortString());
            assertEquals(Intent.ACTION_SEND + " image/*", it.getAction() + " " + it.getType());
            Uri uri = it.getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared URI's path must name an existing file, so the image has to be written
            // before the share intent starts.
            assertTrue(new File(uri.getPath()).isFile());
        }
    }
}
