/*
 * Hosts the QR-creation screen, a tab strip over a pager holding four input fragments for text,
 * business card, web address and Wi-Fi. Each fragment builds its own QrBean and launches the QR
 * display screen. The activity itself only wires the tabs to the pager, labels them, and closes on
 * the back button.
 */
package com.syritec.watermarkcamera.qrcode;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.syritec.watermarkcamera.R;
import com.syritec.watermarkcamera.adapter.FmPagerAdapter;
import com.syritec.watermarkcamera.base.BaseActivity;
import com.syritec.watermarkcamera.qrcode.fragment.CardFragment;
import com.syritec.watermarkcamera.qrcode.fragment.HttpFragmeent;
import com.syritec.watermarkcamera.qrcode.fragment.TextFragment;
import com.syritec.watermarkcamera.qrcode.fragment.WifiFragment;

import java.util.ArrayList;

public class CreateCodeQrActivity extends BaseActivity implements View.OnClickListener {
    private ImageView fun_back;
    /**
     * Tab labels, matched by index to the fragments added in initViews. They are the same strings
     * the fragments store as the QrBean type.
     */
    private String[] titles = new String[]{"文本", "名片", "网址", "wifi"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FmPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tabLayout = (TabLayout) findViewById(R.id.fun_tabs);
        viewPager = (ViewPager) findViewById(R.id.fun_pager);
        fun_back = (ImageView) findViewById(R.id.fun_back);

        fragments.add(new TextFragment());
        fragments.add(new CardFragment());
        fragments.add(new HttpFragmeent());
        fragments.add(new WifiFragment());

        // The tabs are linked before the adapter is set, so they are built when setAdapter runs.
        // With autoRefresh false, later adapter data changes do not rebuild the tabs and drop the
        // labels set below.
        tabLayout.setupWithViewPager(viewPager, false);
        pagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // This loop must follow setAdapter so that getTabAt finds the tabs. The titles must not
        // outnumber the fragments, or getTabAt returns null.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        fun_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fun_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_create;
    }
}
