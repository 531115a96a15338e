/*
 * Drives ImgWaterMarkActivity under Robolectric along the path a user takes. open writes a red
 * PNG, clicks MainActivity's watermark entry, answers the image pick with that file's URI and
 * builds the editor from the Intent that MainActivity then starts. The helpers read private
 * StickerView and Sticker fields by reflection to compare sticker bitmaps, tap text stickers at
 * their centres and answer the editor's sub-screens and picker dialogs. Every test calls open
 * first, because a, pick, editor and uri are set only there. Native graphics mode makes drawing
 * and PNG compression real, and the sameAs and pixel checks rely on that.
 */
package com.syritec.watermarkcamera;

import static android.Manifest.permission.*;
import static android.app.Activity.RESULT_OK;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.syritec.watermarkcamera.utils.SharedPUtils;
import com.xiaopo.flying.sticker.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.List;

/** The image-watermark editor's jobs, opened from MainActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class ImgWaterMarkActivityTest {
    /**
     * a is the editor under test, pick and editor are the two Intents captured in open, and uri is
     * the photo's file URI string.
     */
    ImgWaterMarkActivity a;
    Intent pick, editor;
    String uri;

    void open() throws Exception {
        // A solid red 300 by 200 image, so later pixel checks can expect red wherever no sticker
        // covers the photo.
        File f = File.createTempFile("photo", ".png");
        Bitmap p = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        p.eraseColor(Color.RED);
        try (FileOutputStream o = new FileOutputStream(f)) {
            p.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // setup runs create, start and resume, so BaseActivity has wired MainActivity's listeners
        // before the click.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_watermark).performClick();
        ShadowActivity m = shadowOf(main);
        pick = m.getNextStartedActivityForResult().intent;
        uri = Uri.fromFile(f).toString();
        // Sends the picker's answer into MainActivity.onActivityResult, which starts the editor.
        // receiveResult needs the exact Intent that was started.
        m.receiveResult(pick, RESULT_OK, new Intent().setData(Uri.parse(uri)));
        editor = m.getNextStartedActivity();
        a = Robolectric.buildActivity(ImgWaterMarkActivity.class, editor).setup().get();
        ImageView photo = a.findViewById(R.id.pthoView_img);
        // The photo may load off the main thread. Each pass idles the main looper and waits 50 ms,
        // for at most 100 passes (about 5 seconds), until the image view has a drawable. click(0)
        // only idles.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            click(0);
            Thread.sleep(50);
        }
    }

    /**
     * Reads a private field declared on class c itself, not on a subclass. That is why callers
     * pass StickerView.class, Sticker.class or TextSticker.class explicitly.
     */
    static Object get(Object o, Class<?> c, String n) throws Exception {
        Field f = c.getDeclaredField(n);
        f.setAccessible(true);
        return f.get(o);
    }

    StickerView sv() {
        return a.findViewById(R.id.sticker_view);
    }

    List<Sticker> stickers() throws Exception {
        // StickerView's own list in drawing order, so its last entry is the sticker added most
        // recently.
        return (List<Sticker>) get(sv(), StickerView.class, "stickers");
    }

    Sticker last() throws Exception {
        List<Sticker> s = stickers();
        return s.get(s.size() - 1);
    }

    /**
     * Takes either a drawable resource id or a Drawable. Either way the drawable must be a
     * BitmapDrawable, or the cast fails.
     */
    Bitmap bmp(Object d) {
        return ((BitmapDrawable) (d instanceof Integer ? ContextCompat.getDrawable(a, (Integer) d) : d)).getBitmap();
    }

    Bitmap image(Sticker s) throws Exception {
        return bmp(get(s, Sticker.class, "drawable"));
    }

    /**
     * An id of 0 skips the click and only runs pending main-looper work, so posted UI updates
     * finish before the asserts.
     */
    void click(int id) {
        if (id != 0) a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends one event at the centre of the sticker's mapped bounds, with both times set to 0. The
     * return value tells whether StickerView handled the event.
     */
    boolean touch(int action, Sticker s) {
        RectF r = s.getMappedBound();
        return sv().dispatchTouchEvent(obtain(0, 0, action, r.centerX(), r.centerY(), 0));
    }

    /**
     * The position doubles as the row id, matching Sticker_Adapter.getItemId.
     */
    void tapItem(int list, int item) {
        AdapterView<?> l = a.findViewById(list);
        l.performItemClick(l.getChildAt(item), item, item);
    }

    /**
     * Tab child 0 holds the life set and child 1 the business set, and the row then lists that
     * set. For example, tapTemplate(1, 3) adds business_4.
     */
    void tapTemplate(int tab, int item) {
        ((ViewGroup) a.findViewById(R.id.tab)).getChildAt(tab).performClick();
        tapItem(R.id.sy_listview, item);
    }

    /**
     * A down followed by an up at the same point counts as a tap on the newest sticker, which
     * opens text editing for it.
     */
    TextSticker tapText() throws Exception {
        TextSticker s = (TextSticker) last();
        touch(ACTION_DOWN, s);
        touch(ACTION_UP, s);
        return s;
    }

    /**
     * Inflates the layout the editor renders and fills in the expected texts, where null hides a
     * field. The only sticker's bitmap must then equal createViewBitmap of this view, pixel for
     * pixel.
     */
    void assertRendered(int layout, int[] ids, String... texts) throws Exception {
        View v = LayoutInflater.from(a).inflate(layout, null);
        for (int i = 0; i < ids.length; i++) {
            TextView t = v.findViewById(ids[i]);
            if (texts[i] == null) t.setVisibility(View.GONE);
            else t.setText(texts[i]);
        }
        assertEquals(1, stickers().size());
        assertTrue(a.createViewBitmap(v).sameAs(image(last())));
    }

    /**
     * Checks that the next start-for-result went to cls, then answers it with RESULT_OK and data,
     * as that screen's confirm would.
     */
    void answer(String cls, Intent data) {
        ShadowActivity s = shadowOf(a);
        Intent i = s.getNextStartedActivityForResult().intent;
        assertEquals(cls, i.getComponent().getShortClassName());
        s.receiveResult(i, RESULT_OK, data);
    }

    /**
     * Walks the latest dialog's view tree by fixed child positions down to the picker. It then
     * clicks the third child of the first row, the button that applies the choice.
     */
    void pickInDialog(int... v) {
        ViewGroup c = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        c = (ViewGroup) c.getChildAt(0);
        View p = ((ViewGroup) c.getChildAt(1)).getChildAt(0);
        // Three values set a DatePicker (year, zero-based month, day), so month 0 shows as "01" in
        // the editor. Two values set a TimePicker (hour, minute).
        if (v.length == 3) ((DatePicker) p).updateDate(v[0], v[1], v[2]);
        else {
            ((TimePicker) p).setHour(v[0]);
            ((TimePicker) p).setMinute(v[1]);
        }
        ((ViewGroup) c.getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void mainPicksImageAndOpensEditor() throws Exception {
        open();
        // The pick Intent is the one MainActivity built. The editor Intent must carry the picked
        // URI string unchanged.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertEquals(".ImgWaterMarkActivity", editor.getComponent().getShortClassName());
        assertEquals(uri, editor.getStringExtra("imgPath"));
    }

    @Test
    public void opensWithPhotoTitleTabsAndRows() throws Exception {
        open();
        assertNotNull(((ImageView) a.findViewById(R.id.pthoView_img)).getDrawable());
        // The title and the save button text are joined so that one assertion covers both.
        assertEquals("图片水印保存", text(R.id.toolbar_title) + text(R.id.save_btn));
        ViewGroup tabs = a.findViewById(R.id.tab);
        String t = "";
        for (int i = 0; i < tabs.getChildCount(); i++) t += ((TextView) tabs.getChildAt(i)).getText();
        assertEquals("生活水印微商水印工程水印", t);
        // Six stickers and five templates come from BLStickerUtils. These are counts of laid-out
        // children, so every item must be laid out at this screen size.
        assertEquals(6, ((ViewGroup) a.findViewById(R.id.sticker_listview)).getChildCount());
        assertEquals(5, ((ViewGroup) a.findViewById(R.id.sy_listview)).getChildCount());
    }

    @Test
    public void stickerRowAddsTappedImage() throws Exception {
        open();
        // The sticker menu shows the sticker row and hides the template panel ll_shuiyin.
        click(R.id.stick_menu);
        assertTrue(a.findViewById(R.id.sticker_listview).isShown());
        assertFalse(a.findViewById(R.id.ll_shuiyin).isShown());
        tapItem(R.id.sticker_listview, 2);
        assertEquals(1, stickers().size());
        // Position 2 is sticker_3, because BLStickerUtils starts the sticker list at sticker_1.
        assertTrue(image(last()).sameAs(bmp(R.drawable.sticker_3)));
    }

    @Test
    public void templateTabsSwitchAndTapAddsText() throws Exception {
        open();
        // Business item 3 adds business_4 with the default caption, then life item 3 adds life_4.
        // Earlier stickers stay, so there are two in total.
        tapTemplate(1, 3);
        assertEquals("这里是文案内容", ((TextSticker) last()).getText());
        assertTrue(image(last()).sameAs(bmp(R.drawable.business_4)));
        tapTemplate(0, 3);
        assertTrue(image(last()).sameAs(bmp(R.drawable.life_4)));
        assertEquals(2, stickers().size());
    }

    @Test
    public void tappedTextStickerIsEditedByTyping() throws Exception {
        open();
        tapTemplate(0, 0);
        TextSticker s = tapText();
        EditText e = a.findViewById(R.id.text_edit_layout);
        assertTrue(e.isShown());
        assertFalse(a.findViewById(R.id.ll_shuiyin).isShown());
        assertEquals("这里是文案内容", e.getText().toString());
        // Each change to the field is applied to the tapped sticker at once.
        e.setText("你好");
        assertEquals("你好", s.getText());
        // A 15-character text is rejected with the limit toast, and the sticker keeps the last
        // accepted text.
        e.setText("一二三四五六七八九十一二三四五");
        assertEquals("超过15字数限制", ShadowToast.getTextOfLatestToast());
        assertEquals("你好", s.getText());
        // Clearing the field restores the template's default caption instead of leaving the
        // sticker empty.
        e.setText("");
        assertEquals("这里是文案内容", s.getText());
        // The send action closes the text field and brings the template panel back.
        e.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertFalse(e.isShown());
        assertTrue(a.findViewById(R.id.ll_shuiyin).isShown());
    }

    @Test
    public void swatchRecoloursTextAndIsOnlyHighlight() throws Exception {
        open();
        tapTemplate(0, 1);
        TextSticker s = tapText();
        // Eight taps over seven swatches, each paired with the colour at the same index. The last
        // tap repeats the first to check that the highlight moves back.
        int[] w = {R.id.wh_mColor, R.id.black_mColor, R.id.red_mColor, R.id.blue_mColor, R.id.green_mColor,
                R.id.violet_mColor, R.id.whiltColor, R.id.wh_mColor};
        int[] c = {R.color.text_wh, R.color.text_black, R.color.text_red, R.color.text_blue, R.color.text_green,
                R.color.text_violet, R.color.text_whilte, R.color.text_wh};
        for (int i = 0; i < w.length; i++) {
            click(w[i]);
            int colour = a.getColor(c[i]);
            assertEquals(colour, ((Paint) get(s, TextSticker.class, "paint")).getColor());
            assertEquals(colour, ((TextView) a.findViewById(R.id.text_edit_layout)).getCurrentTextColor());
            // Only the tapped swatch has a background. j starts at 1 because w[0] is the same
            // swatch as w[7].
            for (int j = 1; j < 8; j++)
                assertEquals(w[j] == w[i], a.findViewById(w[j]).getBackground() != null);
        }
    }

    @Test
    public void timeAndPlaceSticker() throws Exception {
        open();
        // The text views of both time-and-place layouts, in the order assertRendered fills them.
        int[] ids = {R.id.day_text, R.id.day1_text, R.id.time_text, R.id.addstr_text};
        // The time menu shows the content_time panel and adds a DrawableSticker straight away.
        click(R.id.time_menu);
        assertTrue(a.findViewById(R.id.content_time).isShown());
        assertTrue(last() instanceof DrawableSticker);
        // Both the menu and the place text open PoiCitySearchActivity. Each is answered with the
        // same place, which the editor shows and saves under "loactionAddStr".
        for (int id : new int[]{R.id.place_menu, R.id.place_text}) {
            click(id);
            answer(".PoiCitySearchActivity", new Intent().putExtra("address", "杭州"));
        }
        assertEquals("杭州", text(R.id.place_text));
        assertEquals("杭州", SharedPUtils.getLoactionAddStr(a));
        // The date and the time are chosen through picker dialogs and shown as "yyyy.MM.dd" and
        // "HH:mm".
        click(R.id.time_day);
        pickInDialog(2024, 0, 1);
        click(R.id.timeday_text);
        pickInDialog(8, 5);
        assertEquals("2024.01.01 08:05", text(R.id.time_day) + " " + text(R.id.timeday_text));
        // Style 1 shows time, weekday, date and place. ys_2 switches to style 2, which puts "地址: "
        // before the place.
        assertRendered(R.layout.style_loactionys1_layout, ids, "08:05", "一", "2024.01.01", "杭州");
        click(R.id.ys_2);
        assertRendered(R.layout.style_loactionys2_layout, ids, "08:05", "一", "2024.01.01", "地址: 杭州");
        // The day and time toggles hide the time and date fields, and the style toggle makes the
        // text typed in style_edit_layout replace the saved place. The weekday stays.
        click(R.id.day_selectImg);
        click(R.id.tiem_selectImg);
        click(R.id.style_selectImg);
        ((EditText) a.findViewById(R.id.style_edit_layout)).setText("西湖");
        assertRendered(R.layout.style_loactionys2_layout, ids, null, "一", null, "地址: 西湖");
        // After yes the sticker ignores touches. Reopening time_menu makes it touchable again, and
        // cancel removes it, leaving no stickers.
        click(R.id.yes_btn);
        assertFalse(touch(ACTION_DOWN, last()));
        click(R.id.time_menu);
        assertTrue(touch(ACTION_DOWN, last()));
        click(R.id.canle_btn);
        assertEquals(0, stickers().size());
    }

    @Test
    public void projectTabAddsFormSticker() throws Exception {
        open();
        ((ViewGroup) a.findViewById(R.id.tab)).getChildAt(2).performClick();
        // Values for the six keys EditWaterMarkActivity returns, in the same order as the
        // water_edit fields checked below.
        String[] k = {"name", "area", "content", "person", "time", "address"}, v = {"大桥", "A区", "浇筑", "张三", "5.1", "北京"};
        Intent d = new Intent();
        for (int i = 0; i < 6; i++) d.putExtra(k[i], v[i]);
        answer(".EditWaterMarkActivity", d);
        assertRendered(R.layout.water_edit, new int[]{R.id.tv_water_name, R.id.tv_water_area,
                R.id.tv_water_content, R.id.tv_water_person, R.id.tv_water_time, R.id.tv_water_address}, v);
    }

    /**
     * Compares the RGB channels of two ARGB ints and ignores alpha; the three absolute differences
     * must add up to less than 40. For example, 0xFFFF0000 against 0xFFF00A05 gives 15 + 10 + 5 =
     * 30, so the two count as near.
     */
    static boolean near(int x, int y) {
        int d = 0;
        for (int s = 0; s < 24; s += 8) d += Math.abs((x >> s & 255) - (y >> s & 255));
        return d < 40;
    }

    @Test
    public void saveNeedsMembershipThenWritesPicture() throws Exception {
        open();
        click(R.id.stick_menu);
        tapItem(R.id.sticker_listview, 1);
        // Without the isVip flag, save opens VipActivity and writes nothing, so the app's folder
        // under Pictures does not exist yet.
        click(R.id.save_btn);
        assertEquals(".VipActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WatermarkCamera").exists());
        // commit writes synchronously, so the next save reads the flag.
        a.getSharedPreferences("watermark", 0).edit().putBoolean("isVip", true).commit();
        click(R.id.save_btn);
        // Answers the request held by the fragment tagged "permison" with a denial. The editor
        // then shows the failure toast and its dialog is closed.
        a.getFragmentManager().findFragmentByTag("permison").onRequestPermissionsResult(1,
                new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限获取失败无法保存图片", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With both permissions granted, save runs to the end. It opens SaveImgActivity with the
        // file path and finishes the editor.
        shadowOf(a.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        click(R.id.save_btn);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(".SaveImgActivity", i.getComponent().getShortClassName());
        Bitmap b = BitmapFactory.decodeFile(i.getStringExtra("saveImgPath"));
        // The saved picture is as wide as the sticker view. At mid-height, 20 px from the left
        // edge must still be the red photo, and the centre must match a pixel of sticker_2.
        int h = sv().getHeight() / 2;
        assertEquals(sv().getWidth(), b.getWidth());
        assertTrue(near(Color.RED, b.getPixel(20, h)));
        assertTrue(near(bmp(R.drawable.sticker_2).getPixel(80, 80), b.getPixel(b.getWidth() / 2, h)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void backCloses() throws Exception {
        open();
        click(R.id.iv_back);
        assertTrue(a.isFinishing());
    }

    /**
     * Registered under the "media" authority. A query whose selection starts with _display_name
     * and whose first argument is "a.jpg" gets one row with _id 7; every other query gets an empty
     * cursor.
     */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            if (s.startsWith("_display_name") && args[0].equals("a.jpg")) c.addRow(new Object[]{7});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] args) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] args) { return 0; }
    }

    @Test
    public void mediaUriFoundByFileName() {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Context c = RuntimeEnvironment.getApplication();
        // The lookup goes by file name, so "/x/y/a.jpg" finds id 7 and yields the external images
        // URI with 7 appended. A name with no row gives null.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), ImgWaterMarkActivity.getMediaUriFromPath(c, "/x/y/a.jpg"));
        assertNull(ImgWaterMarkActivity.getMediaUriFromPath(c, "/x/b.jpg"));
    }
}
