// Stand-in for com.bigkoo.pickerview.view.TimePickerView from the pickerview library.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.ViewGroup;

/**
 * A built time picker: the dialog it shows in and the view group shown in that dialog.
 */
public class TimePickerView {

    private final Dialog dialog;
    private final ViewGroup container;

    public TimePickerView(Dialog dialog, ViewGroup container) {
        this.dialog = dialog;
        this.container = container;
    }

    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
