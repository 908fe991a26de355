/*
 * Shows the intro pages in a ViewPager fed by GuideAdapter, with a page-change listener that is
 * given this activity. Back exits with transition code 6, the same code used to enter this screen.
 */
package com.dradador.xymemo.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.dradador.xymemo.R;
import com.dradador.xymemo.adapter.GuideAdapter;
import com.dradador.xymemo.tool.CommonUtils;

/**
 * 关于新手引导界面
 */
public class ActivityAboutHello extends BaseActivity {

    /**
     * Package-private and assigned in onCreate before the page listener is registered, so it is
     * already set when page changes arrive.
     */
    LinearLayout indicatorLayout;
    //声明ViewPage
    private ViewPager viewPager;
    //声明适配器
    private GuideAdapter pagerAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtils.overrideTransition(this, 6);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hello);

        indicatorLayout = (LinearLayout) findViewById(R.id.llyt_indicator);

        //将布局文件中的控件引用到代码中
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        //新建一个适配器对象
        pagerAdapter = new GuideAdapter(getSupportFragmentManager(), this);

        //为ViewPage设置适配器
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new AboutHelloPageListener(this));
    }

}
