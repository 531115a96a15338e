/*
 * Lets the user decorate the photo passed in the imgPath extra with stickers, editable text
 * watermarks, a rendered time/place stamp and a project stamp, then saves the composed canvas.
 * initData loads the sticker and watermark lists and configures the StickerView, initListener
 * wires every control, and onClick switches between the sticker, watermark and time panels at the
 * bottom. The time/place stamp is rebuilt from shared fields (selectIndex, the three hide flags,
 * dayTime, dayStr, styleLoctionText) by showTimeOrAddStrLyaout, which renders a layout to a bitmap
 * through createViewBitmap. Saving checks VIP status, then storage permission on API 23 and above,
 * and SaveImg writes the file and opens SaveImgActivity.
 */
package com.syritec.watermarkcamera;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.fj.linkloadinglib.LoadingView;
import com.muzhi.camerasdk.library.views.HorizontalListView;
import com.syritec.watermarkcamera.adapter.Sticker_Adapter;
import com.syritec.watermarkcamera.adapter.WaterMark_Adapter;
import com.syritec.watermarkcamera.base.BaseActivity;
import com.syritec.watermarkcamera.bean.BLStickerInfo;
import com.syritec.watermarkcamera.utils.ApiUtils;
import com.syritec.watermarkcamera.utils.AppUtils;
import com.syritec.watermarkcamera.utils.BLStickerUtils;
import com.syritec.watermarkcamera.utils.CommonUtils;
import com.syritec.watermarkcamera.utils.DateUtil;
import com.syritec.watermarkcamera.utils.FilePathUtils;
import com.syritec.watermarkcamera.utils.SharedPUtils;
import com.syritec.watermarkcamera.utils.StatusBarUtil;
import com.syritec.watermarkcamera.view.ElipsisArrowTextView;
import com.syritec.watermarkcamera.view.FullImage;
import com.umeng.analytics.MobclickAgent;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.ImageUtil;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import permison.PermissonUtil;
import permison.listener.PermissionListener;

/**
 * 图片水印
 */
