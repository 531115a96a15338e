/*
 * Serves fragments by index from the list given at construction, so the page count and order
 * follow that list.
 */
package com.syritec.watermarkcamera.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments.
 */
public class FmPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference. Later changes to the list change what getItem and getCount return.
     */
    private ArrayList<Fragment> fragments;

    public FmPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
