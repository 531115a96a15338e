/*
 * Drives four app screens under Robolectric with native graphics. Each test builds an activity
 * through its full lifecycle, works its views as a user would, then reads what the screen hands
 * back. The two form screens are checked through result(), which requires RESULT_OK and finishing
 * before it reads the string extras. The saved-image screen is given a real PNG file path, and the
 * member screen is checked for its message and for closing without a result.
 */
package com.syritec.watermarkcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Opens each screen the watermark editor opens, as the editor opens it, and checks what it gives back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * setup() takes the activity through create, start and resume with its views attached, so
     * findViewById and performClick work at once.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String[] result(Activity a, String... keys) {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // A key the screen did not put in the result gives null, which shows as "null" in the
            // joined comparison.
            values[i] = shadowOf(a).getResultIntent().getStringExtra(keys[i]);
        }
        return values;
    }

    @Test
    public void projectFormReturnsTypedFields() {
        Activity a = open(EditWaterMarkActivity.class, null);
        int[] ids = {R.id.et_name, R.id.et_area, R.id.et_content, R.id.et_person, R.id.et_time, R.id.et_address};
        String[] typed = {"大桥", "A区", "浇筑", "张三", "2024.05.01", "北京"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(typed[i]);
        }
        a.findViewById(R.id.tv_confirm).performClick();
        // Joining both sides with commas compares all six fields in one assertion and keeps the
        // id-to-key pairing by index, e.g. text typed into et_person must come back under
        // "person".
        assertEquals(String.join(",", typed), String.join(",",
                result(a, "name", "area", "content", "person", "time", "address")));
    }

    @Test
    public void placeSearchReturnsTypedAddress() {
        Activity a = open(PoiCitySearchActivity.class, null);
        ((EditText) a.findViewById(R.id.et_address)).setText("上海市浦东新区");
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("上海市浦东新区", result(a, "address")[0]);
    }

    @Test
    public void savedImageShowsWithItsPath() throws Exception {
        File file = File.createTempFile("saved", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity a = open(SaveImgActivity.class, new Intent().putExtra("saveImgPath", file.getPath()));
        assertEquals(file.getPath(), ((TextView) a.findViewById(R.id.tv_path)).getText().toString());
        ImageView image = (ImageView) a.findViewById(R.id.iv_img);
        // The drawable may be set after setup, so queued main-thread tasks are run for up to 100
        // rounds of 50 ms, about 5 s, before the assertion below can fail.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void vipScreenTellsAndGoesBack() {
        Activity a = open(VipActivity.class, null);
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "保存图片需要开通会员", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());
        a.findViewById(R.id.tv_back).performClick();
        assertTrue(a.isFinishing());
        // With no setResult call the result code stays at Android's default, RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
