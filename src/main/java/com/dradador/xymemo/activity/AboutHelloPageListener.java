/*
 * Keeps the page indicator of ActivityAboutHello in step with its ViewPager by redrawing the
 * indicator buttons whenever a page is selected; the two scroll callbacks do nothing.
 */
package com.dradador.xymemo.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import com.dradador.xymemo.R;

class AboutHelloPageListener implements ViewPager.OnPageChangeListener {

    final ActivityAboutHello hello;

    AboutHelloPageListener(ActivityAboutHello activity) {
        hello = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int count = hello.indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child of indicatorLayout is cast to ImageButton, one button per page in page
            // order; with four pages and position 2, child 2 gets the big circle and children 0, 1
            // and 3 get the small one.
            ImageButton btn = (ImageButton) hello.indicatorLayout.getChildAt(i);
            if (i == position) {
                btn.setImageResource(R.drawable.bg_circle_white_big);
            } else {
                btn.setImageResource(R.drawable.bg_circle_white_small);
            }
        }
    }
}
