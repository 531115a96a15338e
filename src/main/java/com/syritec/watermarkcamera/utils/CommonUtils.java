/*
 * Wraps InputMethodManager calls for one EditText. Showing first moves focus to the field, because
 * the keyboard opens for the view that has focus. Hiding uses the field's window token and leaves
 * focus where it is.
 */
package com.syritec.watermarkcamera.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for a text field.
 */
public class CommonUtils {

    public static void showInputMethod(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideInputMethod(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened, not only when it was shown implicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
