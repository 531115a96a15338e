// Stand-in for com.example.fj.linkloadinglib.LoadingView from the linkloadinglib loading-dialog library.
package com.example.fj.linkloadinglib;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog in the given theme showing a spinning progress indicator; show() and dismiss() as any
 * Dialog.
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
    }
}
