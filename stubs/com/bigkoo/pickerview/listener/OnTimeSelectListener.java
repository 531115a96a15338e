// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener from the pickerview library.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the date and time chosen when the picker's submit control is tapped.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