public class ImgWaterMarkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Canvas that holds every sticker the user adds; SaveImg writes its createBitmap output, and
     * the delete and zoom corner icons are attached to it in initData.
     */
    private StickerView stickerView;
    /**
     * Glide loads imgPath into this view in initData.
     */
    private FullImage pthoView_img;
    private Sticker_Adapter stickerAdapter;
    /**
     * These three lists start empty and are replaced in initData by BLStickerUtils lists; the item
     * click handlers index them by adapter position, so each list must match the adapter currently
     * shown.
     */
    private List<BLStickerInfo> mStickerData = new ArrayList<>();
    /**
     * Backs the life watermark tab (type "1").
     */
    private List<BLStickerInfo> mLifeWaterMarkData = new ArrayList<>();
    /**
     * Backs the business watermark tab (type "2").
     */
    private List<BLStickerInfo> mBusinessWaterMark = new ArrayList<>();
    private HorizontalListView sticker_listview, sy_listview;
    private ImageView iv_back, sy_img, stick_img, time_img;
    private TextView save_btn, stick_text, sy_text, time_text;
    private TextView toolbar_title;
    /**
     * ll_shuiyin is the watermark panel; the handlers toggle it against content_edit and
     * content_time so that only one of these panels shows at a time.
     */
    private LinearLayout sy_menu, stick_menu, ll_shuiyin, time_menu;
    private RelativeLayout content_container;
    private LinearLayout content_time, content_edit;
    private EditText text_edit_layout;
    private WaterMark_Adapter waterMark_adapter;
    private RelativeLayout ys_1, ys_2, ys_3;
    private TextView ys_1text, ys_2text, ys_3text, time_day, place_text, timeday_text, style_text;
    private EditText style_edit_layout;
    private RelativeLayout place_menu, timeday1_menu, timeday_menu;
    private RelativeLayout black_mColor, red_mColor, blue_mColor, green_mColor, violet_mColor,
            wh_mColor, whiltColor;
    private ImageView tiem_selectImg, day_selectImg, place_selectImg, style_selectImg;
    /**
     * When true, the date field (time_text, filled from dayStr) is left out of the time/place
     * stamp; tiem_selectImg flips it.
     */
    private boolean isTimeClick = false;
    /**
     * When true, the clock field (day_text, filled from dayTime) is left out of the stamp;
     * day_selectImg flips it.
     */
    private boolean isDayClick = false;
    /**
     * When true the stamp shows styleLoctionText instead of the address stored in SharedPUtils.
     */
    private boolean isLoctionClick = false;
    /**
     * The single time/place sticker on the canvas; showTimeOrAddStrLyaout removes it and adds a
     * new one on every rebuild, and the cancel button removes it and sets it to null.
     */
    private Sticker editTimeSticker;//编辑时间水印
    /**
     * Holds only the most recent project sticker; earlier ones stay on the canvas when it is
     * reassigned.
     */
    private Sticker editProjectSticker;//编辑工程水印
    private TabLayout img_tab;
    private String imgPath;
    /**
     * Clock text in HH:mm form, seeded by getDateTime and replaced by the time picker.
     */
    private String dayTime;
    /**
     * Date text seeded by getDate and replaced with yyyy.MM.dd by the date picker; getWeek parses
     * it to get the weekday.
     */
    private String dayStr;
    private Button yes_btn, canle_btn;
    /**
     * Set only in onStickerClicked; the text watcher and the colour swatches dereference it, so a
     * text sticker must have been clicked before they run.
     */
    private TextSticker editTextSticker;//编辑文字内容
    /**
     * Custom place text typed in style_edit_layout; it stays null until that field is edited.
     */
    private String styleLoctionText;//自定义地址
    private LoadingView loadingView;

    public static final int REQUEST_CODES = 1000;
    /**
     * Stamp layout choice: 1 and 2 pick their own layouts and any other value falls through to the
     * third.
     */
    private int selectIndex = 1;
    private int isFristShowStickerIndex = -1;
    /**
     * "1" selects mLifeWaterMarkData and "2" mBusinessWaterMark when a watermark item is tapped;
     * only the first two tabs change it.
     */
    private ObservableField<String> type = new ObservableField<>("1");//1生活2微商

    @Override
    public int getLayoutId() {
        // Tints the status bar with the title bar colour as a side effect before returning the
        // layout id.
        StatusBarUtil.setStatuBar(this, getResources().getColor(R.color.title_bar_bg));
        return R.layout.activity_watermark;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Every view bound here is dereferenced later in initData and initListener without null
        // checks, so each id must exist in activity_watermark.
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        save_btn = (TextView) findViewById(R.id.save_btn);
        content_container = (RelativeLayout) findViewById(R.id.content_container);
        sy_listview = (HorizontalListView) findViewById(R.id.sy_listview);
        sticker_listview = (HorizontalListView) findViewById(R.id.sticker_listview);
        stick_menu = (LinearLayout) findViewById(R.id.stick_menu);
        sy_menu = (LinearLayout) findViewById(R.id.sy_menu);
        time_menu = (LinearLayout) findViewById(R.id.time_menu);
        stick_img = (ImageView) findViewById(R.id.stick_img);
        stick_text = (TextView) findViewById(R.id.stick_text);
        time_img = (ImageView) findViewById(R.id.time_img);
        sy_img = (ImageView) findViewById(R.id.sy_img);
        time_text = (TextView) findViewById(R.id.time_text);
        sy_text = (TextView) findViewById(R.id.sy_text);
        content_edit = (LinearLayout) findViewById(R.id.content_edit);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        pthoView_img = (FullImage) findViewById(R.id.pthoView_img);
        text_edit_layout = (EditText) findViewById(R.id.text_edit_layout);
        black_mColor = (RelativeLayout) findViewById(R.id.black_mColor);
        red_mColor = (RelativeLayout) findViewById(R.id.red_mColor);
        blue_mColor = (RelativeLayout) findViewById(R.id.blue_mColor);
        green_mColor = (RelativeLayout) findViewById(R.id.green_mColor);
        violet_mColor = (RelativeLayout) findViewById(R.id.violet_mColor);
        whiltColor = (RelativeLayout) findViewById(R.id.whiltColor);
        wh_mColor = (RelativeLayout) findViewById(R.id.wh_mColor);
        content_time = (LinearLayout) findViewById(R.id.content_time);
        ys_1 = (RelativeLayout) findViewById(R.id.ys_1);
        ys_2 = (RelativeLayout) findViewById(R.id.ys_2);
        ys_3 = (RelativeLayout) findViewById(R.id.ys_3);
        ys_1text = (TextView) findViewById(R.id.ys_1text);
        ys_2text = (TextView) findViewById(R.id.ys_2text);
        ys_3text = (TextView) findViewById(R.id.ys_3text);
        tiem_selectImg = (ImageView) findViewById(R.id.tiem_selectImg);
        day_selectImg = (ImageView) findViewById(R.id.day_selectImg);
        place_selectImg = (ImageView) findViewById(R.id.place_selectImg);
        style_selectImg = (ImageView) findViewById(R.id.style_selectImg);
        time_day = (TextView) findViewById(R.id.time_day);
        place_text = (TextView) findViewById(R.id.place_text);
        timeday_text = (TextView) findViewById(R.id.timeday_text);
        style_edit_layout = (EditText) findViewById(R.id.style_edit_layout);
        style_text = (TextView) findViewById(R.id.style_text);
        yes_btn = (Button) findViewById(R.id.yes_btn);
        canle_btn = (Button) findViewById(R.id.canle_btn);
        place_menu = (RelativeLayout) findViewById(R.id.place_menu);
        timeday1_menu = (RelativeLayout) findViewById(R.id.timeday1_menu);
        timeday_menu = (RelativeLayout) findViewById(R.id.timeday_menu);
        img_tab = (TabLayout) findViewById(R.id.tab);
        ll_shuiyin = (LinearLayout) findViewById(R.id.ll_shuiyin);
    }

    @Override
    protected void initData() {
        // Tab order fixes the positions the listener tests: 0 life, 1 business, 2 project.
        img_tab.addTab(img_tab.newTab().setText("生活水印"));
        img_tab.addTab(img_tab.newTab().setText("微商水印"));
        img_tab.addTab(img_tab.newTab().setText("工程水印"));
        // The listener reads the list fields when a tab is selected, so it sees the lists assigned
        // further down in this method rather than the empty initial ones.
        img_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new adapter is built on every switch so the strip shows the chosen list and
                // item positions match the list the click handler reads.
                if (tab.getPosition() == 0) {
                    type.set("1");
                    waterMark_adapter = new WaterMark_Adapter(ImgWaterMarkActivity.this, mLifeWaterMarkData);
                    sy_listview.setAdapter(waterMark_adapter);
                } else if (tab.getPosition() == 1) {
                    type.set("2");
                    waterMark_adapter = new WaterMark_Adapter(ImgWaterMarkActivity.this, mBusinessWaterMark);
                    sy_listview.setAdapter(waterMark_adapter);
                } else {
                    // The project tab changes neither type nor the adapter; its result comes back
                    // through onActivityResult with request code 1001.
                    Intent intent = new Intent(ImgWaterMarkActivity.this, EditWaterMarkActivity.class);
                    startActivityForResult(intent, 1001);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the project tab does not fire onTabSelected again, so the editor is
                // launched here as well so it can be opened repeatedly.
                if (tab.getPosition() == 2) {
                    Intent intent = new Intent(ImgWaterMarkActivity.this, EditWaterMarkActivity.class);
                    startActivityForResult(intent, 1001);
                }
            }
        });
        toolbar_title.setText("图片水印");
        save_btn.setText("保存");
        iv_back.setVisibility(View.VISIBLE);
        save_btn.setVisibility(View.VISIBLE);
        // imgPath is only handed to Glide here; the rest of the screen works on the sticker
        // canvas.
        imgPath = getIntent().getStringExtra("imgPath");
        Glide.with(this).load(imgPath).into(pthoView_img);
        // Seed the stamp fields with the current clock and date so a stamp can be built before
        // either picker is used.
        dayTime = getDateTime();
        dayStr = getDate();
        mStickerData = BLStickerUtils.createStickerInfoList();
        mLifeWaterMarkData = BLStickerUtils.createLifeWaterMarkInfoList();
        mBusinessWaterMark = BLStickerUtils.createBusinessWaterMarkInfoList();
        // Adapters are only created when absent, so the life list is the default watermark strip
        // until a tab is chosen.
        if (stickerAdapter == null) {
            stickerAdapter = new Sticker_Adapter(this, mStickerData);
            sticker_listview.setAdapter(stickerAdapter);
        }
        if (waterMark_adapter == null) {
            waterMark_adapter = new WaterMark_Adapter(this, mLifeWaterMarkData);
            sy_listview.setAdapter(waterMark_adapter);
        }
        // Delete and zoom icons get DeleteIconEvent and ZoomIconEvent so dragging or tapping a
        // sticker corner removes or scales it.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.edit_close),
                2);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.edit_zoom),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d("mrs", "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Only text stickers open the editor; drawable stickers, including the time/place
                // and project stamps, just log the click.
                if (sticker instanceof TextSticker) {
                    editTextSticker = (TextSticker) sticker;
                    // Each click resets the text colour to black, whatever swatch was applied
                    // before.
                    editTextSticker.setTextColor(Color.BLACK);
                    ll_shuiyin.setVisibility(View.GONE);
                    content_edit.setVisibility(View.VISIBLE);
                    CommonUtils.showInputMethod(ImgWaterMarkActivity.this, text_edit_layout);
                    // The edit field is filled from the sticker and the cursor placed at the end,
                    // so typing continues the existing text.
                    text_edit_layout.setText(editTextSticker.getText());
                    text_edit_layout.setSelection(editTextSticker.getText().length());
                    // Replacing the sticker with itself makes the view redraw it after the colour
                    // change.
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
                Log.d("mrs", "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d("mrs", "onStickerDeleted");
                // Hides the keyboard when any sticker is deleted, since the deleted one may be the
                // text sticker being edited.
                CommonUtils.hideInputMethod(ImgWaterMarkActivity.this, text_edit_layout);
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d("mrs", "onStickerDragFinished");
                Log.d("mrs", "tv1 getLocationOnScreen Y " + sticker.getBoundPoints());
                Log.d("mrs", "tv1 getLocationOnScreen Y " + sticker.getBound());
                Log.d("mrs", "tv1 getLocationOnScreen Y " + sticker.getCurrentAngle());
                Log.d("mrs", "tv1 getLocationOnScreen Y " + sticker.getCurrentScale());

                Log.d("mrs", "tv1 getLocationOnScreen Y " + sticker.getMappedBound());
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d("mrs", "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d("mrs", "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d("mrs", "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d("mrs", "onDoubleTapped: double tap will be with two click");
            }
        });
        // Shown when saving starts and dismissed by SaveImg or by the permission failure callback.
        loadingView = new LoadingView(this, R.style.CustomDialog);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        stick_menu.setOnClickListener(this);
        sy_menu.setOnClickListener(this);
        time_menu.setOnClickListener(this);
        yes_btn.setOnClickListener(this);
        canle_btn.setOnClickListener(this);
        place_text.setOnClickListener(this);
        place_menu.setOnClickListener(this);
        timeday1_menu.setOnClickListener(this);
        timeday_menu.setOnClickListener(this);
        // Tapping a sticker thumbnail drops a new DrawableSticker with that item's drawable;
        // repeated taps add repeated copies.
        sticker_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The width is read now, before the delayed runnable runs, since the runnable uses
                // it to place the strip.
                final int itemWidth = view.getWidth();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls so the tapped item sits near the left with part of the previous
                        // one showing; e.g. position 3 with 200px items scrolls to 2*200 - 50 =
                        // 350.
                        sticker_listview.scrollTo((position - 1) * itemWidth - (itemWidth / 4));
                    }
                }, 100);
                Drawable drawable =
                        ContextCompat.getDrawable(ImgWaterMarkActivity.this,
                                mStickerData.get(position).getDrawableId());
                stickerView.addSticker(new DrawableSticker(drawable));
            }
        });
        sy_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final int itemWidth = view.getWidth();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sy_listview.scrollTo((position - 1) * itemWidth - (itemWidth / 4));
                    }
                }, 100);
                // type decides which list the position indexes, so it must match the adapter set
                // by the tab listener.
                int drawableId = type.get().equals("1") ? mLifeWaterMarkData.get(position).getDrawableId() :
                        mBusinessWaterMark.get(position).getDrawableId();
                Drawable drawable =
                        ContextCompat.getDrawable(ImgWaterMarkActivity.this, drawableId);
                TextSticker sticker = new TextSticker(ImgWaterMarkActivity.this);
                // Each of the first five watermark drawables gets its own text box inset; e.g.
                // position 0 with a 400x300 drawable uses Rect(50, 100, 350, 300) and white text.
                // Positions above 4 get neither a drawable nor a colour.
                if (position == 0) {
                    sticker.setDrawable(drawable, new Rect(50, 100, drawable.getIntrinsicWidth() - 50
                            , drawable.getIntrinsicHeight()));
                    sticker.setTextColor(Color.WHITE);
                } else if (position == 1) {
                    sticker.setDrawable(drawable, new Rect(30, 0, drawable.getIntrinsicWidth() - 30
                            , drawable.getIntrinsicHeight()));
                    sticker.setTextColor(Color.WHITE);
                } else if (position == 2) {
                    sticker.setDrawable(drawable, new Rect(160, 0, drawable.getIntrinsicWidth() - 140
                            , drawable.getIntrinsicHeight()));
                    sticker.setTextColor(Color.WHITE);
                } else if (position == 3) {
                    sticker.setDrawable(drawable, new Rect(80, 110, drawable.getIntrinsicWidth() - 135
                            , drawable.getIntrinsicHeight()));
                    sticker.setTextColor(Color.RED);
                } else if (position == 4) {
                    sticker.setDrawable(drawable, new Rect(90, 0, drawable.getIntrinsicWidth() - 80
                            , drawable.getIntrinsicHeight()));
                    sticker.setTextColor(Color.BLACK);
                }
                // Every new watermark starts with the same placeholder text and a 8 to 14 size
                // range, and resizeText fits that text into the box before it is added.
                sticker.setText("这里是文案内容");
                sticker.setMinTextSize(8.0f);
                sticker.setMaxTextSize(14.0f);
                sticker.setLineSpacing(1.3f, 1.3f);
                sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                sticker.resizeText();
                stickerView.addSticker(sticker, 1);
            }
        });
        text_edit_layout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("mrs", "===========================s=========" + s.length());
                // An empty field restores the placeholder instead of leaving an empty sticker.
                if (s.length() == 0) {
                    editTextSticker.updateText("这里是文案内容");
                    editTextSticker.resizeText();
                    stickerView.replace(editTextSticker);
                }
                else if (s.length() >= 15) {
                    // At 15 or more characters only the toast shows and the sticker is left as it
                    // was, so it keeps the last text under 15 characters; typing a 15th character
                    // leaves the 14-character text on the sticker.
                    Toast.makeText(ImgWaterMarkActivity.this, "超过15字数限制", Toast.LENGTH_SHORT).show();
                } else {
                    // Each accepted edit updates, refits and redraws the sticker live.
                    editTextSticker.updateText(s.toString());
                    editTextSticker.resizeText();
                    stickerView.replace(editTextSticker);
                }
            }
        });
        style_edit_layout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("mrs", "===========================s=========" + s.length());
                // Every keystroke in the custom place field rebuilds the time/place stamp, even
                // when the custom option is not active.
                styleLoctionText = s.toString();
                isFristShowStickerIndex = 0;
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
            }
        });
        text_edit_layout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action closes both edit panels, brings back the watermark panel and
                // hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    content_edit.setVisibility(View.GONE);
                    content_time.setVisibility(View.GONE);
                    ll_shuiyin.setVisibility(View.VISIBLE);
                    CommonUtils.hideInputMethod(ImgWaterMarkActivity.this, text_edit_layout);
                }
                // Returning false leaves the default IME action handling in place.
                return false;
            }
        });
        black_mColor.setOnClickListener(this);
        red_mColor.setOnClickListener(this);
        blue_mColor.setOnClickListener(this);
        green_mColor.setOnClickListener(this);
        violet_mColor.setOnClickListener(this);
        whiltColor.setOnClickListener(this);
        wh_mColor.setOnClickListener(this);
        ys_1.setOnClickListener(this);
        ys_2.setOnClickListener(this);
        ys_3.setOnClickListener(this);
        tiem_selectImg.setOnClickListener(this);
        day_selectImg.setOnClickListener(this);
        place_selectImg.setOnClickListener(this);
        style_selectImg.setOnClickListener(this);
        timeday_text.setOnClickListener(this);
        time_day.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each bottom menu case swaps the three icons and label colours to mark itself active,
        // then shows its own panel.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.stick_menu:
                // Each case reports the click both to Umeng analytics and through ApiUtils.report.
                MobclickAgent.onEvent(this, "Picture_paster_click");
                ApiUtils.report(ImgWaterMarkActivity.this, "图片水印界面贴纸点击");
                // Unlocks the canvas, undoing the lock the confirm button may have set.
                stickerView.setLocked(false);
                stick_img.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_stickerclick));
                time_img.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_time));
                sy_img.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_watermark));

                stick_text.setTextColor(getResources().getColor(R.color.bottom_text_click));
                time_text.setTextColor(getResources().getColor(R.color.bottom_text));
                sy_text.setTextColor(getResources().getColor(R.color.bottom_text));

                // The sticker panel hides the other three panels.
                ll_shuiyin.setVisibility(View.GONE);
                content_time.setVisibility(View.GONE);
                sticker_listview.setVisibility(View.VISIBLE);
                content_edit.setVisibility(View.GONE);
                break;
            case R.id.sy_menu:
                MobclickAgent.onEvent(this, "Picture_water_click");
                ApiUtils.report(ImgWaterMarkActivity.this, "图片水印页水印点击");
                stickerView.setLocked(false);
                stick_img.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_sticker));
                time_img.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_time));
                sy_img.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_watermarkclick));

                stick_text.setTextColor(getResources().getColor(R.color.bottom_text));
                time_text.setTextColor(getResources().getColor(R.color.bottom_text));
                sy_text.setTextColor(getResources().getColor(R.color.bottom_text_click));

                // The watermark panel hides the sticker strip and time panel but leaves
                // content_edit as it is.
                ll_shuiyin.setVisibility(View.VISIBLE);
                sticker_listview.setVisibility(View.GONE);
                content_time.setVisibility(View.GONE);
                break;
            case R.id.time_menu:
                stickerView.setLocked(false);
                //地点显示
                String addstr = SharedPUtils.getLoactionAddStr(ImgWaterMarkActivity.this);
                // Shows the address stored by the place picker in onActivityResult.
                place_text.setText(addstr);
                //时间显示
                timeday_text.setText(getDateTime());
                // Only the labels are refreshed with the current time here; dayTime and dayStr
                // keep their seeded or picked values, so the stamp built next uses those.
                time_day.setText(AppUtils.getDateTime());

                isFristShowStickerIndex++;
                // Opening the time panel builds the stamp right away with the current style and
                // flags.
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
                stick_img.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_sticker));
                time_img.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_timeclick));
                sy_img.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_watermark));

                stick_text.setTextColor(getResources().getColor(R.color.bottom_text));
                time_text.setTextColor(getResources().getColor(R.color.bottom_text_click));
                sy_text.setTextColor(getResources().getColor(R.color.bottom_text));

                ll_shuiyin.setVisibility(View.GONE);
                sticker_listview.setVisibility(View.GONE);
                content_time.setVisibility(View.VISIBLE);
                content_edit.setVisibility(View.GONE);
                break;
            case R.id.save_btn:
                // Non-VIP users go to VipActivity and the save stops here, before the loading
                // dialog is shown.
                if (!SharedPUtils.getIsVip(this)) {
                    startActivity(new Intent(this, VipActivity.class));
                    return;
                }
                loadingView.show();
                // On API 23 and above storage permission is requested at runtime and SaveImg runs
                // from the granted callback; older versions save directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //运行时申请存储权限
                    initPermission();
                } else {
                    SaveImg();
                }
                break;
            case R.id.black_mColor:
                // Each swatch applies its colour to the selected text sticker and to the edit
                // field, then highlights itself; all swatch cases need editTextSticker set.
                editTextSticker.setTextColor(getResources().getColor(R.color.text_black));
                editTextSticker.resizeText();
                stickerView.replace(editTextSticker);
                text_edit_layout.setTextColor(getResources().getColor(R.color.text_black));

                // Only the tapped swatch gets the selected background; the other six are cleared.
                black_mColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.ll_customer_selected));
                red_mColor.setBackgroundDrawable(null);
                blue_mColor.setBackgroundDrawable(null);
                green_mColor.setBackgroundDrawable(null);
                violet_mColor.setBackgroundDrawable(null);
                whiltColor.setBackgroundDrawable(null);
                wh_mColor.setBackgroundDrawable(null);
                break;
            case R.id.red_mColor:
                editTextSticker.setTextColor(getResources().getColor(R.color.text_red));
                editTextSticker.resizeText();
                stickerView.replace(editTextSticker);
                text_edit_layout.setTextColor(getResources().getColor(R.color.text_red));

                red_mColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.ll_customer_selected));
                black_mColor.setBackgroundDrawable(null);
                blue_mColor.setBackgroundDrawable(null);
                green_mColor.setBackgroundDrawable(null);
                violet_mColor.setBackgroundDrawable(null);
                whiltColor.setBackgroundDrawable(null);
                wh_mColor.setBackgroundDrawable(null);
                break;
            case R.id.blue_mColor:
                editTextSticker.setTextColor(getResources().getColor(R.color.text_blue));
                editTextSticker.resizeText();
                stickerView.replace(editTextSticker);
                text_edit_layout.setTextColor(getResources().getColor(R.color.text_blue));

                blue_mColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.ll_customer_selected));
                black_mColor.setBackgroundDrawable(null);
                red_mColor.setBackgroundDrawable(null);
                green_mColor.setBackgroundDrawable(null);
                violet_mColor.setBackgroundDrawable(null);
                whiltColor.setBackgroundDrawable(null);
                wh_mColor.setBackgroundDrawable(null);
                break;
            case R.id.green_mColor:
                editTextSticker.setTextColor(getResources().getColor(R.color.text_green));
                editTextSticker.resizeText();
                stickerView.replace(editTextSticker);
                text_edit_layout.setTextColor(getResources().getColor(R.color.text_green));
                green_mColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.ll_customer_selected));
                black_mColor.setBackgroundDrawable(null);
                red_mColor.setBackgroundDrawable(null);
                blue_mColor.setBackgroundDrawable(null);
                violet_mColor.setBackgroundDrawable(null);
                whiltColor.setBackgroundDrawable(null);
                wh_mColor.setBackgroundDrawable(null);
                break;
            case R.id.violet_mColor:
                editTextSticker.setTextColor(getResources().getColor(R.color.text_violet));
                editTextSticker.resizeText();
                stickerView.replace(editTextSticker);
                text_edit_layout.setTextColor(getResources().getColor(R.color.text_violet));

                violet_mColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.ll_customer_selected));
                black_mColor.setBackgroundDrawable(null);
                red_mColor.setBackgroundDrawable(null);
                blue_mColor.setBackgroundDrawable(null);
                green_mColor.setBackgroundDrawable(null);
                whiltColor.setBackgroundDrawable(null);
                wh_mColor.setBackgroundDrawable(null);
                break;
            case R.id.whiltColor:
                editTextSticker.setTextColor(getResources().getColor(R.color.text_whilte));
                editTextSticker.resizeText();
                stickerView.replace(editTextSticker);
                text_edit_layout.setTextColor(getResources().getColor(R.color.text_whilte));

                whiltColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.ll_customer_selected));
                black_mColor.setBackgroundDrawable(null);
                red_mColor.setBackgroundDrawable(null);
                blue_mColor.setBackgroundDrawable(null);
                violet_mColor.setBackgroundDrawable(null);
                green_mColor.setBackgroundDrawable(null);
                wh_mColor.setBackgroundDrawable(null);
                break;
            case R.id.wh_mColor:
                editTextSticker.setTextColor(getResources().getColor(R.color.text_wh));
                editTextSticker.resizeText();
                stickerView.replace(editTextSticker);
                text_edit_layout.setTextColor(getResources().getColor(R.color.text_wh));

                wh_mColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.ll_customer_selected));
                black_mColor.setBackgroundDrawable(null);
                red_mColor.setBackgroundDrawable(null);
                blue_mColor.setBackgroundDrawable(null);
                violet_mColor.setBackgroundDrawable(null);
                green_mColor.setBackgroundDrawable(null);
                // Like every swatch, wh clears the six others, whiltColor too, so only one stays lit.
                whiltColor.setBackgroundDrawable(null);
                break;
            case R.id.yes_btn:
                // Confirm locks the canvas so the stickers stop responding to touch, and keeps the
                // current stamp.
                stickerView.setLocked(true);
                content_time.setVisibility(View.GONE);
                break;
            case R.id.canle_btn:
                // Cancel removes the stamp from the canvas, and clearing the reference lets the
                // next rebuild add a fresh one.
                if (editTimeSticker != null) {
                    stickerView.remove(editTimeSticker);
                    editTimeSticker = null;
                }
                isFristShowStickerIndex = -1;
                content_time.setVisibility(View.GONE);
                break;
            case R.id.ys_1:
                MobclickAgent.onEvent(this, "Picture_water_time_sytle1");
                ApiUtils.report(ImgWaterMarkActivity.this, "时间地点水印样式1");
                // Picking a style sets selectIndex before rebuilding so the new layout is
                // inflated, then highlights that style's label.
                selectIndex = 1;
                isFristShowStickerIndex = 0;
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
                ys_1text.setTextColor(getResources().getColor(R.color.title_bar_bg));
                ys_2text.setTextColor(getResources().getColor(R.color.text_ysbg));
                ys_3text.setTextColor(getResources().getColor(R.color.text_ysbg));
                break;
            case R.id.ys_2:
                MobclickAgent.onEvent(this, "Picture_water_time_sytle2");
                ApiUtils.report(ImgWaterMarkActivity.this, "时间地点水印样式2");
                selectIndex = 2;
                isFristShowStickerIndex = 0;
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
                ys_2text.setTextColor(getResources().getColor(R.color.title_bar_bg));
                ys_1text.setTextColor(getResources().getColor(R.color.text_ysbg));
                ys_3text.setTextColor(getResources().getColor(R.color.text_ysbg));
                break;
            case R.id.ys_3:
                MobclickAgent.onEvent(this, "Picture_water_time_sytle3");
                ApiUtils.report(ImgWaterMarkActivity.this, "时间地点水印样式3");
                selectIndex = 3;
                isFristShowStickerIndex = 0;
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
                ys_3text.setTextColor(getResources().getColor(R.color.title_bar_bg));
                ys_2text.setTextColor(getResources().getColor(R.color.text_ysbg));
                ys_1text.setTextColor(getResources().getColor(R.color.text_ysbg));
                break;
            case R.id.time_day:
                // time_day shows the date, so it opens the year/month/day picker, while
                // timeday_text opens the hour/minute picker.
                openTimeDayPickView();
                break;
            case R.id.timeday_text:
                openTimePickView();
                break;
            case R.id.place_menu:
                // Request code 10010 is matched in onActivityResult, which takes the chosen
                // address.
                startActivityForResult(new Intent(this, PoiCitySearchActivity.class), 10010);
                break;
            case R.id.place_text:
                startActivityForResult(new Intent(this, PoiCitySearchActivity.class), 10010);
                break;
            case R.id.timeday1_menu:
                openTimeDayPickView();
                break;
            case R.id.timeday_menu:
                openTimePickView();
                break;
            case R.id.style_selectImg:
                MobclickAgent.onEvent(this, "Picture_custom_location_click");
                ApiUtils.report(ImgWaterMarkActivity.this, "图片水印页时间地点自定义位置");
                isFristShowStickerIndex = 0;
                // Custom place mode swaps the read-only place label for the editable field and
                // switches the stamp to styleLoctionText.
                place_selectImg.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
                style_selectImg.setImageDrawable(getResources().getDrawable(R.drawable.selection));
                style_text.setVisibility(View.GONE);
                style_edit_layout.setVisibility(View.VISIBLE);
                isLoctionClick = true;
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
                break;
            case R.id.place_selectImg:
                isFristShowStickerIndex = 0;
                // Back to the stored address: the icons and field visibility are swapped and the
                // custom text cleared.
                place_selectImg.setImageDrawable(getResources().getDrawable(R.drawable.selection));
                style_selectImg.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
                style_text.setVisibility(View.VISIBLE);
                style_edit_layout.setVisibility(View.GONE);
                // Clearing the field fires its TextWatcher, which sets styleLoctionText to "" and
                // rebuilds while isLoctionClick is still true; the rebuild below then runs with
                // the flag false.
                style_edit_layout.setText("");
                isLoctionClick = false;
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
                break;
            case R.id.day_selectImg:
                isFristShowStickerIndex = 0;
                // The flag means hidden: the first tap sets it true with the unchecked icon and
                // drops the clock field, and the next tap restores it. The early return skips the
                // code below.
                if (isDayClick) {
                    day_selectImg.setImageDrawable(getResources().getDrawable(R.drawable.selection));
                    isDayClick = false;
                    showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
                    return;
                }
                day_selectImg.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
                isDayClick = true;
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
                break;
            case R.id.tiem_selectImg:
                isFristShowStickerIndex = 0;
                // Same toggle for the date field: true hides it and shows the unchecked icon.
                if (isTimeClick) {
                    tiem_selectImg.setImageDrawable(getResources().getDrawable(R.drawable.selection));
                    isTimeClick = false;
                    showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
                    return;
                }
                tiem_selectImg.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
                isTimeClick = true;
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
                break;
        }
    }

    /**
     * Opens an hour and minute picker in a bottom sheet; the chosen time becomes dayTime in HH:mm
     * form, shows in timeday_text and rebuilds the stamp.
     */
    public void openTimePickView() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Selectable range runs from 1 January 2013 to 31 December 2030; the initial selection is
        // the current moment.
        startDate.set(2013, Calendar.JANUARY, 1);
        endDate.set(2030, Calendar.DECEMBER, 31);
        final TimePickerView pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.d("mrs", "============getTime(date)========" + getTimeCalue(date));
                timeday_text.setText(getTimeCalue(date));
                dayTime = getTimeCalue(date);
                Log.d("flaggggggg time", getTimeCalue(date));
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setSubCalSize(14)//确定取消按钮文字大小
                .setContentTextSize(14)
                .setTitleSize(16)//标题文字大小
                .setTitleText("选择日期")//标题文字
                .setItemVisibleCount(8)//最大可见项数
                .setOutSideCancelable(false)//点击外部不可取消
                .isCyclic(true)//循环滚动
                .setTitleColor(getResources().getColor(R.color.timeselect_title))//标题颜色
                .setSubmitColor(getResources().getColor(R.color.timeselect_yes))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.timeselect_cacle))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .build();
        // When built as a dialog the picker is stretched to full width, pinned to the bottom, slid
        // in with the picker animation and dims the background to 0.3.
        Dialog mDialog = pvCustomTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//背景变暗程度
            }
        }
        pvCustomTime.show();
    }

    /**
     * Opens a year, month and day picker; the chosen date is written as yyyy.MM.dd into dayStr and
     * time_day and the stamp is rebuilt.
     */
    public void openTimeDayPickView() {
        //日期选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2013, Calendar.JANUARY, 1);
        endDate.set(2030, Calendar.DECEMBER, 31);
        final TimePickerView pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.d("mrs", "============getTime(date)========" + getTime(date));
                // After a pick dayStr uses yyyy.MM.dd, the same pattern getWeek parses, so the
                // weekday follows the picked date.
                dayStr = getTime(date);
                time_day.setText(getTime(date));
                Log.d("flaggggggg day", getTime(date));
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setSubCalSize(14)//确定取消按钮文字大小
                .setContentTextSize(14)
                .setTitleSize(16)//标题文字大小
                .setTitleText("选择日期")//标题文字
                .setItemVisibleCount(8)//最大可见项数
                .setOutSideCancelable(false)//点击外部不可取消
                .isCyclic(true)//循环滚动
                .setTitleColor(getResources().getColor(R.color.timeselect_title))//标题颜色
                .setSubmitColor(getResources().getColor(R.color.timeselect_yes))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.timeselect_cacle))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .build();
        Dialog mDialog = pvCustomTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//背景变暗程度
            }
        }
        pvCustomTime.show();
    }

    /**
     * Formats a date as yyyy.MM.dd, e.g. the fifth of March 2021 becomes 2021.03.05.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    /**
     * Formats only the clock part as 24-hour HH:mm, e.g. 9:05 pm becomes 21:05.
     */
    private String getTimeCalue(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * Current date in DateUtil's FORMAT_TYPE_DATE1 pattern; it seeds dayStr.
     */
    public String getDate() {
        return DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE1);
    }

    /**
     * Current time as HH:mm in the device's default time zone; it seeds dayTime and refreshes
     * timeday_text.
     */
    public String getDateTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * Maps the DAY_OF_WEEK number to a weekday character, with 1 (Sunday) mapping to 天, and
     * prefixes 星期; e.g. 4 becomes 星期三.
     */
    public String getWeekday() {
        String weekDays = "";
        Calendar c = Calendar.getInstance();
        // The weekday is computed in GMT+8, not the device zone, so near midnight it can differ
        // from the local day.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int mWay = c.get(Calendar.DAY_OF_WEEK);
        weekDays = String.valueOf(mWay);
        if ("1".equals(weekDays)) {
            weekDays = "天";
        } else if ("2".equals(weekDays)) {
            weekDays = "一";
        } else if ("3".equals(weekDays)) {
            weekDays = "二";
        } else if ("4".equals(weekDays)) {
            weekDays = "三";
        } else if ("5".equals(weekDays)) {
            weekDays = "四";
        } else if ("6".equals(weekDays)) {
            weekDays = "五";
        } else if ("7".equals(weekDays)) {
            weekDays = "六";
        }
        return "星期" + weekDays;
    }

    // 由日期得到星期
    private String getWeek(String dateStr) {
        // Parses a yyyy.MM.dd string and returns only the weekday character, with no 星期 prefix;
        // e.g. a Monday returns 一.
        String week = "";
        String dateFormat = "yyyy.MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Calendar cal = Calendar.getInstance();
        try {
            // If parsing fails the stack trace is printed and cal keeps the current date, so the
            // current weekday is returned.
            Date date = sdf.parse(dateStr);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Exactly one of these checks matches, because DAY_OF_WEEK has one value, so week always
        // ends up as a single character.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week = week + "天";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            week = week + "一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            week = week + "二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            week = week + "三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            week = week + "四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            week = week + "五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            week = week + "六";
        }
        return week;
    }

    /**
     * Renders a detached view to a bitmap: it forces an exact 720x680 pixel measure and layout,
     * then builds the drawing cache, so every stamp bitmap has that size whatever the content.
     */
    public Bitmap createViewBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        // The view is inflated without a parent, so exact specs are needed to give it a size
        // before it can be laid out and drawn.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(680, View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(),
                v.getMeasuredHeight());
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * Asks for write and read external storage; SaveImg runs only on grant, and on refusal the
     * loading dialog closes with a toast.
     */
    private void initPermission() {
        PermissonUtil.checkPermission(this, new PermissionListener() {
            @Override
            public void havePermission() {
                SaveImg();
            }

            @Override
            public void requestPermissionFail() {
                loadingView.dismiss();
                Toast.makeText(ImgWaterMarkActivity.this, "权限获取失败无法保存图片", Toast.LENGTH_SHORT).show();
            }
        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Writes the canvas to a new file under Watermark and, if the file is obtained, opens
     * SaveImgActivity with its path and closes this screen.
     */
    public void SaveImg() {
        // A null file dismisses the loader, shows a toast and returns, so the next screen is not
        // opened.
        File file = FilePathUtils.getNewFile(this, "Watermark");
        if (file != null) {
            Bitmap bitmap = stickerView.createBitmap();
            // Non-VIP saves get the app_water_icon bitmap stamped at the bottom right through
            // ImageUtil.createWaterMaskRightBottom with 40 and 20; VIP saves write the canvas
            // unchanged.
            if (!SharedPUtils.getIsVip(ImgWaterMarkActivity.this)) {
                Bitmap waterMaskBitmap =
                        ((BitmapDrawable) getResources().getDrawable(R.drawable.app_water_icon)).getBitmap();
                Bitmap newBitmap = ImageUtil.createWaterMaskRightBottom(this, bitmap, waterMaskBitmap, 40, 20);
                stickerView.save(file, newBitmap);
            } else {
                stickerView.save(file, bitmap);
            }
            loadingView.dismiss();
            Toast.makeText(this, "saved in " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } else {
            loadingView.dismiss();
            Toast.makeText(this, "the file is null", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a successful write, so file is not null here.
        Intent intent = new Intent(ImgWaterMarkActivity.this, SaveImgActivity.class);
        intent.putExtra("saveImgPath", file.getAbsolutePath());
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the time/place stamp: the old sticker is removed, the layout for selectIndex is
     * inflated and filled from dayTime, dayStr, the weekday and the address, then rendered to a
     * bitmap and added as a new sticker.
     */
    public void showTimeOrAddStrLyaout(boolean isTimeClick, boolean isDayClick, boolean isLoctionClick) {
        // Removing first keeps at most one stamp on the canvas, so repeated rebuilds do not pile
        // up copies.
        if (editTimeSticker != null) {
            stickerView.remove(editTimeSticker);
            editTimeSticker = null;
        }
        isFristShowStickerIndex = -1;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        // editTimeSticker was just set to null, so timeSticker is null here and the add branch at
        // the end runs.
        Sticker timeSticker = editTimeSticker;
        if (selectIndex == 1) {
            view = inflater.inflate(R.layout.style_loactionys1_layout, null, false);
            TextView day_Textview = (TextView) view.findViewById(R.id.day_text);
            TextView day1_Textview = (TextView) view.findViewById(R.id.day1_text);
            TextView time_Textview = (TextView) view.findViewById(R.id.time_text);
            TextView addstr_Textview = (TextView) view.findViewById(R.id.addstr_text);
            // day_text carries the clock string dayTime and time_text the date dayStr; a true flag
            // hides the field rather than blanking it.
            if (!isDayClick)
                day_Textview.setText(dayTime);
            else {
                day_Textview.setVisibility(View.GONE);
            }
            if (!isTimeClick)
                time_Textview.setText(dayStr);
            else {
                time_Textview.setVisibility(View.GONE);
            }
            // The weekday comes from dayStr, so it follows the date picker and falls back to today
            // if dayStr does not parse.
            day1_Textview.setText(getWeek(dayStr));
            String loactionAddStr = SharedPUtils.getLoactionAddStr(ImgWaterMarkActivity.this);
            // Custom mode shows styleLoctionText as typed; otherwise the address saved by the
            // place picker is used.
            if (isLoctionClick) {
                addstr_Textview.setText(styleLoctionText);
            } else {
                addstr_Textview.setText(loactionAddStr);
            }
        } else if (selectIndex == 2) {
            view = inflater.inflate(R.layout.style_loactionys2_layout, null, false);
            TextView day_Textview = (TextView) view.findViewById(R.id.day_text);
            TextView day1_Textview = (TextView) view.findViewById(R.id.day1_text);
            TextView time_Textview = (TextView) view.findViewById(R.id.time_text);
            TextView addstr_Textview = (TextView) view.findViewById(R.id.addstr_text);
            if (!isDayClick)
                day_Textview.setText(dayTime);
            else {
                day_Textview.setVisibility(View.GONE);
            }
            if (!isTimeClick)
                time_Textview.setText(dayStr);
            else {
                time_Textview.setVisibility(View.GONE);
            }
            day1_Textview.setText(getWeek(dayStr));
            String loactionAddStr = SharedPUtils.getLoactionAddStr(ImgWaterMarkActivity.this);
            if (isLoctionClick) {
                // Style 2 prefixes the address with 地址: in both modes; styles 1 and 3 show it
                // bare.
                addstr_Textview.setText("地址: " + styleLoctionText);
            } else {
                addstr_Textview.setText("地址: " + loactionAddStr);
            }
        } else {
            view = inflater.inflate(R.layout.style_loactionys3_layout, null, false);
            TextView day_Textview = (TextView) view.findViewById(R.id.day_text);
            TextView day1_Textview = (TextView) view.findViewById(R.id.day1_text);
            TextView time_Textview = (TextView) view.findViewById(R.id.time_text);
            // Style 3 uses ElipsisArrowTextView for the address; the other fields are plain
            // TextViews as in the first two styles.
            ElipsisArrowTextView addstr_Textview = (ElipsisArrowTextView) view.findViewById(R.id.addstr_text);
            if (!isDayClick)
                day_Textview.setText(dayTime);
            else {
                day_Textview.setVisibility(View.GONE);
            }
            if (!isTimeClick)
                time_Textview.setText(dayStr);
            else {
                time_Textview.setVisibility(View.GONE);
            }
            day1_Textview.setText(getWeek(dayStr));
            String loactionAddStr = SharedPUtils.getLoactionAddStr(ImgWaterMarkActivity.this);
            if (isLoctionClick) {
                addstr_Textview.setText(styleLoctionText);
            } else {
                addstr_Textview.setText(loactionAddStr);
            }
        }
        // Renders the filled layout at the fixed 720x680 size and wraps it as a drawable for the
        // sticker.
        Drawable timeDrawable = new BitmapDrawable(createViewBitmap(view));
        // Adds the new stamp and redraws; the else branch would swap the drawable on an existing
        // sticker.
        if (timeSticker == null) {
            editTimeSticker = new DrawableSticker(timeDrawable);
            stickerView.addSticker(editTimeSticker);
            stickerView.invalidate();
        } else {
            timeSticker.setDrawable(timeDrawable);
            stickerView.invalidate();
        }
    }


    /**
     * Builds a project stamp from the six fields returned by the project editor, renders
     * water_edit at 720x680 and adds it as a new sticker; each call adds another one.
     */
    public void showProject(String name, String area, String content, String person, String time, String address) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        view = inflater.inflate(R.layout.water_edit, null, false);
        TextView tvName = (TextView) view.findViewById(R.id.tv_water_name);
        tvName.setText(name);
        TextView tvArea = (TextView) view.findViewById(R.id.tv_water_area);
        tvArea.setText(area);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_water_content);
        tvContent.setText(content);
        TextView tvPerson = (TextView) view.findViewById(R.id.tv_water_person);
        tvPerson.setText(person);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_water_time);
        tvTime.setText(time);
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_water_address);
        tvAddress.setText(address);

        // Null fields from a missing extra are passed straight to setText.
        Drawable projectDrawable = new BitmapDrawable(createViewBitmap(view));
        editProjectSticker = new DrawableSticker(projectDrawable);
        stickerView.addSticker(editProjectSticker);
        stickerView.invalidate();
    }

    /**
     * Handles the two screens started here: 10010 returns a picked address and 1001 returns the
     * project fields; other codes and cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10010 && resultCode == RESULT_OK) {
            //地址
            String address = data.getStringExtra("address");
            // The address comes from the "address" extra of the place picker.
            Log.d("mrs", "==========address===========" + address);
            // A non-empty address is shown, persisted through SharedPUtils so the time menu and
            // later rebuilds read it, and the stamp is rebuilt with it.
            if (!TextUtils.isEmpty(address)) {
                place_text.setText(address);
                SharedPUtils.setLoactionAddStr(ImgWaterMarkActivity.this, address);
                showTimeOrAddStrLyaout(isTimeClick, isDayClick, isLoctionClick);
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            //自定义工程水印回调
            String name = data.getStringExtra("name");
            // The project editor's six extras are forwarded in order to showProject.
            String area = data.getStringExtra("area");
            String content = data.getStringExtra("content");
            String person = data.getStringExtra("person");
            String time = data.getStringExtra("time");
            String address = data.getStringExtra("address");
            showProject(name, area, content, person, time, address);
        }
    }

    /**
     * Looks up a MediaStore image by file name only: the part after the last slash is matched
     * against DISPLAY_NAME, e.g. /sdcard/DCIM/a.jpg queries a.jpg, and a path with no slash is
     * used whole.
     */
    public static Uri getMediaUriFromPath(Context context, String path){
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[] {path.substring(path.lastIndexOf("/") + 1)},
                null);

        Uri uri = null;
        // The first matching row's _ID is appended to the images content URI; if no row matches
        // the method returns null.
        if (cursor.moveToFirst()){
            uri = ContentUris.withAppendedId(mediaUri,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        }
        // The cursor is closed on both paths before the URI is returned.
        cursor.close();
        return uri;
    }
}
