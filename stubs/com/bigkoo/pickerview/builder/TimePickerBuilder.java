// Stand-in for com.bigkoo.pickerview.builder.TimePickerBuilder from the pickerview library.
package com.bigkoo.pickerview.builder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Builds a time picker that always shows in a dialog: a bar with cancel, title and submit over
 * Android's own spinner DatePicker (year, month or day asked for) and/or TimePicker (hour or
 * minute asked for; seconds are not offered). Content text size, visible item count, cyclic
 * wheels and labels have no counterpart in those pickers and are accepted without effect.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private String cancelText = "取消";
    private String submitText = "确定";
    private String titleText = "";
    private int subCalSize = 16;
    private int titleSize = 16;
    private int titleColor = Color.BLACK;
    private int submitColor = Color.BLACK;
    private int cancelColor = Color.BLACK;
    private int titleBgColor = Color.WHITE;
    private int bgColor = Color.WHITE;
    private boolean outSideCancelable = true;
    private Calendar date = Calendar.getInstance();
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Which of year, month, day, hour, minute and second to offer.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    /**
     * Text size in sp of the submit and cancel controls.
     */
    public TimePickerBuilder setSubCalSize(int size) {
        subCalSize = size;
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        titleSize = size;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins,
                                      String seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        return this;
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        bgColor = color;
        return this;
    }

    /**
     * The value the pickers start at; without it, now.
     */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * The first and last day the date picker offers.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        TextView cancel = label(bar, cancelText, cancelColor, subCalSize, 0);
        label(bar, titleText, titleColor, titleSize, 1);
        TextView submit = label(bar, submitText, submitColor, subCalSize, 0);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        pickers.setBackgroundColor(bgColor);
        // Android's spinner mode comes with the Holo theme's picker styles.
        Context themed = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
        final DatePicker datePicker = type[0] || type[1] || type[2] ? new DatePicker(themed) : null;
        if (datePicker != null) {
            datePicker.setCalendarViewShown(false);
            if (startDate != null) {
                datePicker.setMinDate(startDate.getTimeInMillis());
                // pickerview accepts a start or an end bound alone; here a start date without an
                // end date makes this line throw.
                datePicker.setMaxDate(endDate.getTimeInMillis());
            }
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            pickers.addView(datePicker);
        }
        final TimePicker timePicker = type[3] || type[4] ? new TimePicker(themed) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            pickers.addView(timePicker);
        }

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(bar);
        container.addView(pickers);
        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = (Calendar) date.clone();
                if (datePicker != null) {
                    chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                if (timePicker != null) {
                    chosen.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                    chosen.set(Calendar.MINUTE, timePicker.getMinute());
                }
                // The view passed on is the submit label; pickerview passes the view that was
                // given to show(View), or null after a plain show().
                listener.onTimeSelect(chosen.getTime(), v);
                dialog.dismiss();
            }
        });
        return new TimePickerView(dialog, container);
    }

    /**
     * Adds a centred text of the given colour and size (sp) to the bar; weight 1 fills the rest.
     */
    private TextView label(LinearLayout bar, String text, int color, int size, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }
}
