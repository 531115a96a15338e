// Stand-in for the sticker library's com.xiaopo.flying.sticker.StickerView.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A frame whose children (the photo) are drawn under stickers that a finger moves, taps, deletes
 * and zooms; the one being handled shows a border and corner icons.
 */
public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Sticker> unplaced = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius = 14 * getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final Matrix downMatrix = new Matrix();
    private boolean locked;
    private boolean constrained;
    private boolean moved;
    private float downX, downY;
    private BitmapStickerIcon currentIcon;
    Sticker handling;
    OnStickerOperationListener listener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Centres the sticker, scaled down if it is larger than the view, and handles it. */
    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    /** position: 1, centred. */
    public void addSticker(Sticker sticker, int position) {
        // The position argument is ignored, so every sticker is centred; the library also places
        // stickers by its top, bottom, left and right position flags.
        if (getWidth() == 0) {
            unplaced.add(sticker);
        } else {
            place(sticker);
        }
        stickers.add(sticker);
        handling = sticker;
        // The listener is called here without a null check, so one must be set before any sticker
        // is added or touched; the library skips a missing listener.
        listener.onStickerAdded(sticker);
        invalidate();
    }

    private void place(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float scale = Math.min(1, Math.min(getWidth() / w, getHeight() / h));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Placed stickers keep their distance from the centre, as the centred photo does.
        for (Sticker sticker : stickers) {
            sticker.matrix.postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
        }
        for (Sticker sticker : unplaced) {
            place(sticker);
        }
        unplaced.clear();
    }

    public void remove(Sticker sticker) {
        // Removing tells the listener nothing in this stub; the library's remove reports
        // onStickerDeleted itself.
        stickers.remove(sticker);
        if (handling == sticker) {
            handling = null;
        }
        invalidate();
    }

    /** Puts the given sticker in place of the handled one, keeping its placement. */
    public void replace(Sticker sticker) {
        if (handling != null && handling != sticker) {
            sticker.matrix.set(handling.matrix);
            stickers.set(stickers.indexOf(handling), sticker);
            handling = sticker;
        }
        invalidate();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
    }

    /** A locked view ignores touches and shows no border or icons. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Keeps the centre of a dragged sticker inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handling == null || locked) {
            return;
        }
        float[] p = handling.getBoundPoints();
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            float x = p[icon.gravity * 2], y = p[icon.gravity * 2 + 1];
            icon.drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius),
                    (int) (x + iconRadius), (int) (y + iconRadius));
            icon.drawable.draw(canvas);
        }
    }

    /** The view as shown, without border or icons. */
    public Bitmap createBitmap() {
        Sticker shown = handling;
        handling = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        handling = shown;
        return bitmap;
    }

    /** Writes the bitmap as PNG for a .png file, else as JPEG, and tells the media scanner. */
    public void save(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        MediaScannerConnection.scanFile(getContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Takes a press on a sticker or icon from the children (the photo). */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(x, y) != null || findSticker(x, y) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        // Only one finger is followed here: a second finger neither scales nor turns the sticker
        // as the library's two-finger gesture does, so zoom and turn come only from the zoom icon.
        if (action == MotionEvent.ACTION_DOWN) {
            currentIcon = findIcon(x, y);
            if (currentIcon == null) {
                handling = findSticker(x, y);
                invalidate();
                if (handling == null) {
                    return false;
                }
                listener.onStickerTouchedDown(handling);
            }
            downX = x;
            downY = y;
            moved = false;
            downMatrix.set(handling.matrix);
        }
        if (currentIcon != null) {
            currentIcon.event.onEvent(this, event);
        } else if (handling == null) {
            return false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            moved |= Math.hypot(x - downX, y - downY) > touchSlop;
            if (moved) {
                drag(x - downX, y - downY);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (moved) {
                listener.onStickerDragFinished(handling);
            } else {
                listener.onStickerClicked(handling);
            }
        }
        return true;
    }

    private void drag(float dx, float dy) {
        handling.matrix.set(downMatrix);
        handling.matrix.postTranslate(dx, dy);
        if (constrained) {
            RectF b = handling.getMappedBound();
            handling.matrix.postTranslate(Math.max(0, Math.min(getWidth(), b.centerX())) - b.centerX(),
                    Math.max(0, Math.min(getHeight(), b.centerY())) - b.centerY());
        }
        invalidate();
    }

    /** Scales and turns the handled sticker about its centre with the finger. */
    void zoomAndRotate(MotionEvent event) {
        RectF b = handling.getMappedBound();
        float cx = b.centerX(), cy = b.centerY(), x = event.getX() - cx, y = event.getY() - cy;
        float scale = (float) (Math.hypot(x, y) / Math.hypot(downX - cx, downY - cy));
        double turn = Math.atan2(y, x) - Math.atan2(downY - cy, downX - cx);
        handling.matrix.set(downMatrix);
        handling.matrix.postScale(scale, scale, cx, cy);
        handling.matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
        invalidate();
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (handling == null) {
            return null;
        }
        float[] p = handling.getBoundPoints();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - p[icon.gravity * 2], y - p[icon.gravity * 2 + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** Told what was done to a sticker. */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);
        void onStickerClicked(Sticker sticker);
        void onStickerDeleted(Sticker sticker);
        void onStickerDragFinished(Sticker sticker);
        void onStickerTouchedDown(Sticker sticker);
        void onStickerZoomFinished(Sticker sticker);
        /** Never fired: nothing here flips. */
        void onStickerFlipped(Sticker sticker);
        /** Never fired. */
        void onStickerDoubleTapped(Sticker sticker);
    }
}
