/*
 * Supplies the fixed four pages of the welcome pager. Each page is a new HelloFragment whose mode
 * is set to its page position, so getItem sees positions 0 to 3.
 */
package com.dradador.xymemo.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dradador.xymemo.hello.HelloFragment;

/**
 * 新手引导页适配器：四页，每页的模式即其位置
 */
public class GuideAdapter extends FragmentPagerAdapter {

    public GuideAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        HelloFragment fragment = new HelloFragment();
        fragment.setMode(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
