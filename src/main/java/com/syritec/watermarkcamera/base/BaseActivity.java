package com.syritec.watermarkcamera.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Sets the content view from getLayoutId(), then finds the views, loads the data and wires the
 * listeners, in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews looks views up, or findViewById returns
        // null.
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        initData();
        // Listeners come last, so a callback finds the views and data already set.
        initListener();
    }

    public abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();
}
